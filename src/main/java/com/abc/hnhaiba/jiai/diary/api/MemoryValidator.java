/*
 * Stateless helpers for display text, sign lookup, VIP names, gift totals, level and closeness
 * scoring, paging offsets, durations and message previews. There are no fields, so each method
 * depends only on its arguments, and calculateVipLeftDays also reads the system clock.
 * Out-of-range input falls back to "", 0, 100 or "Unknown" rather than throwing.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Locale;

public class MemoryValidator {
    /**
     * Null becomes "". A non-positive limit returns the name as is, and cut names gain "...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Each month's entry is the sign in force before its boundary day. Moving to index month picks
     * the next sign, and % 12 wraps December back to Capricorn. Example: March 25 gives index 2,
     * 25 >= 21 moves it to 3, "Aries". Day is not range-checked.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign begins
        if (day >= dayBoundary[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Under 1000 the value is truncated to meters; otherwise it shows one-decimal kilometres.
     * Negative gives "".
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number, and non-positive levels
     * give "".
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String resolveVipBadge(int vip) {
        if (vip <= 0) return "";
        if (vip == 1) return "VIP";
        if (vip == 2) return "SVIP";
        return "SVIP" + vip;
    }

    /**
     * Count is floored at 0 and price at 1, then multiplied in long.
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Counts ascending thresholds passed, stopping at the first miss, so the result is 0..5.
     * Example: 300 gives 3.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 67, 294, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Negative seconds become 0, so they show "00:00". Hours appear only when nonzero: 3725 gives
     * "1:02:05" and 65 gives "01:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Clamped integer percent. A non-positive span returns 100 before any division.
     */
    public static int getLevelProgress(long currentExp, long levelExpStart, long nextLevelExpStart) {
        if (nextLevelExpStart <= levelExpStart) return 100;
        long progress = (currentExp - levelExpStart) * 100 / (nextLevelExpStart - levelExpStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Example: 150 within 100..300 gives 50*100/200 = 25, clamped to 0..100.
     */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Non-positive counts give "". Counts of 1000 and above are scaled: 1500 gives "1.5k" and
     * 25000 gives "2.5w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Calling on the literal makes null input give "Unknown"; the match is case-insensitive.
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Only '\n' is replaced before trimming. Previews longer than 29 characters are cut to 29 and
     * end with "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 29 ? preview.substring(0, 29) + "..." : preview;
    }

    /**
     * Rounds remaining time up to whole days; expired or current times give 0.
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * Same ascending-threshold count as above with its own thresholds; the result is 0..5.
     */
    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 99, 262, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 0 or 1 image uses one column, 2 or 4 images use two, and other counts use three.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The product is computed in long, so large price * count does not overflow int.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

}
