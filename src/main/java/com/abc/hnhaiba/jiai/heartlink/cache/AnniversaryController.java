/*
 * Turns social-feature numbers and times into labels: call cost, like and charm counts, prices,
 * paging offsets, activity and post times, closeness levels, badges and voice durations, plus
 * greeting rate limits and voice and grid rules. The class has no fields, so each method stands
 * alone; the time-based ones read the system clock or a default Calendar, so results depend on the
 * current time, time zone and locale. Level methods walk ascending threshold tables, and most text
 * helpers fall back to an empty string or fixed word on out-of-range input.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Locale;

public class AnniversaryController {
    /**
     * Partial minutes round up, e.g. 125 s at 3 per minute is 3 minutes, costing 9.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Zero or negative hides the count with "".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negative values show "0"; e.g. 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Two decimals with an exact ".00" dropped, e.g. 1000 gives "10" and 1050 gives "10.50".
     */
    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Negative sizes count as 0, so the offset never drops below zero from them.
     */
    protected int getNextPageOffset(int existingSize, int pageSize) {
        int safeExisting = Math.max(existingSize, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeExisting + safePageSize;
    }

    /**
     * Works in whole minutes since activeTime: under 5 is "Online", e.g. 90 minutes gives "Active
     * 1 h ago", a day (1440) or more is "Offline"; a future time gives negative minutes and shows
     * "Online".
     */
    protected String formatLastActiveTime(long activeTime) {
        long diff = (System.currentTimeMillis() - activeTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * Thresholds ascend, so the level equals how many are reached, e.g. 300 passes 10, 76 and 226
     * for level 3; below 10 is 0, and 5 is the top.
     */
    public static int resolveClosenessLevel(int points) {
        int[] thresholds = {10, 76, 226, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Compares calendar fields in the default time zone: another year shows the full date, the
     * same day HH:mm, the previous day "yesterday", anything else MM-dd.
     */
    protected String getPostTimeText(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayOffset == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Same table and wrap as resolveZodiacSign: the cut day itself already belongs to the next
     * sign.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] cutDays = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        // From the cut day on, the next sign applies
        if (day >= cutDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Same counting as resolveClosenessLevel with another table, e.g. 100 reaches 10 and 90 for
     * level 2.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 90, 202, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    /**
     * Negative durations count as 0, e.g. 3725 gives "1:02:05", 65 gives "01:05", and -3 gives
     * "00:00".
     */
    private static String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Sorted pair joined by "-", so both users get the same id.
     */
    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        return uidA.compareTo(uidB) < 0
                ? uidA + "-" + uidB
                : uidB + "-" + uidA;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * The first message (non-positive previous time) always shows a time; later ones only when
     * more than five minutes apart in either direction.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Blocked once 20 greetings were sent today; otherwise at least a minute must have passed
     * since the last one, so a zero lastSendTime passes.
     */
    private static boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        if (sendCountToday >= 20) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60 * 1000;
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    /**
     * One or fewer images use one column, 2 or 4 use two columns, any other count uses three, e.g.
     * 5 gives 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
