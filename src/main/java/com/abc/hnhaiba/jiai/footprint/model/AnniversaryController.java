/*
 * Builds display text and checks for profiles, posts, closeness levels, call and gift costs, VIP
 * badges and chat identifiers. The methods do not call each other and keep no mutable state. The
 * only shared data is the constant threshold table that the closeness-level lookup reads.
 * Time-based checks read the system clock at call time. Missing or invalid inputs fall back to an
 * empty string, zero, one or false, depending on the method.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Locale;

public class AnniversaryController {
    /**
     * Each part appears only when it is positive, and the separator appears only between two
     * parts. (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinished(long recentGreetTime, int greetCount) {
        // At 20 or more greetings the cooldown never finishes. Below that, a gap of 30000 ms or
        // more since the last greeting passes.
        if (greetCount >= 20) {
            return false;
        }
        long cooldownTime = 30 * 1000;
        return System.currentTimeMillis() - recentGreetTime >= cooldownTime;
    }

    protected String calculateMonthlyAverage(int total, int months) {
        // 计算月平均值
        if (months <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: (10, 3) gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The percentage is clamped and the integer division truncates: 99 at 50 gives 49.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public boolean checkPostContent(String postText, int imageCount) {
        String trimmed = (postText == null) ? "" : postText.trim();
        // Whitespace-only text counts as empty, so such a post is accepted only with at least one
        // image.
        if (trimmed.isEmpty()) {
            // 无文字内容时，要求至少有1张图片
            return imageCount > 0;
        }
        // 内容长度校验
        return trimmed.length() <= 500;
    }

    /**
     * Ascending closeness values at which each level starts. The lookup depends on this order
     * because it stops at the first threshold missed.
     */
    private static final int[] LEVEL_THRESHOLD = {10, 51, 221, 520, 1314};

    public int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        // Counts the thresholds reached until the first miss. 300 passes 10, 51 and 221 and fails
        // 520, giving level 3. The result ranges from 0 to 5.
        for (int threshold : LEVEL_THRESHOLD) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query string and "?" otherwise, then appends a
        // resize parameter carrying the width. A null or empty URL, or a non-positive width,
        // returns the input unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected String trimMessagePreview(String messageText) {
        // IM会话列表消息预览裁剪
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Only text longer than 22 characters is cut to 22 plus "...".
        String preview = messageText.replace("\n", " ").trim();
        int maxPreviewLength = 22;
        if (preview.length() > maxPreviewLength) {
            return preview.substring(0, maxPreviewLength) + "...";
        }
        return preview;
    }

    public long calculateCallCost(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to whole minutes, so a 1-second call bills one full minute.
        long minutes = (totalSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // true adds one. false subtracts one but never goes below 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The key does not depend on argument order: both orders give the smaller id, "-", then
        // the larger id.
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    private int parseSafeInt(String numStr) {
        // Null, blank or unparseable text, including numbers outside int range, yields 1.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null) {
            return false;
        }
        int codeLength = 4;
        // Exactly four characters are required, each accepted by Character.isDigit.
        if (code.length() != codeLength) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char currentChar = code.charAt(i);
            if (!Character.isDigit(currentChar)) {
                return false;
            }
        }
        return true;
    }

    public int getLevelProgress(long currentValue, long startValue, long targetValue) {
        if (targetValue <= startValue) {
            return 100;
        }
        // Computes the share of the start-to-target span that has been covered. (150, 100, 200)
        // gives 50 * 100 / 100 = 50. Values below start clamp to 0 and values past target clamp to
        // 100.
        long progressValue = (currentValue - startValue) * 100 / (targetValue - startValue);
        return (int) Math.max(0, Math.min(100, progressValue));
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        String vipBadge;
        if (vipLevel == 1) {
            vipBadge = "VIP";
        } else if (vipLevel == 2) {
            vipBadge = "SVIP";
        } else {
            // Levels above 2 append the number, so 3 gives "SVIP3".
            vipBadge = "SVIP" + vipLevel;
        }
        return vipBadge;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", and zero or negative counts give an empty string.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    public long getGiftCoinCost(int giftCoinPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, and the product is
        // computed in long.
        return (long) Math.max(giftCoinPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusText(long lastQuitTime) {
        // Whole minutes since the last quit, truncated: 90 minutes gives "Active 1 h ago". A quit
        // time in the future gives a negative value and reads "Online".
        long offlineMinutes = (System.currentTimeMillis() - lastQuitTime) / (60 * 1000);
        if (offlineMinutes < 3) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        if (offlineMinutes < 24 * 60) return "Active " + (offlineMinutes / 60) + " h ago";
        return "Offline";
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches ids that start with "official_" or are exactly "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

}
