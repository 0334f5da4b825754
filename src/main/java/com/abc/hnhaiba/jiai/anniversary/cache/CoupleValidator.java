/*
 * Turns raw counts, timestamps, amounts and codes into display text or yes/no answers for a social
 * app's screens: message-type digests, shortened counters, relative times, ages, zodiac signs and
 * currency strings. The class declares no fields and no method calls another, so each can be
 * changed on its own. Several methods read the system clock or the default locale and time zone,
 * so their output depends on when and where they run. Counters and amounts are formatted with
 * Locale.US, so the decimal separator stays a dot whatever the device setting.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * Maps a message type code to a bracketed placeholder for previews. Any code outside 1 to 5,
     * including 0 and negatives, gives an empty string rather than null.
     */
    public static String resolveMessageDigest(int messageType) {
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

    /**
     * True only while the expiry lies strictly in the future and at most 604,800,000 ms (seven
     * days) away. A zero or negative expiry, or one already past, gives false.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long sevenDays = 7 * 24 * 60 * 60 * 1000L;
        return vipExpireTime > 0 && (vipExpireTime - now) <= sevenDays && (vipExpireTime - now) > 0;
    }

    /**
     * Non-positive counts give an empty string. 999 stays "999", 1500 gives "1.5k", and 12345
     * gives 1.2345, shown as "1.2w". Rounding to one decimal happens after the range is chosen, so
     * 9999 gives "10.0k" rather than switching to the w form.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same thresholds as the like counter, and is also empty for zero or negative counts.
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Differs from the other counters only on non-positive input, which shows "0" instead of an
     * empty string.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Buckets the age of a timestamp. Under one minute gives "just now", and so does a future
     * time, because its difference is negative. Under an hour gives whole minutes, so 150,000 ms
     * gives "2 min ago". Under 24 hours gives whole hours. Anything older shows month, day and
     * clock time, without a year.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        // 24 * 3_600_000 is 86,400,000, which still fits in int.
        if (diff < 24 * 3_600_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Works in whole minutes. Under 5 counts as online, and so does a last-online time in the
     * future. 125 minutes gives "Active 2 h ago", and 1440 minutes (one day) or more gives
     * "Offline".
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * Counts full years in the default time zone: the difference in years, minus one if this
     * year's birthday (month first, then day) has not come yet. Someone born in June 24 years back
     * is 23 while today is still in May. Non-positive input and future birthdays both give 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Negative arguments are treated as zero, so (-5, 20) gives 20 and (40, -1) gives 40.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A recall is allowed up to and including 180,000 ms after sending. A non-positive send time
     * is never recallable.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Chooses a format by calendar distance in the default time zone. A different year shows the
     * full date, the same day shows only the time, the previous day shows "yesterday", and any
     * other day shows month and day.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // The year is checked first, so a post from the last day of the previous year shows its
        // full date, never "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Subtracting DAY_OF_YEAR values only makes sense within one year, which the check above
        // ensures. A future time in the same year gives a negative difference and falls through to
        // the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * A total of 10 over 3 months gives 3.333..., printed as "3.3". Non-positive months return "0"
     * early, which avoids dividing by zero.
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A non-positive expiry counts as expired, as does any time before now. An expiry equal to the
     * current millisecond is still valid.
     */
    private boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below zero.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message reads as one line. Text
     * longer than 27 characters keeps its first 27 plus "...", giving at most 30 characters.
     */
    public String buildNotificationContent(String message) {
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 27) {
            return message.substring(0, 27) + "...";
        }
        return message;
    }

    /**
     * Returns an empty string for non-positive times. Otherwise shows the date in the default time
     * zone with dots as separators.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Each month's entry in zodiacDay is the first day of the next sign, so index month - 1 is the
     * sign before that day and index month the sign from it on. Month 3, day 21: 21 >= 21 gives
     * index 3, Aries. Month 12, day 25 gives index 12, which % 12 wraps to 0, Capricorn.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] zodiacDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= zodiacDay[index]) {
            index = month; // on or after the boundary day, the next sign applies
        }
        return zodiac[index % 12];
    }

    /**
     * Divides by 100.0, formats two decimals, then drops a trailing ".00". 500 gives "5", 150
     * gives "1.50" and 12345 gives "123.45".
     */
    public String formatCentToYuan(long centAmount) {
        String value = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * The nickname gives 30, the other two text fields 20 each and photos up to 30, so the
     * reachable maximum is 100. Negative photo counts lower the score.
     */
    private int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int completion = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 30, unlike
        // the signature and avatar.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        // Photos beyond six add nothing.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Accepts the inclusive range of 1,000 to 15,000 ms.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
