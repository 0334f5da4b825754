/*
 * Stateless helpers that format and check values for display: count abbreviation, age and zodiac
 * lookup, URL query building, call charging and level progress. Each method uses only its
 * arguments, and the time-based ones also read the current clock and the default time zone. No
 * state is shared, so the methods can be called in any order. Several counters use the same
 * thresholds: below 1000 the number is shown as is, below 10000 it is divided by 1000 with a "k"
 * suffix, and otherwise it is divided by 10000 with a "w" suffix.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceParser {

    /**
     * Negative input is clamped to 0, and the hour field appears only when it is non-zero, so 3725
     * gives "1:02:05" and 125 gives "02:05".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * The float cast avoids integer division, so 10 over 4 gives "2.5". The US locale keeps the
     * decimal separator a dot. Zero or negative months return "0" instead of dividing by zero.
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * A blank base gives "" and a missing code returns the base unchanged. Otherwise & is used
     * when the link already has a query, so "a?x=1" with "Q" gives "a?x=1&inviteCode=Q".
     */
    public String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "inviteCode=" + inviteCode;
    }

    /**
     * For example, 999 stays "999", 1500 gives "1.5k" and 23000 gives "2.3w". Zero and negatives
     * give "0".
     */
    private static String formatFansCount(int count) {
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
     * Counts whole years from the birth instant to now in the default time zone. The year
     * difference drops by one while this year's birthday, compared by month and then by day, is
     * still ahead. Non-positive input and future dates both yield 0.
     */
    public static int calculateAge(long birthMillis) {
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Uses the same thresholds as formatFansCount, but a zero or negative count yields an empty
     * string, so no number is shown.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Accepts exactly 11 digits that start with 1 and whose second digit is 3 through 9. Because
     * matches checks the whole string, spaces or a leading + fail.
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive expiry counts as expired, as does any time already behind the current clock.
     */
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Picks a format by calendar distance in the default time zone. Another year gives the full
     * date, the same day gives the clock time, the previous day of the year gives "yesterday", and
     * any other day in the same year gives month-day.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Both years are equal here, so the DAY_OF_YEAR difference is a real day gap. A later date
        // in the current year gives a negative gap and falls to the month-day branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * Same thresholds as formatFansCount, and zero or negative counts still show "0".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Each part is left out when it is not positive, and the separator appears only when both
     * parts are present. So (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives
     * "".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Blank text is allowed only when at least one image is attached. Otherwise the trimmed text
     * must be at most 200 characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /**
     * A null or empty url or a non-positive width returns the url unchanged. Otherwise the width
     * segment is appended after & or ?, depending on whether a query already exists.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Count is floored at 0 and price at 1. The cast to long happens before multiplying, so large
     * products do not wrap in int arithmetic. For example, (3, 0) costs 3.
     */
    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Billing rounds up to whole minutes: (seconds + 59) / 60 turns 61 s into 2 minutes and 60 s
     * into 1.
     */
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Gives the percent through the current level. With 150 exp, a level start of 100 and a next
     * level of 300, (50 * 100) / 200 = 25. Results are clamped to 0..100, and a range that does
     * not increase reports 100, which avoids dividing by zero.
     */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Each boundaryDay entry is the first day in that month that belongs to the next entry of
     * names. For example, month 3 with day 21 moves index from 2 to 3, giving "Aries".
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= boundaryDay[index]) index = month;
        // Late December pushes index to 12, and the modulo wraps it back to "Capricorn".
        return names[index % 12];

    }

    /**
     * Uses the same birthday-adjusted year count as calculateAge, including 0 for non-positive
     * input and a floor of 0.
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
