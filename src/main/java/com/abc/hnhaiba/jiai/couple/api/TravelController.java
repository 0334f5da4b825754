/*
 * Formats call durations, counts, chat timestamps, last-active status and VIP expiry for display,
 * and validates codes and extracts hashtags. Every method stands alone and holds no state, and
 * none calls another. Several methods repeat the same rule under different names with slightly
 * different thresholds or separators. Examples are a 5-minute online window, a "_"
 * conversation-key separator and a 999+ unread cap. Time-based methods read the system clock on
 * each call.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * Shows minutes and seconds under an hour and adds unpadded hours above that. For example,
     * 3661 gives "1:01:01". Negative input is treated as 0.
     */
    private static String formatCallDuration(int seconds) {
        int totalSec = Math.max(seconds, 0);

        int hours = totalSec / 3600;
        int remainder = totalSec % 3600;
        int minutes = remainder / 60;
        int secs = remainder % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Returns the share of the gap between the two level thresholds that has been covered, clamped
     * to 0 to 100. A non-positive gap returns 100 before any division.
     */
    private int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long achieved = currentExp - currentLevelExp;
        long needed = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, achieved * 100 / needed));
    }

    /**
     * A non-positive time counts as expired. An expiry exactly equal to the current millisecond
     * still counts as valid.
     */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * For example, 12345 gives "1.2w". Zero or negative gives an empty string.
     */
    public static String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    protected String getChatTimeLabel(long timestamp) {
        // A future timestamp gives "just now". Anything a day or older shows month/day and time in
        // the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Whole minutes since last activity: "Online" under 5, then minutes, then hours, then
     * "Offline" from 1440 minutes on.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static String getOnlineStatusText(long lastHeartbeat) {
        // Despite the variable name, this holds elapsed milliseconds until the next line converts
        // it to whole minutes. It then follows the same thresholds as formatLastActiveTime.
        long newSessionLimit = System.currentTimeMillis() - lastHeartbeat;
        newSessionLimit = newSessionLimit / 60000;

        if (newSessionLimit < 5) return "Online";
        if (newSessionLimit < 60) return "Active " + newSessionLimit + " min ago";
        if (newSessionLimit < 24 * 60) return "Active " + (newSessionLimit / 60) + " h ago";
        return "Offline";
    }

    public String buildConversationKey(String userIdA, String userIdB) {
        // Orders the two IDs with String.compareTo so either argument order gives the same key,
        // joined with "_".
        if (userIdA == null || userIdB == null) return "";
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "_" + userIdB
                : userIdB + "_" + userIdA;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the word after each "#", made of ASCII letters, digits and underscore, without
        // the "#". Duplicates are kept in order of appearance. For example, "hi #fun #a-b" gives
        // ["fun", "a"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds remaining milliseconds up to whole days. For example, 1 ms left counts as 1 day
        // and 86400001 ms counts as 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // This variant caps the badge at 999 rather than 99.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly 6 chars. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Newlines become spaces and the preview is cut at 30 chars plus "...".
        int maxLength = 30;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...";
        }
        return cleaned;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Zero or a negative count gives an empty string.
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatLikeCount(int count) {
        // Unlike formatCommentCount, zero or a negative count gives "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // A month count of zero or less returns "0" before the float division.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same round-up-to-days calculation as getVipRemainDays.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds. This variant requires at least 2000, and both bounds are
        // inclusive.
        return duration >= 2000L && duration <= 15000L;
    }
}
