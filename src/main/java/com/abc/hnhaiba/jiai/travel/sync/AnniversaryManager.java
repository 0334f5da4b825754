/*
 * Formatting and validation helpers for VIP level names, sex labels, masked phones, cent prices,
 * like and badge counts, thumbnail URLs, call billing and duration, nicknames, verification codes
 * and conversation ids. Each method works only on its arguments, with no shared state. The
 * online-status and VIP-dialog checks read the system clock on every call.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Locale;

public class AnniversaryManager {
    /**
     * Level 1 is "VIP" and level 2 is "SVIP". Level 3 and above get "SVIP" plus the number, so 3
     * gives "SVIP3". Non-positive levels give an empty string.
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Divides by 100 and formats with two rounded decimals, then drops only an exact ".00" suffix.
     * So 1500 gives "15", 1550 gives "15.50", 5 gives "0.05" and -100 gives "-1".
     */
    private String formatPriceText(long priceCents) {
        String yuan = String.format(Locale.US, "%.2f", priceCents / 100D);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Same thresholds as formatLikeCount, except that zero and negatives give an empty string
     * instead of "0".
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    protected String formatLikeCount(int likes) {
        if (likes <= 0) {
            return "0";
        }
        if (likes < 1000) {
            return String.valueOf(likes);
        }
        if (likes < 10000) {
            return String.format(Locale.US, "%.1fk", likes / 1000F);
        }
        return String.format(Locale.US, "%.1fw", likes / 10000F);
    }

    /**
     * Chooses "&" when the URL already has a query and "?" otherwise, so "a.jpg?v=1" with width
     * 200 becomes "a.jpg?v=1&x-oss-process=image/resize,w_200". Null, empty URLs and non-positive
     * widths return the input unchanged.
     */
    public String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never takes the count below zero, so 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * Minutes are floor-divided. Under 5 minutes, including last-online times in the future, shows
     * "Online". Hours are also floored, so 119 minutes is "Active 1 h ago".
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts from 1 to 99 are shown exactly, and anything larger collapses to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Every started minute is billed in full
        int billingMinutes = (callSeconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    protected boolean needShowVipDialog(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        // True only when expiry is in the future and at most three days away.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Negative input clamps to zero, giving "00:00". 125 seconds gives "02:05", and 3725 seconds
     * gives "1:02:05", with hours not zero-padded.
     */
    private String formatCallDuration(int callSeconds) {
        int safeSeconds = Math.max(callSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatCentToYuan(long price) {
        String yuan = String.format(Locale.US, "%.2f", price / 100D);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * The trimmed name must be 1 to 16 characters of ASCII letters, digits or underscore. matches
     * needs the whole string to match, so an inner space fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String pureText = nickname.trim();
        if (pureText.length() < 1 || pureText.length() > 16) {
            return false;
        }
        return pureText.matches("[A-Za-z0-9_]+");
    }

    private boolean canLoadMore(int size, int total) {
        return total > 0 && size < total;
    }

    /**
     * Price and count are not clamped here. The long cast only keeps the multiplication from
     * overflowing int.
     */
    public static boolean isBalanceEnough(long currentMoneyCents, int price, int count) {
        return currentMoneyCents >= (long) price * count;
    }

    /**
     * Exactly four characters, each accepted by Character.isDigit. That method also accepts digits
     * from other Unicode scripts.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the Controller version, blank or non-numeric input falls back to 0 here.
     */
    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or that one exact id, and nothing else.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

}
