/*
 * Stateless helpers that turn raw profile, chat, gift and membership values into display strings,
 * scores and yes/no checks. The class has no fields, so each method depends only on its arguments.
 * The time-based methods also read the current system clock and default calendar at each call.
 * Out-of-range input is clamped or mapped to a fallback such as 0, 1, an empty string or
 * "Unknown", so callers can use the methods in any order.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    /**
     * Clamps the percent to 0..100, then scales the price, and integer division drops any
     * remainder. For example, 999 cents at 15 gives 14985 / 100 = 149, and 150 is treated as 100,
     * which returns the price unchanged.
     */
    private static int calculateDiscountPrice(int originalCents, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalCents * safeDiscount / 100;
    }

    public static long calculateGiftTotal(int price, int count) {
        // The cast to long comes before the multiply, so a large price times count does not wrap
        // as an int. A negative price counts as 0 and a count below 1 counts as 1, so (500, 0)
        // gives 500.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Below an hour the result is mm:ss, otherwise h:mm:ss. For example, 3725 s gives h=1,
     * m=125/60=2, s=5, so "1:02:05", while 125 s gives "02:05" and a negative value gives "00:00".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 资料完整度评分，满分 100
     */
    private int getInfoCompleteness(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 30 points,
        // unlike signature and avatar. With all three present and 4 tags the score is 30+20+20+20
        // = 90.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // With these weights the total is at most 100. A negative tagCount lowers the score, since
        // only the top is capped.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 构建用户标签文案
     */
    public String buildUserTagText(String[] tags) {
        // Keeps at most three non-blank tags, trimmed and joined by " | ". Null or blank entries
        // are skipped without using a slot, so {" a ", null, "", "b", "c", "d"} gives "a | b | c".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * VIP 剩余天数，不足一天按一天计
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up. Thus 1 ms left
        // gives 1, exactly 24 h gives 1, and 24 h + 1 ms gives 2, while an expiry at or before now
        // returned 0 above.
        return (int) ((delta + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected int calculateAge(long birthday) {
        // A non-positive timestamp is treated as an unknown birthday. Both calendars use the
        // default time zone, and the final clamp keeps a future birthday from giving a negative
        // age.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing month and day decides whether this year's birthday has passed yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Uses "k" per thousand and "w" per ten thousand with one rounded decimal: 1500 gives
        // "1.5k" and 12345 gives "1.2w". Rounding can reach the next unit's size, so 9999 gives
        // "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            // Blank, non-numeric or out-of-int-range text falls back to 1, but a parsable "0" or
            // "-3" is returned as is.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Only positive values are shown, and the comma is added only when height text already
        // exists. So (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count limit is checked first, so 5 or more refuses regardless of time. Otherwise at
        // least 10 000 ms must have passed since lastGreetTime, and a lastGreetTime of 0 passes.
        if (greetCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10000;
    }

    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Elapsed milliseconds are truncated into buckets: 59 s gives "just now", 125 s gives "2
        // min ago" and 23.9 h gives "23 h ago". A future timestamp makes delta negative and also
        // gives "just now". Anything a day or older shows month-day and time in the default locale
        // and zone.
        long delta = now - timestamp;
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return delta / (60 * 1000) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. Otherwise only an expiry strictly before now is
        // expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String formatUnreadCount(int count) {
        // Zero or negative gives an empty string, so no badge shows. Values above 99 are capped as
        // "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown"
        // instead of throwing.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String formatCharmValue(long value) {
        // Negative values print as "0". 1500 gives "1.5k" and 2 500 000 gives "2.5m", and rounding
        // makes 999 999 give "1000.0k".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // The name is trimmed first, so surrounding spaces are allowed. The remaining 1 to 12
        // characters must all be ASCII letters, digits or underscores, so an inner space fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 按月份和当月分界日计算星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's boundary moves to the next sign, and % 12 wraps December
        // to index 0. For example, (1, 25) gives index 1, "Aquarius", and (12, 25) gives 12 % 12 =
        // 0, "Capricorn". The day itself is not range-checked.
        if (day >= dayBoundary[index]) index = month;
        return names[index % 12];
    }

    protected int parseSafeInt(String value) {
        // Blank, non-numeric or out-of-range text gives 1, and any parsable value, including 0 or
        // negatives, is returned unchanged.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 2000 ms and exactly 60000 ms are valid.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
