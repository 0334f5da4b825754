/*
 * Builds display text and simple checks for profiles, gifts and calls. These include zodiac signs
 * from month and day, age from a birthday, masked phone numbers, compact counts, durations, tags
 * and paging. No fields exist, so the methods share no state and need no call order. The greeting,
 * VIP and age helpers read the current clock, and decimals use Locale.US.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    protected long calculateGiftTotal(int unitCoin, int quantity) {
        int safeUnit = Math.max(unitCoin, 0);
        int safeQuantity = Math.max(quantity, 1);
        // Negative unit prices become 0 and quantities below 1 become 1; the long multiplication
        // avoids int wrap.
        return (long) safeUnit * safeQuantity;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // boundaries[i] is the first day of month i+1 that falls in the next sign, so reaching it
        // moves one entry on. Month 1 day 20 gives Aquarius, and day 19 gives Capricorn.
        if (day >= boundaries[index]) index = month;
        // The modulo wraps month 12 from day 22 back to Capricorn.
        return signs[index % 12];
    }

    private static int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long percent = ((exp - levelMinExp) * 100L) / (levelMaxExp - levelMinExp);
        // The result is floored and clamped to 0..100; an empty or inverted range gives 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 5) return false;
        // Five greetings a day end the check; otherwise 30 seconds must have passed.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private static int parseUserLevel(String lvText) {
        if (lvText == null || lvText.trim().isEmpty()) return 0;
        try {
            // Blank, non-numeric or out-of-range text all give 0.
            return Integer.parseInt(lvText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged. Otherwise the first 3 and last
        // 4 characters surround "****", so an 11-digit number keeps 7 characters visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatCommentCount(int commentCount) {
        // Zero or negative counts show "0" here, whereas formatFansCount shows an empty string.
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The trimmed length must be 2 to 20, with ASCII letters, digits or underscores only.
        if (value.length() < 2 || value.length() > 20) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat id is a system id when it starts with "system_" or equals "8888" exactly.
        return chatId.startsWith("system_") || "8888".equals(chatId);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Uses the same boundary lookup as resolveZodiacSign.
        if (day >= boundaries[index]) index = month;
        return signs[index % 12];
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days round up, so 86400001 ms left gives 2.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours show only when nonzero, so 3725 gives "1:02:05" and 125 gives "02:05".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        // The badge caps at "99+", and zero or negative counts give an empty label.
        return String.valueOf(count);
    }

    public static String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 10 over 3 gives "3.3"; non-positive months give
        // "0".
        return String.format(Locale.US, "%.1f", totalValue / (float) months);
    }

    private int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Calendar fields use the default time zone. A birthday in the future gives a negative
        // age, which the final clamp turns into 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birthday's.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the word after each #, in order and with duplicates.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
