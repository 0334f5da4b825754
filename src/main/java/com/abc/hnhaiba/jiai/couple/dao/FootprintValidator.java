/*
 * Stateless helpers that turn raw values into display text or yes/no checks: a star sign from
 * month and day, post times, compact counts, distances, call durations, VIP expiry, masked phone
 * numbers, hashtags and an order-independent key for two user ids. No fields are shared, so the
 * methods can be called in any order. The time-based ones read the system clock, default time zone
 * and default locale on each call, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {
    /**
     * A month outside 1 to 12 gives an empty string; day is not range-checked, so any day at or
     * past the cutoff counts as the later sign.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // Each cutoff is the first day of that month that belongs to the next sign. Example: month
        // 1, day 20 moves index from 0 to 1, Aquarius; month 12, day 22 gives index 12, which the
        // modulo wraps to 0, Capricorn.
        if (day >= cutoffDays[index]) {
            index = month;
        }

        return names[index % names.length];
    }

    /**
     * A gap over ten minutes, in either direction because of the absolute value, shows a time
     * label; a non-positive lastTime means there is no earlier message, so the label shows.
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private String formatDistance(double distanceM) {
        if (distanceM < 0) {
            return "";
        }
        // Below 1000 the meters are cut, not rounded, so 999.9 gives "999m"; from 1000 up it is
        // kilometers with one decimal, e.g. 1540 gives "1.5km".
        if (distanceM < 1000) {
            return (int) distanceM + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    /**
     * Zero or less shows "0"; from 1000 the count is divided by 1000 with a "k" suffix, from 10000
     * by 10000 with a "w" suffix, e.g. 1540 gives "1.5k" and 25000 gives "2.5w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed time. A different year
     * shows the full date, the same day of year the clock time, the previous day "yesterday", and
     * anything else, including a future day this year, month and day. Example: a post at 23:50
     * seen at 00:10 next day reads "yesterday".
     */
    protected String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    
    /**
     * Blocked once ten greetings were sent today or less than ten seconds have passed since the
     * last one; a lastGreetTime of 0 passes the time check.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        if (System.currentTimeMillis() - lastGreetTime < 10 * 1000) {
            return false;
        }
        return true;
    }
    
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * A maxLength of zero or less disables the limit; the ellipsis comes after the cut, so
     * "abcdefgh" with 5 gives "abcde...", eight characters.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    private static String getDistanceText(double distanceInMeter) {
        if (distanceInMeter < 0) {
            return "";
        }
        if (distanceInMeter < 1000) {
            return (int) distanceInMeter + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceInMeter / 1000.0);
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Rounds up to whole days by adding one day less a millisecond before dividing, so 25 hours
     * left gives 2 and one millisecond gives 1; past expiry gives 0.
     */
    private static int getVipRemainDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    
    /**
     * Negative input counts as zero; hours appear only when nonzero and are not padded, e.g. 3725
     * gives "1:02:05" and 65 gives "01:05".
     */
    private String formatCallDuration(int second) {
        if (second < 0) {
            second = 0;
        }
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Orders the ids lexicographically so both participants get the same key: ("b", "a") and ("a",
     * "b") both give "a:b"; a null id gives an empty string.
     */
    protected String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }

        if (userId.compareTo(targetUserId) < 0) {
            return userId + ":" + targetUserId;
        }

        return targetUserId + ":" + userId;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Collects each run of ASCII letters, digits and underscores after a '#', without the '#', in
     * order and with repeats kept; "#tag-x #tag" gives "tag" twice.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * Keeps the first three and last four characters around four asterisks; null or under seven
     * characters comes back unchanged, and exactly seven, e.g. "1234567", gives "123****4567".
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
