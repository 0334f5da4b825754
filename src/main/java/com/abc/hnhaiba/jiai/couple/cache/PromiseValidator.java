/*
 * Stateless helpers that turn raw profile, chat, price and date values into display strings or
 * yes/no checks. The class has no fields, so each method depends only on its arguments. Two of
 * them also read the system clock. No method calls another, so they can be called in any order.
 * Absent or out-of-range input mostly yields an empty string rather than null.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Locale;

public class PromiseValidator {

    /**
     * Trimming comes first, so surrounding spaces are ignored. The trimmed text must be 2 to 12
     * ASCII letters, digits or underscores, so "a b" or any non-Latin letter fails.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Levels 1 and 2 have fixed names and higher levels append the number, e.g. 3 gives "SVIP3".
     * Zero or negative gives an empty badge.
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * True only within the last 24 hours before expiry; an expiry already passed leaves a negative
     * remainder and returns false.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the divider shows. Otherwise
     * the gap must exceed five minutes in either direction.
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * An existing query string means the parameter is joined with "&", so "a?x=1" becomes
     * "a?x=1&from=K". A missing code returns the url unchanged.
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    /**
     * The percent is clamped to 0..100 and integer division truncates, e.g. 199 at 85 gives 16915
     * / 100 = 169.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int valid = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * valid) / 100;
    }

    /**
     * Counts below 1000 show as they are. 1500 gives "1.5k" and 25000 gives "2.5w", since the w
     * unit is 10000. Locale.US keeps the decimal point a dot.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The level is how many thresholds the score reaches in order, stopping at the first one
     * missed. For example, 100 reaches 10 and 61 but not 282, giving 2; 1314 or more gives 5.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 61, 282, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Rounds to two decimals, then drops a ".00" tail, so 1200 cents gives "12" and 1250 gives
     * "12.50".
     */
    public static String formatCentToYuan(long amountCent) {
        String value = String.format(Locale.US, "%.2f", amountCent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * A non-positive time counts as expired, as does any time before now.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Each cutoff is the first day of that month belonging to the next sign. For example, December
     * 25 starts at index 11; 25 >= 22 moves it to 12, and 12 % 12 wraps to Capricorn. The day
     * itself is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoff[index]) index = month;
        return signs[index % 12];
    }

    /**
     * January 19 stays at index 0 (Capricorn), while January 20 reaches cutoff 20 and moves to
     * index 1 (Aquarius).
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= boundary[idx]) idx = month;
        return names[idx % 12];
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Zero or negative months return "0" instead of dividing; 10 over 3 gives "3.3".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Newlines become spaces before trimming. Text over 26 characters keeps 26 and gains "...", so
     * output is at most 29 characters.
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        int maxLength = 26;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...";
        }
        return content;
    }

    /**
     * Below 1 km the meters are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * A null or empty url, or a non-positive size, returns the url unchanged, which may be null.
     */
    protected String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
