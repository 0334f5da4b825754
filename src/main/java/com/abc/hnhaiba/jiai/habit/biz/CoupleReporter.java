/*
 * Helpers for chat timestamps, numeric parsing, code checks, membership badges and prices, gift
 * affordability and greeting limits. The class has no fields; each method computes from its
 * arguments and, for time checks, the current clock, so calls need no particular order.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    /**
     * Beyond a day the date uses MM-dd HH:mm in the default locale, omitting the year; e.g. 90
     * seconds gives 1 min ago.
     */
    protected String formatConversationTime(long lastMessageTime) {
        long diff = System.currentTimeMillis() - lastMessageTime;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(lastMessageTime));
    }

    public int parseGiftCount(String giftCountStr) {
        // Blank, non-numeric or out-of-range text gives 0; negatives such as -3 are returned as
        // they are.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean checkSmsCode(String code) {
        // Accepts exactly four digit characters only; isValidVerifyCode below requires six.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    protected String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected String maskPhoneNumber(String phoneNumber) {
        // The first three and last four characters stay around ****; input under 7 characters is
        // returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    public int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking never drops below zero, so (0, false) gives 0; liking adds one with no upper
        // bound.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Inclusive range of 2000 to 30000.
        return duration >= 2000 && duration <= 30000;
    }

    public static boolean isGreetCooldownFinished(long lastTime, int count) {
        // Five or more prior greetings block regardless of time; otherwise at least 10_000 ms must
        // have passed since lastTime.
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 10_000;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both height and weight are positive.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the int division truncates, e.g. 999 at 85 gives
        // 84915 / 100 = 849.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveVipBadge(int vipLevel) {
        // Non-positive levels give no badge; levels from 3 up append the number, e.g. 3 gives
        // SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    public boolean canAffordGift(long currentBalance, int giftCost, int quantity) {
        // Multiplying in long keeps a large cost times quantity from overflowing int.
        return currentBalance >= (long) giftCost * quantity;
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the sys_ prefix or the literal 8888.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private int parseUserLevel(String levelStr) {
        // Blank or non-numeric text gives level 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
