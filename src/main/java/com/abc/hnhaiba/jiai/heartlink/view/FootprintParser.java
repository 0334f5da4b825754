/*
 * Stateless helpers that turn raw profile, chat, moment, call and price values into display text,
 * flags and numbers. The class has no fields and no method calls another, so each result depends
 * only on its arguments and, for online status, on the clock. Nulls, blanks and non-positive
 * values mostly fall back to empty text, zero or a default instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    /**
     * Bills each started minute: 61 seconds at 3 per minute rounds up to 2 minutes, giving 6.
     */
    private static long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] signStartDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's start day keeps the sign that began last month (signs[month -
        // 1]); otherwise signs[month % 12] applies. March 25 gives Aries, and December 22 wraps to
        // Capricorn. The day itself is not range-checked.
        return signs[(day < signStartDays[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * Keeps at most five non-blank tags, trimmed and joined by " | ". Skipped entries don't use a
     * slot, so {" a ", null, "b"} gives "a | b".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Because of the post-increment, only the first kept tag gets no separator.
            if (count++ > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Whitespace-only text is valid only with an image. Non-empty trimmed text passes up to 500
     * characters whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Blank or non-numeric input falls back to 1. Any parsed value, even 0 or a negative, is
     * returned as is.
     */
    private static int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * With no earlier message (a non-positive time) the time is shown. Otherwise it is shown only
     * for gaps over ten minutes, in either direction.
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - previousTime);
        return gap > 10 * 60 * 1000L;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /**
     * Negatives clamp to zero. 3725 seconds gives "1:02:05" and 125 gives "02:05".
     */
    public String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-positive counts give empty text. 1500 gives "1.5k", and 12345, scaled to ten-thousands,
     * gives "1.2w".
     */
    private String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            float value = fans / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = fans / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * Newlines become spaces, and text past 30 characters keeps its first 30 plus "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    /**
     * "#a hi #b_1 #a" gives {"a", "b_1", "a"}, with order and repeats kept. A "#" not followed by
     * an ASCII word character yields nothing.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int computeLikeCountAfterToggle(int currentLikes, boolean liked) {
        return liked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Works in whole elapsed minutes: under 3 is online, under a day shows minutes or hours (150
     * minutes reads "2 h"), and anything older is offline.
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        long diffMinutes = diff / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            long diffHours = diffMinutes / 60;
            return "Active " + diffHours + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 19) {
            return content.substring(0, 19) + "...";
        }
        return content;
    }

    /**
     * Joins the width parameter with "&" if the URL already has a query, else with "?". Unusable
     * input is returned unchanged.
     */
    public static String buildThumbnailUrl(String originUrl, int imageWidth) {
        if (originUrl == null || originUrl.isEmpty() || imageWidth <= 0) {
            return originUrl;
        }
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "imageView2/2/w/" + imageWidth;
    }

    /**
     * The percent is the share charged, clamped to 0..100 and truncated: 199 at 85 gives 16915 /
     * 100 = 169.
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    /**
     * True only while currentCount is below a positive totalCount. A total of zero or less always
     * gives false.
     */
    private boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
