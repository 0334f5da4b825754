/*
 * Helper methods for profile and list display in the couple feature. They shorten counts, check
 * paging, detect official accounts, join tags, count VIP days left, check phones and recording
 * lengths, and format distance and notification text. The class has no fields, so results depend
 * only on the arguments and, for time-based methods, the system clock. Several methods duplicate
 * each other, such as formatUnreadCount and buildBadgeLabel, or canLoadMore and hasMoreData.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Locale;

/**
 * 情侣M层
 */
public class CoupleManager {

    protected String buildThumbnailUrl(String url, int size) {
        // Null, an empty URL or a non-positive size return the URL unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        return url + join + "imageView2/2/w/" + size;
    }

    public static String formatFansCount(int count) {
        // Zero or negative counts give "", 1500 gives "1.5k" and 23456 gives "2.3w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private static String formatVisitorCount(int count) {
        // Unlike formatFansCount, zero or a negative count shows "0" instead of an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id counts as official when it starts with "system_" or equals "10000" exactly; null
        // or empty never does.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Uses float division with one decimal, so (7, 2) gives "3.5"; zero or negative months
        // give "0".
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    private static String getLastActiveText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60L / 1000L;
        // A gap under 3 minutes reads "Online" here, against 5 minutes in
        // AnniversaryReporter.formatLastActiveTime.
        if (minutes < 3L) return "Online";
        if (minutes < 60L) return "Active " + minutes + " min ago";
        if (minutes < 24L * 60L) return "Active " + minutes / 60L + " h ago";
        return "Offline";
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, and kept tags are trimmed. Joining
            // stops after four kept tags, so ["a", " ", "b", "c", "d", "e"] gives "a / b / c / d".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        long day = 24L * 60L * 60L * 1000L;
        // Partial days round up: 1 ms left gives 1, exactly one day gives 1, and an expiry at or
        // before now gives 0.
        return (int)((diff + day - 1L) / day);
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatDistance(double meters) {
        if (meters < 0D) return "";
        // Under 1000 the meters are truncated to whole numbers, so 999.9 gives "999m"; 1500 gives
        // "1.5km" and a negative value gives "".
        if (meters < 1000D) return (int)meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    protected String buildNotificationContent(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming; anything longer than 13 characters is then cut
        // to 13 plus "...".
        String value = message.replace("\n", " ").trim();
        if (value.length() > 13) {
            return value.substring(0, 13) + "...";
        }
        return value;
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    private boolean checkRecordDuration(long duration) {
        // Accepts 1 to 15 seconds in milliseconds, a narrower range than the reporter's 60-second
        // limit.
        return duration >= 1000L && duration <= 15L * 1000L;
    }

    public static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The long cast keeps the product in long; price and count are not clamped.
        return balance >= (long)giftPrice * count;
    }

}
