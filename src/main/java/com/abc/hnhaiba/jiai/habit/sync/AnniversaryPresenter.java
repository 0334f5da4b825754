/*
 * Turns numbers, timestamps and strings into display text or yes/no answers: tags, balances, chat
 * ids, phone checks, time labels, prices, counts, levels, ages, zodiac signs and links. The class
 * has no fields, and each method works only on its arguments, so calls can come in any order.
 * Several methods read the clock when called (System.currentTimeMillis or Calendar.getInstance),
 * so their results change as time passes. Money comes in as integer cents and is formatted with
 * Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * Collects each "#word" tag in order, without the '#'. A tag ends at the first character that
     * is not an ASCII letter, digit or underscore, so "hi #fun_1 and #Go!" gives ["fun_1", "Go"].
     * Duplicates are kept, and null or empty input gives an empty array rather than null.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The cost is multiplied in long so price times count cannot overflow int. For example,
     * 2,000,000 × 2,000 = 4e9 still compares correctly.
     */
    public static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    /**
     * Zero or below counts as expired, so an unset expiry reads as no VIP.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Orders the ids with String.compareTo so both users get the same key whatever the argument
     * order: ("b", "a") and ("a", "b") both give "a_b". A null id gives the empty string.
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    /**
     * matches() must cover the whole string, so only exactly 11 digits pass, starting with 1 and
     * then a digit from 3 to 9.
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Buckets the age: under a minute, whole minutes, whole hours below a day, and otherwise a
     * month-day date in the default locale. For example, 125,000 ms ago gives "2 min ago". A
     * future timestamp makes diff negative and reads "just now".
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Rounds cents / 100 to two places, then drops a ".00" tail: 1500 gives "15", 1550 gives
     * "15.50", and 5 gives "0.05".
     */
    public static String formatPriceText(long cents) {
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Count is raised to at least 0 and price to at least 1 before the long multiply, so (3, 0)
     * costs 3 and a negative count costs 0.
     */
    private long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Zero or negative months give "0" instead of dividing by zero. (7, 2) gives "3.5".
     */
    private static String getAveragePerMonth(int totalCount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        float avg = (float) totalCount / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * One decimal with rounding, so 1,250 gives "1.3k", 9,999 gives "10.0k", and 12,000 gives
     * "1.2w" in units of ten thousand. Zero or less gives an empty string.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The level is how many ascending thresholds the score reaches, and the loop stops at the
     * first one missed. For example, 300 passes 10, 56 and 281 but not 520, so it returns 3. Below
     * 10 gives 0, and 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = { 10, 56, 281, 520, 1314 };
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Uses whole minutes, rounded down: under 3 reads "Online", under 60 shows minutes, and under
     * 1440 shows hours, so 150 minutes gives "Active 2 h ago". A future time gives negative
     * minutes and reads "Online".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Zero or less hides the badge with an empty string, and anything above 99 is capped at "99+".
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A zero or negative birthday means unknown and gives 0. Both calendars use the default time
     * zone.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when this year's birthday has not come yet. The check
        // compares month and day only.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Removing a praise never goes below 0, while adding one has no upper bound.
     */
    private int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius" };
        // first day of the next sign within each month
        int[] startDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // A day before the month's start day keeps index month-1, otherwise the index moves to
        // month. (1, 25) gives index 1, "Aquarius". (12, 25) gives 12, which % 12 wraps to
        // "Capricorn". The day is not checked against the month's length.
        int index = day < startDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same k/w steps as comment counts, but zero or less shows "0" instead of nothing.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Picks '&' when the link already has a '?', otherwise '?'. So "a/x" gives "a/x?code=AB" and
     * "a/x?y=1" gives "a/x?y=1&code=AB". A missing code returns the link unchanged.
     */
    public static String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "code=" + inviteCode;
    }

    /**
     * Works from whole minutes since last activity: under 3 minutes reads "Online", under 60 shows
     * minutes, under a day shows hours, and anything older reads "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

}
