/*
 * Display helpers for profile, feed and wallet screens: distance and body text, abbreviated
 * counts, badges, money, image URL parameters, plus paging, affordability and duration checks. The
 * class has no fields, and every method works only from its arguments except isMemberExpired,
 * which also reads the current clock. Most methods turn null, empty or non-positive input into a
 * fallback such as "", 0, 1 or false.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.Locale;

public class FootprintController {

    // ==================== 业务逻辑方法 ====================

    protected String getDistanceText(double meters) {
        // Negative distances show nothing. Below 1000 the value is truncated to whole meters:
        // 999.9 gives "999m" and 1234 gives "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
}

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            // The separator goes in only after a height, giving "170cm | 60kg" or just "60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
}

    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines are flattened and the text trimmed, then anything longer than 13 characters
        // keeps 13 plus "...".
        String text = message.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    private static String formatFansCount(int fans) {
        // Non-positive counts return empty. Thousands use k and ten-thousands w, so 25000 gives
        // "2.5w".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private boolean checkPostContent(String content, int imageNum) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageNum > 0;
        // Blank text needs at least one image. Otherwise the trimmed text may be at most 300
        // characters.
        return text.length() <= 300;
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int bestAdded = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (bestAdded > 0) sb.append(" | ");
            sb.append(tag.trim());
            bestAdded++;
            // Stops after 5 kept tags. Blank or null tags are skipped and not counted.
            if (bestAdded >= 5) break;
        }
        return sb.toString();
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
}

    protected String formatCentToYuan(long cent) {
        // Formats with two decimals, then drops ".00": 300 gives "3" and 305 gives "3.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty()) return url;
        if (targetWidth <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        // The resize parameter carries the width. A null or empty URL, or a non-positive width,
        // returns the URL unchanged.
        return url + join + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected boolean isMemberExpired(long expireAt) {
        // A non-positive expiry counts as expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    public static String getUnreadBadgeText(int unreadNum) {
        if (unreadNum <= 0) return "";
        // Hidden at zero or below, and capped in display at "99+".
        if (unreadNum > 99) return "99+";
        return String.valueOf(unreadNum);
    }

    private static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Weights of 30, 20 and 20, plus 5 per tag for up to 6 tags, capped at 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getAveragePerMonth(int totalFans, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalFans / months);
    }

    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Missing or unparsable text defaults to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
}

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 1000 to 30000 ms.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get a single column.
        if (imageCount <= 1) return 1;
        // Counts 2 and 4 use 2 columns. Count 3 and anything above 4 use 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canAffordGift(long balance, int giftCount, int pricePerGift) {
        // The long cast keeps large counts from overflowing int, and a balance equal to the cost
        // is enough.
        return balance >= (long) giftCount * pricePerGift;
    }

    public boolean hasMoreData(int lastPageSize, int pageSize) {
        // A full last page means more data may follow. A non-positive page size always answers
        // false.
        if (pageSize <= 0) return false;
        return lastPageSize >= pageSize;
    }
}
