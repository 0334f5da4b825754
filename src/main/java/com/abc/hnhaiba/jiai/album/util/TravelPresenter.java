/*
 * Display helpers that turn counts, money, time gaps and membership levels into labels, plus rules
 * for discount prices, call cost, recall windows, recording length, nicknames and picture-grid
 * columns. None of them keeps state or calls another. Relative time labels are measured against
 * System.currentTimeMillis at the moment of the call, so the same timestamp gives different labels
 * later.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 are capped as "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    public static String resolveVipBadge(int identity) {
        if (identity <= 0) return "";
        if (identity == 1) return "VIP";
        if (identity == 2) return "SVIP";
        // Values above 2 get the number appended, so 3 gives "SVIP3".
        return "SVIP" + identity;
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0–100 and integer division truncates: 999 at 85 gives 849.
        return originalPrice * safeDiscount / 100;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000; // 5 分钟
    }

    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000 && durationMs <= 30_000; // 1s-30s
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Trimmed length must be 2 to 12, with only ASCII letters, digits and underscores.
        return trim.length() >= 2 && trim.length() <= 12 && trim.matches("[A-Za-z0-9_]+");
    }

    private boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    private static long getGiftCoinCost(int unitPrice, int count) {
        // The count is widened to long before the multiply; a negative price counts as 0 and a
        // count below 1 as 1.
        return Math.max(unitPrice, 0) * (long) Math.max(count, 1);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateGridColumns(int imageCount) {
        // Two and four pictures use two columns, one or none use one, and every other count uses
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String getChatTimeLabel(long messageTime) {
        // A future timestamp gives a negative gap and shows "just now"; minutes and hours are
        // floored, so 150000 ms gives "2 min ago".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    public static String formatWealthValue(long value) {
        // Negative values show "0"; 1500 gives "1.5k" and 2300000 gives "2.3m".
        if (value < 1_000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000.0);
    }

    // 通话时长按分钟向上取整计费
    private long calculateCallCost(int durationSeconds, int tariffPerMinute) {
        if (durationSeconds <= 0 || tariffPerMinute <= 0) return 0;
        // Adding 59 makes the division round up: 61 seconds bill as 2 minutes, so a tariff of 5
        // costs 10.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * tariffPerMinute;
    }

    public static String formatFansCount(int count) {
        // Zero or negative counts give empty text here.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // The first 3 and last 4 characters are kept around "****"; null or input shorter than 7
        // is returned as it is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below a kilometre the cast drops the fraction, so 999.9 gives "999m".
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids gives both users the same id, joined here with a colon.
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        // Gaps of a day or more show the full date instead of month, day and time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public static int resolveClosenessLevel(int score) {
        // The loop stops at the first tier not reached: 300 passes 10, 75 and 291 and gives level
        // 3.
        int[] tiers = {10, 75, 291, 520, 1314};
        int lv = 0;
        for (int t : tiers) {
            if (score >= t) lv++;
            else break;
        }
        return lv;
    }
}
