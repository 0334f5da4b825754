/*
 * Stateless helpers that turn profile, membership and social values into display text or simple
 * checks. They cover remaining VIP days, age and zodiac sign from a birthday, like counts,
 * last-active and message times, phone masking and input validation. Methods share no fields and
 * do not call each other. The time-based ones read the system clock, and the calendar and date
 * ones use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    // Remaining days, rounded up to whole days.
    protected int calculateVipLeftDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding 86399999 before dividing by 86400000 rounds up. So 1 ms left gives 1 day, exactly
        // 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((remaining + 86399999) / 86400000L);
    }

    public static boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to match: exactly 11 digits, a leading 1, then a
        // digit from 3 to 9. Spaces or a leading plus sign fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Level 1 gives "VIP", 2 gives "SVIP" and any higher level appends the number, so 3 gives
     * "SVIP3". Zero or below gives "".
     */
    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static String formatMessageTime(long time) {
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min ago";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h ago";
        }
        // After a day the relative text gives way to a date without a time, unlike the "MM-dd
        // HH:mm" form in DiaryParser.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, from 2 to 16. Only ASCII letters, digits and
        // underscore pass, so "ab c" fails on its inner space.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // The percentage is clamped to 0..100.
    private static int getVipPackagePrice(int price, int percent) {
        // A percent of 150 is treated as 100 and -5 as 0, and the result is rounded down.
        return (price * Math.max(0, Math.min(100, percent))) / 100;
    }

    // Remaining days, rounded up to whole days.
    protected int getVipRemainDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Same rounding as calculateVipLeftDays: 1 ms left still counts as one day.
        return (int) ((remaining + 86399999) / 86400000L);
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so a birthday near midnight can land on a
        // different day than it does in the zone where it was stored.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // 1 is the year field, 2 the month and 5 the day of the month
        int age = now.get(1) - birth.get(1);
        // If this year's month and day are still before the birth month and day, the last year is not
        // yet complete.
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        // A birthday in the future makes the age negative, and the result is then shown as 0.
        return Math.max(age, 0);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Same rules as formatHeightWeight: (170, 60) gives "170cm / 60kg".
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int updatePraiseCount(int count, boolean praised) {
        if (praised) {
            return count + 1;
        }
        // Liking adds one, and unliking subtracts one but never goes below zero.
        return Math.max(0, count - 1);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null or text shorter than 7 characters is returned unchanged, otherwise "13812345678"
        // gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Here "Online" covers under 3 minutes, while DiaryParser uses 5. 180 minutes gives
        // "Active 3 h ago".
        return minutes < 3 ? "Online" : minutes < 60 ? "Active " + minutes + " min ago" : minutes < 1440 ? "Active " + (minutes / 60) + " h ago" : "Offline";
    }

    private String getPraiseText(int count) {
        // 1500 gives "1.5k" and 12345 gives "1.2w", where w divides by ten thousand. Rounding
        // means 9999 gives "10.0k". Zero or below gives "".
        return count <= 0 ? "" : count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // Each entry holds the first day of the month on which the next sign begins.
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 3 day 10 is before startDays[2] = 21, so it gives signs[2], "Pisces". Day 25 gives
        // signs[3], "Aries". For December day 25, month 12 % 12 wraps to "Capricorn". The day is
        // not range-checked, so it only decides which side of the cutoff applies.
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // The cut keeps maxLength characters and then adds "...", so the result can be maxLength +
        // 3 long. A maxLength of zero or less turns the limit off.
        return (maxLength <= 0 || nickname.length() <= maxLength) ? nickname : nickname.substring(0, maxLength) + "...";
    }

    public String formatDistance(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        // Truncates below 1 km, so 999.9 gives "999m", and above that shows one decimal, so 1234
        // gives "1.2km".
        return meters < 1000.0d ? ((int) meters) + "m" : String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Same scale as getPraiseText, but a count of zero or below shows "0" rather than "".
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    // At most five greetings, with at least 30 seconds between them.
    public static boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Exactly 30000 ms since the last send is allowed, and a sixth greeting is refused
        // whatever the gap.
        return sentCount < 5 && System.currentTimeMillis() - lastSendTime >= 30000;
    }

    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // True only when a full page came back, so a short page stops further loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
