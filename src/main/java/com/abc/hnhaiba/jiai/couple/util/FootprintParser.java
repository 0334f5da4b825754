/*
 * Parses and formats profile, membership, gift and content values for display, and checks
 * greeting, SMS-code and voice-length limits. It declares no fields, so each method works only
 * from its arguments, the system clock or the default locale, and calls are independent and
 * order-free. Malformed input falls back to values such as "", 0 or 1 rather than throwing.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹数据解析器
 */
public class FootprintParser {

    /**
     * Remaining time is rounded up to whole days: 1 ms left counts as 1 day and 86,400,001 ms as
     * 2, while none left gives 0.
     */
    private static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    /**
     * The daily cap of 20 is checked before the 30-second gap, which is inclusive; a last greet
     * time ahead of the clock fails.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 20) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 30 * 1000;
    }

    /**
     * Blank and null tags are skipped without using one of the five slots. The separator goes only
     * before a kept tag, so {" a ", "", "b"} gives "a, b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" gives "138****5678". Null input or
     * input shorter than 7 is returned unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * True only while the expiry is in the future and at most 24 hours away, inclusive.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;
    }

    private String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones.
     */
    public boolean checkSmsCode(String code) {
        // Verification code: exactly 4 digits
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A tag runs from '#' to the first character outside letters, digits and underscore. So
     * "#fun!" yields "fun", a lone '#' yields nothing, and repeats are kept in order.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Match: #topic tag
        String patternStr = "#([A-Za-z0-9_]+)";
        Matcher matcher = Pattern.compile(patternStr).matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negatives clamp to "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * Non-positive values are left out: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg" and
     * (0, 0) gives "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Null, blank or non-numeric text defaults to 1, but any parsed number, including 0 or a
     * negative, is returned as is.
     */
    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
        }
        return 1;
    }

    /**
     * Price clamps to at least 0 and quantity to at least 1, so quantity 0 costs one unit; long
     * math avoids int overflow.
     */
    protected long calculateGiftTotal(int price, int quantity) {
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * Month 12, day 25 passes days[11] = 22, so index 12 wraps to 0 and gives "Capricorn"; month
     * 1, day 1 also gives "Capricorn".
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        index = index % 12;
        return signs[index];
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 30 * 1000L;
    }
}
