/*
 * Provides display formatters and rule checks for chat and profile screens: duration text,
 * intimacy levels, conversation keys, prices, phone checks, tag lists, greeting and recall limits,
 * thumbnail URLs, grid spans, call costs and paging offsets. There are no fields, so every result
 * comes from the arguments and, for time checks, the current clock. The two conversation-key
 * methods order the ids the same way, so they return equal keys for the same pair.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Locale;

public class TravelValidator {
    /**
     * Negative durations count as zero, and hours show only when nonzero: 59 gives "00:59" and
     * 3600 gives "1:00:00".
     */
    public static String formatVoiceDuration(int duration) {
        int time = Math.max(duration, 0);
        int hour = time / 3600;
        int min = time % 3600 / 60;
        int sec = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Counts the thresholds reached, in order, stopping at the first one missed. So 100 passes 10
     * and 95, then stops at 231, giving level 2.
     */
    private int getIntimacyLevel(int moodCount) {
        int[] levels = {10, 95, 231, 520, 1314};
        int level = 0;
        for (int points : levels) {
            if (moodCount < points) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Sorts the two ids lexicographically so both sides get the same key: ("b","a") and ("a","b")
     * both give "a:b". If either id is null the key is "".
     */
    public static String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        if (userId.compareTo(targetUserId) < 0) {
            return userId + ":" + targetUserId;
        }
        return targetUserId + ":" + userId;
    }

    /**
     * The discount is clamped to 0..100, and integer division truncates.
     */
    public static int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private static boolean isValidPhone(String phone) {
        // Needs exactly 11 digits, starting with 1, with a second digit of 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Works in whole minutes: under 3 is "Online", under 60 shows minutes, under 24 hours shows
     * hours, and anything older is "Offline".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the next sign within each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 25 moves from index 2 to 3, giving "Aries"; December 25 wraps through 12 % 12 to
        // "Capricorn".
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Joins at most four non-blank tags, trimmed, with " | ". Null or blank entries are skipped
     * and not counted, so {" a", null, "b"} gives "a | b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Allows a greeting only with fewer than 5 prior sends and at least 30 seconds since the last
     * one.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    protected long calculateGiftTotal(int giftNum, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1, so the total is never
        // negative.
        return (long) Math.max(giftNum, 0) * Math.max(giftPrice, 1);
    }

    /**
     * A non-positive previous time always shows the time; after that, a gap of more than five
     * minutes does.
     */
    public static boolean needShowMessageTime(long previous, long current) {
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 5L * 60L * 1000L;
    }

    /**
     * Null, empty or non-positive-width input returns the source unchanged. Otherwise a resize
     * parameter with the width is appended, using "&" when the URL already has a "?".
     */
    private String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) {
            return sourceUrl;
        }
        String splitTag = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + splitTag + "x-oss-process=image/resize,w_" + width;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The value 120,000 ms is two minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 120_000L;
    }

    /**
     * One or fewer images use 1 column, 2 or 4 images use 2 so they form a square, and every other
     * count uses 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Builds the same ordered key as getPrivateChatId, so either caller gets an identical string.
     */
    public String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        if (userId.compareTo(targetUserId) < 0) {
            return userId + ":" + targetUserId;
        }
        return targetUserId + ":" + userId;
    }

    /**
     * Zero or negative gives "", 999 prints as it is, 2300 gives "2.3k" and 12345 gives "1.2w".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public long calculateCallCost(int durationSeconds, int coinPerMin) {
        if (durationSeconds <= 0 || coinPerMin <= 0) {
            return 0;
        }
        // every started minute is charged
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPerMin;
    }

    /**
     * A non-positive count shows "0" here instead of an empty string.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Negative offsets or page sizes are treated as zero, so offset 20 with page size 10 gives 30.
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }
}
