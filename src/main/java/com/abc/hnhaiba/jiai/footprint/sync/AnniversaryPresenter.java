/*
 * Stateless helpers that turn counts, durations, distances, prices and profile fields into display
 * text, and that check moment and recording input. No method touches instance state or calls
 * another, so any of them can be called alone and in any order. Most of them clamp negative input
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Locale;

public class AnniversaryPresenter {
    public int computeLikeCountAfterToggle(int current, boolean liked) {
        // Unliking never goes below zero, so a count of 0 stays 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero, so offset 20 with size -5 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The "..." is added after the cut, so the result is maxLength + 3 characters long; a
        // maxLength of 0 or below keeps the whole name.
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Empty text passes only when at least one image is attached; otherwise the trimmed text
        // may hold at most 200 characters.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 200;
    }

    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05"; 125 seconds prints
        // "02:05" because the hour part is dropped.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getDistanceText(double km) {
        if (km < 0) return "";
        // Values below 1000 print as whole meters with the fraction cut off, so 999.9 gives
        // "999m"; 1534.0 gives "1.5km".
        if (km < 1000.0) return (int) km + "m";
        return String.format(Locale.US, "%.1fkm", km / 1000.0);
    }

    private static long getGiftCoinCost(int giftPrice, int count) {
        // A count of 0 or below is charged as one gift, and widening to long before multiplying
        // keeps large totals from wrapping.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public long getMinuteCharge(int chargedSeconds, int pricePerMinute) {
        if (chargedSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 61 seconds bills 2 minutes.
        int minutes = (chargedSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only after a height, so a weight alone gives "60kg".
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 1500 gives "1.5k"; from 10000 up the divisor becomes 10000 with suffix "w", so 25000
        // gives "2.5w".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String formatPriceText(long coinPrice) {
        // The input is in hundredths: 1500 prints "15" once ".00" is dropped, while 1550 prints
        // "15.50".
        String value = String.format(Locale.US, "%.2f", coinPrice / 100.0);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String formatLastActiveTime(long lastActiveAt) {
        // A future timestamp gives negative minutes and so shows "Online"; 125 minutes prints
        // "Active 2 h ago" through integer division.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image spans 1, two or four span 2, and any other count spans 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
