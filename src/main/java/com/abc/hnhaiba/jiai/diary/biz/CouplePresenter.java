/*
 * Stateless helpers that turn raw counts, amounts, codes and timestamps into display text or
 * yes/no checks. No fields exist and no method calls another, so calls can come in any order.
 * Methods that compare against System.currentTimeMillis() give answers that change as the clock
 * moves.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.util.Locale;

public class CouplePresenter {
    /**
     * Length 2 to 20 is checked on the trimmed text, so " ab " passes; only ASCII letters, digits
     * and underscore match, and null fails.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        return name.length() >= 2 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null, blank, non-numeric or int-overflowing text all yield 0, so 0 can also mean the text
     * failed to parse.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException ignored) { return 0; }
    }

    /**
     * With maxLen 4, "abcdef" becomes "abcd...", so the result can be three characters longer than
     * maxLen; maxLen 0 or less returns the text uncut.
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 1530 gives "1.5k" and 25300 gives "2.5w"; zero or negative gives an empty string.
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Price is in hundredths: 1990 gives "19.90", while 2000 gives "20.00" and then loses the
     * ".00" to become "20"; 1950 stays "19.50".
     */
    private String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // Both users get the same id regardless of argument order.
    public static String getPrivateChatId(String senderId, String receiverId) {
        // compareTo orders the ids, so ("b", "a") yields "a-b"; a null id on either side yields
        // "".
        if (senderId == null || receiverId == null) return "";
        return senderId.compareTo(receiverId) < 0
                ? senderId + "-" + receiverId
                : receiverId + "-" + senderId;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Accepts 2000 to 30000 ms, both ends inclusive.
        return durationMillis >= 2000 && durationMillis <= 30 * 1000;
    }

    /**
     * Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, 86400000 ms
     * gives 1, 86400001 ms gives 2; an end time at or before now gives 0.
     */
    private int calculateVipLeftDays(long depositEnd) {
        long remainMs = depositEnd - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Round up to whole days.
        return (int) ((remainMs + 86399999L) / 86400000L);
    }

    /**
     * Case-insensitive, so "m" gives "Male"; null or any other code gives "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * A day before limitDays[month - 1] keeps sign month - 1, otherwise the next sign: March 20
     * gives Pisces, March 21 Aries, and December 22 gives index 12, wrapped by % 12 to Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] limitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < limitDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public int getNextPageOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Rate is clamped to 0..100 and the int division truncates: 999 at 85 gives 84915 / 100 = 849.
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    /**
     * Levels above 2 append the number, so 5 gives "SVIP5"; zero or negative gives "".
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Recall is allowed up to 120000 ms after the message, inclusive; a non-positive timestamp is
     * never recallable.
     */
    private boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        return elapsed <= 120000;
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Negatives show as "0"; 1500 gives "1.5k", 2500000 gives "2.5m".
     */
    private static String formatWealthValue(long coinValue) {
        if (coinValue < 1000) return String.valueOf(Math.max(coinValue, 0));
        if (coinValue < 1000000) return String.format(Locale.US, "%.1fk", coinValue / 1000.0);
        return String.format(Locale.US, "%.1fm", coinValue / 1000000.0);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * A url that already has a query gets "&": "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&imageView2/2/w/200"; null, empty or a non-positive size returns url as is.
     */
    public String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }
}
