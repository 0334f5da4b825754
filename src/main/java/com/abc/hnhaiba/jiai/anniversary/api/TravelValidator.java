/*
 * Stateless helpers that turn raw numbers, timestamps and short strings into display text or
 * yes/no checks. They cover distances, counts, ages, relative times, VIP state, badge and label
 * text, and simple input checks. No method keeps state or calls another, so they may be called in
 * any order. The time-based ones read the system clock and the default time zone on each call, so
 * their results depend on when and where they run. Negative or zero inputs are mostly clamped or
 * mapped to empty text rather than rejected.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    /**
     * True only while the expiry is still ahead and at most seven days away, e.g. three days out
     * gives true, while eight days out or already passed gives false. The L suffix keeps the
     * 604,800,000 ms product in long arithmetic.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return ""; // 未知距离
        }
        // Below 1000 the value is truncated to whole metres, e.g. 999.9 gives "999m". From 1000 up
        // it is shown in kilometres with one decimal, e.g. 1500 gives "1.5km".
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Values under 1000 print as they are, with negatives shown as "0". Larger ones get one
     * decimal and a k or m suffix, e.g. 2500 gives "2.5k" and 3,400,000 gives "3.4m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
        }
    }

    /**
     * A non-positive birthday is treated as unknown and gives 0. Otherwise the age is the
     * difference in calendar years in the default time zone, corrected below and never returned as
     * negative.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtract a year when this year's birth day has not come yet, e.g. born on 19 July and
        // today is 30 May.
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-positive expiry counts as expired, as does any time earlier than now; an expiry equal
     * to the current millisecond still counts as active.
     */
    private static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative shows no badge, and counts above 99 collapse to "99+", e.g. 150 gives
     * "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Price is floored at 0 and quantity at 1 before multiplying in long, so a quantity of 0 is
     * charged as 1, e.g. (30, 0) gives 30.
     */
    private long getGiftCoinCost(int price, int quantity) {
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * Sorts the elapsed time into buckets. Under a minute gives "just now", under an hour gives
     * whole minutes, e.g. 150,000 ms gives "2 min ago", and under a day gives whole hours. Older
     * times print the calendar date in the default time zone.
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min ago";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Joins whichever of height and weight is positive, e.g. (170, 0) gives "170cm" and (170, 60)
     * gives "170cm, 60kg". If neither is set the result is "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Works in whole minutes: under 10 counts as "Online". For example, 45 gives "Active 45 min
     * ago", 150 gives "Active 2 h ago", and a full day or more gives "Offline".
     */
    private static String formatLastActiveTime(long updateTime) {
        long diff = System.currentTimeMillis() - updateTime;
        long minute = diff / 60000;
        if (minute < 10) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Maps type codes 1 to 5 to bracketed preview labels; any other code gives "".
     */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Levels 1 and 2 have fixed names, and any higher level appends its number to "SVIP", e.g. 3
     * gives "SVIP3"; a non-positive level gives "".
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed milliseconds. A
     * different year prints the full date, the same day of the year prints the time, one day
     * earlier gives "yesterday", and other days print month and day. Because days are compared
     * only within one year, 31 December seen on 1 January takes the different-year branch and
     * shows the full date.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar currentTime = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(timestamp);
        if (currentTime.get(Calendar.YEAR) != targetTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        }
        int dayDiff = currentTime.get(Calendar.DAY_OF_YEAR) - targetTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        }
    }

    /**
     * Accepts exactly four characters, each passing Character.isDigit, so "0123" passes while
     * "12a4" and "12345" fail.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A negative offset or page size counts as 0, e.g. (20, 10) gives 30 and (-5, 10) gives 10.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The rate is a percentage of the price kept, clamped to 0..100, and integer division
     * truncates, e.g. 999 at 85 gives 849.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    /**
     * A null or empty id is never a system conversation; otherwise it matches the "official_"
     * prefix or exactly the literal "10000".
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    public static long calculateGiftTotal(int giftCount, int giftPriceCoin) {
        // The count is floored at 0 and the price at 1, and the product is taken in long, e.g. (3,
        // 0) gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPriceCoin, 1);
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 1 to 15 seconds is accepted.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
