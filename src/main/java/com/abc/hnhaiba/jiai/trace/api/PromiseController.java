/*
 * Stateless helpers for VIP status and pricing, gift totals and affordability, greeting cooldowns
 * and profile display text. There are no fields and no method calls another, so each result
 * depends only on its arguments and, for the time-based ones, the current clock. Several pairs
 * here compute the same rule under different names, such as getVipLevelName and resolveVipBadge,
 * or getVipPackagePrice and calculateDiscountPrice.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * The discount is clamped to 0..100 before multiplying, so 150 behaves as 100 and returns the
     * full price; integer division truncates.
     */
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originPrice * normalized / 100;
    }

    /**
     * Uses the same relative thresholds as the other time labels. Past 24 hours it shows only a
     * year-month-day date in the default locale.
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP". Higher levels get their number appended, so 3 gives
     * "SVIP3", and zero or below gives an empty string.
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originPrice * normalized / 100;
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "12345678901"
     * becomes "123****8901". Null or inputs shorter than 7 are returned as they are.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Sending is refused once five were sent today. Otherwise at least 10 seconds must have passed
     * since the last send, and a lastSendTime of 0 passes this check.
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * The thresholds ascend, so the level is the count of thresholds reached. For example, 300
     * passes 10, 69 and 210, giving 3. Values below 10 give 0, and 1314 or more gives 5.
     */
    private int getIntimacyLevel(int intimacyValue) {
        int[] levels = {10, 69, 210, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * Null, blank or non-integer text falls back to 1. Any parsed integer, including 0 or a
     * negative, is returned as is.
     */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive parts are omitted and the separator appears only when both are present. For
     * example, (170, 0) gives "170cm" and (170, 60) gives "170cm | 60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * True only when expiry is still ahead and at most seven days away. The L suffix keeps the
     * millisecond product in long arithmetic.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Zero or negative gives an empty string, not "0"; larger values use the "k" and "w"
     * one-decimal forms.
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Adding one day minus 1 ms before dividing rounds any partial day up. For example, 25 hours
     * left gives 2, exactly 24 hours gives 1, and expired gives 0.
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * The product is computed in long so large price-times-count values do not wrap. Neither
     * factor is clamped here, unlike calculateGiftTotal.
     */
    public static boolean isBalanceEnough(long currentBalance, int unitPrice, int count) {
        return currentBalance >= (long) unitPrice * count;
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Same shape as the share-link builders elsewhere, but the parameter key is "code".
     */
    private static String buildShareLink(String token, String inviteCode) {
        if (token == null || token.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return token;
        }
        return token + (token.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    /**
     * This cooldown allows up to ten greetings per day with 60 seconds between them, compared with
     * five and 10 seconds in canSendGreeting.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }
}
