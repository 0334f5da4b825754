/*
 * Computes gift costs and affordability, greeting limits, system-chat checks, durations, prices,
 * badge text, post rules and image grid columns. The class has no fields, so each method depends
 * only on its arguments. The greeting, VIP-dialog, message-time and recall checks also read
 * System.currentTimeMillis at each call.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {
    public long getGiftCoinCost(int unitPrice, int quantity) {
        // The clamps differ from a count-first rule: the price is floored at 0 and the quantity at
        // 1, so (50, 0) still costs 50.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * Both limits must hold: fewer than 5 sent in total, and at least 10 seconds since the last
     * greeting. A last time of 0 always passes the gap check.
     */
    private boolean canSendGreeting(long lastGreetingTime, int totalSentCount) {
        if (totalSentCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 10000;
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // A sign is allowed, so "-3" gives -3. Blank or non-numeric text, or a value beyond
            // int range, throws NumberFormatException and gives 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean canAffordGift(long currentBalance, int giftPrice, int giftCount) {
        // The long multiply keeps price times count from overflowing int before the compare.
        return currentBalance >= (long) giftPrice * giftCount;
    }

    public static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Only the "system_" prefix or the exact id "10001" count.
        return chatId.startsWith("system_") || "10001".equals(chatId);
    }

    public static String formatCallDuration(int secondDur) {
        int second = secondDur;
        // A negative duration shows as "00:00".
        if (second < 0) second = 0;
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String formatCentToYuan(long cents) {
        // Two decimals with Locale.US, then a ".00" tail is dropped: 100 gives "1".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 15 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Zero or less gives an empty string, and above 99 shows "99+".
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        // Only a full page suggests more may follow. A page size of zero or less gives false.
        return pageSize > 0 && currentCount >= pageSize;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        // True only in the last 24 hours before expiry. An expired VIP, or one with more than a
        // day left, gives false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 86400000L;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when a height was written, so (0, 60) gives "60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Buckets the age into just now, minutes and hours. Past a day it shows a slash month/day and
     * time, and a future time reads "just now".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // text-less posts are allowed only with images
        if (text.isEmpty()) return imageCount > 0;
        // Length is measured after trimming, so spaces at the ends don't count toward the
        // 500-character limit. When there is text, imageCount is not checked.
        return text.length() <= 500;
    }

    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Orders the ids with compareTo so either argument order gives the same "_"-joined key.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is three minutes inclusive. A zero or negative send time is never recallable.
        return System.currentTimeMillis() - sendTime <= 180000;
    }

    /**
     * 1,250 gives "1.3k" and 12,000 gives "1.2w", and zero or less shows "0".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Caps at "99+" and hides the badge for zero or less.
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Zero or one image uses 1 column. Two or four use 2 columns, giving 1×2 or 2×2, and any other
     * count uses 3.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Returns the same column mapping: 1 for up to one image, 2 for two or four, and 3 otherwise.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
