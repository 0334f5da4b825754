/*
 * Stateless helpers that turn raw numbers, timestamps, ids and text into display strings or yes/no
 * checks. No method calls another and there are no fields, so each can be used alone in any order.
 * The time-based checks read the system clock on every call, so their result depends on when they
 * run. Numbers are formatted with Locale.US, while calendar dates use the device default locale.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /**
     * Splits non-negative seconds into hours, minutes and seconds, and the hour field appears only
     * when it is nonzero: 3725 gives "1:02:05", 125 gives "02:05", and a negative input is clamped
     * to "00:00".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int secondPart = safeSeconds % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondPart)
                : String.format(Locale.US, "%02d:%02d", minute, secondPart);
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Null, blank or non-numeric input falls back to 1, and spaces are trimmed before parsing, so
     * " 5 " gives 5.
     */
    public static int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Newlines become spaces before trimming, and anything over 14 characters is cut to 14 plus
     * "...", so a 20-character text yields 17 characters.
     */
    public String getLastMessageDigest(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        return normalized.length() > 14 ? normalized.substring(0, 14) + "..." : normalized;
    }

    /**
     * Buckets by elapsed milliseconds into under a minute, whole minutes, whole hours, and
     * otherwise the calendar date; 150000 ms ago gives "2 min ago".
     */
    private String formatConversationTime(long createdAt) {
        long diff = System.currentTimeMillis() - createdAt;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createdAt));
    }

    /**
     * Accepts exactly 11 digits with a leading 1 and a second digit from 3 to 9; matches() needs
     * the whole string to fit, so spaces or a leading + fail.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Orders the two ids lexicographically so both participants get one key: ("b","a") and
     * ("a","b") both give "a:b".
     */
    public String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        return userId.compareTo(targetId) < 0 ? (userId + ":" + targetId) : (targetId + ":" + userId);
    }

    /**
     * Below 1000 the exact number is shown; thousands get one decimal with k (1500 gives "1.5k");
     * from 10000 the count is divided by ten thousand with w (12345 gives "1.2w").
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Takes an amount in hundredths and drops a ".00" tail: 1200 gives "12" and 1250 gives
     * "12.50".
     */
    private static String formatPriceText(long priceFen) {
        String text = String.format(Locale.US, "%.2f", priceFen / 100d);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    /**
     * Percent of the way from the current threshold to the next, clamped to 0..100; score 150
     * between 100 and 200 gives 50, and an empty or inverted range reports 100.
     */
    protected int getLevelProgress(long score, long currentLevelScore, long nextLevelScore) {
        if (nextLevelScore <= currentLevelScore) return 100;
        long progress = (score - currentLevelScore) * 100 / (nextLevelScore - currentLevelScore);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        return meters < 1000 ? ((int) meters + "m") : String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Only times within three minutes of creation count, inclusive; an unset time of zero or less
     * never does.
     */
    private boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        return System.currentTimeMillis() - createTime <= 3 * 60 * 1000L;
    }

    protected boolean isSystemConversation(String conversationId) {
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("sys_") || "10001".equals(conversationId));
    }

}
