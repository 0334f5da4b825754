/*
 * Stateless helpers for chat and profile display: recall windows, charm and duration formatting,
 * call cost, VIP badges and prices, paging checks, tag joining, closeness levels and relative chat
 * timestamps. No fields are kept; results come from the arguments plus, for the time checks, the
 * current clock. Some rules repeat under two names, such as hasMoreData and canLoadMore, while the
 * two recall checks use different windows.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Three-minute recall window, inclusive; non-positive send times are never recallable.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Two-minute recall window, inclusive.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private String formatCharmValue(long value) {
        // Negative values show as 0; 1500 prints 1.5k and 2500000 prints 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static long calculateCallCost(int durationSeconds, int price) {
        if (durationSeconds <= 0 || price <= 0) return 0;
        // Rounds up to started minutes, so 61 seconds bills 2 minutes; the long cast keeps minutes
        // times price out of int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * price;
    }

    public boolean isMemberExpired(long expireAt) {
        // A non-positive expiry counts as expired.
        if (expireAt <= 0) return true;
        return expireAt < System.currentTimeMillis();
    }

    protected String formatCallDuration(int durationSecond) {
        int safe = Math.max(durationSecond, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // 3600 seconds prints 1:00:00; under an hour the format is mm:ss.
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public static boolean hasMoreData(int currentCount, int total) {
        // A non-positive total means nothing more to load; otherwise more remains while the loaded
        // count is below total.
        if (total <= 0) return false;
        return currentCount < total;
    }

    private boolean canLoadMore(int currentCount, int total) {
        if (total <= 0) return false;
        return currentCount < total;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170, 60 gives
        // 170cm | 60kg, and 0, 60 gives 60kg.
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and not counted; the loop stops after three kept tags, so {a,
            // blank, b, c, d} gives a / b / c.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public static int getVipPackagePrice(int basePrice, int discount) {
        // Discount is a percentage clamped to 0..100 and integer division truncates, so 199 at 80
        // gives 15920 / 100 = 159.
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is ahead by at most one day.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    protected int resolveClosenessLevel(int score) {
        // Counts thresholds reached, which with ascending values equals the level: 100 meets 10
        // and 50 and gives 2, and scores under 10 give 0.
        int[] levelScores = {10, 50, 231, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelScores.length; i++) {
            if (score >= levelScores[i]) level++;
        }
        return level;
    }

    protected String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A future message time gives a negative diff and reads just now; 90 minutes ago reads 1 h
        // ago; a day or more shows the date in the default locale and time zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public static String formatDisplayPhone(String phone) {
        // Null or under 7 characters returns unchanged; otherwise the first 3 and last 4 stay, so
        // 12345678901 becomes 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateDiscountPrice(int basePrice, int discount) {
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        // Official means the prefix system_ or exactly 8888.
        return account.startsWith("system_") || "8888".equals(account);
    }

    private static int calculateGridColumns(int imageCount) {
        // One image or fewer uses 1 column, 2 or 4 use 2, any other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
