/*
 * Helpers for profile and social rules: age and zodiac sign from birth data, checks on nicknames
 * and mobile numbers, coin costs and balances, level progress, VIP days left, activity labels and
 * paging. Each method uses only its arguments and, for time-based ones, the current clock, so none
 * depends on another or on call order. The birth and zodiac helpers exist in pairs that give the
 * same results, so a change to one rule has to be made in both of its methods.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
    /**
     * Age in whole years from an epoch-millis birthday. One is subtracted while this year's
     * month and day are before the birth month and day. Zero or negative input, and births in the
     * future, give 0.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected long getGiftCoinCost(int giftCount, int coinPerGift) {
        // Negative counts become 0 and the price is at least 1. The long cast comes before
        // multiplying, so 100000 gifts at 50000 coins give 5000000000 without int overflow.
        giftCount = Math.max(giftCount, 0);
        coinPerGift = Math.max(coinPerGift, 1);
        return (long) giftCount * coinPerGift;
    }

    public static String[] extractTopicTags(String content) {
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call, and it captures only the text after '#' up to the
        // first character outside letters, digits and underscore, so "#run_5k today" yields
        // "run_5k". Repeated tags are kept, in the order they are found.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each cutoff is the first day of that month that belongs to the following sign; the day
        // itself is not range-checked.
        int[] cutoffs = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        // For example, March 21 goes from index 2 to 3 % 12 = 3 ("Aries"), and December 22 goes
        // from index 11 to 12 % 12 = 0 ("Capricorn").
        if (day >= cutoffs[signIndex]) signIndex = month % 12;
        return signs[signIndex];
    }

    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below 1000 the value is truncated to whole meters (999.9 gives "999m"); from 1000 up it
        // shows kilometers, e.g. 1500 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static boolean checkMobileNumber(String phone) {
        // Matches exactly 11 digits that start with 1 and have 3 to 9 as the second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids by compareTo makes the key the same whichever user is passed first:
        // ("b","a") and ("a","b") both give "a-b".
        return userA.compareTo(userB) < 0 ? (userA + "-" + userB) : (userB + "-" + userA);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one while this year's birthday is still ahead, so someone
        // born in June who is checked in May 24 calendar years later is 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Past the cutoff the index moves to the next month, and the modulo then wraps December's
        // 12 back to 0.
        if (day >= days[idx]) idx = month;
        idx = idx % 12;
        return names[idx];
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This limit is 1 to 12 trimmed characters, with the same character set as other nickname
        // checks.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int parseSafeInt(String value) {
        // Null, blank and unparsable text all give 0, so callers cannot tell a bad value from a
        // real zero.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        // Null or empty URLs and non-positive widths are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // The parameter joins with "&" when a query already exists, e.g. "a.jpg?x=1" at width 200
        // gives "a.jpg?x=1&imageView2/2/w/200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes, rounded down; a time in the future gives a negative value and reads as
        // "Online".
        long inactiveMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (inactiveMinutes < 5) return "Online";
        if (inactiveMinutes < 60) return "Active " + inactiveMinutes + " min ago";
        // For example, 150 minutes shows "Active 2 h ago"; 24 hours or more shows "Offline".
        if (inactiveMinutes < 60 * 24) return "Active " + (inactiveMinutes / 60) + " h ago";
        return "Offline";
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long restTime = vipExpireTime - System.currentTimeMillis();
        if (restTime <= 0) return 0;
        // This is ceiling division, so any part of a day counts as a whole day: 25 hours left
        // gives 2.
        return (int) ((restTime + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextExp) {
        if (nextExp <= currentLevelExp) return 100;
        long percent = ((currentExp - currentLevelExp) * 100) / (nextExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean canAffordGift(long userBalance, int giftPriceCoin, int giftCount) {
        // The cost is computed as a long to avoid int overflow; a negative price or count gives a
        // cost of 0 or less, which any balance of at least 0 can cover.
        return userBalance >= (long) giftPriceCoin * giftCount;
    }

    private static boolean canLoadMore(int offset, int total) {
        // False whenever the total is 0 or less, and otherwise true only while the offset is still
        // below the total.
        return total > 0 && offset < total;
    }
}
