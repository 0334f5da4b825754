/*
 * Collects checks and label builders for accounts and chats: official-account and nickname rules,
 * phone patterns, unread badges, relative time labels, message previews, prices, membership badges
 * and private chat ids. The class keeps no fields, so its methods are independent and can be
 * called in any order. The time labels and the renewal check read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // The "system_" prefix or the exact id "10000" marks an official account.
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatVisitorCount(int count) {
        // Zero or less shows "0" here rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        name = name.trim();
        // The trimmed name must be 2 to 16 ASCII letters, digits or underscores: "a" and "tom
        // smith" fail, "tom_99" passes.
        if (name.length() < 2 || name.length() > 16) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative difference and show "just now"; a day or more shows
        // month, day and time in the default locale.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getOnlineStatusText(long activeTime) {
        long minutes = (System.currentTimeMillis() - activeTime) / (1000 * 60);
        // Within five minutes counts as online, and a future time also gives "Online".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only "\n" line breaks become spaces before trimming, and text over 18 characters keeps
        // its first 18 with "..." appended.
        content = content.replace("\n", " ").trim();
        if (content.length() > 18) return content.substring(0, 18) + "...";
        return content;
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen keeps the whole nickname; otherwise the result can exceed maxLen
        // by three characters.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank posts need an image; text posts allow up to 200 trimmed characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    private int getNextPageOffset(int current, int pageSize) {
        // Negative values count as zero.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public static int parseSafeInt(String s) {
        // Null, blank or unparsable input returns 1.
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1999 cents gives "19.99" and 2000 gives "20".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The window here is one day: true only when expiry is ahead by at most 24 hours.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private String resolveMessageDigest(int msgType) {
        // Type codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 1 and 2 have fixed names and higher levels append the number, so 4 gives "SVIP4".
        return "SVIP" + level;
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the two ids with compareTo makes the id independent of argument order, so ("b",
        // "a") gives "a:b".
        return userA.compareTo(userB) < 0
                ? userA + ":" + userB
                : userB + ":" + userA;
    }

}
