/*
 * Stateless helpers for call, profile, gift, chat and paging views. Durations, counts and scores
 * become short labels, and simple rules decide cooldowns, expiry, input validity and whether more
 * pages remain. Nothing is stored between calls and no method calls another. The time checks read
 * the system clock on each call, and number formats are fixed to Locale.US.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

public class PromisePresenter {

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * Adds a thumb width parameter, using & when a query already exists. A null or empty base, or
     * a width of zero or less, returns the base unchanged, so the result can be null.
     */
    protected String buildThumbnailUrl(String baseUrl, int maxWidth) {
        if (baseUrl == null || baseUrl.isEmpty() || maxWidth <= 0) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "thumb=" + maxWidth;
    }

    /**
     * A negative count becomes 0 and a price below 1 becomes 1, so 3 gifts at price 0 total 3. The
     * cast to long comes before the multiply, so the product does not overflow int.
     */
    public static long calculateGiftTotal(int giftCount, int price) {
        return (long)Math.max(giftCount, 0) * Math.max(price, 1);
    }

    /**
     * Needs exactly eleven digits, a 1 followed by 3 to 9; String.matches checks the whole string,
     * so spaces or any prefix fail.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Above 999 it shows thousands and above 9999 units of ten thousand, each to one decimal: 1500
     * gives "1.5k".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Blocks greetings after 10 today, or within 10 s of the last one.
     */
    public static boolean isGreetCooldownFinished(long lastSayHelloTime, int todaySayHelloCount) {
        if (todaySayHelloCount >= 10) return false;
        return System.currentTimeMillis() - lastSayHelloTime >= 10_000L;
    }

    public static boolean isMemberExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    /**
     * Each month splits at a boundary day: before it comes the sign at index month - 1, and on or
     * after it the next sign. January 25 with boundary 20 gives index 1, Aquarius; December 25
     * gives 12, which % 12 wraps to Capricorn. The day is not checked against the month's length,
     * and a month outside 1..12 gives "".
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundary = boundaryDays[index];
        int signIndex = day < boundary ? index : month;
        return signs[signIndex % 12];
    }

    /**
     * True only for a positive total with fewer items loaded; a total of 0 or less always gives
     * false.
     */
    protected boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Counts the thresholds that closeness reaches and stops at the first one it misses, so the
     * level runs from 0 to 5: 300 passes 10, 97 and 257, then fails 520, giving 3. The early stop
     * relies on the thresholds being in ascending order.
     */
    public static int resolveClosenessLevel(int closeness) {
        final int[] thresholds = {10, 97, 257, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        float perMonth = total * 30f / days;
        return String.format(Locale.US, "%.1f", perMonth);
    }

    /**
     * Accepts 2 s to 30 s, both ends included.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Adds one when liked; otherwise subtracts one but never goes below 0.
     */
    private static int computeLikeCountAfterToggle(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Whichever id sorts first by compareTo leads, so swapping the arguments gives the same key.
     */
    public static String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) return "";
        return userId.compareTo(friendId) < 0 ? userId + ":" + friendId : friendId + ":" + userId;
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60_000L;
    }

    /**
     * Unlike formatCommentCount, zero or less gives an empty string rather than "0".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Accepts 1 s to 30 s, both ends included.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
