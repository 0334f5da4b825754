/*
 * Stateless helpers that check input such as phone numbers and recording length, and that build
 * display text: badges, tag lists, shortened counts, body measurements and percentages, plus
 * prices, call costs and image URL parameters. Nothing is stored between calls. Only isVipExpired
 * reads the clock, so every other method depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class FootprintValidator {

    /**
     * A non-positive expiry counts as expired; an expiry equal to now does not.
     */
    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 100 and above show "99+", and zero or less returns an empty string so that no badge is
     * drawn.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * String.matches needs the whole string to fit: 11 digits, starting with 1 and then 3 to 9.
     * "13812345678" passes, while text with a leading '+' or with spaces fails.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Position of current between the bounds as a percentage, truncated and clamped to 0 to 100.
     * For example, 150 in 100 to 300 gives 50 × 100 / 200 = 25. An empty or reversed range gives
     * 100.
     */
    private static int calculateExpPercent(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0, Math.min(100, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * Null and blank entries are skipped and the rest are trimmed. At most three are joined with "
     * / ": {" a ", null, "b", "c", "d"} gives "a / b / c".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Stopping here means entries after the third written tag are never read.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Zero or a negative count shows "0". Thousands take "k" and ten-thousands take "w": 12000
     * gives "1.2w".
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Percent is clamped to 0 to 100 and the result is truncated: 999 at 85 gives 84915 / 100 =
     * 849. The product is computed as an int.
     */
    public int calculateDiscountPrice(int price, int percent) {
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    /**
     * Every started minute is billed: 61 s at 10 per minute gives 2 × 10 = 20, and 60 s gives 10.
     * The multiplication is done in long.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        return ((durationSeconds + 59) / 60) * (long) pricePerMinute;
    }

    /**
     * Uses '&' when the URL already has a query and '?' otherwise. A null or empty URL or a
     * non-positive width returns the URL unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Same clamped, truncated percentage as calculateExpPercent.
     */
    private int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0, Math.min(100, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The ellipsis is added on top, so the result can be maxLength + 3 characters long. A
        // maxLength of zero or less means no limit.
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Non-positive parts are left out: both present give "170cm, 60kg", only weight gives "60kg",
     * and neither gives an empty string.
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

    private int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Two or four images get 2 columns; every other count above one gets 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts 1 to 60 seconds, both ends included, given in milliseconds.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60_000;
    }

}
