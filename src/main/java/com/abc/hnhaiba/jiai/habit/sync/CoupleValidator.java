/*
 * Helpers for paging, number parsing, call and VIP pricing, level progress and display text. The
 * class has no fields, so each method uses only its arguments and calls need no order. The renew
 * tip, greeting and recall checks compare against System.currentTimeMillis on each call. Decimal
 * text pins Locale.US.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.Locale;

public class CoupleValidator {
    /** More data is expected when the loaded page is full. */
    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A page size of zero or less gives false. With a page size of 20, 20 loaded gives true
        // and 15 gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    private int calculateNextOffset(int currentOffset, int itemCount) {
        // Negative inputs count as 0, so (-3, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(itemCount, 0);
    }

    private int parseSafeInt(String value) {
        // Blank or unparsable text gives 1 instead of throwing.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getPraiseText(int praiseCount) {
        // Zero or negative shows "0"; 1530 gives "1.5k" and 25300 gives "2.5w".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /** Charges per started minute. */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes: 61 seconds at 10 per
        // minute bills 2 minutes, which is 20.
        return (long) ((seconds + 60 - 1) / 60) * pricePerMinute;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // Trimmed length must be 2 to 16, and only ASCII letters, digits and underscores are
        // accepted.
        if (nickname.length() < 2 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public static boolean isBalanceEnough(long coinBalance, int unitPrice, int quantity) {
        // Widening to long keeps unitPrice * quantity from overflowing int.
        return coinBalance >= (long) unitPrice * quantity;
    }

    public static int getLevelProgress(long totalScore, long currentLevelScore, long nextLevelScore) {
        // A next-level score that isn't above the current one reports 100, which also avoids
        // dividing by zero. Otherwise the result is the percentage of the span covered, clamped to
        // 0–100: total 150 between 100 and 300 gives 50 * 100 / 200 = 25.
        if (nextLevelScore <= currentLevelScore) {
            return 100;
        }
        long current = totalScore - currentLevelScore;
        long total = nextLevelScore - currentLevelScore;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /** True when the VIP expires within the next day. */
    public static boolean shouldShowRenewTip(long vipExpireTimeMillis) {
        // An expiry already passed gives false; exactly 24 hours left still gives true.
        long leftMillis = vipExpireTimeMillis - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000L;
    }

    public int parseUserLevel(String levelText) {
        // Blank or non-numeric text falls back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getDistanceText(double distance) {
        // A negative distance gives an empty string. Under 1000 the metres are truncated, so 999.9
        // gives "999m"; otherwise the value is kilometres to one decimal, so 2340 gives "2.3km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        // The percentage is clamped to 0–100 and the integer result truncates: (999, 85) gives
        // 849.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * discountPercent / 100;
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null or empty ids are never system ones; otherwise the id needs the "sys_" prefix or
        // must equal "8888" exactly.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getVipLevelName(int vipLevel) {
        // Zero or less gives an empty string, and levels above 2 append the number, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public static String calculateMonthlyAverage(int total, int monthCount) {
        // A month count of zero or less returns "0" instead of dividing.
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    public static boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Five sends block further greetings; otherwise at least ten seconds must pass since the
        // last send.
        if (sentCount >= 5) {
            return false;
        }
        long interval = 10 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Recall stays allowed for at most five minutes, and a message time of zero or less never
        // qualifies.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    private String formatVisitorCount(int count) {
        // Zero or negative shows "0"; larger counts use the "k" and "w" buckets.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canAffordGift(long beanCount, int unitPrice, int number) {
        // Widening to long keeps unitPrice * number from overflowing int.
        return beanCount >= (long) unitPrice * number;
    }
}
