/*
 * Builds display text for body data, counts, share links, badges and unread numbers, and checks
 * nicknames, greeting limits, VIP expiry and recording length. The class has no fields, so every
 * method stands alone and depends only on its arguments. The exceptions are getVipRemainDays,
 * canSendGreeting and isVipExpired, which read the system clock.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

public class MemoryPresenter {
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The parts are joined with ", " only when both are positive, so (170, 60) gives
            // "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up, so 1 ms left counts as 1 day and 86400001 ms counts as 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        final int MAX_GREETING_PER_DAY = 5;
        // Five or more greetings today blocks sending. Below that, at least 60 s must have passed
        // since the last send, so a last time of 0 passes the interval check.
        if (todayCount >= MAX_GREETING_PER_DAY) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The parameter name here is "code=". It is joined with "&" when the URL already has a
        // query string, otherwise with "?".
        return baseUrl + separator + "code=" + inviteCode;
    }

    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // For example, "/s" with code X gives "/s?code=X", and "/s?a=1" gives "/s?a=1&code=X".
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Nickname must be 2-20 letters, digits or underscores after trimming.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        // The match runs on the trimmed text, so surrounding spaces are allowed, but any inner
        // space or non-ASCII letter fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String formatCommentCount(int count) {
        // Zero or less gives an empty string, so no count is shown, while 1500 gives "1.5k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static boolean isVipExpired(long vipEndTime) {
        // A non-positive end time counts as expired.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        if (nowLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0-100 and the result truncates, so 199 at rate 50 gives 99.
        return originalPrice * rate / 100;
    }

    /**
     * Recorder length bounds.
     */
    public static boolean checkRecordDuration(long durationMs) {
        final long MIN_RECORD_DURATION_MS = 1000;
        final long MAX_RECORD_DURATION_MS = 60 * 1000;
        // Both bounds are inclusive, so 1000 ms and 60000 ms pass and 999 ms does not.
        return durationMs >= MIN_RECORD_DURATION_MS && durationMs <= MAX_RECORD_DURATION_MS;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, while three and five or more use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
