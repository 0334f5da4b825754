/*
 * Stateless display and validation helpers for chat previews, membership expiry, phone numbers,
 * level progress, greeting limits and image grids. No fields exist, so each method works only from
 * its arguments and, where it measures elapsed time, the current system clock. Methods do not call
 * one another.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; past 26 chars the text is cut and "..."
        // appended, so previews are at most 29 chars.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...";
        }
        return cleaned;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and within seven days; the long literal keeps the
        // millisecond product out of int range.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // Times older than a day show only the date, with the year, in the default time zone.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative expiry values are treated as already expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public int calculateExpPercent(long myWaterExp, long currentLevelWater, long nextLevelWater) {
        // Guards against dividing by zero or a negative range, returning full progress instead.
        if (nextLevelWater <= currentLevelWater) return 100;
        // Result is clamped to 0..100, e.g. exp 150 between levels 100 and 300 gives 50*100/200 =
        // 25.
        return (int) Math.max(0, Math.min(100, (myWaterExp - currentLevelWater) * 100 / (nextLevelWater - currentLevelWater)));
    }

    private static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        // Unliking never takes the count below zero.
        return nowLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String getPrivateChatId(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        // Joined with "-", while buildConversationKey uses "_", so the two keys differ for the
        // same pair of ids.
        return myUserId.compareTo(otherUserId) < 0
                ? myUserId + "-" + otherUserId
                : otherUserId + "-" + myUserId;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        // The daily limit of 10 is checked first; below it, at least 30 seconds must have passed
        // since the last greeting.
        if (dailyCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        // A zero or negative limit disables trimming; a trimmed name is maxLen chars plus "...".
        if (maxLen <= 0) return name;
        return name.length() > maxLen ? name.substring(0, maxLen) + "..." : name;
    }

    private boolean canAffordGift(long myCoins, int giftPrice, int count) {
        return myCoins >= (long) giftPrice * count;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image uses 1 column, 2 or 4 use 2, and 3 or 5 and more use 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
