/*
 * Stateless helpers that turn timestamps, counts, VIP levels, experience points, call durations
 * and post text into display strings, flags and totals. With no fields, the methods share no state
 * and need no call order; results depend only on the arguments, the default locale for date
 * patterns and, for time checks, the system clock read at call time.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    /**
     * A non-positive expiry counts as expired.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String getVipLevelName(int vipLevel) {
        // Higher levels append the number, so level 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Null or blank labels are skipped, the rest are trimmed, and joining stops after five
        // kept labels; {" a", null, "b"} gives "a, b".
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) result.append(", ");
            result.append(label.trim());
            count++;
            if (count >= 5) break;
        }
        return result.toString();
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A fresh formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so offset -5 with page size 20 gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 show "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Minutes are truncated, so a future last-active time gives a negative value and "Online";
        // 90 minutes gives "Active 1 h ago".
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        if (offlineMinutes < 10) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        if (offlineMinutes < 60 * 24) return "Active " + offlineMinutes / 60 + " h ago";
        return "Offline";
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> labels = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) labels.add(matcher.group(1));
        return labels.toArray(new String[0]);
    }

    private int parseUserLevel(String levelText) {
        // Blank or non-numeric text falls back to 1; zero and negative numbers pass through as
        // parsed.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        // True only within the final 24 hours before expiry; expired or later times give false.
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000L;
    }

    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // The US locale fixes '.' as the decimal point; 1500 gives "1.5k", 12345 gives "1.2w", and
        // 9999 rounds to "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds partial minutes up: 61 seconds bills 2 minutes, so the cost is 10 at a
        // price of 5. Casting to long before multiplying keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String calculateMonthlyAverage(int totalIncome, int month) {
        if (month <= 0) return "0";
        float avg = totalIncome / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // '&' is used when a query already exists, so "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }

    public int getLevelProgress(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        // Integer percent, then clamped to 0–100: exp 150 in a 100–300 range gives 50*100/200 =
        // 25.
        long progress = (currentExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static boolean canLoadMore(int currentSize, int totalNum) {
        return totalNum > 0 && currentSize < totalNum;
    }

    public static boolean isBalanceEnough(long myIncome, int price, int num) {
        // Widening to long before multiplying keeps the product from overflowing int.
        return myIncome >= (long) price * num;
    }
}
