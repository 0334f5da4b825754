/*
 * Formatting and checking helpers for profile, chat and membership screens, each working only on
 * its arguments and, for time checks, the current clock. The class has no fields, so nothing is
 * shared between calls and no order is required. Count formatters here show "0" for empty values,
 * while the unread badge stays empty.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

public class CoupleValidator {
    protected long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    protected String formatLikeCount(int count) {
        // Non-positive counts display as "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCharmValue(long value) {
        // Negative values clamp to "0"; from 1000 the value is shown in thousands and from one
        // million with an "m" suffix, so 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Dividing by a float keeps the fraction before it is rounded to one decimal.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The "Online" window here is ten minutes; future timestamps also give negative minutes
        // and read as "Online".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Adds a "thumb" width parameter, joined with "&" when the URL already has a query.
        return imageUrl + separator + "thumb=" + width;
    }

    private String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        // Same joining as the reporter's invite link but with the parameter name "code".
        return baseLink + separator + "code=" + inviteCode;
    }

    public String getGenderText(String sex) {
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Here the system prefix is "system_"; the literal id "10000" also counts.
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int attemptCount) {
        int limit = 5;
        // After five attempts greeting is blocked; otherwise one full minute must pass since the
        // last greet.
        if (attemptCount >= limit) return false;
        long cooldownMs = 1 * 60 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        // Types above 2 carry their number, so 3 gives "SVIP3"; zero or negative gives no badge.
        return "SVIP" + vipType;
    }

    public static boolean isMemberExpired(long endTimeMillis) {
        // A non-positive end time counts as expired; an end time equal to now does not.
        return endTimeMillis <= 0 || endTimeMillis < System.currentTimeMillis();
    }

    private static boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string: eleven digits, a leading 1 and then a digit from
        // 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // An unknown or empty total stops paging even if nothing has been loaded yet.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images span two columns, three or five and more span three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
