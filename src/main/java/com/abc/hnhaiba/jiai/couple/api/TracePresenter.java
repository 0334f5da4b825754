/*
 * Stateless helpers for presenting messages and members: notification previews, badge and VIP
 * labels, relative and online-status times, expiry, grid spans, call cost, greeting and recording
 * limits, invite links and system-conversation detection. Methods keep no state and do not call
 * each other, so any call order works. Several read the system clock, so repeated calls can return
 * different results. Null or non-positive inputs fall back to an empty string, zero, false or a
 * default label.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String buildNotificationContent(String message) {
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        // Newlines become spaces and the ends are trimmed before the 24-character cut, so a
        // 30-character line shows its first 24 characters plus "...".
        if (text.length() <= 24) return text;
        return text.substring(0, 24) + "...";
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // 1 is "VIP", 2 is "SVIP", and 3 and up become "SVIP" plus the number.
        return "SVIP" + vipLevel;
    }

    public static String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Days of 0 or less return "0" instead of dividing. 10 over 90 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total * 30 / (float) days);
    }

    public static String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 1000L * 60) return "just now";
        // Units are truncated, so 90 seconds reads "1 min ago"; past a day the date is shown in
        // the default time zone.
        if (diff < 1000L * 60 * 60) return (diff / (1000L * 60)) + " min ago";
        if (diff < 1000L * 60 * 60 * 24) return (diff / (1000L * 60 * 60)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Two-minute recall window; non-positive times never qualify.
        return System.currentTimeMillis() - messageTime <= 1000L * 120;
    }
    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Under three minutes counts as online, so the minute text starts at 3; a day or more,
        // including a lastOnlineTime of 0, gives "Offline".
        if (diff < 1000L * 60 * 3) return "Online";
        if (diff < 1000L * 60 * 60) return "Active " + (diff / (1000L * 60)) + " min ago";
        if (diff < 1000L * 60 * 60 * 24) return "Active " + (diff / (1000L * 60 * 60)) + " h ago";
        return "Offline";
    }
    protected int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) return 0;
        try {
            // Trimmed text is parsed; blank, non-numeric or overflowing input gives 0.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
    public static boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // 2 or 4 images use two columns; 3 and 5 or more use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // A non-positive maxLength disables truncation.
        return nickname.substring(0, maxLength) + "...";
    }

    private long calculateCallCost(int callDuration, int minutePrice) {
        if (callDuration <= 0 || minutePrice <= 0) {
            return 0L;
        }
        // 61 seconds bills as 2 minutes; zero or negative inputs cost 0.
        int billableMinutes = (callDuration + 59) / 60;
        return (long) billableMinutes * minutePrice;
    }

    private static boolean canSendGreeting(long lastTime, int todayCount) {
        // Ten per day here, combined with a one-minute gap since lastTime.
        if (todayCount >= 10) {
            return false;
        }

        long minIntervalMs = 1000L * 60;
        return System.currentTimeMillis() - lastTime >= minIntervalMs;
    }

    private static String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 1000L * 60) return "just now";
        if (diff < 1000L * 60 * 60) return (diff / (1000L * 60)) + " min ago";
        if (diff < 1000L * 60 * 60 * 24) return (diff / (1000L * 60 * 60)) + " h ago";
        // Older than a day shows month, day and time without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // 1 to 30 seconds inclusive.
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    private static String getGenderText(String userSex) {
        if ("M".equalsIgnoreCase(userSex)) return "Male";
        if ("F".equalsIgnoreCase(userSex)) return "Female";
        return "Unknown";
    }

    private static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // Appended as an inviteCode parameter, joined with "&" when a query string already exists.
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A userId starting with "sys_" or equal to the one fixed id counts as a system
        // conversation; null or empty never does.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
}
