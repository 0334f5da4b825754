/*
 * Stateless helpers that turn counts, prices, ids, timestamps and message codes into display text,
 * amounts or yes/no answers for a chat and social screen. No method keeps state or calls another,
 * so each can be used alone and in any order; the cooldown and VIP-days checks read the system
 * clock on every call.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Locale;

public class TracePresenter {

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Clamps discount to 0–100, then scales vipDays by it with truncating integer division: 30 and
     * 85 give 2550 / 100 = 25, and a discount of 120 is treated as 100.
     */
    public static int getVipPackagePrice(int vipDays, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return vipDays * safeDiscount / 100;
    }

    /**
     * Trimming first makes whitespace-only content count as empty, which passes only when an image
     * is attached; non-empty text passes up to 300 characters whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 25) {
            return text.substring(0, 25) + "...";
        }
        return text;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0 gives
     * 50; the long cast keeps the product out of int range.
     */
    protected long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public long getMinuteCharge(int minutes, int price) {
        if (minutes <= 0 || price <= 0) {
            return 0;
        }
        // Each minute costs price. The product is taken in long.
        return (long) minutes * price;
    }

    private boolean isBalanceEnough(long balance, int price, int minutes) {
        return balance >= (long) price * minutes;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Locale.US fixes the decimal point as a dot so the ".00" check works; 1500 becomes "15",
     * while 1550 stays "15.50".
     */
    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public static String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total * 30f / days);
    }

    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 180 * 1000;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Rounds the remaining milliseconds up to whole days, so 1 ms left counts as one day and
     * exactly 24 h as one; an expired time gives 0.
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Below 1000 prints as-is; 1000–9999 becomes thousands with one decimal and "k" (1530 gives
     * "1.5k"), larger values divide by 10000 and append "w".
     */
    protected String getPraiseText(int praiseCount) {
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

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Ordering the ids lexicographically gives both sides the same key: ("b","a") and ("a","b")
     * both yield "a:b".
     */
    private String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + ":" + targetUserId
                : targetUserId + ":" + myUserId;
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
}
