/*
 * Checks and formats values for chat, profile and feed displays: unread badges, call charges,
 * counts, distances, ages, tags and time labels. The class has no fields, so each method depends
 * only on its arguments, and the time-based ones also on the system clock and the default time
 * zone. No method calls another, so none needs a call order. Numbers are formatted with Locale.US
 * so a dot stays the decimal mark.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    /**
     * Zero or negative months give "0" instead of dividing by zero. Otherwise it returns the float
     * average to one decimal, so 10 over 3 gives "3.3".
     */
    private String calculateMonthlyAverage(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float average = (float) total / registerMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    protected long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0)
            return 0;
        // Adding 59 before the division rounds any started minute up: 1 s bills 1 minute, 60 s
        // bills 1 minute and 61 s bills 2 minutes.
        int costMinutes = (durationSec + 59) / 60;
        return (long) costMinutes * pricePerMinute;
    }

    /**
     * Zero or less gives an empty string, counts up to 99 show as they are, and 100 or more shows
     * "99+".
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Under a minute gives "just now", under an hour whole minutes and under a day whole hours.
     * After that it shows year-month-day in the default time zone.
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000)
            return "just now";
        if (diff < 60 * 60 * 1000)
            return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000)
            return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Gives age in whole years in the default time zone. The month and day check takes off a year
     * while this year's birthday is still ahead, and the result is floored at 0.
     */
    public static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < bday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Below 1000 the meters are truncated to an int, so 999.9 gives "999m"; larger distances show
     * kilometres with one decimal.
     */
    protected String formatDistance(double distanceMeter) {
        if (distanceMeter < 0)
            return "";
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        double km = distanceMeter / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * equalsIgnoreCase returns false for null, so null and any code other than M or F give
     * "Unknown". "m" and "f" match as well.
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender))
            return "Male";
        if ("F".equalsIgnoreCase(gender))
            return "Female";
        return "Unknown";
    }

    /**
     * Collects, in order and with duplicates kept, the run of ASCII letters, digits and
     * underscores after each '#', so "#trip to #sea!" gives "trip" and "sea". A '#' followed by
     * any other character yields nothing.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty())
            return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * The whole string must match: exactly 11 digits, a 1, then 3–9, then nine more digits.
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null)
            return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A maxLength of zero or less turns the limit off. Otherwise a longer name keeps its first
     * maxLength characters plus "...", so "abcdef" at 4 gives "abcd...".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null)
            return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Zero or less shows "0" rather than an empty string. 1234 gives "1.2k" and 12345 gives
     * "1.2w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0)
            return "0";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * boundary holds each month's first day of the next sign, and earlier days keep the month's
     * own index. December 22 reaches index 12, which % 12 turns into Capricorn. Months outside
     * 1–12 give "".
     */
    private String resolveZodiacSign(int month, int day) {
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
     * Clamps the rate to 0–100 and keeps that percent of the price, with integer division dropping
     * any fraction.
     */
    protected int calculateDiscountPrice(int originPrice, int discountRate) {
        if (discountRate < 0) {
            discountRate = 0;
        }
        if (discountRate > 100) {
            discountRate = 100;
        }
        return originPrice * discountRate / 100;
    }

    /**
     * Once 5 greetings are reached none are allowed. Below that, at least 60 seconds must have
     * passed since the last one.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long minGreetIntervalMs = 60 * 1000L;
        return (currentTime - lastGreetTime) >= minGreetIntervalMs;
    }

    /**
     * Gives the percent of the way through the level, so 150 exp in a 100–300 level gives 50 * 100
     * / 200 = 25. The result is clamped to 0–100, and an empty or inverted range counts as
     * complete.
     */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    public static long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0)
            return 0;
        // Rounds any started minute up, so 61 s at 5 per minute costs 2 * 5 = 10. The long cast
        // keeps the product from overflowing int.
        int costMinutes = (durationSec + 59) / 60;
        return (long) costMinutes * pricePerMinute;
    }

    /**
     * Skips null and blank tags, trims the rest and joins them with " | ", stopping after 5. Only
     * tags actually written count toward the limit.
     */
    private static String buildUserTagText(String[] tags) {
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
     * Gives relative labels for anything up to a day old, then month/day with the time. A future
     * timestamp gives "just now".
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

    private boolean isBalanceEnough(long balance, int amountPerGift, int quantity) {
        // The long cast is applied before multiplying, so the total can't overflow int.
        return balance >= (long) amountPerGift * quantity;
    }

    /**
     * Zero or one image gets a single column, two or four get a 2-column grid, and every other
     * count gets three columns.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        switch (imageCount) {
            case 2:
            case 4:
                return 2;
            default:
                return 3;
        }
    }
}
