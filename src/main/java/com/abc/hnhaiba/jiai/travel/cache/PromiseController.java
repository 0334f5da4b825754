/*
 * Produces display text and yes/no checks for membership, posts, greetings, voice recording and
 * profiles. The class has no fields, so each method reads only its arguments, plus the system
 * clock and the default time zone where time matters. No method calls another, so they can be
 * called in any order. Counts and averages use Locale.US to keep a dot as the decimal mark.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * A non-positive end time gives ""; any other shows year-month-day in the default time zone.
     */
    public static String getMemberExpireText(long endTime) {
        if (endTime <= 0)
            return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * Compares calendar fields in the default time zone. Another year gives the full date, the
     * same day of the year the clock time, the day before "yesterday", and anything else
     * month-day. A post from December 31 seen on January 1 fails the year check first and so shows
     * the full date.
     */
    private static String formatMomentPublishTime(long publishTimestamp) {
        Calendar today = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimestamp);

        if (today.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    /**
     * Zero or less gives an empty string and below 1000 the plain number. After that it shows
     * one-decimal thousands ("1.2k" for 1234) and then ten-thousands ("1.2w" for 12345).
     */
    public String formatLikeCount(int count) {
        if (count <= 0)
            return "";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Counts started days up, so any time left gives at least 1: 1 ms gives 1, exactly 24 h gives
     * 1, and 25 h gives 2. An expiry that has passed or is right now gives 0.
     */
    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Adding a day minus one millisecond before the division makes it round up instead of
        // down.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * A non-positive time gives ""; otherwise it returns "Expire: " plus year/month/day.
     */
    public static String formatVipExpireDate(long endTime) {
        if (endTime <= 0)
            return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * Shows two decimals and drops a bare ".00", so 1999 gives "19.99" and 500 gives "5".
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Zero or negative months give "0" instead of dividing by zero, and 7 over 2 gives "3.5".
     */
    public String calculateMonthlyAverage(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float average = (float) total / registerMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0)
            return "";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Message type codes 1–5 map to bracketed labels, and any other code gives "".
     */
    protected String getMessageTypeLabel(int messageType) {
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
     * Refuses once 20 greetings are reached. Below that, it needs at least 30 seconds since the
     * last greeting.
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long minGreetIntervalMs = 30 * 1000L;
        return (currentTime - lastGreetTime) >= minGreetIntervalMs;
    }

    /**
     * Level 1 gives "VIP", level 2 "SVIP", and higher levels add their number, such as "SVIP4".
     * Zero or less gives "".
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
     * Each boundary entry is the first day of the following sign in that month, so January 20
     * turns Capricorn into Aquarius. December 22 gives index 12, which % 12 wraps to Capricorn.
     * Months outside 1–12 give "".
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        String[] constellations = { "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int monthIndex = month - 1;
        int constellationIndex = (day < boundary[monthIndex]) ? monthIndex : month;
        constellationIndex = constellationIndex % 12;
        return constellations[constellationIndex];
    }

    /**
     * Blank or null text passes only with at least one image. Otherwise the trimmed text must be
     * at most 300 characters, whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * A non-positive birthday gives 0; otherwise it returns whole years in the default time zone.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);

        // Subtracts a year when this year's birthday, compared by month and day, is still ahead. A
        // future birthday is floored at 0.
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < bday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Joins up to 5 non-blank tags, trimmed, with " | ". Skipped tags don't count toward the 5.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty())
                continue;
            if (count > 0)
                sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5)
                break;
        }
        return sb.toString();
    }

    /**
     * Gives "" for zero or less, "VIP" for 1, "SVIP" for 2, and "SVIP" followed by the level above
     * that.
     */
    private String resolveVipBadge(int vipLevel) {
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
     * Codes 1–5 give bracketed labels, and any unknown code falls to the default and gives "".
     */
    private static String resolveMessageDigest(int messageType) {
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
     * Zero or less gives an empty string rather than "0". 1234 gives "1.2k" and 12345 gives
     * "1.2w".
     */
    protected String formatFansCount(int count) {
        if (count <= 0)
            return "";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Accepts an inclusive range of 1 to 60 seconds, given in milliseconds.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    /**
     * Accepts an inclusive range of 1 to 15 seconds, so 15000 ms passes and 15001 fails.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }
}
