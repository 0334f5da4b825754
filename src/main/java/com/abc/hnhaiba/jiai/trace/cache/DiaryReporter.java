/*
 * Parses typed input, checks verification codes, nicknames and post content, and formats money,
 * counts, times, tag lists and averages. There are no fields, so the methods share no state. The
 * time checks read the system clock when called, and the date formatting uses the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    /**
     * Trims the input first, and returns 0 for null, blank, non-numeric or out-of-range text.
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses the same way but falls back to 1 on bad input. A parsed 0 or negative value is passed
     * through unchanged.
     */
    public static int parseUserLevel(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit; checkSmsCode applies
     * the same rule.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Keeps two decimals unless both are zero, so 5 gives "0.05" and 200 gives "2".
     */
    protected String formatCentToYuan(long cents) {
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * After trimming, 1 to 20 ASCII letters, digits or underscores pass, so here a single
     * character is enough.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * True only while the expiry is ahead and at most 24 h away. Exactly 86400000 ms left still
     * counts, and a past expiry does not.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * Blank or null text is valid only with at least one image. Non-blank text is limited to 300
     * characters after trimming, whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * A daily count of 20 or more blocks the greet. Otherwise at least 30 s must separate it from
     * the last greet.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * Rounds any fraction up to a whole day, and returns 0 once the expiry has passed.
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Under a day it shows minutes or hours, while older stamps show month, day and time without
     * the year.
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects '#' tags of letters, digits and underscores in order, keeping duplicates.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[tags.size()]);
    }


    /**
     * Negative prices count as 0 and quantities below 1 count as 1. The price is widened to long
     * before multiplying to avoid int overflow.
     */
    private long calculateGiftTotal(int giftPrice, int quantity) {
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * Zero or negative counts give "0". Otherwise 1250 gives "1.3k" and 25000 gives "2.5w".
     */
    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Applies the same rule as isMomentContentValid: blank text needs an image, and other text is
     * capped at 300 characters.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Null or blank entries are skipped and do not count toward the five. Each kept tag is trimmed
     * and joined with " | ", so [" a", null, "b"] gives "a | b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Join at most five non-blank tags
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(" | ");
                builder.append(tag.trim());
                count++;
                // Stops after the fifth kept tag, so later entries are never examined.
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    /**
     * Matches M or F without regard to case, and anything else, null included, gives "Unknown".
     */
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String calculateMonthlyAverage(int totalValue, int days) {
        if (days <= 0) return "0";
        // Multiplies by 30 before dividing, which gives a rate per 30 days. The float cast keeps
        // the fractional part.
        float average = (float) totalValue * 30 / days;
        // This uses float division with one decimal, so 31 over 210 days gives "4.4".
        // Non-positive days give "0".
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Clamps the percent to 0..100, and an empty or inverted range returns 100.
     */
    private int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progress = currentExp - levelStart;
        long total = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

}
