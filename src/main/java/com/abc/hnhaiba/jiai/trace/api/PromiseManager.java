/*
 * Stateless display and validation helpers for profiles, conversations, gifts and member status,
 * turning raw numbers, timestamps and strings into short labels. There are no fields and no method
 * calls another. Relative-time methods read the system clock on each call, and date formatting
 * uses the default locale. Several methods repeat the same rule under different names, such as
 * getGiftCoinCost and calculateGiftTotal, while getOnlineStatusText and formatLastActiveTime
 * differ only in their online threshold.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * Appends "from=" with "&" when the URL already has a "?" and with "?" otherwise. An empty
     * source value leaves the URL unchanged.
     */
    public String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + from;
    }

    /**
     * Calling equalsIgnoreCase on the literal lets a null value fall through to "Unknown" without
     * an exception; "m" and "f" also match.
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive expiry yields an empty string, and otherwise the date is formatted as
     * yyyy.MM.dd in the default locale.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + dateFormat.format(new Date(expireTime));
    }

    private static boolean canAffordGift(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }

    /**
     * The online window here is 10 minutes, against 5 in formatLastActiveTime. For example, 7
     * minutes ago gives "Online" here but "Active 7 min ago" there.
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or one image uses 1 column, two or four use 2 (four fill two rows of two), and every
     * other count uses 3.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Zero and negatives give "0"; 1234 gives "1.2k" and 56789 gives "5.7w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Rounds remaining time up to whole days, so one millisecond left still counts as 1 day.
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Null, blank or unparsable text defaults to 1, but a parsed 0 or negative passes through.
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Identical to calculateGiftTotal: the price is floored at 0, the count raised to 1, and the
     * product taken in long.
     */
    protected long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private static long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Null or empty ids are not system ones. A match needs either the "sys_" prefix or exact
     * equality with "8888".
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text over 20
     * characters is cut to 20 plus "...", so 25 characters become 23.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String single = content.replace("\n", " ").trim();
        if (single.length() > 20) {
            return single.substring(0, 20) + "...";
        }
        return single;
    }

    /**
     * Past 24 hours this shows a year-month-day date, whereas formatMessageTime shows month-day
     * and clock time.
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * Unlike formatLikeCount, zero or negative gives an empty string instead of "0".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Uses float division with one decimal, so 10 over 3 gives "3.3". Non-positive months give "0"
     * instead of dividing.
     */
    public String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }
}
