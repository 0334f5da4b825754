/*
 * Stateless text and rule helpers for profile, chat and billing screens. Each method turns a raw
 * number, timestamp or string into a display label, an amount or a yes/no check. The only shared
 * state is one constant. No method calls another, so they can be used in any order. The
 * conversation-time and recall helpers read the system clock, so their results depend on when they
 * are called; the others depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * Upper bound used by formatUnreadCount: any count above it shows as the bound followed by a
     * plus sign, so 1500 gives 999+.
     */
    private static final int MAX_GIFT_ONCE = 999;

    /**
     * A null name gives an empty string. A zero or negative maxLen keeps the name whole. Otherwise
     * the first maxLen characters are kept and three dots added, so "Alexander" with 4 gives
     * "Alex...".
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Negative input gives an empty string. Under 1000 the value is truncated to whole metres, so
     * 999.9 gives 999m. Otherwise it shows kilometres with one decimal, so 2340 gives 2.3km.
     * Locale.US keeps the decimal point a dot.
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String formatVipExpireDate(long expireAtMillis) {
        // A zero or negative time gives an empty string. Otherwise the date is rendered in the
        // default time zone and locale.
        if (expireAtMillis <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAtMillis));
    }

    protected String formatDisplayPhone(String phone) {
        // Null or anything shorter than 7 characters comes back unchanged. Longer values keep the
        // first 3 and last 4 characters, so 12345678901 becomes 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatConversationTime(long timeMillis) {
        // A time in the future makes diff negative and so shows just now. For example, 150000 ms
        // gives 2 min ago, 7200000 gives 2 h ago, and a day or more gives the calendar date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public String formatWealthValue(long value) {
        // compact wealth label: 123, 12.3k, 1.2m
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Negative values clamp to 0 on the line above. A value just under a boundary can round
        // up, so 999999 gives 1000.0k.
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit: exactly 11 digits, a leading 1, then 3 to 9. So
        // 13912345678 passes and 12345678901 fails.
        return phone.matches("1[3-9]\\d{9}");
    }

    // identical to checkMobileNumber
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int parseGiftCount(String countText) {
        // Null or blank text counts as one gift. Surrounding spaces are trimmed before parsing, so
        // " 5 " gives 5. Zero or negative numbers are returned as parsed.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            // not a number -> fallback to single gift
            return 1;
        }
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, 2 or 4 images use 2, and any other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // same key whichever side builds it
    public String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // compareTo orders by character value, so the smaller id always comes first and (b, a) and
        // (a, b) both give a-b. As strings, "10" sorts before "9".
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    public static boolean isSystemConversation(String conversationId) {
        // True for the system_ prefix or the exact id 10001. Null and empty ids give false.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("system_") || "10001".equals(conversationId));
    }

    /**
     * Each part is added only when it is positive. The comma goes in only when both parts are
     * present: (170, 60) gives 170cm, 60kg, (0, 60) gives 60kg, and (0, 0) gives an empty string.
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Same rules as buildBodyInfo, but the parts are joined with a vertical bar, so (170, 60)
     * gives 170cm | 60kg.
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    // voice message must last 2 to 15 seconds
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: exactly 2000 and 15000 ms pass, while 1999 fails.
        return durationMillis >= 2_000 && durationMillis <= 15_000;
    }

    // recall is allowed within five minutes after sending
    public boolean canRecallMessage(long sendTimeMillis) {
        // Zero or negative send times are rejected. The window is inclusive at 300000 ms. A future
        // send time makes the difference negative, so it passes.
        return sendTimeMillis > 0
                && System.currentTimeMillis() - sendTimeMillis <= 300_000L;
    }

    public static String formatUnreadCount(int unreadCount) {
        // Zero or negative counts give an empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > MAX_GIFT_ONCE) return MAX_GIFT_ONCE + "+";
        return String.valueOf(unreadCount);
    }

    private boolean isBalanceEnough(long balanceCoin, int costCoin, int times) {
        // The long cast keeps the product from overflowing int, so 100000 times 50000 compares as
        // 5000000000.
        return balanceCoin >= (long) costCoin * times;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public long calculateCallCost(int seconds, int coinPerMinute) {
        // per-minute billing, partial minute rounded up
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up: 61 s is 2 minutes and 60 s is 1. The long
        // cast keeps the product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }
}
