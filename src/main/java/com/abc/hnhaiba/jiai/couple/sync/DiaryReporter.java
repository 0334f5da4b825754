/*
 * Stateless helpers for profile and social screens: ages from birthdays, closeness levels,
 * greeting rate limits, zodiac signs, activity and post-time labels, and nickname and
 * recording-length checks. No fields are shared and no method calls another, so any call order
 * works. The clock-based checks read System.currentTimeMillis or Calendar.getInstance on each
 * call, so the same arguments can give a different result later. Several rules repeat methods in
 * the other classes of this package with different limits, defaults or separators, so a change to
 * one copy does not reach the others.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryReporter {

    /**
     * Refuses once sendCount reaches 10; below that, at least one minute must have passed since
     * lastSendTime, so a lastSendTime of 0 always passes the time test.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long oneMinuteMillis = 60 * 1000L;
        return currentTime - lastSendTime >= oneMinuteMillis;
    }

    /**
     * Uses calendar fields in the default time zone; a June birthday checked in March, 24 calendar
     * years later, gives 24 minus one, 23.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayMillis);

        int age = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // One year less until the birthday is reached; a future birthday clamps to
        // 0.
        if (currentCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (currentCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Negatives count as zero, so 20 and 10 give 30, and 20 and -5 give 20.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Same steps as getAgeFromBirthday: zero or negative input gives 0, and the year gap drops by
     * one until the birthday's month and day are reached.
     */
    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayMillis);

        int age = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (currentCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (currentCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Zero or negative months return "0" without dividing; 7 over 3 gives "2.3".
     */
    public String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * Counts how many thresholds intimacy reaches, giving levels 0 to 5; 300 reaches 10, 67 and
     * 265, so level 3, and anything below 10 is level 0.
     */
    private int resolveClosenessLevel(int intimacy) {
        int level = 0;
        int[] levelThresholds = {10, 67, 265, 520, 1314};

        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                level++;
            }
        }

        return level;
    }

    /**
     * Zero or negative shows "0"; 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private String getPraiseText(int praise) {
        if (praise <= 0) {
            return "0";
        }

        if (praise < 1000) {
            return String.valueOf(praise);
        }

        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }

        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3"; zero
     * or less gives "".
     */
    private String getVipLevelName(int vipLevel) {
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
     * Minutes are truncated: under 3 is "Online", under 60 shows minutes, under 1440 shows whole
     * hours (90 minutes gives "Active 1 h ago"), and a day or more is "Offline"; a future
     * activeTime gives negative minutes and "Online".
     */
    private String formatLastActiveTime(long activeTime) {
        long currentTime = System.currentTimeMillis();
        long activeMinutes = (currentTime - activeTime) / (60 * 1000);

        if (activeMinutes < 3) {
            return "Online";
        }

        if (activeMinutes < 60) {
            return "Active " + activeMinutes + " min ago";
        }

        if (activeMinutes < 1440) {
            return "Active " + activeMinutes / 60 + " h ago";
        }

        return "Offline";
    }

    /**
     * Same one-minute gap as canSendGreeting, with a cap of 20 instead of 10.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        if (dailyCount >= 20) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long oneMinuteMillis = 60 * 1000L;
        return currentTime - lastGreetTime >= oneMinuteMillis;
    }

    /**
     * Null, blank or non-numeric text falls back to 0.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * true adds one; false removes one, but not below zero.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    /**
     * Each changeDays entry is the first day of the next sign; on or after it the index becomes
     * month, and % 12 wraps month 12 to Capricorn, so month 3 day 25 gives Aries.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] changeDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < changeDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }

        return zodiacSigns[index % 12];
    }

    /**
     * ", " appears only when both values are positive; 170 and 60 give "170cm, 60kg", and 0 and 60
     * give "60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive maxLength keeps the whole name; otherwise the first maxLength characters are
     * followed by "...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Calendar fields in the default time zone: another year gives yyyy-MM-dd, the same day HH:mm,
     * exactly one day earlier "yesterday", and any other day MM-dd.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        int yearDifference = todayCalendar.get(Calendar.YEAR) - postCalendar.get(Calendar.YEAR);
        if (yearDifference != 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        }

        int dayDifference = todayCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDifference == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCalendar.getTime());
        } else if (dayDifference == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        }
    }

    /**
     * After trimming, 1 to 20 ASCII letters, digits or underscores; spaces inside the name fail.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 1 || trimmedNickname.length() > 20) {
            return false;
        }

        return trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Matches "M" or "F" in any case; null or anything else gives "Unknown", since
     * equalsIgnoreCase returns false for null.
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Both bounds are inclusive: 1000 and 60000 ms pass, 999 and 60001 fail.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
