/*
 * Turns raw user, membership, message and money values into display text or yes/no checks for
 * profile, chat and membership screens. The class holds no fields, so each method works only from
 * its arguments. The time-based methods also read the system clock and the default time zone and
 * locale through Calendar and SimpleDateFormat. No method calls another, so they can be used in
 * any order. Counts, money and distances are formatted with Locale.US so the decimal mark stays a
 * dot whatever the device locale.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    /**
     * Trims first, so surrounding spaces don't count toward the 2–20 length. The trimmed text may
     * hold only ASCII letters, digits and underscores, so "  ab " passes and "a b" fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 20
                && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Clamps percent to 0–100 and returns that share of originPrice using integer division, so 199
     * at 85 gives 16915 / 100 = 169 and drops the fraction.
     */
    protected int getVipPackagePrice(int originPrice, int percent) {
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        return originPrice * percent / 100;
    }

    /**
     * Zero or less gives an empty string and below 1000 gives the plain number. Below 10000 it
     * shows thousands with one decimal, so 1234 gives "1.2k"; above that it shows ten-thousands,
     * so 12345 gives "1.2w".
     */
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
     * Returns 0 for null, for blank text and for text that Integer.parseInt rejects, including
     * values outside the int range. Surrounding spaces are trimmed, so " 42 " gives 42.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty())
            return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Gives age in whole years in the default time zone, and a non-positive timestamp gives 0. The
     * result is floored at 0, so a birthday in the future never yields a negative age.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday, compared by month and day, is still ahead.
        if (today.get(Calendar.MONTH) < bday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean needShowVipDialog(long endTime) {
        long now = System.currentTimeMillis();
        long leftMs = endTime - now;
        // Seven days is 604,800,000 ms, and the long factor keeps the product in long arithmetic.
        long sevenDaysMs = 7 * 24 * 60 * 60 * 1000L;
        // True only while the end time is still ahead and at most seven days away, so an end time
        // already passed and one eight days out both give false.
        return leftMs > 0 && leftMs <= sevenDaysMs;
    }

    /**
     * Formats cents as yuan with two decimals and drops a trailing ".00", so 150 gives "1.50" and
     * 200 gives "2".
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null)
            return false;
        // matches needs the whole string to fit: 11 digits, a 1, then 3–9, then nine more digits,
        // with no spaces or prefix.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * boundary holds, for each month, the first day of the later sign. A day before it keeps the
     * month's own index; otherwise the next index is used. January 19 gives index 0, Capricorn,
     * and January 20 gives index 1, Aquarius. December 22 gives index 12, which the modulo wraps
     * back to 0, Capricorn.
     */
    private String getConstellation(int month, int day) {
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
     * An avatar adds 30 points, an introduction 20 and a location 20, plus 5 per tag for at most 6
     * tags, so the full set sums to exactly 100. An avatar and three tags give 45. Only the
     * introduction and location are trimmed before the empty check.
     */
    protected int calculateProfileCompletion(String avatar, String introduction,
            String location, int tagCount) {
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            completion += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * A post from today shows the clock time and one from the previous day of the year shows
     * "yesterday". Other days this year show month-day, and posts from another year show the full
     * date. The year check runs first, so a post from December 31 viewed on January 1 shows the
     * full date rather than "yesterday".
     */
    public String formatMomentPublishTime(long publishTimestamp) {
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
     * Joins only positive values, with " / " between them when both exist. 175 and 60 give "175cm
     * / 60kg", 0 and 60 give "60kg", and both zero give "".
     */
    private static String buildBodyInfo(int height, int weight) {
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

    /**
     * Level 1 is "VIP" and level 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     * Zero or less gives "".
     */
    public static String getVipLevelName(int vipLevel) {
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
     * A non-positive time gives ""; any other time shows year/month/day in the default time zone.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0)
            return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Below 1000 the meters are cut to a whole number, not rounded, so 999.9 gives "999m". From
     * 1000 on it shows kilometres with one decimal, so 1234 gives "1.2km".
     */
    public String formatDistance(double meters) {
        if (meters < 0)
            return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Maps message type codes 1 to 5 to a bracketed label, and any other code gives "".
     */
    public static String getMessageTypeLabel(int messageType) {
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
     * Buckets the age of a timestamp against the current clock. Under a minute gives "just now",
     * and under an hour gives whole minutes, so 90 s gives "1 min ago". Under a day gives whole
     * hours, and anything older shows month/day with the time. A timestamp ahead of the clock
     * makes a negative difference and so gives "just now".
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000)
            return "just now";
        if (diff < 60 * 60 * 1000)
            return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000)
            return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null)
            return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 21 characters is cut to 21 and "..." is added.
        String content = rawContent.replace("\n", " ").trim();
        return content.length() > 21 ? content.substring(0, 21) + "..." : content;
    }

    protected boolean isBalanceEnough(long balanceCent, int itemPriceCent, int count) {
        // Casting to long before multiplying keeps a large price times count from overflowing int
        // before the comparison.
        return balanceCent >= (long) itemPriceCent * count;
    }
}
