/*
 * Builds display text and simple checks for recording lengths, VIP expiry, gift totals, publish
 * times, counts, links, ages, levels, labels, prices, distances, nicknames and paging. The class
 * has no fields, so each method depends only on its arguments. The time-based methods also read
 * the current clock or a default-zone Calendar at each call.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Both ends are inclusive: 2,000 and 30,000 ms pass, 1,999 fails.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * Zero or below counts as expired, as does any time already past.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Count is floored at 0 and price at 1, and the multiply runs in long, so (3, -5) costs 3.
     */
    public static long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Accepts 2 to 60 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /**
     * Checks the year first because day-of-year restarts each January. So 31 Dec seen on 1 Jan
     * gets a full date, not "yesterday". Within the same year, a difference of 0 shows the time
     * and 1 shows "yesterday". Anything else, including a future date, shows month-day.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Under 1,000 shows the plain number. 15,300 gives "1.5w", and zero or less gives "0".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The code is added as an "inviteCode" parameter, joined with '&' if the link already has a
     * '?'. A null or empty link gives "".
     */
    private static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Zero or negative months give "0". (10, 3) gives "3.3".
     */
    private static String getAveragePerMonth(int totalCount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        float avg = (float) totalCount / totalMonths;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * Takes the year difference, minus one if this year's month and day have not come yet. For
     * example, someone born on 15 June is one year younger on 1 June than the year gap alone says.
     * An unset (zero or negative) birthday gives 0, and a future one is clamped to 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Counts how many ascending thresholds the score reaches. 100 passes 10 and 82, giving 2, and
     * 1314 or more gives 5.
     */
    private static int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = { 10, 82, 246, 520, 1314 };
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * equalsIgnoreCase is called on the constants, so a null gender does not throw and falls
     * through to "Unknown".
     */
    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Zero or less hides the count, and above 99 shows "99+".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Newlines become spaces before the trim so the preview stays on one line. Text longer than 31
     * characters is cut to 31 and gets "...", so the result is at most 34 characters.
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 31) return singleLine.substring(0, 31) + "...";
        return singleLine;
    }

    protected int getVipPackagePrice(int originalPrice, int pricePercent) {
        // The percent is clamped to 0..100, and the multiply comes before the divide so only the
        // final step rounds down: (999, 85) gives 84,915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, pricePercent)) / 100;
    }

    /**
     * Zero or less gives an empty string, 1 and 2 have fixed names, and higher levels append the
     * number: 3 gives "SVIP3".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Drops a ".00" tail only, so 1990 gives "19.90" and 2000 gives "20".
     */
    private String formatCentToYuan(long cents) {
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Past a day, the label switches to a slash-separated month/day and time in the default
     * locale.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Under 1,000 the metres are truncated to a whole number, so 999.9 gives "999m". From 1,000 up
     * it shows kilometres with one decimal, so 2,340 gives "2.3km". A negative distance gives "".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * A maxLength of zero or less turns the cut off. When the cut applies, the result is maxLength
     * plus 3 characters.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    /**
     * A full page means more may follow, and a short page ends loading. A page size of zero or
     * less always gives false.
     */
    public boolean hasMoreData(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

}
