package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class TravelPresenter {
    /**
     * Entry m-1 of b is the first day of the next sign within month m. For example, March 20 gives
     * Pisces and March 21 gives Aries. The day is not range-checked.
     */
    protected String resolveZodiacSign(int m, int d) {
        if (m < 1 || m > 12) return "";
        // last entry covers late December wrapping back to Capricorn
        String[] s = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        int[] b = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return s[d < b[m - 1] ? m - 1 : m];
    }

    public String maskPhoneNumber(String p) {
        if (p == null || p.length() < 7) return p;
        return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    /**
     * For example, 1500 gives "1.5k" and 12345 gives "1.2w". Non-positive counts give an empty
     * string.
     */
    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Empty text is valid only with at least one image, and the limit is 300 chars after trimming.
     */
    public boolean checkPostContent(String content, int imgCount) {
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) return imgCount > 0;
        return t.length() <= 300;
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

    protected String formatLikeCount(int c) {
        if (c <= 0) return "";
        if (c < 1000) return String.valueOf(c);
        if (c < 10000) return String.format(Locale.US, "%.1fk", c / 1000.0f);
        return String.format(Locale.US, "%.1fw", c / 10000.0f);
    }

    private static boolean isMemberExpired(long e) {
        return e <= 0 || e < System.currentTimeMillis();
    }

    /**
     * Thresholds must ascend because the loop stops at the first one not reached. For example,
     * v=300 gives 3.
     */
    private static int getIntimacyLevel(int v) {
        int[] levels = {10, 55, 241, 520, 1314};
        int x = 0;
        for (int l : levels) {
            if (v >= l) x++;
            else break;
        }
        return x;
    }

    private static int resolveClosenessLevel(int v) {
        int[] l = new int[]{10, 71, 215, 520, 1314};
        int x = 0;
        for (int t : l) {
            if (v >= t) x++;
            else break;
        }
        return x;
    }

    /**
     * A missing or zero count is billed as one item, and a negative price as 0.
     */
    private long calculateGiftTotal(int p, int c) {
        return (long) Math.max(p, 0) * Math.max(c, 1);
    }

    /**
     * Minutes are truncated. A future t gives a negative m and shows "Online". From 1440 minutes
     * on, it shows "Offline".
     */
    protected String formatLastActiveTime(long t) {
        long m = (System.currentTimeMillis() - t) / 60000L;
        if (m < 3) return "Online";
        if (m < 60) return "Active " + m + " min ago";
        if (m < 1440) return "Active " + m / 60 + " h ago";
        return "Offline";
    }

    private String formatVisitorCount(int c) {
        if (c <= 0) return "";
        if (c < 1000) return String.valueOf(c);
        if (c < 10000) return String.format(Locale.US, "%.1fk", c / 1000.0f);
        return String.format(Locale.US, "%.1fw", c / 10000.0f);
    }

    private String formatUnreadCount(int u) {
        if (u <= 0) return "";
        if (u > 99) return "99+";
        return String.valueOf(u);
    }

    /**
     * The separator appears only when both height and weight are present.
     */
    protected String buildBodyInfo(int h, int w) {
        StringBuilder b = new StringBuilder();
        if (h > 0) b.append(h).append("cm");
        if (w > 0) {
            if (b.length() > 0) b.append(" / ");
            b.append(w).append("kg");
        }
        return b.toString();
    }

    /**
     * When maxExp <= minExp, this returns 100 instead of dividing by zero. The result is clamped
     * to 0..100.
     */
    private static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0L, Math.min(100L, (exp - minExp) * 100L / (maxExp - minExp)));
    }

    /**
     * Null, empty or non-positive-width input is returned unchanged.
     */
    private String appendImageResizeParam(String u, int w) {
        if (u == null || u.isEmpty() || w <= 0) return u;
        return u + (u.contains("?") ? "&" : "?") + "imageView2/2/w/" + w;
    }

    /**
     * A message is recallable up to and including 3 minutes after t. A non-positive t is never
     * recallable.
     */
    public static boolean canRecallMessage(long t) {
        if (t <= 0) return false;
        return System.currentTimeMillis() - t <= 3L * 60L * 1000L;
    }

    /**
     * Blank or unparsable text defaults to 1 here. Negative numbers parse through.
     */
    public static int parseGiftCount(String t) {
        if (t == null || t.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(t.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean checkNicknameLegal(String n) {
        if (n == null) return false;
        String t = n.trim();
        return t.length() >= 1 && t.length() <= 20 && t.matches("[A-Za-z0-9_]+");
    }

    private boolean canAffordGift(long b, int p, int c) {
        return b >= (long) p * c;
    }
}
