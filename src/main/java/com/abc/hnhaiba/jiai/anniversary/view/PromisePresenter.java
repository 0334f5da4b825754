/*
 * Formats prices, distances, counts, tags and averages for display, and checks post text,
 * nicknames and gift affordability. No fields are held, so every method works only from its
 * arguments and, for the VIP checks, the system clock.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class PromisePresenter {
    protected String formatPriceText(long priceCent) {
        // Only a whole ".00" is dropped, so 500 cents gives "5" and 150 gives "1.50".
        String temp = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (temp.endsWith(".00")) {
            return temp.substring(0, temp.length() - 3);
        }
        return temp;
    }

    private static int calculateNextOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        // Unliking never takes the count below zero.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Meters below 1000 are truncated, so 999.9 gives "999m"; above that one decimal is kept,
        // so 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null or blank labels, trims the rest and joins at most four of them with " | ".
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(label.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public long getGiftCoinCost(int coinPrice, int quantity) {
        // Negative prices count as zero and quantities below one count as one.
        return (long) Math.max(coinPrice, 0) * Math.max(quantity, 1);
    }

    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // A gap of over ten minutes in either direction shows the divider, and a missing previous
        // time always shows it.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000L;
    }

    private static long calculateCallCost(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) return 0;
        // Seconds round up to whole minutes, so 61 seconds is billed as two minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    protected String getAveragePerMonth(int score, int month) {
        if (month <= 0) return "0";
        // Divides in float and keeps one decimal, so 10 over 3 gives "3.3"; a non-positive month
        // gives "0".
        return String.format(Locale.US, "%.1f", (float) score / month);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text passes only with at least one image; otherwise up to 140 trimmed characters
        // are allowed.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    protected String formatCentToYuan(long value) {
        String temp = String.format(Locale.US, "%.2f", value / 100.0);
        if (temp.endsWith(".00")) {
            return temp.substring(0, temp.length() - 3);
        }
        return temp;
    }

    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days, so 1 ms left counts as 1 day and 25 hours counts as 2.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is within the next 24 hours.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the nickname must be 2 to 12 characters of ASCII letters, digits or
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("^[a-zA-Z0-9_]+$");
    }

    private int calculateGridColumns(int imageCount) {
        // Zero or one image gets one column, two or four images get two, and any other count gets
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean canAffordGift(long coinBalance, int giftCoinPrice, int giftCount) {
        // The long cast keeps the price times count from overflowing int.
        return coinBalance >= (long) giftCoinPrice * giftCount;
    }
}
