/*
 * Stateless view helpers covering compact counts, durations, VIP expiry text, checks on nicknames,
 * phones and codes, image URL parameters, profile completeness and message previews. The methods
 * keep no state and can be called in any order. The time-based ones read the current clock, the
 * default time zone or the default locale. Null or blank input maps to a neutral result ("", 0, 1
 * or false), and the one parse failure that can occur is caught, so no method here throws for it.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

/**
 * Helper collection.
 */
public class MemoryParser {
    // format helper for comment count
    protected String formatCommentCount(int count) {
        // Example: 1500 gives "1.5k" and 25000 gives "2.5w", since "w" counts units of 10000.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Example: 3725 s gives "1:02:05"; without a full hour, 65 s gives "01:05".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division: any leftover part of a day counts as a full day, so 1 ms remaining
        // gives 1.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    private boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Allows at most 20 greetings a day, at least 60000 ms apart.
        if (todaySendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000L;
    }

    private static long getMinuteCharge(int seconds, int coinsPerMinute) {
        if (seconds <= 0 || coinsPerMinute <= 0) return 0;
        // A partial minute is billed as a whole one. Example: 61 s becomes 2 minutes, times the
        // per-minute rate. The long cast keeps the product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinsPerMinute;
    }

    // Nickname rule: 2-12 letters, digits or underscores after trimming.
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming (2 to 12), so surrounding spaces are allowed but inner
        // spaces fail the pattern.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static boolean isValidPhone(String phone) {
        // The whole string must be exactly eleven digits: a 1, then a digit from 3 to 9, then nine
        // more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The divider threshold is 600000 ms, a gap of strictly more than ten minutes.
        return Math.abs(currentTime - previousTime) > 600000L;
    }

    // System account check.
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches an exact id of "10000" or the "official_" prefix.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    private String resolveSexLabel(String sexStr) {
        if ("M".equalsIgnoreCase(sexStr)) return "Male";
        if ("F".equalsIgnoreCase(sexStr)) return "Female";
        return "Unknown";
    }

    // Nickname length truncation with ellipsis.
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // SMS-code validator (4-digit).
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // Body info text (height, weight).
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma separator appears only when a height was written before the weight.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // append OSS resize query param to image url
    private String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // Example: "a.jpg" with width 300 gives "a.jpg?x-oss-process=image/resize,w_300"; a URL
        // that already has a query gets "&" instead.
        return url + sep + "x-oss-process=image/resize,w_" + maxWidth;
    }

    public static String getMemberExpireText(long expireTime) {
        // Non-positive times give "". Otherwise the date is formatted in the default time zone and
        // locale.
        if (expireTime <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    // safe int parser, defaults to 1 on invalid input
    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            // Text outside the int range also throws NumberFormatException and so falls back to 1.
            // Negative numbers and zero pass through unchanged.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // Profile completeness score: nickname, avatar, bio and up to 6 photos.
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int photos) {
        int score = 0;
        // Nickname is checked without trimming, unlike avatar and bio. A full profile scores 30 +
        // 2 × 20 + 6 × 5 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing. Example: a nickname and three photos score 30 + 15 = 45.
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100);
    }

    // parse #HashTag from moment content
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields the text without the "#".
        // Example: "#a #b_1 c" gives ["a", "b_1"]. Duplicates are kept in order.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // message list preview helper (compact version).
    public String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming. Previews longer than 18 characters keep the
        // first 18 plus "...".
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 18 ? digest.substring(0, 18) + "..." : digest;
    }

    // safe gift count parser (default 1 on invalid).
    public static int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
