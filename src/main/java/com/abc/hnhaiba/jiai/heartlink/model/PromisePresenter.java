/*
 * Helpers for chat, membership and gift screens: conversation keys, time dividers, recall and
 * renewal windows, grid columns, level progress and price arithmetic. Nothing is stored between
 * calls, so call order never matters. The expiry, renewal and recall checks compare against
 * System.currentTimeMillis at the moment of each call.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class PromisePresenter {

    /**
     * True only within the last three days before expiry, that is, when the remaining time is
     * above 0 and at most 259200000 ms. An expired or unset time gives false.
     */
    public boolean shouldShowRenewTip(long memberExpireTime) {
        long remaining = memberExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Levels 1 and 2 have fixed names. From 3 up the level number is appended, so 4 gives "SVIP4".
     * Zero or negative gives "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Turns newlines into spaces and trims. More than 15 characters keeps the first 15 plus "...".
     */
    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String normalized = lastMessage.replace("\n", " ").trim();
        if (normalized.length() > 15) return normalized.substring(0, 15) + "...";
        return normalized;
    }

    /**
     * Keeps the given percentage of the price, clamped to 0–100 and rounded down, so 1800 at 75
     * gives 1350.
     */
    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * After trimming, the nickname must be 1–12 ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Puts the two ids in lexicographic order so both sides get the same key: ("b", "a") and ("a",
     * "b") both give "a:b". Equal ids give "id:id", and a null on either side gives "".
     */
    protected String buildConversationKey(String selfId, String peerId) {
        if (selfId == null || peerId == null) return "";
        if (selfId.compareTo(peerId) < 0) {
            return selfId + ":" + peerId;
        }
        return peerId + ":" + selfId;
    }

    /**
     * Needs a whole-string match: eleven digits, starting with 1 and then a digit from 3 to 9.
     */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses one column for 0 or 1 photos and two for exactly 2 or 4. Any other count, such as 3 or
     * 5 and more, uses three.
     */
    public static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * An expiry of 0 or less counts as expired. An expiry equal to the current millisecond still
     * counts as valid.
     */
    public boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Accepts values from 2000 to 15000, both ends included.
     */
    public boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 15000;
    }

    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Shows a divider when the current time is unset, or when the gap to the previous item is over
     * ten minutes either way. A gap of exactly 600000 shows none.
     */
    public static boolean shouldShowTimeDivider(long curTime, long lastTime) {
        if (curTime <= 0) return true;
        return Math.abs(lastTime - curTime) > 10 * 60 * 1000L;
    }

    /**
     * Multiplies as long. Negative selections count as 0 and a count below 1 counts as 1, so (3,
     * 0) gives 3.
     */
    public static long calculateGiftTotal(int selectedCount, int count) {
        return (long) Math.max(selectedCount, 0) * Math.max(count, 1);
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Gives the percentage of the way from the current threshold to the next, clamped to 0–100.
     * Charm 150 between 100 and 300 gives 50 * 100 / 200 = 25. A next threshold that is not above
     * the current one counts as 100.
     */
    protected int getLevelProgress(long charm, long currentThreshold, long nextThreshold) {
        if (nextThreshold <= currentThreshold) return 100;
        long progress = (charm - currentThreshold) * 100L / (nextThreshold - currentThreshold);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Allows a recall up to two minutes after sending, inclusive; a send time of 0 or less is
     * never recallable.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Same check as canRecallMessage, but with a five-minute window.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }
}
