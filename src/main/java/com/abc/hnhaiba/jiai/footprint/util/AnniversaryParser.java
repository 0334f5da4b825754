/*
 * Stateless helpers for chat, moment and membership screens. They cover unread text, distance,
 * praise counts, message time dividers, days left on a VIP term, post validation, hashtags,
 * profile scoring, prices, gender text, paging, image grids and balance checks. No state is shared
 * and no method calls another. Several read System.currentTimeMillis(), so results change with the
 * clock.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    /**
     * Non-positive counts give "", and anything over 99 gives "99+".
     */
    protected String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    /**
     * Prefix "sys_" or exact id "8888"; blank ids return false.
     */
    private boolean isSystemConversation(String otherUserId) {
        if (otherUserId == null || otherUserId.isEmpty()) {
            return false;
        }
        return otherUserId.startsWith("sys_") || "8888".equals(otherUserId);
    }

    /**
     * Float average to one decimal: 7 over 2 gives "3.5". Zero or negative months give "0".
     */
    private String calculateMonthlyAverage(int totalUsed, int monthsActive) {
        if (monthsActive <= 0) {
            return "0";
        }
        float average = (float) totalUsed / monthsActive;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * A limit of zero or less turns truncation off. Otherwise the first limit characters are kept
     * and "..." is added.
     */
    private String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        return limit > 0 && nickname.length() > limit ? nickname.substring(0, limit) + "..." : nickname;
    }

    /**
     * Percent clamped to 0..100, then int division truncates.
     */
    private static int calculateDiscountPrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Under 1000 the value is truncated to whole meters, so 999.9 gives "999m". 1234 gives
     * "1.2km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Non-positive lastTimeMs always shows the time. Otherwise the gap must be strictly over 3
     * minutes either way.
     */
    public boolean needShowMessageTime(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0) {
            return true;
        }
        return Math.abs(currentTimeMs - lastTimeMs) > 3 * 60 * 1000;
    }

    /**
     * Rounds up to whole days: 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
     * A past or current expiry gives 0.
     */
    public static int calculateVipLeftDays(long expireTimeMs) {
        long leftMs = expireTimeMs - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Trimmed text up to 300 characters passes; empty text needs at least one image.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Inclusive 3-minute window, and non-positive send times are rejected.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 3 * 60 * 1000;
    }

    /**
     * Returns the text after each '#' in order, keeping duplicates.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Nickname 30, signature 20, avatar 20, 5 per photo up to six, capped at 100.
     */
    private int calculateProfileCompletion(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score = score + Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getVipPackagePrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 1950 cents gives "19.50" and 2000 gives "20".
     */
    private static String formatPriceText(long priceCent) {
        String price = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Case-insensitive. Calling equalsIgnoreCase on the literal means null gives "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Non-positive means expired, as does any time before now.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Two or four images use two columns, and three or five and more use three.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The product is computed in long, so price 100 times 3 gifts needs a balance of at least 300.
     */
    protected boolean isBalanceEnough(long balance, int price, int giftCount) {
        return balance >= (long) price * giftCount;
    }
}
