package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class FootprintValidator {

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String buildBadgeLabel(int c) {
        if (c <= 0) return "";
        if (c > 99) return "99+";
        return String.valueOf(c);
    }

    public boolean isValidPhone(String phone) {
        // Whole-string match: eleven digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int calculateExpPercent(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // Clamped to 0..100. For example, current 150 in a 100..300 level gives 25. An empty or
        // inverted range reports 100.
        return (int) Math.max(0, Math.min(100, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * Keeps at most three non-blank tags, trimmed and joined with " / ". Blank entries do not use
     * up a slot.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder s = new StringBuilder();
        int c = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (c > 0) s.append(" / ");
            s.append(t.trim());
            c++;
            if (c >= 3) break;
        }
        return s.toString();
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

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

    public int calculateDiscountPrice(int price, int percent) {
        // Percent is clamped to 0..100 and the result truncates: 999 at 85 gives 849.
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    private static long calculateCallCost(int d, int ppm) {
        if (d <= 0 || ppm <= 0) return 0;
        // Seconds round up to whole minutes, so 61 s at 10 per minute costs 20. The long cast
        // keeps the product out of int range limits.
        return ((d + 59) / 60) * (long) ppm;
    }

    private static String appendImageResizeParam(String u, int w) {
        if (u == null || u.isEmpty() || w <= 0) return u;
        // Uses "&" when a query string already exists. Null, empty or non-positive width returns
        // the URL unchanged.
        return u + (u.contains("?") ? "&" : "?") + "thumb=" + w;
    }

    private int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0, Math.min(100, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    private String[] parseHashTags(String c) {
        if (c == null || c.isEmpty()) return new String[0];
        java.util.List<String> t = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(c);
        while (m.find()) t.add(m.group(1));
        return t.toArray(new String[0]);
    }

    private String formatFansCount(int n) {
        if (n <= 0) return "0";
        if (n < 1000) return String.valueOf(n);
        if (n < 10000) return String.format(Locale.US, "%.1fk", n / 1000f);
        return String.format(Locale.US, "%.1fw", n / 10000f);
    }

    public String limitNicknameLength(String n, int m) {
        if (n == null) return "";
        if (m <= 0 || n.length() <= m) return n;
        // The ellipsis is added on top, so the result can be m + 3 characters long. An m of zero
        // or less means no limit.
        return n.substring(0, m) + "...";
    }

    private static String formatHeightWeight(int h, int w) {
        StringBuilder s = new StringBuilder();
        // Unset values are left out: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and both
        // unset gives "".
        if (h > 0) s.append(h).append("cm");
        if (w > 0) {
            if (s.length() > 0) s.append(", ");
            s.append(w).append("kg");
        }
        return s.toString();
    }

    private int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int s = 0;
        if (avatar != null && !avatar.isEmpty()) s += 30;
        if (nickname != null && !nickname.trim().isEmpty()) s += 20;
        if (signature != null && !signature.trim().isEmpty()) s += 20;
        s += Math.min(photoCount, 6) * 5;
        return Math.min(s, 100);
    }

    public static int calculateGridColumns(int n) {
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 3;
    }

    private int getImageGridSpan(int n) {
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 3;
    }

    public boolean checkRecordDuration(long d) {
        // Duration in milliseconds, 1 s to 60 s inclusive.
        return d >= 1000 && d <= 60_000;
    }

}
