/*
 * Derives profile scores, page offsets, money and time text, and parses numbers with fallback
 * values instead of exceptions. The class keeps no state, and the only call between its methods is
 * formatCentToYuan delegating to formatPriceText. The VIP checks read the clock at the moment of
 * each call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

public class PromiseController {
    private static final int VERIFY_CODE_LENGTH = 6;

    /**
     * Nickname 30, avatar 20, bio 20, and 5 per image up to six: a nickname, an avatar and eight
     * images give 30 + 20 + 30 = 80. The nickname is not trimmed, so a blank one still scores.
     */
    private static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int imageCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) progress += 20;
        if (bio != null && !bio.trim().isEmpty()) progress += 20;
        progress += Math.min(imageCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content != null ? content.trim() : "";
        if (text.isEmpty()) return imageCount > 0; // 仅图片允许发布
        // 文字不超过200字
        return text.length() <= 200;
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != VERIFY_CODE_LENGTH) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with page size 10 gives 30, and offset -5 with
        // size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getInfoCompleteness(String nickname, String avatarUrl, String bio, int imageCount) {
        int score = 0;
        // Nickname is worth 30 here, so the most this can reach is 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isVipExpired(long vipEndTime) {
        // An end time of 0 or less means no VIP and counts as expired; an end time exactly equal
        // to now still counts as active.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    public static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            // The parsed value is returned as given, even when it is 0 or negative; only blank or
            // unparseable text falls back to 1.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // The cast to long comes before the multiply so large totals cannot wrap; price 300 with
        // count 5 gives 1500.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        // Locale.US keeps "." as the decimal mark the ".00" trim needs; 1999 cents gives "19.99"
        // and 500 gives "5".
        String formatted = String.format(java.util.Locale.US, "%.2f", yuan);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelUpExp) {
        if (nextLevelUpExp <= levelMinExp) return 100;
        long span = nextLevelUpExp - levelMinExp;
        long passed = currentExp - levelMinExp;
        // With levels 100 and 300 and exp 150, 50 * 100 / 200 gives 25; results outside the span
        // clamp to 0 or 100.
        long percent = passed * 100L / span;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatVoiceDuration(int seconds) {
        int secs = Math.max(seconds, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        // Hours show only when nonzero: 125 seconds gives "02:05" and 3725 gives "1:02:05".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    private String calculateMonthlyAverage(int total, int months) {
        // Returning here avoids dividing by zero; a total of 10 over 4 months gives "2.5".
        if (months <= 0) return "0";
        float avg = (float) total / (float) months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Line breaks become spaces before the length is measured, and text over 20 characters
        // keeps its first 20 plus "...".
        String single = content.replace("\n", " ").trim();
        if (single.length() > 20) {
            return single.substring(0, 20) + "...";
        }
        return single;
    }

    protected String formatCentToYuan(long priceCent) {
        return formatPriceText(priceCent);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Adding a day minus one millisecond makes the division round up, so 1.5 days left shows
        // 2.
        long days = (diff + dayMillis - 1) / dayMillis;
        return (int) days;
    }

    protected String getPraiseText(int count) {
        // Zero or less shows "0"; 4567 gives "4.6k" and 12000 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float v = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", v);
        }
        float v = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", v);
    }

    private String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) return "0";
        float avg = (float) totalCount / (float) activeMonths;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0.0) return "";
        // Below a kilometre the metres are cut to whole numbers, so 850.7 gives "850m", while 1530
        // gives "1.5km".
        if (distanceMeters < 1000.0) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static boolean canLoadMore(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

}
