/*
 * Stateless helpers that turn raw counts, timestamps, prices and scores into display values such
 * as labels, relative times, progress percentages, grid spans and paging decisions. No method
 * reads or writes instance state, so calls can be made in any order. Each result depends only on
 * the arguments and, for the time and date helpers, on the current system clock and default
 * locale. Zero or negative inputs mostly map to an empty string, zero or a clamped bound rather
 * than an exception.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryPresenter {

    /**
     * A non-positive previous time always shows a divider; otherwise the gap must exceed five
     * minutes in either direction, so times 100000 and 400000 differ by exactly 300000 and give
     * false.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Maps experience linearly onto 0–100 inside [levelStart, levelEnd], and an empty or inverted
     * range counts as complete. With start 100 and end 300, exp 150 gives 50*100/200 = 25, and exp
     * 299 gives 19900/200 = 99 because of truncation. Values outside the range clamp to 0 or 100.
     */
    protected int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progress = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * One image or none uses a single column, two or four use two, and every other count uses
     * three.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * A total of 0 or less gives false even when nothing has been loaded yet.
     */
    public static boolean canLoadMore(int currentSize, int totalSize) {
        return totalSize > 0 && currentSize < totalSize;
    }

    /**
     * Negative arguments count as 0, so offset -5 with page size 20 gives 20.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Ages under a minute, under an hour and under a day become relative text with truncated
     * units, so 7500000 ms ago gives 2 h. Anything a day or older shows a date in the default
     * locale and time zone. A future timestamp makes diff negative and shows "just now".
     */
    private static String formatConversationTime(long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * Clamps the percent to 0–100 and scales the price by it with integer truncation: 199 at 85
     * gives 16915/100 = 169.
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /**
     * A non-positive expiry returns an empty string, so no label is shown.
     */
    public static String formatVipExpireDate(long expireAtMs) {
        if (expireAtMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireAtMs));
    }

    /**
     * Locale.US keeps '.' as the decimal separator. 1234 gives "1.2k", and 25000 is divided by
     * 10000 to give "2.5w".
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming, and the 15-character cut is taken after trimming, so
     * a 20-character text keeps its first 15 characters plus "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String safe = content.replace("\n", " ").trim();
        return safe.length() > 15 ? safe.substring(0, 15) + "..." : safe;
    }

    /**
     * Counts how many of the ascending thresholds the score reaches and stops at the first miss,
     * so the result lies in 0–5. A score of 300 passes 10, 74 and 210 but fails 520, giving 3. The
     * early break only works while the thresholds stay ascending.
     */
    protected int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 74, 210, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders, and any other code gives "".
     */
    private String resolveMessageDigest(int msgType) {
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
            default:
                return "";
        }
    }

    /**
     * Minutes are truncated, so 9 min 59 s still gives "Online", 130 min gives "Active 2 h ago",
     * and a day or more gives "Offline". A future time gives negative minutes and so "Online".
     */
    private static String formatLastActiveTime(long lastActiveMs) {
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * Uses float division with one decimal: 10 over 3 gives "3.3".
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * Counts above 999 collapse to "999+", so 1000 shows "999+".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Uses the same clamp and truncation as the discount price, so 300 at 50 gives 150.
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    // True when the expiry is still ahead but within three days.
    private static boolean shouldShowRenewTip(long expireAtMs) {
        // An expiry two days ahead leaves 172800000 ms, which is within the 259200000 ms window
        // and gives true.
        long remainMs = expireAtMs - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * A value just under the 10000 bucket rounds up in the format, so 9999 gives 9.999 and is
     * shown as "10.0k".
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * Partial minutes round up: 61 s becomes (61+59)/60 = 2 billed minutes. Zero or negative
     * seconds or a zero or negative price charge nothing.
     */
    private static long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (callSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

}
