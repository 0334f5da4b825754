/*
 * Extracts hashtags from text and formats counts, prices, badges, zodiac signs, chat ids and level
 * progress as display text, plus a few content and phone checks. There are no fields, no method
 * calls another, and none reads the clock or time zone, so each result depends only on the
 * arguments. Numbers are printed with the US locale, so decimals always use a dot. The count
 * formatters here show "0" for zero or negative input, and formatHeightWeight joins its parts with
 * " | ".
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    /**
     * Collects the text after each "#" made of ASCII letters, digits and underscores, in order and
     * keeping repeats. Example: "#fun #a_b, # #fun" gives ["fun", "a_b", "fun"], and a bare "#"
     * matches nothing. Null or empty input gives an empty array.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * From 1000 to 9999 it shows thousands with "k", and larger values in ten-thousands with "w",
     * one decimal each: 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    protected String formatCommentCount(int count) {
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
     * Joins up to four trimmed, non-blank tags with " | ", skipping null and blank entries; an
     * array of only blanks gives "".
     */
    private static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, with 1 first and 3 to 9 second.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Matches "M" or "F" case-insensitively; null and other values give "Unknown".
     */
    protected String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Maps codes 1 to 5 to bracketed labels; any other code, including 0, gives "".
     */
    private String getMessageTypeLabel(int type) {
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
     * Puts the smaller id first by String.compareTo, so the same pair gives the same id in either
     * order: ("b", "a") and ("a", "b") both give "a_b". The comparison is by characters, not
     * numeric value, so "10" sorts before "9".
     */
    public static String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_" + userIdB : userIdB + "_" + userIdA;
    }

    /**
     * Float division printed with one decimal; months of zero or less give "0".
     */
    public static String getAveragePerMonth(int amount, int months) {
        if (months <= 0) {
            return "0";
        }
        float value = amount / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 1 gives "VIP" and 2 gives "SVIP", while higher types append the number, so 3 gives "SVIP3".
     * Zero or less gives "".
     */
    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of the month on which the next sign begins
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // boundaryDay[month - 1] is the first day of that month in the next sign. Example: March
        // 20 stays Pisces at index 2, and March 21 moves to Aries at index 3. December 22 reaches
        // index 12, which % 12 wraps to Capricorn.
        int index = month - 1;
        if (day >= boundaryDay[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Uses the same tiers as formatCommentCount, so 9999 rounds to "10.0k".
     */
    protected String formatFansCount(int count) {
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
     * Cuts to maxLength characters and adds "...", so the result can be three over the limit; a
     * maxLength of zero or less leaves the name whole.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Converts cents to a two-decimal amount and drops a ".00" tail: 1000 gives "10" and 1050
     * gives "10.50".
     */
    protected String formatPriceText(long cent) {
        double amount = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", amount);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Shows a divider for the first item, where previousTime is zero or less, or when the two
     * times differ by more than ten minutes in either direction.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 600000;
    }

    /**
     * Maps experience between minExp and maxExp to 0..100 with truncation: 150 in 100..300 gives
     * 50 * 100 / 200 = 25. Values outside the range clamp, and an empty or reversed range gives
     * 100.
     */
    protected int getLevelProgress(long experience, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = (experience - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Negatives show "0". Larger values show thousands with "k" and millions with "m": 1500 gives
     * "1.5k", and 999999 rounds up to "1000.0k".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Scores 30 for a non-empty uri, 20 each for a non-blank bio and inviteCode, and 5 per
     * fansCount up to six, capped at 100. uri is not trimmed, so spaces alone still score.
     */
    private int getInfoCompleteness(String uri, String bio, String inviteCode, int fansCount) {
        int progress = 0;
        if (uri != null && !uri.isEmpty()) {
            progress += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            progress += 20;
        }
        if (inviteCode != null && !inviteCode.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(fansCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Joins the positive parts with " | ", so 170 and 60 give "170cm | 60kg"; non-positive values
     * are left out.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Gives the same result as getAveragePerMonth.
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float value = total / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Blank content passes only with images; otherwise the trimmed text may hold up to 140
     * characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }
}
