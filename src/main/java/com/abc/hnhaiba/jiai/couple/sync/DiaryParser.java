/*
 * Stateless helpers that turn raw values into display text or yes/no checks: timestamps into
 * publish labels, counts and cents into short strings, free text into topic tags, and phone
 * numbers and nicknames into validity results. No method uses a field or calls another, so they
 * can be called in any order. The time-based ones read the device clock and default time zone
 * through Calendar, so the same argument can give a different answer later. Missing or invalid
 * input maps to a fallback such as false, "", 0, 1 or 100 rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    /**
     * Length is checked after trimming, so spaces around the name are allowed, but spaces inside
     * it fail the pattern; " ab_1 " passes and "a b" fails.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 1 || trimmedNickname.length() > 16) {
            return false;
        }

        return trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Either id being null gives an empty string; "b" and "a" give "a-b" from both sides, and
     * String.compareTo orders "10" before "9".
     */
    private static String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }

        // Order the ids so both sides of the chat get the same id
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "-" + otherUserId;
        }
        return otherUserId + "-" + userId;
    }

    /**
     * Compares calendar fields in the default time zone: another year gives yyyy-MM-dd, the same
     * day of the year gives HH:mm, exactly one day earlier gives "yesterday", and any other day
     * gives MM-dd.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestamp);

        boolean isDifferentYear = currentCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR);
        if (isDifferentYear) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(targetCalendar.getTime());
        }

        int dayDifference = currentCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDifference == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(targetCalendar.getTime());
        }
        if (dayDifference == 1) {
            return "yesterday";
        }

        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(targetCalendar.getTime());
    }

    /**
     * Percent of the way from currentLevelExp to nextLevelExp, clamped to 0..100; 150 between 100
     * and 300 gives 50*100/200 = 25, and an empty or reversed range counts as full.
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected boolean checkMobileNumber(String phone) {
        // The whole string must be eleven digits, starting with 1 followed by a digit from 3 to 9,
        // so spaces or a leading plus fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Collects each run of ASCII letters, digits or underscores after "#", in order and with
     * duplicates kept; "hi #fun_day #2 #" gives ["fun_day", "2"].
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Locale.US keeps the decimal point a dot so the ".00" check works; 1250 gives "12.50" and
     * 1200 gives "12".
     */
    private static String formatPriceText(long cents) {
        String priceText = String.format(Locale.US, "%.2f", cents / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /**
     * Zero or negative gives "" so no badge shows; above 999 the text is capped at "999+".
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond rounds up to whole days, so 1 ms left shows 1 and
        // 1.5 days shows 2.
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives "".
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Negative input counts as zero, and hours appear only when nonzero: 3725 gives "1:02:05", 125
     * gives "02:05".
     */
    protected String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int computeLikeCountAfterToggle(int originalCount, boolean currentlyLiked) {
        // true removes one but never goes below zero; false adds one.
        if (currentlyLiked) {
            return Math.max(0, originalCount - 1);
        }
        return originalCount + 1;
    }

    /**
     * A lastTime of zero or less means there is no earlier message, so a divider shows; the gap is
     * absolute and must exceed three minutes.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        long timeDisparity = Math.abs(currentTime - lastTime);
        long threeMinutes = 3 * 60 * 1000L;
        return timeDisparity > threeMinutes;
    }

    /**
     * The separator appears only when both values are positive; 170 and 0 give "170cm".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Zero or negative gives ""; 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * Each changeDays entry is the first day of the next sign; on or after it the index moves up
     * one, and % 12 wraps month 12 to Capricorn, so month 3 day 25 gives Aries.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] changeDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= changeDays[signIndex]) {
            signIndex = month;
        }
        return zodiacSigns[signIndex % 12];
    }

    /**
     * A zero or negative month count returns "0" instead of dividing; 7 over 3 gives "2.3".
     */
    private String getAveragePerMonth(int totalAmount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalAmount / monthCount);
    }

    /**
     * Casting to long before multiplying keeps int price times quantity from overflowing, e.g.
     * 100000 times 100000.
     */
    protected boolean canAffordGift(long userCoinBalance, int giftPrice, int quantity) {
        long totalCost = (long) giftPrice * quantity;
        return userCoinBalance >= totalCost;
    }

    protected boolean isBalanceEnough(long giftEnergy, int giftPrice, int quantity) {
        long totalCost = (long) giftPrice * quantity;
        return giftEnergy >= totalCost;
    }
}
