/*
 * Gathers stateless helpers for profile text, counters, closeness levels, link building, online
 * status and message recall. The class has no fields and no method calls another, so nothing
 * carries over between calls. Time-based methods read System.currentTimeMillis on each call, so
 * repeated calls can differ.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class TravelPresenter {
    /**
     * A day below b[m-1] keeps sign m-1, and any later day moves to sign m. For example, m=3 with
     * d=20 gives "Pisces", while d=21 gives "Aries". Only the month is range-checked.
     */
    protected String resolveZodiacSign(int m, int d) {
        if (m < 1 || m > 12) return "";
        // last entry covers late December wrapping back to Capricorn
        String[] s = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        int[] b = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return s[d < b[m - 1] ? m - 1 : m];
    }

    /**
     * Keeps the first three and last four characters around "****". Null, or fewer than 7
     * characters, is returned unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Below 1000 the count is shown as is, and from 1000 it shows thousands with "k". From 10000
     * on it divides by 10000 with "w", so 25000 gives "2.5w".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Empty trimmed text is valid only with an image, and non-empty text may be up to 300
     * characters.
     */
    public boolean checkPostContent(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 300;
    }

    /**
     * Adds "&" when baseUrl already has a "?", and "?" otherwise. An empty baseUrl gives "", and a
     * missing inviteCode returns baseUrl unchanged.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

    /**
     * Uses the same bands as formatFansCount: plain, then "k", then "w" from 10000.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Zero or negative timestamps count as expired.
     */
    private static boolean isMemberExpired(long e) {
        return e <= 0 || e < System.currentTimeMillis();
    }

    /**
     * Thresholds must ascend because the loop stops at the first one not reached. For example,
     * intimacy=300 gives 3.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 55, 241, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * These thresholds differ from getIntimacyLevel, so score=100 gives 2 here but 2 there only
     * because both pass 55 and 71. score=300 gives 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 71, 215, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The product is a long, so
     * price 50 with count 0 gives 50.
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Minutes are truncated. A future lastActiveTime gives a negative minutes and shows "Online".
     * From 1440 minutes on, it shows "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours are truncated, so 90 minutes gives "Active 1 h ago".
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * Uses the same plain, "k" and "w" bands as formatFansCount.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * " / " is added only when both values are positive. 170 and 60 give "170cm / 60kg", weight
     * alone gives "60kg", and neither gives "".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Returns 100 when maxExp <= minExp, so there is no division by zero. Otherwise it clamps to
     * 0..100, so exp=150, minExp=100, maxExp=300 gives 25.
     */
    private static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0L, Math.min(100L, (exp - minExp) * 100L / (maxExp - minExp)));
    }

    /**
     * Adds the width parameter with "&" or "?" depending on whether the url already has a query. A
     * null or empty url, or a width of 0 or less, returns url unchanged.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * A message is recallable up to and including 3 minutes after sendTime. A non-positive sendTime
     * is never recallable.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3L * 60L * 1000L;
    }

    /**
     * Null, blank or non-numeric input gives 1. Zero or negative numbers are returned as parsed.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * After trimming, the nickname needs 1 to 20 ASCII letters, digits or underscores.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The cast makes p*c a long product, so large counts do not wrap around before the comparison.
     */
    private boolean canAffordGift(long b, int p, int c) {
        return b >= (long) p * c;
    }
}
