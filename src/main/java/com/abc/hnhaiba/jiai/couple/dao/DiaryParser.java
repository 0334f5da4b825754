/*
 * Parses and formats strings for user, moment, gift and VIP data: numbers, levels, hashtags,
 * distances, masked phones, relative times and counts. Most methods are pure functions of their
 * inputs. The time-based ones read the system clock or the default Calendar. No fields exist, so
 * no state carries between calls.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    /**
     * Unlike parseSafeInt below, null, blank or unparsable text falls back to 0.
     */
    public static int parseUserLevel(String levelStr) {
        try {
            return levelStr == null || levelStr.trim().isEmpty() ? 0 : Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseSafeInt(String valueText) {
        try {
            return valueText == null || valueText.trim().isEmpty() ? 1 : Integer.parseInt(valueText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // Counts how many closeness thresholds the point value has reached.
    public static int resolveClosenessLevel(int point) {
        // Uses different thresholds from the DiaryManager version. For example, point 84 reaches
        // 10 and 84, giving level 2.
        int[] arr = {10, 84, 260, 520, 1314};
        int level = 0;
        for (int i = 0; i < arr.length && point >= arr[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Each day_arr entry is the day within that month when the next sign in arr begins. Before
     * that day the index stays at month-1, otherwise it moves to month. Day 19 of January gives
     * index 0 (Capricorn), and day 20 gives index 1 (Aquarius). December 22 gives index 12, which
     * % 12 wraps back to Capricorn.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] arr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] day_arr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < day_arr[month - 1] ? month - 1 : month;
        return arr[index % 12];
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null sex simply gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Returns the word after each '#', made only of ASCII letters, digits or underscore, in order
     * and with repeats kept. For example, "#a x #b #a" gives a, b, a. A '#' with no such word
     * after it is skipped.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Below 1000 the value is truncated to whole meters, so 999.9 gives "999m". From 1000 up it
     * shows kilometers to one decimal, so 1250 gives "1.3km". Negative input gives "".
     */
    public String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    /**
     * Keeps the first three and last four characters with four stars between them, so
     * "12345678901" gives "123****8901". Null or inputs shorter than 7 are returned as they are,
     * null included.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getVipLevelName(int level) {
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

    /**
     * Same masking as formatDisplayPhone, including returning null or short input unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Adds the width parameter with '&' or '?' depending on whether a query part already exists.
     * Null, empty or a non-positive size returns the input as is.
     */
    private String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "imageView2/2/w/" + size;
    }

    /**
     * Newlines become spaces before trimming, and the text is capped at 28 characters plus "...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...";
        }
        return normalized;
    }

    /**
     * Another calendar year shows the full date. In the same year, day-of-year difference 0 shows
     * HH:mm and 1 shows "yesterday". A negative difference from a future time falls through to
     * MM-dd.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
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

    /**
     * For example, 1500 gives "1.5k" and 25000 gives "2.5w". Rounding to one decimal turns 9999
     * into "10.0k".
     */
    private static String formatFansCount(int num) {
        if (num <= 0) {
            return "0";
        }
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        }
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * Non-positive months give "0" and avoid division by zero. Otherwise 7 gifts over 3 months
     * gives "2.3".
     */
    private static String getAveragePerMonth(int giftCount, int marriageMonths) {
        if (marriageMonths <= 0) {
            return "0";
        }
        float result = giftCount / (float) marriageMonths;
        return String.format(Locale.US, "%.1f", result);
    }

    /**
     * Blank text is valid only with at least one photo. Otherwise the trimmed text may hold up to
     * 300 characters.
     */
    private static boolean isMomentContentValid(String content, int photoCount) {
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return photoCount > 0;
        }
        return normalized.length() <= 300;
    }

    /**
     * Partial days round up by adding one day minus 1 ms before dividing. So 1 ms left gives 1
     * day, exactly 24 h gives 1, and an expired time gives 0.
     */
    public static int calculateVipLeftDays(long timestamp) {
        long diff = timestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        long oneMin = 60L * 1000L;
        // lastSendTime is read as the time of the last send in epoch millis. At least one full minute must
        // have passed, and ten sends block it regardless.
        return System.currentTimeMillis() - lastSendTime >= oneMin;
    }

    /**
     * True only when limit is positive and offset is at least limit.
     */
    public boolean hasMoreData(int offset, int limit) {
        return limit > 0 && offset >= limit;
    }

    /**
     * Negative sizes count as 0 before adding.
     */
    protected int calculateNextOffset(int currentSize, int pageSize) {
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }
}
