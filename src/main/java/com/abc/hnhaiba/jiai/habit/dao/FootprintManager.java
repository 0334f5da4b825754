/*
 * Formats feed and profile values for display, such as post times, counts, durations, thumbnail
 * URLs and grid layout, and checks phone numbers and nicknames. The class holds no state; each
 * method works only from its arguments and, for dates and remaining days, from the current clock
 * and default time zone. The calendar-based post time compares calendar fields, not elapsed
 * milliseconds, so "yesterday" means the previous calendar day.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {

    private static String getPostTimeText(long timestamp) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        // A post from another calendar year always shows the full date, which also keeps the
        // day-of-year subtraction below within a single year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This is a calendar difference: a post at 23:50 viewed at 00:10 gives 1 and reads
        // "yesterday". A post dated later in the current year gives a negative difference and
        // falls through to month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public String appendImageResizeParam(String url, int sizePx) {
        // A null or empty URL, or a non-positive size, returns the URL unchanged.
        if (url == null || url.isEmpty() || sizePx <= 0) return url;
        // Uses & when a query string already exists, so "a.jpg?x=1" at 200 becomes
        // "a.jpg?x=1&thumb=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + sizePx;
    }

    public String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours appear only when present: 3725 seconds gives "1:02:05" and 65 gives "01:05";
        // negative input is clamped to zero and gives "00:00".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public int updatePraiseCount(int baseCount, boolean isPraised) {
        if (isPraised) return baseCount + 1;
        // Removing a praise never takes the count below zero.
        return Math.max(0, baseCount - 1);
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal place, rounded by String.format: 1500 gives "1.5k", 9999 gives "10.0k" and
        // 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveSexLabel(String gender) {
        // Case-insensitive match; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected boolean isValidPhone(String phone) {
        // Eleven digits in all: a leading 1, then 3 to 9, then nine more digits; matches tests the
        // whole string.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        // A day before the month's cutoff keeps the month's first sign; January 19 gives
        // Capricorn, January 20 gives Aquarius, and late December's index 12 wraps back to
        // Capricorn.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, so four form a 2x2 square; three or five and more
        // use three columns, and zero or negative counts use one.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String formatWealthValue(long rawWealth) {
        // Negative values print as "0"; 1234567 gives "1.2m", and 999999 gives "1000.0k" after
        // rounding.
        if (rawWealth < 1000) return String.valueOf(Math.max(rawWealth, 0));
        if (rawWealth < 1000000) {
            double k = rawWealth / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = rawWealth / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or negative shows no badge text.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is billed in full, so 61 seconds becomes 2 minutes; the long cast
        // keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private int calculateVipLeftDays(long endTime) {
        long remainMillis = endTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Ceiling division by one day in milliseconds, so 25 hours left reports 2 days.
        return (int) ((remainMillis + 86400000L - 1) / 86400000L);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored; the name must be 1
        // to 12 ASCII letters, digits or underscores.
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Stops after five non-blank tags; null or blank entries are skipped without counting.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String trimMessagePreview(String raw) {
        if (raw == null) return "";
        String trimmed = raw.replace("\n", " ").trim();
        // Previews here are cut at 17 characters before the ellipsis, after newlines become
        // spaces.
        if (trimmed.length() > 17) return trimmed.substring(0, 17) + "...";
        return trimmed;
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        // The long product keeps price times count from overflowing int before the comparison.
        return balance >= (long) price * count;
    }

    private boolean canLoadMore(int loaded, int total) {
        return total > 0 && loaded < total;
    }
}
