/*
 * Stateless helpers that turn raw profile, membership, chat and media values into display strings
 * or yes/no checks. No fields are shared, so the methods are independent and can be called in any
 * order. The time-based methods read the system clock, or the calendar in the default time zone,
 * on each call, so their results change with the moment they run. Each method depends only on its
 * arguments and, for the time-based ones, on that clock.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * Codes are matched ignoring case, with the literal as receiver, so null and any other value
     * fall through to "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A zero or negative expiry counts as expired without reading the clock. Otherwise only a time
     * strictly before now is expired, so an expiry equal to now is still valid.
     */
    private boolean isMemberExpired(long expireTimeMillis) {
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    protected String getOnlineStatusText(long lastActiveTimeMillis) {
        // Integer division floors to whole minutes: 90 minutes gives "Active 1 h ago", and 1440 or
        // more gives "Offline". A last-active time in the future makes the count negative, which
        // reads as "Online".
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000;
        if (offlineMinutes < 5) {
            return "Online";
        }
        if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        }
        if (offlineMinutes < 1440) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public boolean isBalanceEnough(long userBalance, int recordPrice, int buyCount) {
        // The cast widens before multiplying, so the total cannot wrap in int: 100000 × 30000 is
        // compared as 3,000,000,000.
        return userBalance >= (long) recordPrice * buyCount;
    }

    public static String getMemberExpireText(long expireTimeMillis) {
        // A non-positive expiry gives an empty string. Otherwise the date is rendered in the
        // default locale and time zone.
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    // At most 20 greetings, with a 30 second pause between two of them.
    public boolean isGreetCooldownFinished(long lastGreetTimeMillis, int greetCount) {
        // The count is checked first, so from the 20th greeting on the answer stays false however
        // old the last greeting is.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMillis >= 30000;
    }

    protected String appendImageResizeParam(String rawUrl, int imageWidth) {
        // Null or empty URLs, and non-positive widths, come back unchanged.
        if (rawUrl == null || rawUrl.isEmpty()) {
            return rawUrl;
        }
        if (imageWidth <= 0) {
            return rawUrl;
        }
        // "&" is chosen when a "?" appears anywhere in the URL: "a.jpg?v=2" with width 200 becomes
        // "a.jpg?v=2&thumb=200".
        String joiner = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joiner + "thumb=" + imageWidth;
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        // Needs exactly six characters. Character.isDigit also accepts Unicode digits outside
        // ASCII.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or negative counts get one column, and only 2 and 4 images get two columns. For
        // example, 3 or 5 images get three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public String formatMomentPublishTime(long timestamp) {
        // Both calendars use the default time zone. A different year always gives the full date,
        // even for yesterday across New Year.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, 0 means today and 1 means yesterday. Any other difference,
        // including a negative one for a future day, gives month and day.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String buildBadgeLabel(int peiUnreadCount) {
        // Zero or negative gives an empty badge. 100 and above show "99+".
        if (peiUnreadCount <= 0) {
            return "";
        }
        if (peiUnreadCount > 99) {
            return "99+";
        }
        return String.valueOf(peiUnreadCount);
    }

    protected int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while today's month and day are still before the birthday's, and
        // a future birthday is clamped to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            // A birthday in June with today in March, 24 years on, gives 24 − 1 = 23.
            age--;
        }
        return Math.max(age, 0);
    }
    public static boolean checkSmsCode(String input) {
        // Same digit rule as isValidVerifyCode, but exactly four characters.
        if (input == null || input.length() != 4) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int updatePraiseCount(int peiPraiseCount, boolean isLiked) {
        // Unliking never goes below 0, so unliking at 0 stays 0.
        if (isLiked) {
            return peiPraiseCount + 1;
        } else {
            return Math.max(0, peiPraiseCount - 1);
        }
    }

    // Same key for both users, whatever the order of the ids.
    private static String buildConversationKey(String uid1, String uid2) {
        // Either id null gives an empty key.
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // compareTo orders by UTF-16 code units, so ("9", "10") gives "10:9", and equal ids give
        // "a:a".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }

    public String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line. More than 13
        // characters keeps the first 13 and adds "...".
        String flattened = rawMessage.replace("\n", " ").trim();
        if (flattened.length() > 13) {
            return flattened.substring(0, 13) + "...";
        }
        return flattened;
    }
    private static boolean canRecallMessage(long messageSendTime) {
        // The window is inclusive: exactly two minutes can still be recalled. A send time in the
        // future gives a negative interval, which passes.
        if (messageSendTime <= 0) return false;
        long timeInterval = System.currentTimeMillis() - messageSendTime;
        long twoMinutes = 2 * 60 * 1000;
        return timeInterval <= twoMinutes;
    }
    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 come back as they are. Otherwise the first 3 and last 4
        // are kept: "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    public static String getUnreadBadgeText(int unreadCount) {
        // Same caps as buildBadgeLabel: 0 or less gives "", and 100 or more gives "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed placeholders, and every other code gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
}
