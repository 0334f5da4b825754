/*
 * Pure helpers for a social chat app: they turn seconds, cents, counts, heights and weights into
 * short text, build share links and a symmetric two-user key, and check praise counts, level
 * progress, membership days, cooldowns, balances and recording lengths. No method holds state or
 * calls another, so each can be called alone and in any order. The checks based on time read
 * System.currentTimeMillis on every call, so their answers change as the clock moves. Some pairs
 * compute the same value with different separators or limits, such as the two body-text builders
 * and the two duration checks.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.Locale;

public class TravelController {

    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to zero, and hours appear only when non-zero: 3725 gives
        // "1:02:05", while 125 gives "02:05".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /**
     * 将以分为单位的金额格式化为元，整数时省略 ".00"。
     *
     * @param cents 金额（分）
     * @return 格式化后的字符串
     */
    private String formatPriceText(long cents) {
        // Locale.US keeps the decimal separator a dot, so the ".00" test below matches; 1250 gives
        // "12.50" and 1200 gives "12".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }
    private static String buildShareLink(String base, String inviteCode) {
        if (base == null || base.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        // An existing query string gets "&" and otherwise "?" starts one, so "a?x=1" with code "7"
        // gives "a?x=1&from=7".
        boolean hasQ = base.contains("?");
        return base + (hasQ ? "&" : "?") + "from=" + inviteCode;
    }
    private static String formatCommentCount(int count) {
        // Zero or negative counts give empty text; 1530 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    private String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3".
        return String.format(java.util.Locale.US, "%.1f", (float) totalAmount / months);
    }
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height came first, so a weight alone has no
            // leading comma.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    private int updatePraiseCount(int count, boolean isPraised) {
        // Withdrawing a praise never takes the count below zero.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }
    private int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision: exp 150 in a 100–300 band
        // gives 25, and exp outside the band is clamped to 0 or 100.
        long progress = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
    public int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 不足一天按一天计
        return (int) ((left + 86400000L - 1) / 86400000L);
    }
    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids makes both users get the same key, so ("b","a") and ("a","b") both give
        // "a-b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }
    // 按字典序拼接，双方得到相同的会话 ID
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    private static String resolveMessageDigest(int msgType) {
        String preview;
        switch (msgType) {
            case 1: preview = "[Image]"; break;
            case 2: preview = "[Voice]"; break;
            case 3: preview = "[Video]"; break;
            case 4: preview = "[Gift]"; break;
            case 5: preview = "[Call]"; break;
            // Any code other than 1 to 5 gives an empty preview.
            default: preview = ""; break;
        }
        return preview;
    }
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // From 20 greets on, the cooldown never finishes; below that, 60 seconds must pass since
        // the last greet.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }
    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests that more may follow, while a short page or a non-positive page
        // size ends loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }
    private static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The cast to long before multiplying keeps a large price times count from overflowing
        // int.
        return balance >= (long) unitPrice * count;
    }
    public static boolean canAffordGift(long coinBalance, int itemPrice, int quantity) {
        return coinBalance >= (long) itemPrice * quantity;
    }
    private int getVipRemainDays(long vipExpire) {
        long left = vipExpire - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding one day minus a millisecond makes the division round up, so 1 ms left counts as
        // one day.
        return (int) ((left + 86_400_000L - 1) / 86_400_000L);
    }
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 1 to 60 seconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

}
