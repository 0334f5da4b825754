/*
 * Holds stateless helpers for account and social data: it masks phone numbers, formats scores and
 * counts, checks balances and send limits, builds conversation keys, and scores profile
 * completeness. There are no fields, and no method calls another, so the methods can be called in
 * any order. The methods that check time read the system clock or the default time zone when they
 * are called.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {

    /**
     * Null or strings under 7 characters come back unchanged. Otherwise the first three and last
     * four characters are kept around "****", so "abcdefghijk" gives "abc****hijk".
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Null, blank or unparsable input, including numbers beyond int range, falls back to 1. Zero
     * and negative numbers that parse are returned as they are.
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Minutes are cut to whole numbers: 9 gives "Online", 45 gives "Active 45 min ago", 150 gives
     * "Active 2 h ago", and 1440 or more gives "Offline".
     */
    public static String getOnlineStatusText(long lastLoginTime) {
        long now = System.currentTimeMillis();
        long offMinutes = (now - lastLoginTime) / 60000;

        if (offMinutes < 10) return "Online";
        if (offMinutes < 60) return "Active " + offMinutes + " min ago";
        if (offMinutes < 1440) return "Active " + (offMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * The long cast comes before the multiply so a large cost times unit cannot wrap in int. A
     * balance equal to the cost counts as enough.
     */
    public static boolean canAffordGift(long balance, int coinCost, int priceUnit) {
        return balance >= (long) coinCost * priceUnit;
    }

    private boolean isBalanceEnough(long balance, int coinCost, int priceUnit) {
        return balance >= (long) coinCost * priceUnit;
    }

    /**
     * Negatives show as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatCharmValue(long charmScore) {
        if (charmScore < 1000) return String.valueOf(Math.max(charmScore, 0));
        if (charmScore < 1000000) {
            return String.format(Locale.US, "%.1fk", charmScore / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmScore / 1000000.0);
    }

    /**
     * Zero or negative gives an empty string, not "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public String getPraiseText(int praiseTotal) {
        if (praiseTotal <= 0) return "";
        if (praiseTotal < 1000) return String.valueOf(praiseTotal);
        if (praiseTotal < 10000) return String.format(Locale.US, "%.1fk", praiseTotal / 1000f);
        return String.format(Locale.US, "%.1fw", praiseTotal / 10000f);
    }

    /**
     * Counts whole years from calendar fields in the default time zone. Zero or negative input
     * gives 0, and a birth time in the future is clamped to 0.
     */
    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar current = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthTime);

        int years = current.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // A year is dropped when today's month and day are still before the birth month and day.
        if (current.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    /**
     * Parts that are zero or negative are left out; with both present the separator is " / ", so
     * (170, 60) gives "170cm / 60kg".
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (result.length() > 0) result.append(" / ");
            result.append(weightKg).append("kg");
        }
        return result.toString();
    }

    /**
     * The percent is clamped to 0..100 and is the share kept, not taken off: (199, 80) gives
     * 15920/100 = 159, cut by integer division.
     */
    public static int calculateDiscountPrice(int regularPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return regularPrice * percent / 100;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 100 or more shows "99+", and zero or negative shows nothing.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected long getGiftCoinCost(int count, int giftPrice) {
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    private static String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        // Ordering the two ids makes the key the same from either side: ("b", "a") and ("a", "b")
        // both give "a-b". compareTo orders by character, so "10" sorts before "9".
        return userId.compareTo(targetId) < 0 ? userId + "-" + targetId : targetId + "-" + userId;
    }

    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Both limits must hold: fewer than 10 sends so far, and at least 60 seconds since the
        // last one.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
            // Any type outside 1 to 5 gives an empty label.
            default:
                return "";
        }
    }

    private int resolveClosenessLevel(int closeness) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 100 passes 10 and 93, stops at 277, and gives level 2; the range is 0 to 5.
        int[] levels = {10, 93, 277, 520, 1314};
        int level = 0;
        for (int required : levels) {
            if (closeness < required) break;
            level++;
        }
        return level;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1 to 60 seconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    private long calculateGiftTotal(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * A nickname scores 30 if it is non-empty, even if it is only whitespace. Avatar and bio each
     * need non-blank text for 20. Each tag adds 5, up to 6 tags. A nickname plus 3 tags gives 45,
     * and a negative tagCount lowers the score.
     */
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
}
