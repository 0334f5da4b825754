/*
 * Stateless helpers for chat digests, gift and package prices, membership days, greeting limits,
 * verification input and call timers. Every method uses only its arguments and, where time
 * matters, the current clock, so no call order or shared state applies. Several text helpers
 * shorten input to different fixed lengths for different surfaces.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    public static String resolveMessageDigest(int messageType) {
        // Maps type codes 1 to 5 to bracketed labels; any other code gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static long calculateGiftTotal(int unitPrice, int quantity) {
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) return false;
        // Stops at twenty greetings a day and otherwise needs thirty seconds since the last one.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    protected String formatCharmValue(long charmValue) {
        // Negative values show "0". 1500 gives "1.5k", and 2,500,000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public String trimMessagePreview(String raw) {
        if (raw == null) return "";
        raw = raw.replace("\n", " ").trim();
        // Newlines become spaces before trimming; more than 23 characters is cut to 23 plus "...".
        if (raw.length() > 23) return raw.substring(0, 23) + "...";
        return raw;
    }

    private static int getInfoCompleteness(String nickName, String avatar, String city, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean shouldShowRenewTip(long expireMs) {
        long remainMs = expireMs - System.currentTimeMillis();
        // True only when expiry is in the future and no more than one day away.
        return remainMs > 0 && remainMs <= 86_400_000L;
    }

    private static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Messages older than a day show month/day and time in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 28) return content.substring(0, 28) + "...";
        return content;
    }

    public int getVipRemainDays(long expireMs) {
        long remainMs = expireMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Rounds the remaining time up to whole days, so any leftover fraction counts as a full
        // day.
        return (int) ((remainMs + 86_399_999L) / 86_400_000L);
    }

    public boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateProfileCompletion(String nickName, String avatar, String city, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // "13812345678" gives "138****5678"; null or fewer than seven characters comes back
        // unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Notifications allow only 14 characters before the cut and "...".
        if (content.length() > 14) return content.substring(0, 14) + "...";
        return content;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatCallDuration(int totalSeconds) {
        int total = Math.max(totalSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // Negative input counts as zero. 3725 seconds gives "1:02:05", and 125 gives "02:05"
        // without an hour part.
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static boolean canLoadMore(int receivedCount, int pageSize) {
        // A page that came back full suggests more may follow; a page size of zero or less answers
        // false.
        return pageSize > 0 && receivedCount >= pageSize;
    }
}
