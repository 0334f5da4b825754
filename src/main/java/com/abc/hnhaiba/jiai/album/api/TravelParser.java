/*
 * Stateless formatters, parsers and checks for chat, feed and profile text; no fields are shared
 * and each method stands alone. Invalid input is mapped to "", 0, "Unknown" or false rather than
 * thrown. Several methods mirror ones in the other helper classes but use their own limits, such
 * as a 180-second recall window and a 500-character post limit.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class TravelParser {

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; a gap above 3 minutes, or no
        // earlier time, shows the timestamp.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and 25 characters are kept before "...".
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 25 ? preview.substring(0, 25) + "..." : preview;
    }

    private static String getGenderText(String gender) {
        // The match ignores case; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 格式化点赞数量
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // 1500 gives "1.5k", 12345 gives "1.2w", and 0 or less gives "".
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - sendTime) <= 3 * 60 * 1000;
    }

    // 礼物总价（单价*数量，数量至少为1）
    public static long calculateGiftTotal(int unitPrice, int count) {
        // Widening to long before multiplying keeps large totals from int overflow; a count below
        // 1 is charged as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimName = name.trim();
        // The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
        return trimName.length() >= 2 && trimName.length() <= 20 && trimName.matches("[A-Za-z0-9_]+");
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Same cleaning as trimMessagePreview, cut at 12 characters.
        if (clean.length() > 12) return clean.substring(0, 12) + "...";
        return clean;
    }

    public int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) return 0;
        try {
            // " 42 " gives 42; "4.2", "abc" or a value beyond int range give 0.
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 魅力值格式化 (1000以上显示xk, 100万以上显示xm)
     */
    private String formatCharmValue(long num) {
        if (num < 1000) return String.valueOf(Math.max(num, 0L));
        if (num < 1000000) return String.format(Locale.US, "%.1fk", num / 1000.0);
        return String.format(Locale.US, "%.1fm", num / 1000000.0);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired; a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 格式化时长 (秒 -> HH:mm:ss)
    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05", 125 gives "02:05", and negatives
        // show "00:00".
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, sec) :
                String.format(java.util.Locale.US, "%02d:%02d", m, sec);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = day < days[month-1] ? month-1 : month;
        return names[index % 12];
    }

    public static String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // "a?x=1" with code "7" gives "a?x=1&code=7"; the code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 150 gives "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Whitespace-only content needs an image; trimmed text may reach 500 characters.
        return text.length() <= 500;
    }

    private static boolean isVoiceDurationValid(long duration) {
        // Inclusive from 1000 to 15000.
        return duration >= 1000 && duration <= 15000;
    }
}
