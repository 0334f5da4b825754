/*
 * Helpers for VIP time, profile scoring, prices, gift costs, paging, message labels and
 * timestamps, plus rate checks for greetings and chat dividers. There are no fields; each method
 * uses only its arguments and, where time matters, the clock read at call time. Some pairs repeat
 * one calculation under two names: the completion score, the price text, the gift cost and the
 * paging offset. Each pair has to be kept in step by hand.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Locale;

public class PromiseManager {
    public int getVipRemainDays(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        // A remaining time of 2.5 days reports 3, because any partial day rounds up.
        return (int) ((delta + 86_400_000L - 1) / 86_400_000L);
    }
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeName = nickname.trim();
        // A single character passes here, because the minimum trimmed length is 1.
        return safeName.length() >= 1 && safeName.length() <= 16 && safeName.matches("[A-Za-z0-9_]+");
    }
    private String getAveragePerMonth(int totalCount, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        // One decimal with a dot: 7 over 2 gives "3.5". A non-positive month count gives "0".
        return String.format(Locale.US, "%.1f", totalCount / (float) registerMonths);
    }
    private int getInfoCompleteness(String nickname,
                                    String signature,
                                    String city,
                                    int avatarCount) {
        // The nickname adds 30, each other filled field 20 and each avatar 5, with at most six
        // avatars counted. Everything filled plus six avatars gives 100. The nickname counts even
        // when it is only whitespace, unlike signature and city.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Only the upper end of avatarCount is capped, so a negative count lowers the score.
        score += Math.min(avatarCount, 6) * 5;
        return Math.min(score, 100);
    }
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Both argument orders give the same key, for example "a:b".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }
    protected String formatLastActiveTime(long lastActiveTime) {
        // Uses the same ladder as other status labels, but the "Online" window here is under 3
        // minutes.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutesAgo < 3L) {
            return "Online";
        }
        if (minutesAgo < 60L) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 24L * 60L) {
            return "Active " + (minutesAgo / 60L) + " h ago";
        }
        return "Offline";
    }
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // A cent amount becomes two decimals, and a trailing ".00" is dropped: 500 gives "5" and
        // 505 gives "5.05".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }
    private static long calculateGiftTotal(int price, int quantity) {
        // A price below 0 counts as 0 and a quantity below 1 counts as 1, and the product is
        // computed in long: (-10, 3) gives 0 and (50, 0) gives 50.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }
    public String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }
    public String formatConversationTime(long messageTime) {
        long delta = System.currentTimeMillis() - messageTime;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        // Times older than a day show month and day with slashes, followed by hours and minutes.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }
    protected int calculateProfileCompletion(String nickname,
                                             String signature,
                                             String city,
                                             int avatarCount) {
        // Same scoring as getInfoCompleteness, with a maximum of 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(avatarCount, 6) * 5;
        return Math.min(score, 100);
    }
    public int parseSafeInt(String value) {
        // Blank, null, non-numeric and out-of-range text all give 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    protected long getGiftCoinCost(int price, int quantity) {
        // Clamps the same way as calculateGiftTotal, so (30, 0) costs 30.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }
    public String resolveMessageDigest(int type) {
        // Only type codes 1 to 5 have a label; any other code gives "".
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    public String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        // Truncates like the other labels: 59 s gives "just now" and 61 min gives "1 h ago".
        if (delta < 60 * 60_000L) {
            return delta / 60_000L + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            return delta / (60 * 60_000L) + " h ago";
        }
        // Past 24 hours it shows only the date, with no time of day.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A "?" already in the base URL switches the joiner to "&".
        String symbol = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + symbol + "inviteCode=" + inviteCode;
    }
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The limit of 10 applies whatever the time. Below it, at least 10 seconds must have
        // passed since lastSendTime. A lastSendTime of 0 makes the gap very large, so a first send
        // passes.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000L;
    }
    private boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        // A missing or non-positive previous time always gets a divider.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Compares the two arguments, not the clock. A gap of more than five minutes in either
        // direction adds a divider; exactly five minutes does not.
        return Math.abs(currentTime - lastMessageTime) > 5 * 60_000L;
    }
}
