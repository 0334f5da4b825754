/*
 * Turns raw profile, feed, gift and time values into display text, counts and simple checks. Each
 * method works only from its arguments, the system clock or the default locale and time zone.
 * There are no fields and no calls between methods, so any method can be called alone and in any
 * order. Parsing helpers return a fixed default on bad input instead of throwing. Number
 * formatters pin Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * Null, blank or non-numeric text falls back to 1, so a quantity never comes out as 0 from bad
     * text. " 7 " parses to 7 after trimming, and an overflowing "3000000000" fails parsing and
     * also gives 1.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces neither count toward the 1 to
        // 16 limit nor fail the pattern.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDate(long expireMs) {
        // A zero or negative timestamp gives an empty string rather than a 1970 date. Otherwise
        // the date is printed in the device's default time zone.
        if (expireMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireMs));
    }

    public int calculateGridColumns(int photoCount) {
        // Two and four photos use 2 columns, giving one row or a 2x2 square. Three photos, and
        // five or more, use 3 columns. Zero or negative counts fall to 1.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    public long getGiftCoinCost(int price, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1. Widening to long before
        // multiplying keeps 2,000,000,000 x 3 at 6,000,000,000 instead of overflowing int.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    public String buildUserTagText(String[] tags) {
        // Null or empty input gives "". Otherwise null and blank entries are skipped without
        // counting, so {"a", " ", "b"} becomes "a | b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(" | ");
            sb.append(tag.trim());
            shown++;
            // The cap counts shown tags, not array positions, so blank entries never use up one of
            // the five slots.
            if (shown >= 5) break;
        }
        return sb.toString();
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any moment already passed.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A post from another calendar year shows its full date. This is checked first because
        // day-of-year numbers from different years cannot be compared.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // A difference of 0 shows the time of day and 1 shows "yesterday". Any other value,
        // including a negative one for a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /** 11 位手机号格式校验 */
    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // String.matches needs the whole string to match, so surrounding spaces fail. The second
        // digit must be 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String[] parseHashTags(String text) {
        // Tag names come back without '#', in order and with duplicates kept. "hi #a_1 #b-c" gives
        // {"a_1", "b"} because the match stops at the hyphen.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
                "#([A-Za-z0-9_]+)"
        ).matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the value is truncated, so 999.9 shows "999m". From 1000 up it shows
        // kilometres with one decimal, so 2500 gives "2.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String calculateMonthlyAverage(int totalLikes, int totalMonths) {
        // A non-positive month count returns "0" before dividing. Otherwise float division is
        // used, so 10 likes over 4 months gives "2.5".
        if (totalMonths <= 0) return "0";
        float avg = (float) totalLikes / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Each month starts on the sign that ends in it and moves to the next sign on or after its
        // cutoff day. Index 12 wraps to Capricorn, so 12/25 gives idx 12 and 12 % 12 = 0,
        // Capricorn, while 1/25 gives Aquarius.
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    protected int parseUserLevel(String levelStr) {
        // Null, blank or unparsable level text falls back to 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String[] extractTopicTags(String content) {
        // Null or empty content gives an empty array, never null, and "#a#b" yields {"a", "b"}.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatWealthValue(long wealth) {
        // Negative wealth shows "0". Thousands get "k" and millions get "m", so 1500 gives "1.5k"
        // and 2,300,000 gives "2.3m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    private String formatCommentCount(int count) {
        // Values at or below zero show "0". Float division picks the unit, so 1500 gives "1.5k"
        // and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long calculateGiftTotal(int price, int quantity) {
        // The price is clamped to at least 0 and the quantity to at least 1 before a long
        // multiplication, so the int factors cannot overflow.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * 号码脱敏：保留前三位和后四位，中间替换为 ****。
     * 长度不足 7 位或为 null 时原样返回。
     *
     * @param phone 原始号码
     * @return 脱敏后的号码，如 "138****1234"
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // For lengths 7 to 10 the kept head and tail touch or overlap, so "1234567" becomes
        // "123****4567".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean newLikeState) {
        // Liking adds one with no upper bound. Unliking at 0 stays at 0.
        if (newLikeState) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }
}
