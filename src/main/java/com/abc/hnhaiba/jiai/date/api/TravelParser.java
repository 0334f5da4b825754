/*
 * Stateless helpers for feeds, gifts, calls and membership: post validation, price and count
 * formatting, zodiac sign lookup, paging offsets, cost arithmetic and labels relative to the
 * current time. There are no fields, and no method calls another. formatLastActiveTime,
 * getVipRemainDays, isMessageRecallable and shouldShowRenewTip read System.currentTimeMillis, so
 * their results depend on when they run.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Locale;

public class TravelParser {
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty; trimmed text needs at least one image, otherwise it may be up to
        // 140 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static String calculateMonthlyAverage(int totalMoments, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalMoments / (float) months);
    }

    private String formatPriceText(long priceCent) {
        // priceCent is in hundredths: 1999 gives "19.99", 2000 gives "20.00", which becomes "20",
        // and 1950 stays "19.50".
        String text = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            // Blank or non-numeric input falls back to a count of 1.
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign in each month
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the month's endDays entry keep the sign at index, later days take the next
        // one; e.g. January 25 gives Aquarius, and December 25 gives index 12, which % 12 wraps to
        // Capricorn.
        int constellationIndex = day < endDays[index] ? index : month;
        return constellations[constellationIndex % 12];
    }

    protected int getNextPageOffset(int offset, int limit) {
        // Negative offset or limit counts as zero before adding.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public static long getGiftCoinCost(int unitPrice, int count) {
        // A negative price counts as 0 and the count is at least 1, e.g. (50, 0) costs 50; the
        // long cast keeps the product from overflowing.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // The difference is in whole minutes, truncated, e.g. 90 minutes gives "Active 1 h ago"; a
        // future time gives a negative diff and "Online"; 1440 minutes or more gives "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 10) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 1440) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    private int getVipRemainDays(long vipExpireTime) {
        // A non-positive remainder gives 0 days; 1 ms left rounds up to 1, and exactly 86400000 ms
        // gives 1.
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static long calculateCallCost(int callSeconds, int pricePerMinute) {
        // Zero or negative seconds or price cost nothing; otherwise e.g. 61 seconds bills 2
        // minutes.
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged
        return (long) ((callSeconds + 59) / 60) * pricePerMinute;
    }

    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string, the parameter is joined with & instead of opening
        // a new one with ?.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    /**
     * Liking adds one with no upper bound; unliking subtracts one but not below zero.
     */
    private int updatePraiseCount(int currentPraiseCount, boolean praised) {
        if (praised) {
            return currentPraiseCount + 1;
        }
        return Math.max(0, currentPraiseCount - 1);
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Recall is allowed up to exactly 180000 ms after sending; a future timestamp gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    /**
     * Same thresholds as formatFansCount: zero and negatives give "0", suffix k below 10000 and w
     * above.
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String formatVoiceDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public static boolean shouldShowRenewTip(long expireTimeMillis) {
        long left = expireTimeMillis - System.currentTimeMillis();
        // The window is (0, 259200000] ms, i.e. at most three days left; this product still fits
        // in an int.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 are capped as "99+"; zero and negatives give an empty badge.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range counts as complete.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // e.g. exp 150 between 100 and 300 gives 50 × 100 / 200 = 25; the result is clamped to
        // 0..100.
        return (int) Math.max(0, Math.min(100, ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page, or more, suggests another page exists; a non-positive page size never loads
        // more.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
