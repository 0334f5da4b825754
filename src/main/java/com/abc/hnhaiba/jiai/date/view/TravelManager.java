/*
 * Stateless helpers that derive profile, chat and membership text from dates, amounts and levels.
 * The calendar-based methods read the current time in the default time zone, and the formatters
 * build a new SimpleDateFormat on each call. No method keeps state between calls.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat message domain logic.
 */
public class TravelManager {
    /**
     * Each month's boundary is the day its second sign starts. Before that day the index is month
     * - 1, and from that day on it is month. So January 25 gives index 1, Aquarius, and December
     * 25 gives 12, which % 12 wraps back to Capricorn. Out-of-range months return an empty string,
     * but the day is not checked.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundary[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static String getMemberExpireText(long memExpireTime) {
        if (memExpireTime <= 0) {
            return "";
        }
        // Uses a dotted date layout, unlike the dashed "Expire:" helpers. Zero or negative times
        // give an empty string.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memExpireTime));
    }

    /**
     * A missing base URL gives an empty string, and a missing user id returns the base URL
     * unchanged. Otherwise a "from" parameter is added, joined with '&' when a query is already
     * present.
     */
    public static String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + fromUserId;
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Times in another year, including December 31 seen from January 1, show the full date.
        // Day-of-year differences are only compared within the same year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        // This branch covers two or more days back, and also later days of the same year, where
        // dayDiff is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birthday is judged in local dates.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTimestamp);
        int age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is subtracted while the birthday has not been reached yet. A
        // future birth time is clamped to 0 below.
        if (todayCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (todayCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && todayCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secondsPart = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secondsPart);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secondsPart);
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1 day, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((remainMs + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public String formatCentToYuan(long fen) {
        // Divides by 100 and keeps two decimals with a dot. Only an exact ".00" is dropped, so
        // 1500 gives "15", 1999 gives "19.99" and 1550 gives "15.50".
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Same masking as TraceValidator.maskPhoneNumber: the first 3 and last 4 characters are kept,
     * and strings shorter than 7 come back unchanged.
     */
    public String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Codes 1 to 5 map to placeholders, and any other code gives an empty string.
     */
    protected String resolveMessageDigest(int messageContentType) {
        switch (messageContentType) {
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

    /**
     * Dashed date with an "Expire:" prefix, formatted in the default zone. Zero or less gives an
     * empty string.
     */
    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative difference, which reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000) {
            return "just now";
        }
        if (diff < 60L * 60 * 1000) {
            // Minutes and hours are floored, so 119 seconds reads "1 min ago". From 24 hours on,
            // the date and time are shown instead.
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same H:MM:SS or MM:SS layout as formatVoiceDuration.
     */
    public String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 67, 207, 520, 1314};
        int index = 0;
        // Thresholds are in ascending order, so the loop counts how many are reached and stops at
        // the first miss. For example, 300 reaches 10, 67 and 207, giving level 3. The result
        // ranges from 0 to 5.
        for (int value : thresholds) {
            if (intimacyValue >= value) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is measured after trimming, and only ASCII letters, digits and underscore
        // pass. This means spaces inside a name, or non-Latin letters, fail.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m". From 1000 the distance is shown in km
            // with one decimal, so 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up add the number to the badge, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Blank or non-numeric text gives 0.
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same one-decimal float average as TraceValidator.getAveragePerMonth. A month count of zero
     * or less gives "0".
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * The long cast keeps the price-times-count product from wrapping in int arithmetic.
     */
    public static boolean canAffordGift(long userVirtualAmount, int giftPrice, int giveCount) {
        return userVirtualAmount >= ((long) giftPrice * giveCount);
    }
}
