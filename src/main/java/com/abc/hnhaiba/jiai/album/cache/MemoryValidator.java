/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or yes/no checks:
 * star signs from a birth date, level progress, shortened counts, masked phone numbers, relative
 * and calendar dates, conversation keys, VIP labels, call cost and image grid columns. The class
 * keeps no fields, so its methods can be called in any order. Methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on the current clock and the default
 * time zone, and the dates they format follow the default locale.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    /**
     * A month outside 1..12 gives "". The day is not range-checked; it is only compared with that
     * month's cutoff.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        final int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Entry i of names is the sign for month i+1 before its cutoff, and reaching the cutoff
        // moves to entry i+1. Example: March 21 gives index 2, and 21 is not below 21, so sign 3
        // is "Aries"; March 20 gives "Pisces".
        int index = month - 1;
        int sign = day < days[index] ? index : month;
        // December 22 or later yields sign 12, and the modulo wraps it back to "Capricorn".
        return names[sign % 12];
    }

    /**
     * An empty or inverted level range returns 100, which also keeps the division below from
     * dividing by zero.
     */
    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // The division truncates, so exp 150 between 100 and 200 gives 50. Exp below the range
        // gives a negative value and exp above it gives more than 100; the next line clamps both.
        long percent = ((exp - currentLevelExp) * 100L) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Counts from 1000 to 9999 are shown in thousands with one decimal, so 1234 gives "1.2k". From
     * 10000 the count is divided by 10000 with a "w" suffix, so 25000 gives "2.5w". Locale.US
     * keeps the decimal point a dot.
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Keeps the first three and last four characters and puts four asterisks between them, so
     * "13812345678" gives "138****5678". Null and strings shorter than 7 come back unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive timestamp gives "" rather than a date near the epoch.
     */
    public static String formatVipExpireDate(long expireAtMillis) {
        if (expireAtMillis <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireAtMillis));
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A future timestamp makes diff negative, which lands in "just now". Minutes and hours are
     * truncated, so 90 minutes gives "1 h ago". From 24 hours on, an absolute date is shown.
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * The method compares calendar fields rather than elapsed time, so a post made at 23:59 reads
     * "yesterday" one minute later.
     */
    public String formatMomentPublishTime(long createdAtMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createdAtMillis);

        // The year is checked first so that the DAY_OF_YEAR subtraction stays within one year. A
        // post from Dec 31 viewed on Jan 1 therefore shows its full date, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        // A difference of two or more days, or a negative one for a later time in the same year,
        // falls through to month-day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String getMemberExpireText(long expireAtMillis) {
        if (expireAtMillis <= 0L) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAtMillis));
    }

    /**
     * Either id being null gives "". The comparison is lexicographic, so ids "b" and "a" give
     * "a_b" in either argument order.
     */
    public static String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        // Ordered so both participants get the same key
        return userId.compareTo(peerId) < 0 ? (userId + "_" + peerId) : (peerId + "_" + userId);
    }

    /**
     * Surrounding spaces are trimmed and not counted. What remains must be 1 to 12 ASCII letters,
     * digits or underscores.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negative amounts show as "0". Amounts below one million use "k"; from one million they are
     * divided by 1000000 with "m", so 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long amount) {
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk", amount / 1000d);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000d);
    }

    /**
     * Level 3 and above append the number, so 3 gives "SVIP3". Zero or negative gives "".
     */
    protected String getVipLevelName(int vipLevel) {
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

    /**
     * A message is recallable while no more than two minutes have passed since sentAt. A
     * non-positive sentAt is never recallable.
     */
    public boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 2 * 60 * 1000L;
    }

    /**
     * Unliking never drops the count below zero.
     */
    protected int updatePraiseCount(int currentCount, boolean nextPraised) {
        if (nextPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * The duration is rounded up to whole 60-unit minutes: 61 gives 2 minutes and a cost of 2 *
     * pricePerMinute. Non-positive inputs cost 0.
     */
    private long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Started minutes are charged in full
        int minutes = (duration + 59) / 60;
        // Minutes are cast to long before the multiply, so the product is computed in 64-bit
        // arithmetic.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 0 or 1 items get one column, 2 or 4 get two (a 1x2 or 2x2 grid), and every other count gets
     * three.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Returns the same value as calculateGridColumns for every count.
     */
    protected int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The price is widened to long before multiplying, so price * count is computed in 64-bit
     * arithmetic.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
