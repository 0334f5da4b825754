/*
 * Stateless helpers that turn raw counts, timestamps, amounts and input strings into display text
 * or yes/no checks. Each method reads only its arguments; the time-based ones also read the system
 * clock and the default calendar, time zone or locale. No fields exist, so the methods can be
 * called in any order, and none of them calls another.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    /**
     * Zero or negative values give an empty label. Values above 99 are capped, so 150 gives "99+"
     * and 42 gives "42".
     */
    private String buildBadgeLabel(int value) {
        if (value <= 0) {
            return "";
        }
        return value > 99 ? "99+" : String.valueOf(value);
    }

    /**
     * Age in whole years in the default time zone. The year difference drops by one when this
     * year's birthday has not yet come, comparing month first and then day of month. For example,
     * someone born in December, checked in June 24 calendar years later, gets 24 - 1 = 23. A
     * non-positive birthday gives 0.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative difference, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Minutes since login are truncated. Under 10 gives "Online", under 60 gives minutes, and
     * under a day gives whole hours: 150 minutes gives "Active 2 h ago". Anything longer is
     * "Offline". A login time in the future gives negative minutes, so it reads "Online".
     */
    public static String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so only 11 digits pass: a 1, then a digit from 3
        // to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The value is trimmed first, so surrounding spaces count neither toward the 2–20 length
        // nor against the letters, digits and underscore pattern.
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Non-positive counts give "0", and counts below 1000 are shown as they are. Counts from 1000
     * to 9999 use one decimal and "k", so 1234 gives "1.2k". From 10000 up, the count is divided
     * by 10000 and ends in "w", so 25000 gives "2.5w". Locale.US keeps the decimal point a dot.
     */
    protected String formatLikeCount(int count) {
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
     * Non-positive times give an empty string. Otherwise the date is printed in the default time
     * zone with a formatter created per call.
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    private long calculateGiftTotal(int price, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so (5, 0) gives 5. The
        // long cast comes before the multiply, so the product cannot overflow int.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * Non-positive months give "0" instead of dividing by zero. A total of 10 over 3 months gives
     * "3.3".
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives an empty string.
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    public int calculateNextOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Counts how many of the ascending thresholds the value reaches, stopping at the first one it
     * misses. For 300 the loop passes 10, 82 and 207, then stops at 520, giving 3. Below 10 gives
     * 0, and 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] levels = {10, 82, 207, 520, 1314};
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getNextPageOffset(int offset, int step) {
        // Clamps negative inputs to 0 before adding, the same way calculateNextOffset does.
        return Math.max(offset, 0) + Math.max(step, 0);
    }

    /**
     * The code must be exactly four characters, all digits. Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String buildNotificationContent(String source) {
        if (source == null) {
            return "";
        }
        // Line breaks become spaces before trimming. Text longer than 13 characters keeps its
        // first 13 and gains "...", so the result is at most 16 characters.
        String value = source.replace("\n", " ").trim();
        if (value.length() > 13) {
            return value.substring(0, 13) + "...";
        }
        return value;
    }

    private static long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds is 2 minutes and costs 6 at a price of 3 per
        // minute.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Unliking stops at 0; liking adds one with no upper cap.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean shouldLike) {
        if (shouldLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * True only within five minutes of sending, boundary included. Non-positive times are never
     * recallable. A future time gives a negative difference and counts as recallable.
     */
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast prevents int overflow in price × quantity. Unlike calculateGiftTotal,
        // negative or zero inputs are not clamped here.
        return balance >= (long) price * quantity;
    }

    /**
     * Performs the same comparison as isBalanceEnough, as an instance method.
     */
    protected boolean canAffordGift(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
