/*
 * Converts raw profile, membership and counter values into display text and small yes-or-no
 * decisions. The class holds no fields, so each method works only from its arguments, and no call
 * needs another to have run first. The time-based methods read the system clock, and the date ones
 * use the default time zone and locale, so their results depend on when and where they run. Many
 * methods treat a non-positive timestamp or count as unset and return an empty string, zero or a
 * fixed default.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * Counts of 1 or less give 1 column, 2 and 4 give 2 so they fill a 1x2 or 2x2 grid, and every
     * other count, such as 3 or 5, gives 3.
     */
    private static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Subtracts calendar years, then takes one off if this year's birthday, compared by month and
     * then by day, has not come yet. Born 15 June 2000 and checked on 10 June 2024 gives 24 - 1 =
     * 23. A birthday in the future gives 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Removing a praise never goes below 0. Adding one has no upper bound.
     */
    public static int updatePraiseCount(int current, boolean praise) {
        if (praise) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Non-positive times give an empty string so callers can hide the label.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * True only when expiry falls in (now, now + 7 days], which is 604,800,000 ms. A time that has
     * already passed gives false.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Whole-year age, using the same month-then-day check. A non-positive or future birthday gives
     * 0.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps the first 3 and the last 4 characters, so "13812345678" becomes "138****5678". At
     * exactly 7 characters nothing is dropped: "1234567" becomes "123****4567". Null, or anything
     * shorter, is returned unchanged.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // The nickname gives 30, the other filled fields 20 each and photos add 5 each, capped at
        // 6. A nickname, an avatar and 2 photos give 60. Only the nickname is not trimmed before
        // the empty check.
        percent += Math.min(photoCount, 6) * 5;
        // The parts add up to at most 30 + 20 + 20 + 30 = 100, so this cap only bounds the sum.
        return Math.min(percent, 100);
    }

    /**
     * Height 175 and weight 0 give "175cm". Both present give "175cm / 60kg". Both non-positive
     * give "".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Returns "0" instead of dividing by zero. Locale.US keeps the decimal point a dot, so 10 over
     * 3 gives "3.3".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float value = total / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Blank or unparsable input falls back to 1. A parsed zero or negative number is returned as
     * is.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive time counts as expired. An expiry equal to the current millisecond counts as
     * still valid.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * A divider is shown when the gap is over 10 minutes in either direction. The first message
     * (previousTime <= 0) always gets one.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Days on or after the month's boundary move to the next sign. March 21 gives index 2, and 21
     * >= 21 moves it to 3, Aries. December 22 gives index 12, which wraps to 0, Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Skips null and blank tags, trims the rest, and joins at most 5 with ", ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message shows on one line. Text
     * longer than 14 characters keeps its first 14 and gets "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        return value.length() > 14 ? value.substring(0, 14) + "..." : value;
    }

    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // If the URL already has a query, the code is appended with "&" so the existing parameters
        // stay intact.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Round partial days up
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    private boolean checkMobileNumber(String number) {
        // matches() requires the whole string to fit: 11 digits, a leading 1, then a digit from 3
        // to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
