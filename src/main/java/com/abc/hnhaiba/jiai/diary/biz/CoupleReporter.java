/*
 * Stateless helpers for URL suffixes, cost and price arithmetic, message previews, relative and
 * calendar time labels, level names and input checks. No fields exist and no method calls another.
 * Several methods read System.currentTimeMillis() or a fresh Calendar on each call, so their
 * output depends on the moment of the call and on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * Uses "&" when a query already exists: "p.png?a=1" with 300 gives "p.png?a=1&thumb=300";
     * null, empty or non-positive width returns imageUrl unchanged.
     */
    protected String buildThumbnailUrl(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + maxWidth;
    }

    /**
     * Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3; the cast
     * makes the multiplication run in long, keeping large products from overflowing int.
     */
    private long getGiftCoinCost(int remainingCount, int giftUnitPrice) {
        return (long) Math.max(remainingCount, 0) * Math.max(giftUnitPrice, 1);
    }

    /**
     * Newlines become spaces before trimming, and text longer than 16 characters is cut to 16 plus
     * "...", so the preview is at most 19 characters.
     */
    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        String flat = text.replace("\n", " ").trim();
        int limit = 16;
        return flat.length() > limit ? flat.substring(0, limit) + "..." : flat;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * January 19 gives Capricorn and January 20 Aquarius, since 20 is not below the limit of 20;
     * December 25 reaches index 12 and wraps to Capricorn.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] limitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < limitDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Rate is clamped to 0..100, so 250 at rate 130 is treated as 100 and gives 250.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 120000;
    }

    /**
     * Hours appear only when non-zero: 3725 s gives "1:02:05", 125 s gives "02:05"; negative input
     * counts as 0.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Float division with one decimal: 7 over 3 gives "2.3"; non-positive months give "0".
     */
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Negative inputs are clamped before adding, e.g. (20, -3) gives 20.
     */
    private static int getNextPageOffset(int currentPageIndex, int conversationCount) {
        return Math.max(currentPageIndex, 0) + Math.max(conversationCount, 0);
    }

    // Both users get the same key regardless of argument order.
    private String buildConversationKey(String userNumber, String friendUserNumber) {
        if (userNumber == null || friendUserNumber == null) return "";
        return userNumber.compareTo(friendUserNumber) < 0
                ? userNumber + "-" + friendUserNumber
                : friendUserNumber + "-" + userNumber;
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below 0.
     */
    public int computeLikeCountAfterToggle(int userPraiseNum, boolean isPraised) {
        if (isPraised) {
            return userPraiseNum + 1;
        }
        return Math.max(0, userPraiseNum - 1);
    }

    /**
     * Under a minute shows "just now", 150000 ms gives "2 min ago", 7200000 ms gives "2 h ago",
     * and a day or more shows yyyy-MM-dd; a future time has a negative delta and shows "just now".
     */
    private String formatConversationTime(long sendMessageTime) {
        long delta = System.currentTimeMillis() - sendMessageTime;
        if (delta < 60 * 1000) return "just now";
        if (delta < 3600 * 1000) return delta / (60 * 1000) + " min ago";
        if (delta < 24 * 3600 * 1000) return delta / (3600 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendMessageTime));
    }

    /**
     * Requires exactly 11 digits: a 1, then 3 to 9, then nine more digits; null fails.
     */
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // Joins at most three non-blank tags.
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit, so a separator is
            // added only after a tag is already in.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            // Counting after appending ends the loop as soon as the third tag is in.
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Days are compared within one calendar year only: a different year shows yyyy-MM-dd, the same
     * day HH:mm, one day earlier "yesterday", otherwise MM-dd; a December 31 post seen on January
     * 1 takes the year branch, not "yesterday".
     */
    public static String getPostTimeText(long photoAddTime) {
        Calendar now = Calendar.getInstance();
        Calendar photo = Calendar.getInstance();
        photo.setTimeInMillis(photoAddTime);
        if (now.get(Calendar.YEAR) != photo.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(photo.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - photo.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(photo.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(photo.getTime());
    }

    private int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 120000;
    }

    /**
     * Accepts 2000 to 30000 ms inclusive.
     */
    public static boolean checkRecordDuration(long recordTime) {
        return recordTime >= 2000 && recordTime <= 30 * 1000;
    }
}
