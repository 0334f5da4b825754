/*
 * Stateless helpers for profile and membership screens: count and wealth text, nickname and
 * mobile-number checks, intimacy levels, age, online status, VIP days left, conversation keys,
 * links with appended codes and post-time text. Methods share no state. The time-based ones read
 * the current clock and default time zone at each call, so identical arguments can give different
 * text later. The methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * Returns blank for zero or less; 1500 gives "1.5k" and 123456 gives "12.3w".
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * Zero or less shows "0" rather than blank.
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * Returns blank for zero or less, with k and w suffixes from 1000 and 10000.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * A non-positive expireTime or any past instant counts as expired.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * After trimming, the nickname must be 1 to 12 characters of letters, digits or underscore.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Counts the thresholds reached, from 0 to 5; 300 passes 10, 71 and 263 and gives 3.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 71, 263, 520, 1314};
        int level = 0;
        for (int index = 0; index < 5; index++) {
            if (intimacy >= thresholds[index]) {
                level++;
            }
        }
        return level;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH
        int age = now.get(1) - birth.get(1);
        // Example: born on the 20th and checked on the 19th of the same month, the same-month,
        // earlier-day test takes a year off.
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        // A future birth time gives a negative difference, which is returned as 0; non-positive
        // input returns 0 earlier.
        return Math.max(age, 0);
    }

    /**
     * Requires exactly 11 digits starting with 1 and a second digit from 3 to 9. matches tests the
     * whole string, so spaces or a "+" prefix fail.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Under 3 minutes gives "Online", then whole minutes under 60, whole hours under 1440, and
     * "Offline" after that.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Negative values show "0"; 12345 gives "12.3k" and 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0d));
    }

    protected String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // order-independent key: smaller id first
        if (userId.compareTo(otherUserId) < 0) {
            // The ids are joined with '-' in lexicographic order, so ("b","a") gives "a-b".
            return userId + "-" + otherUserId;
        }
        return otherUserId + "-" + userId;
    }

    /**
     * 1 ms left counts as 1 day, exactly 86,400,000 ms also gives 1, and one more millisecond
     * gives 2. Expired or current times give 0.
     */
    public int calculateVipLeftDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // round up to whole days
        return (int) ((remaining + 86399999) / 86400000);
    }

    /**
     * Liking adds one; unliking never drops the count below zero.
     */
    private int computeLikeCountAfterToggle(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Appends "inviteCode=" with '?' or '&'. Null or empty url gives "", and a missing code
     * returns url as is.
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Appends "code=" with '?' or '&'. Null or empty url gives "", and a missing code returns url
     * as is.
     */
    protected String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + code;
    }

    /**
     * Under 3 minutes gives "Online", then minutes, then whole hours below a day, then "Offline".
     * A future time gives "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Same pattern as checkMobileNumber: 11 digits, 1 then 3–9, and null fails.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive expireTime gives ""; otherwise the date is formatted in the default time zone
     * as "Expire: yyyy-MM-dd".
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Another year gives a full date, today gives HH:mm, yesterday gives "yesterday", and other
     * days this year give MM-dd.
     */
    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        // fields 1 and 6 are YEAR and DAY_OF_YEAR
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(6) - postTime.get(6);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime()) : dayDiff == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Zero or negative months give "0"; otherwise one decimal, so 10 over 4 gives "2.5".
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", Float.valueOf((float) total / months));
    }
}
