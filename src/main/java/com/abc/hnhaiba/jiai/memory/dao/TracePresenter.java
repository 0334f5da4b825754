/*
 * Stateless display and rule helpers for profiles, chats, posts and membership: averages, relative
 * and post times, discount and coin prices, zodiac signs, age, VIP day counts and input checks.
 * Methods share no state and none calls another; the time-based ones read the system clock and the
 * default time zone and locale on each call, so results change with the moment they run.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        // Float division with Locale.US: total 10 over 3 months gives "3.3".
        float avg = total / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        // Future timestamps give a negative diff and "just now"; past a day the date shows month,
        // day and time but no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division floors: 999 at 85 gives 849.
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 100) discountPercent = 100;
        return (basePrice * discountPercent) / 100;
    }

    public int calculateProfileCompletion(String nickName, String bio, String tag, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tag != null && !tag.trim().isEmpty()) score += 20;
        // Full marks need all three texts and six photos: 30 + 20 + 20 + 30 reaches 100, which the
        // cap also bounds.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The two-minute window is inclusive; non-positive send times never allow recall.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String text = lastMessage.replace("\n", " ").trim();
        // A 15-character text keeps its first 14 and gains "...".
        if (text.length() <= 14) return text;
        return text.substring(0, 14) + "...";
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private String formatWealthValue(long value) {
        // Negative values show "0". Rounding can carry: 999,999 gives "1000.0k"; 2,500,000 gives
        // "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // true adds one like; false removes one but never goes below zero.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    private static String getPostTimeText(long postTime) {
        java.util.Calendar publishTime = java.util.Calendar.getInstance();
        publishTime.setTimeInMillis(postTime);
        java.util.Calendar now = java.util.Calendar.getInstance();

        // A different year always shows the full date; within the year, a negative day difference
        // for a future post falls to month and day.
        if (now.get(java.util.Calendar.YEAR) != publishTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publishTime.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(publishTime.getTime());
    }

    public boolean needShowVipDialog(long expireTimeMillis) {
        long leftMillis = expireTimeMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 24 hours away.
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // March 20 is below the cut day 21 and stays Pisces; December 22 reaches index 12, which
        // the modulo wraps to Capricorn.
        int signIndex = day < cutDay[index] ? index : month;
        return signs[signIndex % 12];
    }

    public static long getGiftCoinCost(int giftNum, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3.
        return (long) Math.max(giftNum, 0) * Math.max(giftPrice, 1);
    }

    private int calculateAge(long birthTimestamp) {
        // Non-positive timestamps give 0; a future birthday is clamped to 0 by the final max.
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when the birthday, by month and day, has not yet come this year.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static int getVipRemainDays(long expireTimeMillis) {
        long leftMillis = expireTimeMillis - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000;
        // Rounds up to whole days: one millisecond left shows 1 day, 24 hours plus one millisecond
        // shows 2.
        return (int) ((leftMillis + dayMillis - 1) / dayMillis);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty text needs at least one image; text up to 300 characters passes with or without
        // images.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters, each a digit by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 15000;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast before multiplying keeps price times count from overflowing int.
        return balance >= (long) price * count;
    }
}
