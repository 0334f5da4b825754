/*
 * Stateless helpers for a chat and profile UI. They format counts, distances, times and charm
 * values, and validate SMS codes, phone numbers and nicknames. They also compute small numeric
 * updates such as paging offsets and like counts. With no fields, the methods share nothing and
 * can run in any order; time checks read System.currentTimeMillis on each call. Each
 * SimpleDateFormat is created per call, so no formatter is shared.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    /**
     * Uses the device's default locale and time zone, so the same instant can show a different
     * date on another device.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative shows "0" rather than an empty string; 12345 gives "1.2w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Only a "system_" prefix or the exact id "10001" qualifies.
     */
    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /**
     * Negative counts become 0 and prices below 1 become 1. The multiply runs in long, so 100000
     * times 100000 gives 10000000000 without int overflow.
     */
    protected long getGiftCoinCost(int giftCount, int unitPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Avatar 30, nickname 20 and bio 20, plus 5 per photo up to six photos, so an avatar with 2
     * photos scores 40.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Negative inputs clamp to zero, so offset 20 with page size -5 stays 20.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * Five greetings today blocks further ones whatever the time; otherwise at least ten seconds
     * must have passed since the last.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below zero.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Buckets use truncating division, so a 150-minute gap gives "2 h ago". From 24 hours on, it
     * switches to month-day and time. A future timestamp gives a negative diff and shows "just
     * now".
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative values print as 0; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Text over 17 characters keeps 17 and gains "...".
     */
    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() <= 17) return content;
        return content.substring(0, 17) + "...";
    }

    /**
     * Minutes truncate, so anything under 3 minutes reads "Online". 90 minutes gives "Active 1 h
     * ago", and a full day or more gives "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * The trimmed length must be 2 to 16, using only ASCII letters, digits and underscore.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Null, blank or non-numeric input returns 0, as do values outside int range, which parseInt
     * rejects. Surrounding spaces are allowed.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
