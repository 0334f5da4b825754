/*
 * Stateless checks and formatters for chat and profile screens. They cover validity windows for
 * voice clips, recordings and message recall, call and gift charges, and labels for distance,
 * charm, visitors and online status, plus thumbnail URLs. Time-based methods read the current
 * system clock on each call, so the same input can give a different answer later. Nothing is
 * shared between calls, and out-of-range numbers are clamped or mapped to empty or zero values.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryReporter {

    /**
     * The range is inclusive on both ends: 999 ms gives false, 15000 gives true and 15001 gives
     * false.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 15000L;
    }

    /**
     * The recall window is three minutes inclusive from the send time. A send time in the future
     * gives a negative difference and therefore true.
     */
    public static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 3 * 60 * 1000;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Partial minutes are billed as whole ones: 121 s becomes 180/60 = 3 minutes.
     */
    public long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (callSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Below 1000 m the value is truncated to whole metres, so 999.9 shows "999m". From 1000 m it
     * shows kilometres with one decimal, so 2340 shows "2.3km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Uses the same relative buckets as the other conversation-time helpers. Past a day it shows
     * month, day and time in the default locale and time zone.
     */
    private static String formatConversationTime(long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * The count is floored at 0 and the price at 1, and the cast to long comes before the
     * multiply. Three gifts at price 0 therefore cost 3.
     */
    private long calculateGiftTotal(int giftCount, int singlePrice) {
        return (long) Math.max(giftCount, 0) * Math.max(singlePrice, 1);
    }

    /**
     * Accepts 1 s to 60 s inclusive.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60_000;
    }

    /**
     * Negative charm shows "0" and 1500000 shows "1.5m". Format rounding pushes 999999 to
     * "1000.0k".
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * A non-positive expiry counts as expired, while an expiry equal to the current time does not.
     */
    private static boolean isMemberExpired(long expireAtMs) {
        return expireAtMs <= 0 || expireAtMs < System.currentTimeMillis();
    }

    /**
     * Returns the input unchanged, including null, when there is no URL or no positive width. The
     * separator is "&" when a query string already exists, so "a.jpg?v=1" with width 200 becomes
     * "a.jpg?v=1&imageView2/2/w/200".
     */
    public static String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "imageView2/2/w/" + width;
    }

    public static String getMemberExpireText(long expireAtMs) {
        if (expireAtMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireAtMs));
    }

    public static String resolveMessageDigest(int msgType) {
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
     * Zero or negative counts give "0" here rather than an empty string.
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * The result lies in 0–5 and stops at the first threshold missed, so a score of 87 gives 2.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 87, 205, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * The "Online" window here is under five minutes, so 5 minutes already shows "Active 5 min
     * ago".
     */
    protected String formatLastActiveTime(long lastActiveMs) {
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * The "Online" window is under three minutes here.
     */
    public String getOnlineStatusText(long lastActiveMs) {
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Five or more greetings block further greetings outright. Otherwise 30 s must have passed
     * since the last one, and a last time of 0 passes.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    /**
     * matches() anchors the pattern to the whole string, so only 11 digits starting with 1 and
     * then 3–9 pass. Surrounding spaces fail.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A decrement floors at 0, while an increment has no upper bound.
     */
    private int updatePraiseCount(int count, boolean isAdd) {
        return isAdd ? count + 1 : Math.max(0, count - 1);
    }

}
