/*
 * Turns raw numbers, timestamps and strings into short display text and yes/no checks: relative
 * time labels, compact counts and distances, VIP level names, age from a birthday, grid column
 * counts, paging offsets, hashtag extraction and a mobile-number pattern check. The class has no
 * fields, so each method reads only its arguments and, for the time and age methods, the system
 * clock, default time zone and default locale. No method calls another, so callers can use them in
 * any order.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * Picks a bucket by elapsed milliseconds: under 60 s "just now", under an hour whole minutes
     * (150,000 ms -> "2 min ago"), under a day whole hours, otherwise the calendar date in the
     * default zone; a future ts gives a negative diff and so "just now".
     */
    public static String formatConversationTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Same buckets and output as formatConversationTime.
     */
    private static String getChatTimeLabel(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Float division keeps the fraction (total 7, months 2 -> "3.5"), Locale.US forces a dot as
     * separator, and months of zero or less return "0" instead of dividing.
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Below 1000 the count prints as is; up to 9999 it prints in thousands with one decimal (1234
     * -> "1.2k"); from 10000 it prints in units of ten thousand with "w" (25000 -> "2.5w"); zero
     * or negative gives "0".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negative values take the first branch and print as "0"; 1,500 -> "1.5k", 2,345,678 ->
     * "2.3m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Level 1 -> "VIP", 2 -> "SVIP", higher levels append the number (3 -> "SVIP3"), zero or
     * negative -> empty string.
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A non-positive last means there is no earlier message, so the time is shown; otherwise only
     * when the two times are more than five minutes apart in either direction.
     */
    public boolean needShowMessageTime(long last, long current) {
        if (last <= 0) return true;
        return Math.abs(current - last) > 5 * 60 * 1000L;
    }

    /**
     * A non-positive expiry counts as already expired.
     */
    private static boolean isVipExpired(long expireTimeMs) {
        if (expireTimeMs <= 0) return true;
        return expireTimeMs < System.currentTimeMillis();
    }

    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A year counts only once the birthday is reached. A future birthday clamps
        // to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Same age rule as getAgeFromBirthday, including the clamp to 0.
     */
    private static int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Below 1 km the value is truncated to whole metres (999.9 -> "999m"); from 1000 it prints in
     * km with one decimal (1240 -> "1.2km"); negative gives "".
     */
    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return ((int) distanceMeter) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000d);
    }

    /**
     * Same output as getDistanceText.
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Allowed only within two minutes of messageTime, inclusive; a future messageTime gives a
     * negative diff and also passes.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 2 * 60 * 1000L;
    }

    /**
     * 0 or 1 item -> 1 column; 2 or 4 -> 2 columns, so 4 items fill a 2x2 grid; any other count ->
     * 3.
     */
    public int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Each input is clamped to 0 before adding, so (20, -5) -> 20 and (-3, 10) -> 10.
     */
    protected int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order and
     * keeping duplicates; "#tag-x" yields "tag", and null or empty input gives an empty array.
     */
    private String[] parseHashTags(String source) {
        if (source == null || source.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(source);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same rule as needShowMessageTime.
     */
    private boolean shouldShowTimeDivider(long lastTime, long msgTime) {
        if (lastTime <= 0) return true;
        return Math.abs(msgTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Same mapping as getVipLevelName.
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * matches() requires the whole string to fit: eleven digits, the first 1 and the second 3 to
     * 9; spaces or a leading '+' fail.
     */
    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
