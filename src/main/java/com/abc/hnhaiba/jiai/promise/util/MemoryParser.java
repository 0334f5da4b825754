/*
 * Independent, stateless helpers that parse server strings and derive display text, paging
 * offsets, costs and time-based states. No method calls another, and no state is shared.
 * Clock-based results change with the current time.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    private String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters around four asterisks, so "12345678901"
        // gives "123****8901". Null or shorter input is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // A full page suggests that more items may follow
    protected boolean hasMoreData(int resultCount, int pageSize) {
        // A non-positive page size never signals more data.
        if (pageSize <= 0) return false;
        return resultCount >= pageSize;
    }

    protected int parseUserLevel(String serverLevel) {
        // Null, blank or unparsable input, including decimals and int overflow, gives 0. Negative
        // numbers pass through.
        if (serverLevel == null || serverLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(serverLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long getGiftCoinCost(int giftPrice, int count) {
        // Price floors at 0 and count at 1, and the product is computed in long. So (100, 0) costs
        // 100.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public static int getImageGridSpan(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    public static int getVipRemainDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Ceiling division by one day in milliseconds: exactly 48 hours gives 2, and 48 hours plus
        // 1 ms gives 3.
        return (int) ((leftMs + 86400000L - 1) / 86400000L);
    }

    private int getLevelProgress(long currentExp, long currentLevel, long nextLevel) {
        // The two level arguments are the experience bounds of the current level. Progress is
        // truncated and clamped to 0–100.
        if (nextLevel <= currentLevel) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevel) * 100 / (nextLevel - currentLevel)));
    }

    protected boolean isMemberExpired(long expireTime) {
        // Non-positive expiry times are treated as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Returns the same result as calculateNextOffset: negatives clamp to zero before adding.
     */
    protected int getNextPageOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    protected int getAgeFromBirthday(long birthdayMs) {
        // Zero or negative input gives 0. The age drops by one until this year's month and day are
        // reached.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

    private String getVipLevelName(int vipLevel) {
        // Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, so 3
        // gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static boolean isOfficialAccount(String uid) {
        // True for the "system_" prefix or the exact id "10000".
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    public String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Past one day the label shows month, day and time without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    private boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Blocks at five greetings. Otherwise at least 30 seconds must pass since the last one.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }

    private int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }
}
