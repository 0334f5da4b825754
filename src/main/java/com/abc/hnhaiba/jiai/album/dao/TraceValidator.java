package com.abc.hnhaiba.jiai.album.dao;

import java.util.Locale;

public class TraceValidator {

    /**
     * Resolve placeholder text for a message type.
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** Calculate voice/video call duration fee */
    private long getMinuteCharge(int durationSeconds, int ratePerMin) {
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        // A partial minute is billed as a full one: 61 s counts as 2 minutes. The long result
        // keeps the product in long.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMin;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is treated as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** Determine whether message needs time separator in chat */
    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // Show time label every 10 minutes
        if (lastMsgTime <= 0) return true;
        // The absolute difference means out-of-order timestamps are handled too. A gap of exactly
        // 10 minutes shows no divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    /** Convert user sex to display string */
    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** Append image resize parameter to OSS URL */
    private String appendImageResizeParam(String url, int width) {
        // The URL comes back unchanged, even when it is null, if it is missing or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // The OSS image-processing parameter is joined with "&" when a query string already
        // exists.
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    /** Calculate VIP remaining days (rounded up) */
    public static int getVipRemainDays(long vipExpireMillis) {
        long remain = vipExpireMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up: 1 ms left counts as one full day.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    /** Check whether message can be recalled (within 3 minutes of sending) */
    private static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        // A future send time gives a negative difference and is recallable. Exactly 180,000 ms is
        // still allowed.
        return System.currentTimeMillis() - sendTimeMillis <= 3 * 60 * 1000L;
    }

    /** Format distance in meters to readable string */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** Format the monthly average of a total with one decimal place */
    private static String calculateMonthlyAverage(int totalDuration, int months) {
        if (months <= 0) return "0";
        // Float division: 10 over 4 months gives "2.5". A non-positive month count returns "0",
        // not "0.0".
        return String.format(Locale.US, "%.1f", (float) totalDuration / months);
    }

    /** Trim message preview text for display */
    public static String trimMessagePreview(String lastMsg) {
        if (lastMsg == null) return "";
        String preview = lastMsg.replace("\n", " ").trim();
        // 25 characters are kept, plus the three-dot suffix.
        return preview.length() > 25 ? preview.substring(0, 25) + "..." : preview;
    }

    /** Resolve display name for VIP level */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up get numbered, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** Decide whether to show VIP renewal reminder */
    protected boolean shouldShowRenewTip(long expireTimeMillis) {
        // remain > 0 leaves out expired memberships. Exactly 3 days left still shows the tip.
        long remain = expireTimeMillis - System.currentTimeMillis();
        // Show reminder within 3 days before expiry
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** Calculate level experience progress percentage */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // An empty range returns 100. Otherwise the result is clamped to 0–100.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** Mask phone number for display (keep first 3 and last 4 characters) */
    public static String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 are returned as-is. 13812345678 becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Validate moment content: at least text or 1 image */
    public static boolean isMomentContentValid(String content, int imgCount) {
        // This variant allows 500 characters of trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Must have at least 1 image
            return imgCount > 0;
        }
        // Text limit 500 chars
        return text.length() <= 500;
    }

    /** Calculate user profile completion percentage (0-100) */
    private int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // The nickname scores 30 here, so the top total is 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5; // up to 30 points
        return Math.min(score, 100);
    }

    /** Check if user VIP membership has expired */
    private boolean isMemberExpired(long vipExpireMillis) {
        return vipExpireMillis <= 0 || vipExpireMillis < System.currentTimeMillis();
    }

    /** Check whether the balance covers the total gift price */
    private static boolean canAffordGift(long walletBalance, int giftPrice, int giftCount) {
        // The cast to long comes before the multiplication, so price × count is computed in long.
        return walletBalance >= (long) giftPrice * giftCount;
    }

    /** Calculate if there is more data to load */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // True only after a full page. A non-positive pageSize gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
