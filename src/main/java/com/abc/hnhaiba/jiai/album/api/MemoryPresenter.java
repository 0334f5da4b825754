/*
 * Stateless helpers that turn raw numbers and timestamps into display text, parse integers with
 * fallback values, and answer yes/no checks such as recall windows and recording length. The class
 * has no fields, and no method calls another, so each one can be changed on its own. Methods that
 * compare against the clock read System.currentTimeMillis at call time. Their results therefore
 * shift as time passes, and they expect epoch-millisecond inputs.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class MemoryPresenter {
    /**
     * Counts whole minutes since the timestamp, truncated. Under 5 is "Online", under 60 shows
     * minutes, and under 1440 (a day) shows hours, so 150 minutes becomes "Active 2 h ago". A
     * future timestamp gives negative minutes and so "Online".
     */
    private String formatLastActiveTime(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Trims surrounding whitespace first. Returns 0 for null, blank or non-numeric text, and also
     * for values outside int range, because parseInt throws for those.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same parsing as parseSafeInt but falls back to 1, so a failed parse still counts as a single
     * gift.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24
     * h plus 1 ms gives 2. An expiry now or in the past gives 0.
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Clamps negative inputs to 0 before adding, so offset -5 with pageSize 20 yields 20.
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Shows hours only when nonzero: 125 s gives "02:05" and 3725 s gives "1:02:05". Negative
     * input shows "00:00", and Locale.US keeps the digits ASCII.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Returns empty for zero or less. Larger counts use float division: 1500 gives "1.5k" and
     * 25000 gives "2.5w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Floors the price at 1 and the count at 0. The long cast before multiplying keeps large
     * products from overflowing int.
     */
    protected long getGiftCoinCost(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Gives the percent through the level range, clamped to 0..100: exp 150 in 100..200 gives 50.
     * An empty or inverted range reports 100.
     */
    public static int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long value = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * Below 1 km the meters are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * True within two minutes of sending. A future sendTime gives a negative diff and so also
     * returns true.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        long limit = 2 * 60 * 1000L;
        return diff <= limit;
    }

    /**
     * Same test as canRecallMessage, but with a three-minute window.
     */
    public boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 3 * 60 * 1000L;
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Unlike formatVisitorCount, zero or negative shows "0" rather than empty.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Matches "M" or "F" case-insensitively. Null falls through to "Unknown" because
     * equalsIgnoreCase returns false for null.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Treats a non-positive expiry as expired, as well as any moment before now.
     */
    private boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    /**
     * Uses "&" when the URL already has a query string, else "?". The code is appended as given,
     * without URL encoding.
     */
    public String appendInviteCode(String videoUrl, String inviteCode) {
        if (videoUrl == null || videoUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return videoUrl;
        String separator = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + separator + "from=" + inviteCode;
    }

    /**
     * Formats in the device default locale and time zone, so the same instant can print a
     * different day on another device.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Uses 2 columns for 2 or 4 images, a single column for 0 or 1, and 3 for every other count.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts an inclusive range of 1 to 30 seconds.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
