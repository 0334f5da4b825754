/*
 * Stateless helpers that turn raw profile, chat, media and billing values into display strings,
 * grid sizes and yes/no checks. There are no fields, and no method calls another, so they can be
 * called in any order. The time-based methods read the system clock on each call, so their results
 * change as time passes. Date text follows the device default locale and time zone, while numeric
 * formats pin Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * Uses & when the link already has a query string and ? otherwise, so "p?a=1" with id "7"
     * becomes "p?a=1&code=7". A null or empty base gives "", a missing id returns the base
     * unchanged, and the id is appended as given without URL encoding.
     */
    public String buildShareLink(String baseLink, String userId) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + userId;
    }

    /**
     * Counts whole years from an epoch-millisecond birth time using the default calendar and time
     * zone. Zero or negative input gives 0, and a birth time in the future is clamped to 0 by the
     * final max.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day have not reached the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Keeps the first maxLength characters and adds "...", so the result can be three characters
     * longer than maxLength; "Alexandra" with 4 gives "Alex...". A maxLength of zero or less turns
     * truncation off.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * Clamps the percent to 0..100 and returns that share of the price, rounded down by integer
     * division: 199 at 85 gives 16915 / 100 = 169.
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Sorts the age of a timestamp into buckets: under a minute, whole minutes under an hour,
     * whole hours under a day, and past that month-day with time. 150,000 ms ago gives "2 min
     * ago". A future timestamp makes diff negative and lands in "just now".
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 24 * 3_600_000L) return diff / 3_600_000L + " h ago";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * True for ids with the sys_ prefix or equal to the one fixed id; null and empty ids are never
     * system ids.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Zero or one image uses one column, 2 and 4 images use two columns (one row or a 2x2 block),
     * and every other count uses three.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Gives h:mm:ss from one hour up and mm:ss below that: 3725 gives "1:02:05" and 75 gives
     * "01:15". Negative input counts as 0.
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts recordings from 2 s to 60 s, both ends included.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    /**
     * Gives an empty string for zero or less and caps every count above 99 at "99+".
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Same relative buckets as getChatTimeLabel, but after a day it shows the full year-month-day
     * date with no time.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 24 * 3_600_000L) return diff / 3_600_000L + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A zero or negative expiry always counts as expired; any other value counts as expired once
     * the clock passes it.
     */
    protected boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    /**
     * Gives "" for a zero or negative expiry; otherwise the date to the day, in the default locale
     * and time zone.
     */
    public String getMemberExpireText(long vipExpire) {
        if (vipExpire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpire));
    }

    /**
     * Null, blank or non-numeric text falls back to 1, not 0. Spaces are trimmed first, so " 12 "
     * gives 12 and "12a" gives 1; text beyond int range also throws and gives 1.
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Orders the two ids with String.compareTo so both users get the same key: ("b","a") and
     * ("a","b") both give "a:b". The comparison is by character code, so "10" sorts before "9".
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Zero or negative days return "0" and skip the division.
     */
    public String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) return "0";
        // Float division keeps the fraction, so 45 over 900 gives "1.5".
        float perMonth = total * 30f / days;
        return String.format(Locale.US, "%.1f", perMonth);
    }

    /**
     * Turns line breaks into spaces and trims, then keeps 30 characters plus "..."; a message of
     * 30 characters or fewer is returned whole.
     */
    protected String getLastMessageDigest(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    /**
     * Below 1000 prints the whole number, with negatives shown as 0. Below a million it shows
     * thousands to one decimal (12,345 gives "12.3k"), and from there millions (2,500,000 gives
     * "2.5m").
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * Labels message type codes 1 to 5; every other code gives an empty string.
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
}
