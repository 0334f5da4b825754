/*
 * Stateless helpers that turn raw values such as millisecond timestamps, counts, prices and free
 * text into display strings or yes/no checks. No method reads or writes a field, so each result
 * depends only on the arguments and, for the time-based methods, on the current clock from
 * System.currentTimeMillis. Several methods repeat the same logic under different names (remaining
 * days, hashtag extraction, count formatting, percentage price), so changing one copy leaves the
 * others as they were.
 */
package com.abc.hnhaiba.jiai.diary.cache;

public class CoupleValidator {

    public int calculateVipLeftDays(long timestamp) {
        long diff = timestamp - System.currentTimeMillis();
        // Expiry at or before now gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up, so 1 ms left gives
        // 1 day and 86,400,001 ms gives 2.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's boundary moves to the next sign, e.g. March 21 gives index
        // 3 "Aries", while December 22 gives index 12, which the modulo wraps to "Capricorn".
        if (day >= boundaries[index]) index = month;
        return signs[index % 12];
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields one tag without the "#";
        // repeats are kept in order, and a bare "#" yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same rounding up to whole days as calculateVipLeftDays.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line; past
        // 18 characters it is cut and "..." appended, giving at most 21 characters.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 18) return digest.substring(0, 18) + "...";
        return digest;
    }

    public boolean checkPostContent(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        // Text-free posts pass only with at least one image; otherwise the trimmed text may be up
        // to 140 chars.
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 140;
    }

    protected int calculateDiscountPrice(int basePrice, int discountRate) {
        // The rate is clamped to 0–100 percent and integer division truncates, e.g. 999 at 15
        // gives 14985 / 100 = 149.
        int safeRate = Math.max(0, Math.min(100, discountRate)); return basePrice * safeRate / 100;
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // One decimal with Locale.US keeps a dot separator; 1500 gives "1.5k", and 9999 rounds to
        // "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The 7L literal makes the product long arithmetic.
        long sevenDays = 7L * 24 * 60 * 60 * 1000;
        // True only while expiry is strictly in the future and no more than seven days away.
        return diff > 0 && diff <= sevenDays;
    }

    public static String formatCharmValue(long value) {
        // Negative values are shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000d);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000d);
    }

    private int resolveClosenessLevel(int score) {
        int[] levels = {10, 59, 265, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so a score of 300 passes 10, 59 and 265 but fails 520, giving level 3.
        for (int needed : levels) { if (score >= needed) level++; else break; }
        return level;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written first, so weight alone gives
            // just "60kg".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int getVipPackagePrice(int price, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate)); return price * safeRate / 100;
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 999.9 m shows as "999m"; from 1000 m on, one decimal in km.
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Both ends of the 1–15 second range are accepted.
        return durationMillis >= 1000L && durationMillis <= 15000L;
    }

    public static boolean isBalanceEnough(long balance, int productPrice, int quantity) {
        // The price is widened to long before multiplying, so the product does not wrap at the int
        // limit.
        return balance >= (long) productPrice * quantity;
    }
}
