/*
 * Turns counts, cents, timestamps and ids into display strings, and answers small checks on
 * paging, renewals, posts and greeting limits. The helpers keep no state beyond the two greeting
 * constants. The time-based ones read the system clock on every call, so their results shift as
 * time passes.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    private static final int GREET_COOLDOWN_MS = 30000;
    private static final int MAX_GREET_COUNT = 5;

    public static String formatPriceText(long cents) {
        // Example: 1250 gives "12.50", while 1200 gives "12.00", which the next line trims to
        // "12".
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private static String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now"; 150000 ms ago gives
        // 150000 / 60000 = 2, so "2 min ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Example: 1500 gives "1.5k", and 25000 gives 25000 / 10000 = 2.5, so "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getNextPageOffset(int current, int pageSize) {
        // Negatives count as 0, so 20 and 10 give 30, and -5 and 10 give 10.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public static boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 86400000L;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        // First day of the following sign within each month
        int[] dayStart = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        // Before the month's start day the month's own sign is used, otherwise the next one; month
        // % 12 wraps December to Capricorn. Example: March 25 has index 2, and 25 >= 21, so
        // names[3] is Aries.
        return names[day < dayStart[index] ? index : month % 12];
    }

    public String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) return imageUrl;
        // "a.jpg" with 200 gives "a.jpg?thumb=200", while a URL already holding "?" gets
        // "&thumb=200" appended.
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "thumb=" + targetSize;
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorting the ids gives both participants one key: either order of "bob" and "amy" yields
        // "amy-bob".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        int finalRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and integer division truncates, so 999 at rate 80 gives
        // 79920 / 100 = 799.
        return originalPrice * finalRate / 100;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        int finalRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * finalRate / 100;
    }

    public boolean checkPostContent(String text, int imageCount) {
        String stringValue = text == null ? "" : text.trim();
        // Null or whitespace-only text counts as empty, so such a post passes only with at least
        // one image; otherwise the trimmed text must be 200 characters or fewer.
        if (stringValue.isEmpty()) return imageCount > 0;
        return stringValue.length() <= 200;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    // Rounds a partial remaining day up to a whole day
    private static int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Example: 1 ms left gives 1 day, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or negative counts also use one column; two or four images use two columns, and any
        // other count uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count cap is checked first, so once it is reached the elapsed time no longer
        // matters.
        if (greetCount >= MAX_GREET_COUNT) return false;
        return System.currentTimeMillis() - lastGreetTime >= GREET_COOLDOWN_MS;
    }

    protected int parseUserLevel(String level) {
        // Null, blank or non-numeric input falls back to level 1; " 3 " parses to 3 after
        // trimming.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
}
