/*
 * Checks and formats membership, message, post and count values for display. The methods share no
 * state and can be called in any order. Several compare against System.currentTimeMillis, so their
 * answers change over time.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Locale;

public class TravelValidator {

    public boolean shouldShowRenewTip(long memberExpireTime) {
        long left = memberExpireTime - System.currentTimeMillis();
        // True while expiry falls within the next 24 hours, inclusive; past expiry gives false.
        return left > 0 && left <= 24L * 60 * 60 * 1000;
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // One day is 86,400,000 ms, which fits in int. Adding one day minus 1 before dividing
        // rounds up, so 1 ms left counts as 1 day.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text may hold up to 300 characters after trimming. Blank text needs at least one image.
        return text.length() <= 300;
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // Blank or non-numeric text gives 0.
            return 0;
        }
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The kept prefix is exactly maxLength characters before "...". A non-positive maxLength
        // leaves the name whole.
        return nickname.substring(0, maxLength) + "...";
    }

    private long getMinuteCharge(int totalSecond, int perMinute) {
        if (totalSecond <= 0 || perMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes, so 121 s bills 3 minutes.
        long minute = (totalSecond + 59) / 60;
        return minute * perMinute;
    }

    public static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1, and the long cast comes before the
        // multiplication.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // Ten-minute threshold, strictly greater, in either order.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 3 and above append the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Allows 1 to 20 characters after trimming, only ASCII letters, digits and underscore.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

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

    public String formatVoiceDuration(int totalSeconds) {
        int safeTotal = Math.max(totalSeconds, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // 3725 s gives "1:02:05"; under an hour the hours are left out, so 65 s gives "01:05".
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            // Counts above 999 collapse to "999+", while formatUnreadCount caps at 99.
            return "999+";
        }
        return String.valueOf(count);
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // The fallback is 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String clean = message.replace("\n", " ").trim();
        // Newlines become spaces, and text over 18 characters keeps 18 plus "...".
        return clean.length() > 18 ? clean.substring(0, 18) + "..." : clean;
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Accepts 1 to 60 seconds inclusive.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    protected boolean canLoadMore(int currentSize, int totalSize) {
        // False when the total is zero or negative, or when the loaded size already reaches it.
        return totalSize > 0 && currentSize < totalSize;
    }
}
