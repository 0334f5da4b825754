/*
 * Stateless helpers for a chat and profile view layer: post and voice checks, coin and call-cost
 * arithmetic, time-window rules read against the system clock, and display strings for counts,
 * badges and gender. No method keeps state or calls another, so each can be used alone and in any
 * order. The methods that read the clock give different answers as time passes, so a result cached
 * from one of them can go stale.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Locale;

public class AnniversaryManager {

    /**
     * Trimmed text of 1 to 140 characters passes. Blank or null text passes only when an image is
     * attached: "  " with 0 images fails, and with 2 images it passes.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, so 2000 ms and 60000 ms pass and 1999 ms fails.
        return durationMs >= 2_000 && durationMs <= 60_000;
    }

    public static long getGiftCoinCost(int quantity, int unitPriceCoins) {
        // A negative quantity counts as 0 and a price below 1 counts as 1, so quantity 3 at price
        // 0 costs 3. Widening to long before multiplying keeps the product of two ints from
        // wrapping.
        int safeQuantity = Math.max(quantity, 0);
        int safePrice = Math.max(unitPriceCoins, 1);
        return (long) safeQuantity * safePrice;
    }

    public static boolean isBalanceEnough(long balanceCoins, int quantity, int unitPriceCoins) {
        // Compares the balance with the raw product in long and does not apply the clamping that
        // getGiftCoinCost uses.
        return balanceCoins >= (long) quantity * unitPriceCoins;
    }

    public static long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged in full.
        int minutes = (callDurationSeconds + 59) / 60;
        // Adding 59 before the division rounds up: 61 s gives 120 / 60 = 2 minutes, and 60 s gives
        // 1 minute.
        return (long) minutes * pricePerMinute;
    }

    protected String buildConversationKey(String selfUserId, String peerUserId) {
        if (selfUserId == null || peerUserId == null) {
            return "";
        }
        // Lexical ordering makes the key the same from both sides, so ("b", "a") and ("a", "b")
        // both give "a-b".
        return selfUserId.compareTo(peerUserId) < 0
                ? selfUserId + "-" + peerUserId
                : peerUserId + "-" + selfUserId;
    }

    public boolean needShowVipDialog(long vipExpireAtMs) {
        // True only while the expiry is still ahead and at most 7 days (604,800,000 ms) away. A
        // past expiry gives false.
        long remain = vipExpireAtMs - System.currentTimeMillis();
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    public String formatCentToYuan(long cents) {
        // Locale.US fixes the dot as the decimal separator so the ".00" check works: 1500 gives
        // "15" and 1550 gives "15.50".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public boolean canSendGreeting(long lastGreetAtMs, int todayGreetCount) {
        // Blocked once 10 greetings have been sent today. Otherwise it needs at least 10 seconds
        // since the last greeting.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAtMs >= 10 * 1000L;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int parseSafeInt(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Null, blank or non-numeric text falls back to 1. Surrounding spaces are trimmed
            // before parsing, so " 7 " gives 7.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or none uses 1 column, two or four images use 2, and three or five and up use
        // 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean checkMobileNumber(String phone) {
        // matches must cover the whole string: 11 digits, the first a 1 and the second from 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getGenderText(String gender) {
        // equalsIgnoreCase accepts null, so null and any other value fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean isOfficialAccount(String userId) {
        // An id starting with "system_" or the exact id "10000" counts as official.
        return userId != null && (userId.startsWith("system_") || "10000".equals(userId));
    }

    public int calculateVipLeftDays(long vipExpireAtMs) {
        long remain = vipExpireAtMs - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left counts as 1 day, and exactly 48 hours counts as 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 becomes "1.5k", and 9999 becomes "10.0k" because %.1f rounds 9.999. From 10000
            // up the divisor is 10000, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 1000 and above show "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    protected String resolveVipBadge(int userRole) {
        if (userRole <= 0) {
            return "";
        }
        if (userRole == 1) {
            return "VIP";
        }
        if (userRole == 2) {
            return "SVIP";
        }
        // Roles above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + userRole;
    }

    public static boolean isGreetCooldownFinished(long lastGreetAtMs, int todayGreetCount) {
        // Allows 5 greetings a day and needs a 30-second gap, stricter limits than canSendGreeting
        // uses.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAtMs >= 30 * 1000L;
    }
}
