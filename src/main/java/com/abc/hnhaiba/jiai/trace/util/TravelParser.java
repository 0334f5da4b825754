/*
 * Stateless helpers for chat and profile screens: short labels for message kinds, single-line
 * previews cut to a fixed length, count and duration text, masked phone numbers, order-independent
 * chat ids, level progress, and quota or time-window checks. The class keeps no fields and no
 * method calls another, so each can be used alone and in any order. Checks that read the system
 * clock give answers that depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.Locale;

/**
 * 行程解析工具：解析与格式化。
 */
public class TravelParser {

    /**
     * Kinds 1 to 5 map to a bracketed placeholder; any other value, including 0 and negatives,
     * yields an empty string.
     */
    private String resolveMessageDigest(int type) {
        switch (type) {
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

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; a 25-character
        // text keeps its first 19 characters plus "...", 22 in all.
        String displayContent = content.replace("\n", " ").trim();
        if (displayContent.length() > 19) {
            displayContent = displayContent.substring(0, 19) + "...";
        }

        return displayContent;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Same cut as the notification preview but at 21 characters, so a 30-character text
        // becomes its first 21 characters plus "...".
        if (preview.length() > 21) {
            preview = preview.substring(0, 21) + "...";
        }

        return preview;
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A previous time of zero or less means there is no earlier message, so the first message
        // always shows its time.
        if (previousTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant; a gap of exactly 180000 ms shows no
        // time, 180001 ms does.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /** Decide whether greeting quota and cooldown still allow sending. */
    protected boolean canSendGreeting(long lastSendTime, int sentToday) {
        // The daily count is checked first, so at 20 or more sends the cooldown is never
        // consulted.
        if (sentToday >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A last send time of 0 makes the gap the whole current epoch time, so a first greeting
        // passes the cooldown.
        return now - lastSendTime >= 10 * 1000L;
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Calculate the monthly average with one decimal place. */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction and Locale.US fixes the dot as separator: 10 over 3
        // months gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Format follower counts; empty for zero or less, "k" from 1000 and "w" from 10000.
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        // 999 stays "999", 1500 gives "1.5k" and 25000 gives "2.5w".
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering by compareTo gives one id for both argument orders: ("u2", "u1") and ("u1",
        // "u2") both yield "u1_u2".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank input falls back to 1 rather than 0, as do non-numeric text and numbers
            // outside int range, since parseInt throws NumberFormatException for both.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Convert experience to a 0~100 progress value.
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span between the two thresholds counts as full, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Example: current 150, level start 100, next 300 gives 50 * 100 / 200 = 25; experience
        // below the start or past the next threshold is clamped to 0 or 100.
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Same arithmetic and clamping as getLevelProgress, callable without an instance.
     */
    private static int calculateExpPercent(long currentExp, long currentLevelExp,
                                           long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long percent =
                (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);

        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * VIP is about to expire when the remaining time is positive and at most 1 day.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        // An expiry already past gives a negative remainder and no tip; exactly 24 hours left
        // still shows it.
        long leftMillis = expireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000L;
    }

    /** Next paging offset; negative offset or page size count as zero. */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Offset 20 with page size 10 gives 30; offset -5 with page size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Format the duration of the call as MM:SS or H:MM:SS to avoid showing a negative minute when the seconds are illegal.
     */
    protected String formatCallDuration(int durationSeconds) {
        // Negative input shows "00:00"; 125 seconds gives "02:05" and 3725 seconds gives
        // "1:02:05".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Calculate the VIP package price after discount, with the discount clamped to 0~100. */
    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division rounds down: 999 at 85 percent gives 84915 / 100 = 849.
        return originalPrice * safeDiscount / 100;
    }

    /** Span of the image grid for the given picture count. */
    public static int getImageGridSpan(int pictureCount) {
        // Zero and negative counts use one column, 2 and 4 use two, and 3 or 5 and above use
        // three.
        if (pictureCount <= 1) {
            return 1;
        }
        if (pictureCount == 2 || pictureCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 1000 ms and 60000 ms are valid, 999 ms is not.
        return duration >= 1000 && duration <= 60 * 1000L;
    }
}
