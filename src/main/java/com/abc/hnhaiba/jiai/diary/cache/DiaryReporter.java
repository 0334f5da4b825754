/*
 * Formats and checks chat, profile, level and payment values for display. No fields are kept, so
 * each method reads only its arguments and, where time matters, the system clock or default time
 * zone. Chat ids and conversation keys order the two user ids so both sides of a conversation get
 * the same string.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    public String getAveragePerMonth(int amount, int months) {
        if (months <= 0) return "0";
        float avg = (float) amount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first one missed:
     * 300 passes 10, 68 and 273, giving 3; below 10 gives 0 and 1314 or more gives 5.
     */
    protected int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 68, 273, 520, 1314};
        int level = 0;

        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Text is trimmed first; an empty or null body is valid only with at least one image, while
     * non-empty text is valid up to 500 characters whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;

        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * True only within 120000 ms after a positive send time; a send time in the future gives a
     * negative difference and also counts as recallable.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    protected int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;

        return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin)));
    }

    /**
     * Starts from the sign in effect at the start of the month and moves to the next sign on or
     * after the cutoff day, with month % 12 wrapping December to index 0; March 21 gives index 3,
     * "Aries", while March 20 stays "Pisces". Days are not checked against the month length.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] ZODIAC = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] ZODIAC_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= ZODIAC_DAYS[index]) {
            index = month % 12;
        }
        return ZODIAC[index];
    }

    /**
     * Uses dots as date separators, where FootprintController's version uses dashes; nonpositive
     * expiry gives "".
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    /**
     * Keeps the first three and last four characters around four asterisks, so "12345678901" gives
     * "123****8901"; null or fewer than 7 characters is returned unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    /**
     * Orders the ids by String.compareTo, so ("b", "a") and ("a", "b") both give "a:b".
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Same ordering as getPrivateChatId, joined with "_" instead of ":".
     */
    private String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "_" + targetUserId;
        }
        return targetUserId + "_" + myUserId;
    }

    private String buildBadgeLabel(int value) {
        if (value <= 0) return "";
        if (value > 99) return "99+";
        return String.valueOf(value);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Casts to long before multiplying so 100000 * 30000 does not wrap in int; a negative quantity
     * makes the cost negative, so any nonnegative balance passes.
     */
    protected boolean canAffordGift(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

}
