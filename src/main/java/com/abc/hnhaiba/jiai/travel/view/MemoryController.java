/*
 * Stateless display and rule helpers for chat, profile and membership screens, such as activity
 * labels, VIP day counts and expiry, message previews, recall windows, greeting limits and badge
 * text. Each method works only on its arguments and, in the time-based ones, on
 * System.currentTimeMillis() at call time, so results depend on when they run and on the device
 * clock. Nothing is stored between calls and no method calls another.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.Locale;

public class MemoryController {


    protected String calculateMonthlyAverage(int levelOrDays, int trendPoints) {
        // A non-positive divisor returns "0" instead of dividing. Otherwise the quotient is shown
        // with one decimal, so 10 over 3 gives "3.3".
        if (trendPoints <= 0) {
            return "0";
        }
        float avg = (float) levelOrDays / (float) trendPoints;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String formatLastActiveTime(long timestamp) {
        // Whole minutes since the timestamp, truncated, pick the label. Under 5 minutes reads as
        // online, under an hour shows minutes, under a day shows hours (90 minutes gives "Active 1
        // h ago"), and anything older is offline. A future timestamp gives a negative value and
        // reads as online.
        long diffMinutes = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static int getVipRemainDays(long vipExpiredTime) {
        long diff = vipExpiredTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days, so 1 ms left still counts as 1 day and
        // exactly 24 hours counts as 1. An expiry at or before now gives 0.
        long oneDay = 24 * 60 * 60 * 1000;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private static String getGenderText(String sex) {
        // Case-insensitive M or F match; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Joins the two parts with a comma, so 170 and 60 give "170cm, 60kg". Non-positive parts
        // are left out.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public boolean isMomentContentValid(String rawContent, int mediaCount) {
        // Empty trimmed text is valid only with media. Non-empty text is capped at 300 characters.
        String trimmedContent = rawContent == null ? "" : rawContent.trim();
        if (trimmedContent.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmedContent.length() <= 300;
    }

    public boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // Allows at most five greetings a day with at least 30 seconds between them. A todayCount
        // of 5 or more blocks sending whatever the elapsed time.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative counts show no badge, and counts over 99 are capped as "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // Clamps the rate to 0..100 and takes that percentage with integer division, which drops
        // any fraction.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return (originalPrice * safeRate) / 100;
    }

    public static boolean isVipExpired(long vipExpiredTime) {
        // A non-positive expiry counts as expired. Otherwise the membership is expired only when
        // the expiry is strictly before now.
        return vipExpiredTime <= 0 || vipExpiredTime < System.currentTimeMillis();
    }

    private boolean canRecallMessage(long sendTime) {
        // Recall is allowed up to three minutes after a positive send time, with the boundary
        // included.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private static String formatDistance(double distance) {
        // Negative distances give "". Under 1000 the value is truncated to whole meters (999.9
        // gives "999m"); otherwise it is shown in kilometers with one decimal (1500 gives
        // "1.5km").
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0d);
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 28 characters is cut to 28 and gains "...", so the result is at most 31 characters.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...";
        }
        return normalized;
    }

    private String limitNicknameLength(String rawText, int maxLength) {
        if (rawText == null) {
            return "";
        }
        // A non-positive limit turns truncation off. Otherwise text over the limit keeps maxLength
        // characters followed by "...". Null gives "".
        if (maxLength <= 0 || rawText.length() <= maxLength) {
            return rawText;
        }
        return rawText.substring(0, maxLength) + "...";
    }

    private String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives
        // "SVIP3". Zero or below gives "".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static String formatCallDuration(int seconds) {
        // Clamps negatives to 0 and shows hours only when there are any, so 59 gives 00:59.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        // Uses a two-minute window, while canRecallMessage above uses three. Non-positive send
        // times are never recallable.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000;
    }

    private static String resolveMessageDigest(int messageType) {
        // Maps type codes 1 to 5 to bracketed preview placeholders; any other code gives an empty
        // string.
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
            default:
                return "";
        }
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // True only while the count is below a positive total. A total of 0 always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    public boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so 2000 and 30000 pass while 1999 fails.
        return duration >= 2000 && duration <= 30000;
    }


}
