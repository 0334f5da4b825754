/*
 * Stateless helpers for profile and feed screens: VIP remaining days and expiry text, level
 * progress, online status, a profile completeness score, age and zodiac sign from dates, distance
 * and count text, and nickname checks. There are no fields, so results depend only on arguments
 * and the current clock and default-zone calendar. Two nickname rules coexist: checkNicknameLegal
 * accepts 1 to 16 chars and isValidNickname accepts 2 to 12, both from the same character set.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    protected boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String value = nickName.trim();
        // Trimmed length must be 1 to 16, and only ASCII letters, digits and underscore are
        // allowed, so an inner space fails.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public int getVipRemainDays(long endTime) {
        // A past or current endTime gives 0 days.
        long leftTime = endTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before integer division rounds up, so any part of a day counts
        // as a whole day. 1 ms gives 1, exactly 86,400,000 gives 1, and 86,400,001 gives 2.
        return (int) ((leftTime + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    protected String formatVipExpireDate(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        // The date uses the default locale and time zone. A non-positive endTime gives "" above
        // rather than a date.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endTime));
    }

    public String formatLikeCount(int likeCount) {
        // Unlike the comment and fans formatters, zero or less gives "0" rather than "".
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getLevelProgress(long value, long minExp, long maxExp) {
        // An empty or inverted range is reported as fully complete.
        if (maxExp <= minExp) {
            return 100;
        }
        // Long arithmetic truncates, and the result is clamped to 0..100. Example: value 150, min
        // 100, max 300 gives 50*100/200 = 25. A value below min goes negative and clamps to 0.
        long progress = (value - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Status uses whole minutes since last online: under 3 is "Online", under 60 is minutes, under
     * 1440 is hours, and the rest is "Offline". Example: 90 minutes gives "Active 1 h ago". A
     * future time gives negative minutes and "Online".
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * The nickname adds 30, each other filled field 20 and each tag 5, up to 6 tags. Nickname,
     * avatar and 2 tags -> 60.
     */
    public static int getInfoCompleteness(String nickName, String avatar, String sign, int tagCount) {
        int value = 0;
        // The nickname only needs to be non-empty, so whitespace counts here, while avatar and
        // sign are trimmed before the check.
        if (nickName != null && !nickName.isEmpty()) {
            value += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            value += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            value += 20;
        }
        value += Math.min(tagCount, 6) * 5;
        // The highest reachable total is 30 + 20 + 20 + 6*5 = 100.
        return Math.min(value, 100);
    }

    private String calculateMonthlyAverage(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", count / (float) months);
    }

    private int calculateVipLeftDays(long endTime) {
        long millis = endTime - System.currentTimeMillis();
        if (millis <= 0) {
            return 0;
        }
        return (int) ((millis + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 13 chars is cut to 13 and gets
        // "...", giving 16 chars.
        String value = content.replace("\n", " ").trim();
        if (value.length() > 13) {
            return value.substring(0, 13) + "...";
        }
        return value;
    }

    private long getMinuteCharge(int minutes, int coinPrice) {
        if (minutes <= 0 || coinPrice <= 0) {
            // A non-positive duration or price charges nothing.
            return 0L;
        }
        // Each minute costs coinPrice.
        // Widened to long so the product cannot overflow int.
        return (long) minutes * coinPrice;
    }

    private static int parseUserLevel(String levelText) {
        // Blank text and unparsable text both default to level 1. Numeric text such as "0" or "-3"
        // is returned as parsed, with no range check.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the value truncates to whole metres (999.9 gives "999m"). From 1000 it shows
        // kilometres to one decimal (1234 gives "1.2km"). Negative input gives "".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String value = nickName.trim();
        // This check is stricter than checkNicknameLegal: the trimmed length must be 2 to 12.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    protected String getPostTimeText(long shareTime) {
        Calendar current = Calendar.getInstance();
        Calendar share = Calendar.getInstance();
        share.setTimeInMillis(shareTime);
        // This uses the same year, same-day, yesterday and MM-dd rules as
        // CoupleValidator.getPostTimeText.
        if (current.get(Calendar.YEAR) != share.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(share.getTime());
        }
        int dayOffset = current.get(Calendar.DAY_OF_YEAR) - share.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(share.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(share.getTime());
    }

    private static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image gives 1 column. Two or four give 2, so four images form a 2x2 grid.
        // Any other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int getAgeFromBirthday(long birthday) {
        // A non-positive birthday gives 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year less when this year's month and day have not yet reached the birth month and day.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it clamps to 0.
        return Math.max(age, 0);
    }

    /**
     * month is 1-based. A day before the month's split day gives the sign at index month-1,
     * otherwise the next sign. Capricorn sits at index 0, so 22 December or later gives index 12,
     * which wraps to Capricorn through % 12. Example: 25 March with split 21 gives index 3,
     * "Aries". The day is not checked against the month's length.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < splitDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }
}
