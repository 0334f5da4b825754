/*
 * Stateless helpers for display text and simple checks: presence labels, counts, badges,
 * durations, URL query parameters, gender text, a profile score and a balance check. No state is
 * shared, so the methods are independent. formatLastActiveTime reads the current clock, and
 * getMemberExpireText formats in the default time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class MemoryController {

    /**
     * Appends the resize parameter with '&' if the URL already contains '?'. A null or empty URL
     * or a non-positive width comes back unchanged.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * liked is the new state: true adds one, and false removes one but never goes below 0.
     */
    private int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Minutes are truncated. Under 3 shows "Online", including future times that make diff
     * negative. 90 minutes gives "Active 1 h ago", and 1440 minutes or more gives "Offline".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * The first message (lastTime <= 0) always shows the time; later ones need a gap of more than
     * 10 minutes.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60_000L;
    }

    /**
     * A non-positive expiry gives an empty string; otherwise a yyyy/MM/dd date in the default
     * zone.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Trimmed text up to 500 characters passes; empty text passes only with an image.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * An empty base URL gives an empty string, and a missing code returns the base unchanged. The
     * separator is '&' when a query already exists.
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Collects the word characters after each '#', in order and with duplicates kept.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Case-insensitive, so "m" and "M" both give "Male". Calling equalsIgnoreCase on the literal
     * keeps a null gender safe: it maps to "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 3725 seconds gives "1:02:05", 59 gives "00:59", and negative input gives "00:00".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600, m = (safeSeconds % 3600) / 60, s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Counts above 99 collapse to "99+", and non-positive counts give an empty string.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Returns 1, 2 or 3 columns; 2 is only for exactly two or four images.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Valid only from 1 to 30 seconds inclusive, in milliseconds.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30_000;
    }

    /**
     * The product is taken in long, so 1,000,000 × 5,000 = 5,000,000,000 is compared without int
     * overflow.
     */
    public boolean isBalanceEnough(long b, int p, int c) {
        return b >= (long) p * (long) c;
    }

}
