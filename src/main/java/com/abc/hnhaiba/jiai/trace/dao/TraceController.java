/*
 * Stateless helpers for chat ids, input checks (nickname, post, phone, voice length), count,
 * distance and wealth formatting, message timing, level progress and gift affordability. Every
 * method depends only on its arguments, and the time checks also read the system clock. Methods
 * can be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.Locale;

public class TraceController {

    /**
     * This form joins ids with '-', unlike PromiseReporter's '_' form, so ids from the two are not
     * interchangeable.
     */
    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    /**
     * The result keeps maxLength characters and then adds "...": ("abcdef", 4) gives "abcd...". A
     * non-positive maxLength disables truncation.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 3600 * 1000;
    }

    /**
     * An empty trimmed text is accepted only with at least one image. Otherwise the text is
     * limited to 500 characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the sign's start day in this month keeps the previous sign. Index 12 for
        // late December wraps to Capricorn.
        int index = (day < days[month - 1]) ? (month - 1) : month;
        return constellations[index % 12];
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then a digit
        // from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // This cap is 999+, while PromiseReporter caps at 99+.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below one kilometre the value is truncated to whole metres, so 999.9 gives "999m". Above
        // that one decimal is used, so 2340 gives "2.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Recall is allowed up to and including two minutes after sending. A non-positive send time is
     * never recallable.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * With no previous message a time is always shown. Otherwise a gap of more than five minutes
     * in either direction shows one.
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float division keeps the fraction: (7, 2) gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        // The "Online" window here is 10 minutes, against 5 in PromiseReporter.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String formatWealthValue(long value) {
        // Negative values are clamped to "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        // Rounding can reach the next unit's text: 999,999 gives "1000.0k".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1_000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Gives the percentage of progress through the level, e.g. (150, 100, 200) gives 50. An empty
     * or inverted range reports 100, and the result is clamped to 0..100.
     */
    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long percent = ((currentExp - levelMinExp) * 100) / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast stops price times count from overflowing int, for example 100000 * 100000.
        return balance >= (long) giftPrice * giftCount;
    }

    private static boolean checkRecordDuration(long recordedTime) {
        // Accepts 1 to 15 seconds, inclusive, in milliseconds.
        return recordedTime >= 1000 && recordedTime <= 15000;
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        long totalPrice = (long) giftPrice * giftCount;
        return balance >= totalPrice;
    }
}
