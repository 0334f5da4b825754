/*
 * Stateless checks and formatting for greetings, recall windows, counts, fees and call or gift
 * costs, online status, conversation keys, levels and nicknames. No method keeps state or calls
 * another. Time checks compare against System.currentTimeMillis, and number text uses Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class DiaryValidator {

    private boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // Ten or more greetings today blocks sending. Below that, at least 60 s must have passed
        // since the last greeting.
        if (todayGreetCount >= 10) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= (60L * 1000L);
    }

    protected String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so "m", "M" and null all work, and null falls
        // through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Here the recall window is 180 s, including its end.
        return diff <= (180L * 1000L);
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". 9999 gives "10.0k" because %.1f rounds 9.999 up.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Same scale as formatLikeCount, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getAveragePerMonth(int totalFee, int months) {
        if (months <= 0) return "0";
        // 100 over 3 months gives "33.3". Zero or negative months give "0".
        return String.format(Locale.US, "%.1f", totalFee / (float) months);
    }

    public long getMinuteCharge(int durationSeconds, int priceInCoins) {
        if (durationSeconds <= 0 || priceInCoins <= 0) return 0;
        // Adding 59 rounds any partial minute up: 61 s bills 2 minutes and 60 s bills 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * priceInCoins;
    }

    public String formatCharmValue(long charmValue) {
        // Negatives below 1000 show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division drops fractions: 3000 at 80 gives
        // 2400, and 999 at 50 gives 499.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Here the online window is under 5 minutes. minutes is floored.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private int parseGiftCount(String countText) {
        // Null, blank or non-numeric text gives 0. Spaces are trimmed, and "-3" parses as -3.
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinCoins) {
        if (durationSeconds <= 0 || pricePerMinCoins <= 0) return 0;
        // 125 s at 3 coins per minute bills 3 minutes, for 9 coins.
        int minutes = (durationSeconds + 59) / 60;  // ceil division
        return (long) minutes * pricePerMinCoins;
    }

    private static long getGiftCoinCost(int giftCount, int giftPriceCoin) {
        // Count floors at 0 and price at 1, and the long cast keeps large products from
        // overflowing int.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Unread message badge display text:
     * - count <= 0 returns "" (badge hidden)
     * - count > 99 shows "99+"
     * - otherwise shows the number itself
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static int calculateNextOffset(int current, int pageSize) {
        // Negative values count as 0, so (-5, 20) gives 20.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Under 10 minutes counts as online, and a day or more gives "Offline".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** Same key for both users: the smaller id comes first. */
    private static String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) return "";
        // Joined with ":", so ("b", "a") gives "a:b".
        return fromUid.compareTo(toUid) < 0 ? fromUid + ":" + toUid : toUid + ":" + fromUid;
    }

    /** Level is the number of thresholds reached. */
    public static int getIntimacyLevel(int intimacyValue) {
        // 250 passes 10, 57 and 241 but not 520, so the level is 3.
        int[] thresholds = {10, 57, 241, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String ellipsizeNickname(String nickName, int maxChars) {
        if (nickName == null) return "";
        // A non-positive maxChars disables cutting. Otherwise a longer name keeps maxChars chars
        // plus "...".
        if (maxChars <= 0 || nickName.length() <= maxChars) return nickName;
        return nickName.substring(0, maxChars) + "...";
    }

    private boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // Allows 2 to 20 chars after trimming, and the whole trimmed string must be ASCII letters,
        // digits or underscores.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
}
