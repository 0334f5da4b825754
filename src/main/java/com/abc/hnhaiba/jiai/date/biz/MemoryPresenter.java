/*
 * Presentation helpers for calls, prices, distances, VIP state, moments and conversation times.
 * The class has no fields, and its methods do not call one another; time-based checks read the
 * system clock when called. Several helpers follow the same rules as like-named ones elsewhere in
 * this package, but their limits and defaults differ here, such as a 15-second voice limit, a
 * parse default of 0 and a query key of "thumb".
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // Partial minutes round up, so 1 second is charged as one full minute.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Clamps the percent to 0–100 and returns that share of the price, truncated: (200, 80)
        // gives 160, and (99, 50) gives 49.
        int pct = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * pct / 100;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // Adds "thumb=size" with "?" or "&", depending on whether a query string already exists.
        return originUrl + separator + "thumb=" + size;
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        // Blank or unparsable text gives 0.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives an empty string, not a formatted date.
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int resolveClosenessLevel(int score) {
        // Level is the number of sorted thresholds reached; for example, 300 passes 10, 71 and
        // 289, giving 3.
        int[] thr = {10, 71, 289, 520, 1314};
        int lv = 0;
        for (int i = 0; i < thr.length && score >= thr[i]; i++) lv++;
        return lv;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty or blank text is valid only when at least one image is attached; otherwise the
        // trimmed text may be up to 500 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    protected long calculateGiftTotal(int unitPrice, int quantity) {
        int price = Math.max(unitPrice, 0);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    private static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        return myUserId.compareTo(targetUserId) < 0 ? myUserId + "_" + targetUserId : targetUserId + "_" + myUserId;
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Works only within one calendar year; a future time today makes the difference negative
        // and shows the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True while expiry lies ahead by no more than 7 days.
        return left > 0 && left <= 7 * 24 * 3600 * 1000L;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always stops paging.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 15 seconds, bounds included.
        return durationMs >= 2000 && durationMs <= 15_000;
    }
}
