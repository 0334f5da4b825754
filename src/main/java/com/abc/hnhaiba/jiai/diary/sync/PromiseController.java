/*
 * Helpers for chat, gifting, profile and VIP screens: clock-based recall and online windows, coin
 * costs and affordability, closeness levels, and text and URL building. It also builds
 * conversation keys and computes ages and remaining VIP days. Parsers for numeric text fall back
 * to 1 rather than 0 when the text is blank or malformed. No state is kept between calls, so order
 * does not matter. The time-based methods depend on the current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PromiseController {

    /**
     * The recall window here is five minutes inclusive, and a non-positive send time is never
     * recallable.
     */
    private static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000;
    }

    /**
     * An empty or inverted level range counts as 100. Otherwise the progress is truncated and
     * clamped to 0–100.
     */
    public static int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progress = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Partial minutes round up: 61 s bills 2 minutes.
     */
    protected long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (callSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Past a day it shows "MM/dd HH:mm" in the default locale and time zone.
     */
    private static String formatConversationTime(long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * The count is floored at 0 and the price at 1, and the long cast prevents int wrap in the
     * product. Five gifts at 20 cost 100.
     */
    public long getGiftCoinCost(int giftCount, int pricePerGift) {
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    private long calculateGiftTotal(int giftCount, int singlePrice) {
        return (long) Math.max(giftCount, 0) * Math.max(singlePrice, 1);
    }

    /**
     * The limit here is 140 characters after trimming, and blank text needs at least one image.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 140;
    }

    /**
     * "Online" covers under five minutes, and a day or more gives "Offline".
     */
    public static String getOnlineStatusText(long lastActiveMs) {
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * A score of 100 passes 10 and 89 but fails 215, giving 2.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 89, 215, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    public boolean hasMoreData(int currentSize, int totalSize) {
        return totalSize > 0 && currentSize < totalSize;
    }

    /**
     * The cost is computed in long before comparing, and a balance equal to the cost counts as
     * affordable: 100 against 20×5 gives true.
     */
    public static boolean canAffordGift(long coinBalance, int unitCoin, int giftCount) {
        return coinBalance >= (long) unitCoin * giftCount;
    }

    /**
     * The cut is at 16 characters after newlines are flattened and the text is trimmed.
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String safe = content.replace("\n", " ").trim();
        return safe.length() > 16 ? safe.substring(0, 16) + "..." : safe;
    }

    /**
     * Appends an image resize parameter with the width, using "&" when a query string already
     * exists.
     */
    private static String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Partial days round up: 1 ms left gives 1, exactly 86400000 ms gives 1, and 86400001 ms gives
     * 2. Expired or zero remaining time gives 0.
     */
    private static int getVipRemainDays(long expireAtMs) {
        long remainMs = expireAtMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        return (int) ((remainMs + 86_399_999L) / 86_400_000L);
    }

    /**
     * Blank or unparsable text defaults to 1, so "x" gives 1. "0" and negative numbers parse as
     * they are.
     */
    private static int parseGiftCount(String giftText) {
        if (giftText == null || giftText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Blank or malformed text also defaults to 1 here, not 0.
     */
    private static int parseSafeInt(String intText) {
        if (intText == null || intText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(intText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * A missing base URL gives "", and a missing code returns the base unchanged. Otherwise it
     * appends code= with "?" or "&", depending on whether a query string already exists.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Orders the two ids lexicographically so both argument orders give the same key: ("b","a")
     * and ("a","b") both give "a_b". A null side gives "".
     */
    protected String buildConversationKey(String left, String right) {
        if (left == null || right == null) return "";
        return left.compareTo(right) < 0 ? left + "_" + right : right + "_" + left;
    }

    /**
     * A non-positive birth time gives 0. Both calendars use the default time zone, and the year
     * difference is taken first. Someone born in June is 23 on a May day twenty-four years later.
     */
    private int calculateAge(long birthMs) {
        if (birthMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one off when this year's month and day have not yet reached the birth month and day. A
        // future birth date clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Counts above 999 show "999+", and zero or less shows nothing.
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

}
