/*
 * Stateless helpers for chat and profile display: relative times, previews, distances, voice and
 * record durations, intimacy levels, per-minute charges, paging offsets, cent prices, post checks
 * and body text. Each method reads only its arguments and, for the time checks, the system clock
 * and default time zone, so they can be called independently and in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {
    private static String formatConversationTime(long timestamp) {
        // A future timestamp makes diff negative and shows "just now"; 119000 ms floors to "1 min
        // ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Cuts at 23 characters, adding "...".
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    public String getDistanceText(double distanceMeters) {
        // Negative gives empty text; below 1000 the int cast truncates, so 999.9 gives "999m";
        // 1500 gives "1.5km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        // Seconds split into parts: 3725 gives "1:02:05", while 65 has no hour and gives "01:05".
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // Level is the number of thresholds reached.
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 80, 274, 520, 1314};
        // The loop stops at the first threshold not reached: 300 passes 10, 80 and 274 and stops
        // at 520, giving 3; below 10 gives 0 and 1314 or more gives 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    public static boolean isSystemConversation(String receiverId) {
        if (receiverId == null || receiverId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or the exact id "10000".
        return receiverId.startsWith("sys_") || "10000".equals(receiverId);
    }

    private static int parseSafeInt(String value) {
        // Blank or non-numeric text gives 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        // Discount is a percent clamped to 0..100, and integer division truncates.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000L);

        // Under 10 minutes shows "Online"; 90 minutes gives "Active 1 h ago"; a day or more shows
        // "Offline".
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 1440) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    public boolean isMessageRecallable(long sendTime) {
        // Zero or negative send time is never recallable; the five-minute limit is inclusive.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    // Charges per started minute.
    private long getMinuteCharge(int durationSeconds, int priceCoinPerMinute) {
        if (durationSeconds <= 0 || priceCoinPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 61 seconds bills 2 minutes.
        long minute = (durationSeconds + 59) / 60;
        return minute * priceCoinPerMinute;
    }

    public static int calculateNextOffset(int offset, int size) {
        // Negative inputs count as 0.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private String formatCentToYuan(long coinCent) {
        double yuan = coinCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop ".00": 1500 gives "15", 1550 gives "15.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Null text counts as empty; empty text needs at least one image, while non-empty text
        // must be at most 500 characters after trimming, whatever imageCount is.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase on a null argument returns false, so null maps to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when height was written: (170, 60) gives "170cm / 60kg".
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // An empty or reversed range reports 100; otherwise the percent is clamped to 0..100.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds inclusive: 2000 and 30000 ms pass, 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    public boolean isBalanceEnough(long coinBalance, int unitPrice, int count) {
        // The long cast makes the product long arithmetic before the comparison.
        return coinBalance >= (long) unitPrice * count;
    }
}
