/*
 * Stateless helpers for membership deadlines, gift costs, online status, message recall windows,
 * greeting limits and small text transforms, such as masking a phone number or adding an
 * image-size query. The class has no fields, so its methods share nothing. The deadline and window
 * checks compare against the system clock on each call, in milliseconds.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.Locale;

public class AnniversaryManager {

    /**
     * True when the deadline is ahead by at most seven days; 7 * 24 * 60 * 60 * 1000 is 604800000,
     * which fits in an int.
     */
    private static boolean shouldShowRenewTip(long vipDeadline) {
        long leftTime = vipDeadline - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Partial days are rounded up by adding one day less a millisecond before dividing, so 25
     * hours left gives 2 and one millisecond left gives 1.
     */
    protected int getVipRemainDays(long vipDeadline) {
        long leftTime = vipDeadline - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        return (int) ((leftTime + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    /**
     * A count below 0 becomes 0 and a unit price below 1 is charged as 1. The long cast keeps the
     * product out of int range.
     */
    public static long getGiftCoinCost(int giftCount, int giftUnitPrice) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftUnitPrice, 1);
        return (long) count * price;
    }

    /**
     * Uses whole minutes since loginTime, truncated. Under 5 minutes reads as online and under an
     * hour shows minutes. Under a day shows whole hours, so 150 minutes gives "Active 2 h ago",
     * and beyond that it reads offline. A future loginTime gives a negative difference and reads
     * as online.
     */
    protected String getOnlineStatusText(long loginTime) {
        long diffMinutes = (System.currentTimeMillis() - loginTime) / 60000;
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    protected int calculateDiscountPrice(int price, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return price * discount / 100;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) return false;
        long diffTime = System.currentTimeMillis() - lastGreetTime;
        return diffTime >= 60 * 1000;
    }

    /**
     * Ordering the two ids lexically gives both participants the same key, "a:b" for either
     * argument order. A null id gives an empty string.
     */
    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    /**
     * The text is trimmed first. Empty text passes only with at least one image; otherwise the
     * text must be at most 140 characters, whatever the image count.
     */
    private static boolean checkPostContent(String postContent, int imageCount) {
        String text = postContent == null ? "" : postContent.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Allows up to ten greetings a day, with a one-minute gap since the last one.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 1 * 60 * 1000;
    }

    /**
     * A non-positive deadline counts as expired.
     */
    public boolean isMemberExpired(long deadline) {
        return deadline <= 0 || deadline < System.currentTimeMillis();
    }

    /**
     * Zero and negatives give an empty string; otherwise it uses the k/w abbreviation, so 15000
     * gives "1.5w".
     */
    protected String formatCommentCount(int num) {
        if (num <= 0) return "";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) {
            float k = num / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = num / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Same rounded-up day count as getVipRemainDays.
     */
    public static int calculateVipLeftDays(long deadline) {
        long diff = deadline - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    /**
     * Recall is allowed for five minutes after msgTime, inclusive; a future msgTime also passes.
     */
    public boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000;
    }

    /**
     * Falls back to 1, not 0, for null, blank or unparsable text.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "12345678901" gives
     * "123****8901". Null and strings shorter than 7 are returned unchanged.
     */
    public static String maskPhoneNumber(String phoneNum) {
        if (phoneNum == null || phoneNum.length() < 7) return phoneNum;
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
    }

    /**
     * Uses "&" when the URL already contains "?", otherwise "?". Null, empty or a non-positive
     * width returns the input unchanged.
     */
    public String appendImageResizeParam(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String suffix = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + suffix + "imageView2/2/w/" + width;
    }

    /**
     * The unit price times the count is done in long arithmetic, so large products don't wrap
     * before the comparison.
     */
    public static boolean isBalanceEnough(long amount, int giftUnitPrice, int giftCount) {
        long costCoins = (long) giftUnitPrice * giftCount;
        return amount >= costCoins;
    }

    /**
     * Accepts 2000 to 60000 milliseconds, both ends included.
     */
    protected boolean checkRecordDuration(long recordTime) {
        return recordTime >= 2000 && recordTime <= 60000;
    }
}
