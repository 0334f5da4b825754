/*
 * Stateless helpers for level progress, chat keys, profile labels, counters, VIP days, greeting
 * limits and paging. No state is shared: each method uses its arguments and, in the time-based
 * ones, the system clock. The methods do not call one another. Several pairs, such as the two
 * VIP-day methods and the two paging checks, compute the same result.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

public class CoupleController {
    protected int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Share of the way from currentLevelExp to nextLevelExp, truncated and clamped to 0–100:
        // exp 150 between 100 and 300 gives 25. An empty or reversed range returns 100 first, so
        // the division never sees zero.
        long percent = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by String.compareTo makes the key independent of argument order, so ("b","a")
        // and ("a","b") both give "a-b".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary keep the earlier sign; index 12 wraps to Capricorn, so
        // December 25 gives Capricorn.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        return zodiacs[index % 12];
    }

    private static String resolveSexLabel(String gender) {
        // Case-insensitive "M" or "F"; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Rounds the remaining time up to whole days, so 36 hours left gives 2; past expiry gives
        // 0.
        return (int) ((diff + 24L * 60 * 60 * 1000L - 1L) / (24L * 60 * 60 * 1000L));
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Same rounding as calculateVipLeftDays: 1 ms left still counts as 1 day.
        return (int) ((diff + 24L * 60 * 60 * 1000L - 1L) / (24L * 60 * 60 * 1000L));
    }

    public boolean isGreetCooldownFinished(long lastClickTime, int currentCount) {
        // At 5 greets the button stays blocked; below that, 10 seconds must have passed since
        // lastClickTime.
        if (currentCount >= 5) return false;
        return System.currentTimeMillis() - lastClickTime >= 10L * 1000L;
    }

    private static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Same order-independent key built with a ":" separator, so ("b","a") gives "a:b".
        return myId.compareTo(targetId) < 0
                ? myId + ":" + targetId
                : targetId + ":" + myId;
    }

    private String buildUserTagText(String[] interests) {
        if (interests == null || interests.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String interest : interests) {
            if (interest == null || interest.trim().isEmpty()) continue;
            // Skips null or blank entries and joins at most five trimmed ones with ", ".
            if (count > 0) sb.append(", ");
            sb.append(interest.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String formatVisitorCount(int count) {
        // Non-positive counts give an empty string rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Metres are truncated below 1000 (999.9 gives "999m"); larger values show one-decimal
        // kilometres.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // Non-positive prevTime always shows a divider; otherwise the gap must exceed 10 minutes.
        return Math.abs(currentTime - prevTime) > 10L * 60 * 1000;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1000 ms and 60000 ms pass, 999 ms fails.
        return durationMs >= 1000L && durationMs <= 60000L;
    }

    protected boolean isBalanceEnough(long currentBalance, int giftCost, int count) {
        // Multiplying in long keeps cost times count from wrapping as an int.
        return currentBalance >= (long) giftCost * count;
    }
}
