/*
 * Stateless helpers for profile and chat screens that check nicknames, phones, verification codes
 * and recording lengths, and turn timestamps, counts and amounts into display text. No method
 * calls another and the class has no fields, so calls are independent and can come in any order.
 * Methods that read System.currentTimeMillis or Calendar.getInstance depend on the current time
 * and the default time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    /**
     * The daily cap is tested before elapsed time, so reaching 20 blocks sending even after the
     * wait; a future lastSendTime gives a negative gap and returns false.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // 最多 20 次，间隔 30 秒
        if (todayCount >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 30 * 1000L;
    }

    protected boolean isValidNickname(String username) {
        if (username == null) return false;
        // Whitespace is trimmed before the length test, so " ab " passes as "ab"; the trimmed text
        // must be 2 to 12 ASCII letters, digits or underscores, so inner spaces or non-ASCII
        // letters fail.
        String trimmed = username.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean shouldShowTimeDivider(long prevTime, long currTime) {
        // 间隔超过 10 分钟显示时间
        if (prevTime <= 0) return true;
        // A non-positive prevTime means no earlier message, so a divider is shown; Math.abs lets
        // the two times arrive in either order, and exactly 10 minutes shows none.
        return Math.abs(currTime - prevTime) > 10 * 60 * 1000L;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 早于当月分界日仍属上一星座
        int index = month - 1;
        // days[m-1] is the first day of the later sign: 19 February is on or after 19, so index 2,
        // Pisces; 10 February stays 1, Aquarius; late December reaches 12 and wraps to 0.
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry means no membership and counts as expired; an expiry equal to the
        // current time is not yet expired.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative → empty string; above 99 → "99+".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean isValidPhone(String mobile) {
        // The anchored match needs exactly 11 digits, a 1 then 3–9; null is false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public String formatVisitorCount(int count) {
        // Unlike the other counters, zero or negative shows "0"; 1500 → "1.5k", 23000 → "2.3w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // Same rule as isValidPhone, with the null check split out.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 剩余天数，不足一天按一天计。
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left → 1 day and exactly 2
        // days → 2; a past or current expiry gives 0.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected String formatWealthValue(long amount) {
        // Negative amounts show "0"; 1000–999999 → thousands with k, e.g. 2500 → "2.5k"; a million
        // and up → m, e.g. 3400000 → "3.4m". Division is done in double.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000_000) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000_000.0);
    }

    protected int parseUserLevel(String level) {
        // Null, blank or unparseable levels default to 1; surrounding whitespace is trimmed first.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant tolerates null and lowercase, so "m" → Male and
        // null → Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up like getVipRemainDays: 25 hours left → 2 days.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private int getAgeFromBirthday(long birthday) {
        // A non-positive birthday counts as unknown and gives 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Before the birthday's month and day, this year's birthday has not happened yet, so one
        // year is taken off. Future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(publishTime);
        // A different calendar year gets the full date; within the same year dayDiff counts
        // calendar days, not 24-hour spans, so 23:59 yesterday already reads "yesterday" at 00:01.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(moment.getTime());
        }
        // A future time in the same year gives a negative dayDiff and falls through to the MM-dd
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(moment.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(moment.getTime());
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        // The Online window here is 10 minutes; 45 minutes → "Active 45 min ago", 150 → "Active 2
        // h ago".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Negative seconds clamp to 0; 3725 → "1:02:05", 59 → "00:59".
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts digits
        // from other scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkRecordDuration(long duration) {
        // Milliseconds, inclusive at both ends: 2 s to 60 s.
        return duration >= 2000 && duration <= 60000;
    }
}
