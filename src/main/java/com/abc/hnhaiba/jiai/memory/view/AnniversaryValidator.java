/*
 * Stateless helpers that turn counts, amounts, distances, timestamps and IDs into short display
 * strings, and run small format checks on phone numbers and IDs. There are no fields and no method
 * calls another, so calls need no particular order. The time-based methods read the device clock,
 * default locale and time zone on each call. Unusable input maps to a fallback such as an empty
 * string, 0 or 1 instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验与转换
 */
public class AnniversaryValidator {

    /**
     * Zero or below gives an empty label and anything above 99 is capped, e.g. 150 gives "99+".
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Percentage of currentExp between startExp and endExp, clamped to 0–100 and truncated: start
     * 100, end 200, current 150 gives 50. An empty or inverted range counts as full, which also
     * keeps the divisor from being zero.
     */
    protected int calculateExpPercent(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) return 100;
        long progress = currentExp - startExp;
        long total = endExp - startExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Returns the word after each '#', in order and with repeats; "#Love and #trip_2" gives
     * {"Love", "trip_2"}. A tag stops at the first character outside ASCII letters, digits and
     * underscore.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Meters under 1000 are truncated, so 850.7 shows "850m"; from 1000 up, 1234 shows
        // "1.2km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] dayLimits = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Only month is range-checked. Days before the month's limit keep index month-1 and later
        // days move on: March 25 is not below 21, so index 3, Aries; month % 12 wraps December 25
        // to index 0, Capricorn.
        return signs[day < dayLimits[month - 1] ? month - 1 : month % 12];
    }

    public String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public static String formatMomentPublishTime(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // Days are compared only inside one calendar year, so the last day of the previous year
        // gets the full-date form, not "yesterday"; a later day this year gives a negative diff
        // and the month-day form.
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        // remainDay holds milliseconds; the tip shows only while expiry is ahead and at most seven
        // days away.
        long remainDay = (expireTime - System.currentTimeMillis());
        return remainDay > 0 && remainDay <= 7 * 24 * 3600 * 1000L;
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // No earlier message (zero or below) always gets a divider; otherwise the gap must exceed
        // five minutes either way.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * " 42 " gives 42; "4.2", out-of-range numbers and blanks give 0.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean checkMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * Keeps the first three and last four characters with four asterisks between, whatever the
     * length; null or under seven characters is returned as is.
     */
    protected String formatDisplayPhone(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Missing or unparsable text defaults to one, not zero.
     */
    private int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorting the pair with compareTo makes both orders agree: ("b","a") and ("a","b") both
        // give "a:b".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 25000 gives "2.5w", dividing by 10,000; zero or less gives an empty string.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
