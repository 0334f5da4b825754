/*
 * Stateless helpers format profile, post and call data for display and check simple limits. Each
 * method depends only on its arguments, apart from the date and expiry helpers, which read the
 * current time through Calendar or System.currentTimeMillis. No method calls another and there are
 * no fields, so calls need no set order. Out-of-range input mostly yields an empty string, 0 or
 * false, while buildThumbnailUrl returns its input unchanged.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceManager {

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both values are present: (170, 60) gives "170cm,
            // 60kg", and non-positive values are left out.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Signs start at Capricorn, so index month - 1 names the sign a month begins in and index
        // month names the one that follows.
        int monthIndex = month - 1;
        // January 25 reaches cutoff 20, so index 1 gives "Aquarius"; December 25 gives 12 % 12 =
        // 0, wrapping back to "Capricorn". The day itself is not range checked.
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    protected String getPostTimeText(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimestamp);
        // Different years, even a single day apart across New Year, show the full date, because
        // day-of-year differences only work within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // Within a year, 0 shows HH:mm and 1 shows "yesterday"; other values, including negatives
        // for future times, show MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    public String formatMomentPublishTime(long timestamp) {
        // Calendar.getInstance uses the default time zone, so day boundaries follow the device
        // setting.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    private static String formatCommentCount(int count) {
        // Zero or negative yields an empty string; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less leaves the name whole; a cut name is maxLen plus three characters
        // long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public boolean shouldShowTimeDivider(long prevTime, long nowTime) {
        if (prevTime <= 0) return true;
        // A gap of more than 300000 ms in either direction, or no earlier message, starts a new
        // divider.
        return Math.abs(nowTime - prevTime) > 300000L;
    }

    public long getMinuteCharge(int durationSeconds, int perMinute) {
        if (durationSeconds <= 0 || perMinute <= 0) return 0;
        // Started minutes are billed whole: 121 s gives (121 + 59) / 60 = 3 minutes.
        return (long) ((durationSeconds + 59) / 60) * perMinute;
    }

    protected boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // The trimmed length must be 2 to 20, and every character must be an ASCII letter, digit
        // or underscore.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static long calculateCallCost(int durationSeconds, int perMinute) {
        if (durationSeconds <= 0 || perMinute <= 0) return 0;
        return (long) ((durationSeconds + 59) / 60) * perMinute;
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        // 3725 s gives "1:02:05" and 59 s gives "00:59".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 96, 299, 520, 1314};
        int level = 0;
        // The thresholds are counted in ascending order, giving a level from 0 to 5; a value of
        // 100 passes 10 and 96, giving 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    public String buildThumbnailUrl(String url, int size) {
        // A null or empty url, or a size of zero or less, returns url as given, which may be null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // A URL that already has a query gets "&", so "p.jpg?v=2" with size 200 becomes
        // "p.jpg?v=2&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts of 100 and above show "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time counts as expired; at exactly the expiry millisecond the membership
        // is not yet expired.
        return memberExpireTime <= 0 || System.currentTimeMillis() > memberExpireTime;
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices under 1 become 1 before the long multiply.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // Zero or one photo gets one column, two or four get two, and any other count gets three.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static boolean isBalanceEnough(long balance, int perNeed, int total) {
        // Casting to long first means a large per-item need times total cannot wrap in int.
        return balance >= (long) perNeed * total;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 to 15000 ms.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
