/*
 * Stateless helpers that turn profile, membership, message and paging values into display strings
 * or yes/no checks. The class has no fields, so each method works only from its arguments, and the
 * time-based ones also read the system clock at the moment of the call. No call order is needed
 * between them.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    /**
     * Each part is written only when positive, and the separator only when height came first:
     * (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg".
     */
    private static String formatHeightWeight(int h, int w) {
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm");
        if (w > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(w).append("kg");
        }
        return sb.toString();
    }

    public static String getAveragePerMonth(int totalLikes, int monthsSinceJoin) {
        // Returning "0" here avoids a float division that would give Infinity or NaN; 25 likes
        // over 2 months gives "12.5".
        if (monthsSinceJoin <= 0) return "0";
        float avg = (float) totalLikes / monthsSinceJoin;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        if (content == null) content = "";
        content = content.trim();
        // Whitespace-only text counts as empty but is still valid with an image attached; the
        // 500-character limit applies after trimming.
        if (content.isEmpty() && imageCount <= 0) return false;
        if (content.length() > 500) return false;
        return true;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // cutoffs[m-1] is the first day in month m that moves to the next sign: March 25 is not
        // below 21, so index 3 gives "Aries"; December 25 wraps to 12 % 12 = 0, "Capricorn".
        return constellations[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture group drops the "#": "#a-b" yields "a", and repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding a day minus 1 ms before dividing rounds up: 1 ms left counts as 1 day, and
        // exactly 24 h still counts as 1.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    private static String formatCentToYuan(long centAmount) {
        String yuan = String.format(Locale.US, "%.2f", centAmount / 100.0);
        // 12345 cents gives "123.45"; 1200 gives "12.00", cut to "12". Locale.US keeps the dot
        // that this suffix check relies on.
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String buildNotificationContent(String original) {
        if (original == null) return "";
        // Text over 20 characters keeps its first 20 plus "...", so results are at most 23
        // characters.
        String cleaned = original.replace("\n", " ").trim();
        if (cleaned.length() > 20) {
            return cleaned.substring(0, 20) + "...";
        }
        return cleaned;
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    @SuppressWarnings("unused")
    private long getGiftCoinCost(int unitPrice, int quantity) {
        int price = Math.max(unitPrice, 0);
        int qty = Math.max(quantity, 1);
        // Negative prices count as 0 and quantities below 1 as 1; the long cast stops the product
        // from wrapping.
        return (long) price * qty;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected boolean isMemberExpired(long expireAt) {
        // A non-positive value means no expiry is set and counts as expired; a time equal to now
        // is not yet expired.
        if (expireAt <= 0) return true;
        return expireAt < System.currentTimeMillis();
    }

    public static boolean canLoadMore(int currentSize, int totalCount) {
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }

    @SuppressWarnings("unused")
    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 30_000;
    }

}
