/*
 * Formats and checks display values for profiles, chat lists, payments and posts. Each method
 * stands alone: there are no fields, no shared state, and no method calls another. Results can
 * depend on when and where the code runs, because the time labels and the VIP and greeting checks
 * read System.currentTimeMillis, and the age and date methods use the default Calendar, time zone
 * and locale. Many methods return an empty string, zero or false for null, zero or negative input.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {


    /**
     * Checks the trimmed text, so "  ab " passes at length 2; inner spaces fail the pattern, which
     * allows only ASCII letters, digits and underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }


    /**
     * True for any id starting with "official_" or equal to "10000"; null and empty give false.
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10000".equals(userId);
    }




    /**
     * A non-positive last time always gets a divider; otherwise the absolute gap must exceed five
     * minutes, so 300000 ms gives false and 300001 gives true, in either order.
     */
    private boolean shouldShowTimeDivider(long lastMessageTime, long nextMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(nextMessageTime - lastMessageTime) > 5 * 60 * 1000;
    }


    /**
     * 90 s ago gives "1 min ago" and 25 h ago gives a yyyy-MM-dd date in the default locale and
     * time zone; a future timestamp makes diff negative and so reads "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * Newlines become spaces before trimming; text over 27 characters keeps its first 27 plus
     * "...", so a 40-character message yields 30 characters.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }


    /**
     * Rounds to two decimals in a US locale so the point is '.', then drops only an exact ".00":
     * 12345 gives "123.45", 150 gives "1.50", 500 gives "5".
     */
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }






    /**
     * 999 stays "999", 1234 gives "1.2k", 12345 gives "1.2w"; zero and negatives give "0".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    /**
     * A non-positive timestamp counts as expired, as does any moment before now.
     */
    protected boolean isVipExpired(long expireTimestamp) {
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }


    /**
     * Rounds up to whole minutes, so 61 s bills (61 + 59) / 60 = 2 minutes, or 60 at price 30; the
     * long cast keeps the product out of int overflow.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }






    /**
     * 170 and 60 give "170cm, 60kg"; a non-positive value is left out with its separator, so 0 and
     * 60 give "60kg" and both zero give "".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }


    /**
     * Same normalising as the digest above, but the cut is at 26 characters.
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 26 ? normalized.substring(0, 26) + "..." : normalized;
    }


    /**
     * Exp 150 between 100 and 300 gives 50 * 100 / 200 = 25; exp below the level start clamps to
     * 0, and an end not above the start reports 100.
     */
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long range = nextLevelExp - currentLevelExp;
        long progress = currentExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }


    /**
     * Counts above 999 collapse to "999+"; zero or negative gives no badge text.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }


    /**
     * Ten or more greetings block regardless of time; otherwise 30 s must have passed since
     * lastGreetTime.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }


    /**
     * The percent is clamped to 0..100 and the result truncates: 999 at 85 gives 84915 / 100 =
     * 849.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }






    /**
     * Non-positive millis give 0; both calendars use the default time zone, so the year, month and
     * day compared are local ones.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year until the month and day are reached; a future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    /**
     * Non-positive timestamps give ""; others format as yyyy/MM/dd in the default locale and time
     * zone.
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }






    /**
     * Each '#' followed by ASCII letters, digits or underscores adds the word without '#', in
     * order and keeping repeats: "#go_now and #fun!" yields go_now and fun; a lone '#' adds
     * nothing.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * Month outside 1..12 gives ""; day is not checked against the month's length.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] day2 = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign begins
        if (day >= day2[index]) {
            index = month;
        }
        // Month 3 day 25 moves from index 2 to 3, "Aries"; month 12 day 25 reaches index 12, which
        // % 12 wraps to "Capricorn".
        return zodiac[index % 12];
    }

    /**
     * Same extraction as parseHashTags; null or empty content gives an empty array.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
