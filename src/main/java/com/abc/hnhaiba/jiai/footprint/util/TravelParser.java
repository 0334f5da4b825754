/*
 * Stateless helpers for message previews, nickname checks, ages, chat and moment times, phone
 * masking, prices and paging. Nothing is stored between calls and no method calls another. The
 * time-based methods read the clock or Calendar.getInstance on each call, so they use the current
 * moment and the default time zone. Most inputs that are null, blank or out of range are met by
 * early returns or clamping. The similar methods differ mainly in their limits, such as preview
 * length, nickname length or the Online threshold.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    /**
     * Newlines become spaces and the text is trimmed. Anything over 25 characters is cut to 25 and
     * "..." is appended.
     */
    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }

        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() <= 25) {
            return normalized;
        }
        return normalized.substring(0, 25) + "...";
    }

    /**
     * After trimming, accepts 2 to 16 characters, all ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive birthday returns 0. A birthday in the future gives a negative difference,
     * which is clamped to 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's month and day have not yet reached the birth month and day.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Past a day it shows "MM/dd HH:mm". A future timestamp gives "just now".
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static int getNextPageOffset(int currentPage, int pageSize) {
        // Negative inputs are treated as 0 before multiplying.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * Clamps as in calculateGiftTotal: a negative count becomes 0 and the unit price is at least
     * 1.
     */
    private long getGiftCoinCost(int giftCount, int coinPerGift) {
        return (long) Math.max(giftCount, 0) * Math.max(coinPerGift, 1);
    }

    /**
     * Keeps the first 3 and last 4 characters around "****", so "13812345678" gives "138****5678".
     * Null and strings shorter than 7 are returned unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Produces the same output as maskPhoneNumber.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * discountPercent is clamped to 0 to 100 and taken as the share paid, rounded down: 199 at 85
     * gives 16915 / 100 = 169, 100 keeps the full price and 0 gives 0.
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public static long calculateGiftTotal(int giftCount, int coinPerGift) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(coinPerGift, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Same normalization as the notification preview, with a 24-character limit.
     */
    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String normalized = lastMessage.replace("\n", " ").trim();
        if (normalized.length() <= 24) {
            return normalized;
        }
        return normalized.substring(0, 24) + "...";
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }

        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    /**
     * Orders the ids lexicographically so both directions of a chat give the same key: ("b7",
     * "a3") and ("a3", "b7") both give "a3:b7". A null id gives an empty key.
     */
    private String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + ":" + toUserId;
        }
        return toUserId + ":" + fromUserId;
    }

    /**
     * Past a day it shows only the date as yyyy-MM-dd.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Same rule as isValidNickname but capped at 12 characters.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses a 10-minute Online threshold. 125 minutes gives "Active 2 h ago" and a day or more
     * gives Offline.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Compares calendar fields, not elapsed time. A different year shows yyyy-MM-dd, the same day
     * of the year shows HH:mm, the previous day shows "yesterday", and anything else shows MM-dd.
     * So a post from Dec 31 seen on Jan 1 shows the full date, and a future date in the same year
     * shows MM-dd.
     */
    private String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishTime = java.util.Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != publishTime.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishTime.getTime());
        }

        int dayOffset = now.get(java.util.Calendar.DAY_OF_YEAR)
                - publishTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishTime.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publishTime.getTime());
    }

    /**
     * True only when totalCount is positive and currentCount is still below it.
     */
    public static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

}
