/*
 * Stateless helpers for masking, VIP expiry and naming, paging, message recall, parsing, billing,
 * time and count formatting, message type labels and chat ids. Each method reads only its
 * arguments, plus the system clock for the time checks, so no call order matters. Invalid input
 * returns a default such as "", 0, 1 or the input unchanged.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryReporter {
    /**
     * Keeps the first 3 and last 4 characters around four asterisks. Null or inputs shorter than 7
     * characters come back unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Non-positive expiry is expired, while expiry exactly at now is not.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Negative offset or page size counts as 0 before adding.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Recall window is five minutes (300000 ms) inclusive, and non-positive send times are
     * rejected.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Null, blank or unparseable text gives 0, with whitespace trimmed first.
     */
    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Adding the int literal to the long diff keeps the arithmetic in long. The division rounds
     * up, so any partial day counts as a full one.
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * Integer division rounds started minutes up before the long cast: 90 s at 10 per minute gives
     * 2 * 10 = 20.
     */
    private static long calculateCallCost(int callDuration, int chargePerMin) {
        if (callDuration <= 0 || chargePerMin <= 0) return 0;
        return (long) ((callDuration + 59) / 60) * chargePerMin;
    }

    /**
     * Float division shown with one decimal; months of zero or less give "0".
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Count is floored at 0 and price at 1, then multiplied in long.
     */
    public static long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Checks the year first, then day-of-year: same day shows the time, one day back shows
     * "yesterday", and other days show month-day.
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Non-positive counts give "0". Larger counts are scaled: 1500 gives "1.5k" and 25000 gives
     * "2.5w".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Each check is an equality, so their order does not change the result. Codes other than 1-5
     * give "".
     */
    private String resolveMessageDigest(int messageType) {
        if (1 == messageType) return "[Image]";
        if (5 == messageType) return "[Call]";
        if (2 == messageType) return "[Voice]";
        if (3 == messageType) return "[Video]";
        if (4 == messageType) return "[Gift]";
        return "";
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Blank or unparseable input defaults to level 1 rather than 0.
     */
    public int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Orders the two ids lexicographically so both argument orders give the same id: ("b", "a")
     * gives "a-b". A null in either argument gives "".
     */
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    /**
     * Maps codes 1-5 to bracketed labels, and any other code gives "".
     */
    protected String getMessageTypeLabel(int messageType) {
        if (messageType == 1) return "[Image]";
        if (messageType == 5) return "[Call]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        return "";
    }

    /**
     * The ellipsis is added after cutting, so the result can exceed maxLength by three characters.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Counts above 999 collapse to "999+", and zero or less shows nothing.
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

}
