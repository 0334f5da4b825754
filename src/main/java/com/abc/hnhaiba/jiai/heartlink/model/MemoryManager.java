package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class MemoryManager {

    public static String getChatTimeLabel(long t) {
        long d = System.currentTimeMillis() - t;
        if (d < 60_000L) return "just now";
        if (d < 3600_000L) return (d / 60_000L) + " min ago";
        if (d < 86400_000L) return (d / 3600_000L) + " h ago";
        // Future times read "just now". Anything older than a day switches to a full date in the
        // default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(t));
    }

    private int parseSafeInt(String v) {
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getNextPageOffset(int c, int p) {
        // A negative offset or page size counts as 0.
        return Math.max(c, 0) + Math.max(p, 0);
    }

    protected boolean isValidVerifyCode(String c) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII decimal digits.
        if (c == null || c.length() != 6) return false;
        for (int i = 0; i < c.length(); i++) {
            if (!Character.isDigit(c.charAt(i))) return false;
        }
        return true;
    }

    protected String getUnreadBadgeText(int c) {
        if (c <= 0) return "";
        if (c > 99) return "99+";
        return String.valueOf(c);
    }

    private static String[] parseHashTags(String c) {
        if (c == null || c.isEmpty()) return new String[0];
        java.util.List<String> t = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(c);
        while (m.find()) t.add(m.group(1));
        return t.toArray(new String[0]);
    }

    private static String getLastMessageDigest(String m) {
        if (m == null) return "";
        // Newlines become spaces before trimming. Text over 12 characters keeps the first 12 plus
        // "...".
        String t = m.replace("\n", " ").trim();
        if (t.length() > 12) return t.substring(0, 12) + "...";
        return t;
    }

    protected String buildThumbnailUrl(String u, int w) {
        if (u == null || u.isEmpty() || w <= 0) return u;
        return u + (u.contains("?") ? "&" : "?") + "thumb=" + w;
    }

    private String formatPriceText(long p) {
        // p is in hundredths: 1250 gives "12.50" and 1200 gives "12".
        String s = String.format(java.util.Locale.US, "%.2f", p / 100.0);
        if (s.endsWith(".00")) return s.substring(0, s.length() - 3);
        return s;
    }

    private static String formatWealthValue(long v) {
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1_000_000) return String.format(Locale.US, "%.1fk", v / 1000.0);
        return String.format(Locale.US, "%.1fm", v / 1_000_000.0);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder s = new StringBuilder();
        int c = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (c > 0) s.append(", ");
            s.append(t.trim());
            c++;
            // Keeps at most four non-blank tags, trimmed and joined with ", ".
            if (c >= 4) break;
        }
        return s.toString();
    }

    public long getGiftCoinCost(int p, int c) {
        // A count below 1 is charged as 1 and a negative price as 0. Widening to long first keeps
        // the product exact.
        return (long) Math.max(p, 0) * Math.max(c, 1);
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The threshold here is three minutes. A non-positive last time always shows the time.
        return Math.abs(currentTime - lastTime) > 3 * 60_000L;
    }

    public String limitNicknameLength(String n, int m) {
        if (n == null) return "";
        if (m <= 0 || n.length() <= m) return n;
        return n.substring(0, m) + "...";
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean isSystemConversation(String c) {
        if (c == null || c.isEmpty()) return false;
        // "system_" is a prefix match; "8888" must match exactly.
        return c.startsWith("system_") || "8888".equals(c);
    }

    public String formatCallDuration(int seconds) {
        int t = Math.max(seconds, 0);
        int h = t / 3600, m = (t % 3600) / 60, s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean canAffordGift(long b, int p, int c) {
        // The cast applies to p before multiplying, so the product is computed in long.
        return b >= (long) p * c;
    }

    private static boolean checkRecordDuration(long d) {
        return d >= 1000 && d <= 30_000;
    }

    private static int getImageGridSpan(int n) {
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 3;
    }

}
