/*
 * Formats counts, badges, time labels and links, and performs small checks for membership,
 * recordings and number parsing. No fields are kept, so the methods are independent and need no
 * call order; the time-based ones use the current clock. Its limits differ from the other classes
 * in this package in places: one unread formatter caps at 999+, online status lasts five minutes,
 * message times split after ten minutes, and blank input parses to zero.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class FootprintManager {

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole days: one millisecond left gives 1, and a day plus
        // one millisecond gives 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Times a day old or more show the full year-month-day date without a time.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // After folding newlines into spaces, keeps 13 characters plus "...".
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    public static String formatFansCount(int count) {
        // Zero or negative shows nothing rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int calculateDiscountPrice(int price, int discountRate) {
        // Clamps the rate to 0–100 percent, then integer division truncates: a price of 199 at a
        // rate of 85 gives 16915/100 = 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return price * rate / 100;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public int parseGiftCount(String inputVal) {
        // Blank or unparsable input gives zero.
        if (inputVal == null || inputVal.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(inputVal.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Within five minutes counts as online; after that it shows minutes, then whole hours,
        // then offline after a day.
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        String link = baseUrl;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = link.contains("?") ? "&" : "?";
            // Carries the code in a "from" parameter.
            link += separator + "from=" + inviteCode;
        }
        return link;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts an inclusive range of two to thirty seconds.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    public static String formatDisplayPhone(String phone) {
        // Keeps three leading and four trailing characters; null or input under seven characters
        // is returned as is.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Uses a ten-minute gap; a last time of zero or less always shows the time.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Follows the same five-minute online rule and buckets as formatLastActiveTime.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }
}
