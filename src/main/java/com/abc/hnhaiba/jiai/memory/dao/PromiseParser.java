/*
 * Formats VIP, profile, count, chat-time and online-status values for display and answers small
 * checks such as whether a gift is affordable or more pages remain. The class has no fields. Each
 * method depends only on its arguments, and some also read the system clock or the default locale.
 * No method calls another, so none needs calling order.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // The product is 259,200,000 ms, three days, which fits in int. An expiry already past
        // gives false.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String getAveragePerMonth(int joinMonthAmount, int joinDays) {
        if (joinDays <= 0) return "0";
        // Divides the amount by joinDays: 45 over 30 gives "1.5".
        float avg = joinMonthAmount / (float) joinDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String buildThumbnailUrl(String avatar, int size) {
        // With nothing to append, the avatar comes back unchanged, even when it is null.
        if (avatar == null || avatar.isEmpty() || size <= 0) return avatar;
        // "&" is used when the URL already has a query, so "a.jpg" with size 200 ends in
        // "?...w_200".
        String separator = avatar.contains("?") ? "&" : "?";
        return avatar + separator + "x-oss-process=image/resize,w_" + size;
    }

    public static String formatWealthValue(long val) {
        // Negative values show as "0". 2500 gives "2.5k", and 1,500,000 gives "1.5m".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk", val / 1000.0);
        return String.format(Locale.US, "%.1fm", val / 1000000.0);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The preview is cut to 30 characters plus "...".
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    private static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Two and four items use 2 columns, which lays four out as 2x2. Every other count above 1
        // uses 3.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        // Matches one exact id or any id with the sys_ prefix.
        return "10000".equals(targetUserId) || targetUserId.startsWith("sys_");
    }

    protected boolean canAffordGift(long coin, int giftPrice, int giftCount) {
        // The cast happens before multiplying, so a large price times count does not overflow int.
        return coin >= (long) giftPrice * giftCount;
    }

    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Long arithmetic here, and then a clamp to 0–100.
        long p = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, p));
    }

    private String formatLikeCount(int value) {
        // Non-positive counts show "0" here rather than an empty string.
        if (value <= 0) {
            return "0";
        }
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 10000) {
            float num = value / 1000f;
            return String.format(Locale.US, "%.1fk", num);
        }
        float num = value / 10000f;
        return String.format(Locale.US, "%.1fw", num);
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        // A count below 1 is billed as one gift.
        long count = Math.max(giftCount, 1);
        return price * count;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The "..." comes after maxLength characters, so the result is longer than maxLength. A
        // non-positive maxLength turns truncation off.
        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // True while the loaded count is below a positive total.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) return "just now";
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min ago";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h ago";
        // Past one day, only the date is shown, with no time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. Under 5 shows "Online". 150 minutes gives 2 hours, and 24 hours or
        // more shows "Offline".
        long minutes = diff / (1000L * 60);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    protected String getMemberExpireText(long expireTime) {
        // A non-positive expiry means none is shown.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) return "just now";
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min ago";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Past one day, shows month-day with hours and minutes.
        return sdf.format(new Date(timestamp));
    }

    protected String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        // Counts are capped at the label "999+".
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }
}
