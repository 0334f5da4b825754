/*
 * Display and rule helpers for membership status, distances, image grids, like counts, prices and
 * chat messages. Each method is independent and reads only its arguments and, for the time checks,
 * the current system clock.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Locale;

public class PromiseController {

    private static boolean isMemberExpired(long effectiveUntil) {
        if (effectiveUntil <= 0) return true;
        return effectiveUntil < System.currentTimeMillis();
    }

    private boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each accepted by Character.isDigit, which also admits
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below one kilometre the metres are truncated, so 999.9 shows "999m", while 1500 shows
        // "1.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000.0);
        }
    }

    protected int getImageGridSpan(int imgCount) {
        // Zero or one image uses a single column, two or four images use a 2-wide grid, and every
        // other count uses 3.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long nowMs = System.currentTimeMillis();
        long diff = expireTime - nowMs;
        // One millisecond left gives 1 day, exactly 86400000 gives 1, and 86400001 gives 2; an
        // expired or current time gives 0.
        if (diff <= 0) return 0;
        // Partial days count as a whole day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public String formatWealthValue(long cents) {
        if (cents < 1000) return String.valueOf(Math.max(cents, 0));
        if (cents < 1000000) return String.format(Locale.US, "%.1fk", cents / 1000.0);
        return String.format(Locale.US, "%.1fm", cents / 1000000.0);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        // True only while time remains and no more than three days (259200000 ms) are left.
        return diff <= 3L * 24 * 60 * 60 * 1000;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static int computeLikeCountAfterToggle(int count, boolean like) {
        return like ? count + 1 : Math.max(0, count - 1);
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private int resolveClosenessLevel(int friendlyValue) {
        // Steps up one level for each threshold reached and stops at the first miss: 100 passes 10
        // and 83 but not 241, so the index is 2.
        int[] thresholds = {10, 83, 241, 520, 1314};
        int idx = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (friendlyValue >= thresholds[i]) {
                idx = i + 1;
            } else {
                break;
            }
        }
        return idx;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Thousands use "k" and ten-thousands use "w", so 2500 gives "2.5k" and 12345 gives
        // "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseSafeInt(String value) {
        // Unlike parseUserLevel, blank or non-numeric input falls back to 1 rather than 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String calculateMonthlyAverage(int totalCount, int registerMonths) {
        if (registerMonths <= 0) return "0";
        float average = (float) totalCount / registerMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    private String getPrivateChatId(String myId, String peerId) {
        if (myId == null || peerId == null) return "";
        // Ordering the two ids by string comparison gives the same key whichever side calls, so
        // ("b", "a") and ("a", "b") both give "a_b".
        return myId.compareTo(peerId) < 0
                ? myId + "_" + peerId
                : peerId + "_" + myId;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The two-minute window (120000 ms) is inclusive. A send time in the future gives a
        // negative gap and so also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    protected boolean isVipExpired(long vipEndTime) {
        // A non-positive end time is read as no membership, so it counts as expired.
        if (vipEndTime <= 0) return true;
        return vipEndTime < System.currentTimeMillis();
    }
}
