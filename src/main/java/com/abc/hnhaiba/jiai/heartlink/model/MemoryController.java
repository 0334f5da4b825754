package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class MemoryController {

    public String buildThumbnailUrl(String u, int w) {
        if (u == null || u.isEmpty() || w <= 0) return u;
        // A null or empty URL, or a non-positive width, returns the input as is. "&" is used when
        // a query string already exists.
        return u + (u.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + w;
    }

    private int computeLikeCountAfterToggle(int count, boolean liked) {
        // liked is the state after the toggle. An unlike never drops the count below zero.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long d = System.currentTimeMillis() - lastActiveTime;
        // Minutes truncate. Under 3 shows Online, 90 gives "Active 1 h ago", and a day or more
        // shows Offline. A future time also reads Online.
        long m = d / 60_000L;
        if (m < 3) return "Online";
        if (m < 60) return "Active " + m + " min ago";
        if (m < 1440) return "Active " + (m / 60) + " h ago";
        return "Offline";
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A non-positive last time means no earlier message, so the time is shown. The threshold
        // is more than ten minutes in either direction.
        return Math.abs(currentTime - lastTime) > 10 * 60_000L;
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formatted in the device's default locale and time zone. A non-positive time means no
        // expiry date to show.
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static String formatWealthValue(long v) {
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1_000_000) return String.format(Locale.US, "%.1fk", v / 1000.0);
        return String.format(Locale.US, "%.1fm", v / 1_000_000.0);
    }

    public static boolean isMomentContentValid(String c, int p) {
        String t = c == null ? "" : c.trim();
        if (t.isEmpty()) return p > 0;
        return t.length() <= 500;
    }

    public static String appendInviteCode(String u, String c) {
        // A missing URL yields "" rather than the input. A missing code leaves the URL untouched.
        if (u == null || u.isEmpty()) return "";
        if (c == null || c.isEmpty()) return u;
        return u + (u.contains("?") ? "&" : "?") + "inviteCode=" + c;
    }

    private static String[] parseHashTags(String c) {
        if (c == null || c.isEmpty()) return new String[0];
        java.util.List<String> t = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(c);
        while (m.find()) t.add(m.group(1));
        return t.toArray(new String[0]);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int s = 0;
        if (avatar != null && !avatar.isEmpty()) s += 30;
        if (nickname != null && !nickname.trim().isEmpty()) s += 20;
        if (signature != null && !signature.trim().isEmpty()) s += 20;
        s += Math.min(photoCount, 6) * 5;
        return Math.min(s, 100);
    }

    public String getGenderText(String g) {
        // Case-insensitive; null or any other value maps to "Unknown".
        if ("M".equalsIgnoreCase(g)) return "Male";
        if ("F".equalsIgnoreCase(g)) return "Female";
        return "Unknown";
    }

    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int s = 0;
        if (avatar != null && !avatar.isEmpty()) s += 30;
        if (nickname != null && !nickname.trim().isEmpty()) s += 20;
        if (signature != null && !signature.trim().isEmpty()) s += 20;
        s += Math.min(photoCount, 6) * 5;
        return Math.min(s, 100);
    }

    public static String formatVoiceDuration(int seconds) {
        int t = Math.max(seconds, 0);
        int h = t / 3600, m = (t % 3600) / 60, s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String getUnreadBadgeText(int u) {
        // Zero or negative hides the badge with "", and anything above 99 is capped at "99+".
        if (u <= 0) return "";
        if (u > 99) return "99+";
        return String.valueOf(u);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateGridColumns(int n) {
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 3;
    }

    public static int getImageGridSpan(int n) {
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 3;
    }

    private static boolean isVoiceDurationValid(long d) {
        // Milliseconds, 1 s to 30 s inclusive.
        return d >= 1000 && d <= 30_000;
    }

    public boolean isBalanceEnough(long b, int p, int c) {
        // Both factors are widened before multiplying, so a large price times count stays exact.
        return b >= (long) p * (long) c;
    }

}
