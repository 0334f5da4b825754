/*
 * Stateless helpers that validate input, parse numbers and format durations, wealth, activity
 * times, zodiac signs and URLs for display. There are no fields, so the methods need no call order
 * and share nothing. Several helpers repeat the logic of sibling classes with different limits and
 * separators, so results from this class are not interchangeable with theirs. formatLastActiveTime
 * reads the system clock, so its result depends on when it is called.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.Locale;

public class CoupleParser {

    public boolean isVoiceDurationValid(long voiceDuration) {
        // Both bounds are inclusive: 1000 and 15000 pass, 999 and 15001 fail.
        return voiceDuration >= 1000 && voiceDuration <= 15000;
    }

    public String formatVoiceDuration(int durationSeconds) {
        // Negative input is shown as zero. 3725 gives "1:02:05", and 65 gives "01:05" because the
        // hours field appears only when it is non-zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Uses the "x-oss-process" resize parameter instead of the one used by buildThumbnailUrl,
        // with the same "?" or "&" choice and the same null, empty and width guards.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Minutes are floored, and a future time gives a negative difference that reports
        // "Online". Under ten minutes counts as online, and anything from a full day (1440
        // minutes) on is "Offline".
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected int getIntimacyLevel(int intimacyScore) {
        int level = 0;
        int[] thresholds = new int[]{10, 58, 213, 520, 1314};
        // There is no early exit, so every threshold reached is counted; because the thresholds
        // rise, 300 reaches 10, 58 and 213, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            }
        }
        return level;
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
            // Any type outside 1 to 5 yields an empty label.
            default:
                return "";
        }
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        // The divider gap here is five minutes, and a non-positive previous time always shows one.
        return diff > 5 * 60 * 1000;
    }

    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative values show as "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The sign starts as the one that ends in this month and moves to the next once the day
        // reaches the boundary. December 25 gives index 12, which wraps with % 12 to Capricorn,
        // and January 20 gives Aquarius.
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month;
        }
        return zodiacSigns[index % 12];
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, and the limit is 15 characters plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 15) {
            return normalized;
        }
        return normalized.substring(0, 15) + "...";
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public long calculateGiftTotal(int giftCoin, int giftCount) {
        int safeCoin = Math.max(giftCoin, 0);
        // Unlike the controller's gift cost, here the count is floored at 1 and the coin at 0, so
        // a zero count still charges one gift.
        int safeCount = Math.max(giftCount, 1);
        return (long) safeCoin * safeCount;
    }

    public boolean hasMoreData(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Text is allowed up to 500 characters after trimming; blank text needs at least one
        // image.
        return safeContent.length() <= 500;
    }

    public String buildConversationKey(String targetUserId, String selfUserId) {
        if (targetUserId == null || selfUserId == null) {
            return "";
        }
        // The smaller id goes first so both users get the same key, joined with "-".
        return targetUserId.compareTo(selfUserId) < 0
                ? targetUserId + "-" + selfUserId
                : selfUserId + "-" + targetUserId;
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            // Null, blank, non-numeric and out-of-int-range text all return 1, not 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String calculateMonthlyAverage(int totalReceived, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 10 over 3 months gives "3.3". A non-positive month
        // count returns "0".
        float average = totalReceived / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public static int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        int[] thresholds = new int[]{10, 58, 291, 520, 1314};
        // Counts every threshold reached; 300 passes 10, 58 and 291, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

}
