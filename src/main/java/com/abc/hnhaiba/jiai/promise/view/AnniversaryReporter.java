/*
 * Validation, formatting and pricing helpers for SMS codes, gifts, posts, call cost, recall
 * windows, VIP days, distances, prices, tags and image URLs. The only fields are two static final
 * limits, so nothing is shared between calls apart from the clock read by the time-based checks.
 * Post length is checked in two places with different limits: checkPostContent uses
 * POST_MAX_LENGTH and isMomentContentValid a literal 300.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Used by isMessageRecallable: a message stays recallable for two minutes after sending.
     */
    private static final long CALL_RECALL_WINDOW_MS = 2 * 60 * 1000L;
    /**
     * Applied to the trimmed text by checkPostContent only.
     */
    private static final int POST_MAX_LENGTH = 500;

    /**
     * This check needs exactly six characters, each accepted by Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The long multiply keeps giftPrice * giftCount from wrapping.
     */
    private boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Clamped percentage of progress toward nextLevelMin: 150 with levels 100 and 300 gives 25. A
     * non-increasing range counts as 100.
     */
    private static int getLevelProgress(long totalWealth, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        long progress = (totalWealth - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 are returned unchanged. Otherwise the first 3 and last 4
        // characters are kept: "12345678901" -> "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateCallCost(int callSeconds, int ratePerMinute) {
        // Non-positive seconds or rate cost nothing. With rounding up, 61 seconds becomes (61 +
        // 59) / 60 = 2 minutes.
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // 不足一分钟按一分钟计费
        long minutes = (callSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Fields are compared in the default time zone. A different year shows the full date,
        // which is why Dec 31 viewed on Jan 1 is not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within a year: 0 days shows the time, 1 day shows "yesterday", and anything else,
        // including a negative gap for a future date, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Blank text passes only with images. Otherwise it passes when the trimmed text is at most
     * POST_MAX_LENGTH characters.
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= POST_MAX_LENGTH;
    }

    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive sendTime is rejected. A future sendTime gives a negative elapsed time and
        // passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= CALL_RECALL_WINDOW_MS;
    }

    public static String getDistanceText(double distanceMeters) {
        // Negative input gives "", and under 1000 m the value is truncated to whole meters.
        // formatDistance below gives identical output.
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String formatPriceText(long priceInCents) {
        // Whole amounts drop ".00" (1200 -> "12"), and other amounts keep two decimals (1250 ->
        // "12.50").
        String result = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // count++ tests the value before incrementing, so the separator goes before every kept
            // tag except the first. The loop breaks once four tags are appended.
            if (count++ > 0) sb.append(" / ");
            sb.append(tag.trim());
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up: 25 hours left gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        // Uses a limit of 300 rather than POST_MAX_LENGTH.
        return safeContent.length() <= 300;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Adds an inviteCode parameter with "&" or "?". A missing code returns baseUrl, and a
        // missing baseUrl returns "".
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected int parseGiftCount(String input) {
        // Null, blank or unparsable input gives 1. Zero or negative numbers are returned as
        // parsed.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // Appends an image-resize path segment carrying the width after "?" or "&".
        return originUrl + separator + "imageView2/2/w/" + widthPx;
    }
}
