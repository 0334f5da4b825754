/*
 * Builds display text and simple values for a couple's chat and profile screens: unread badges,
 * distances, last-active status, VIP days, nickname truncation, post limits, discounts and links
 * with an invite code. Nothing is stored between calls; each method uses its arguments, and the
 * time-based ones also read the system clock, default locale and default time zone. The time
 * labels measure now minus the given time, so future times fall into the first bucket.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Badges cap at "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The int cast truncates, so 999.9 shows "999m". From 1000 on, one decimal of
            // kilometres is shown: 2500 gives "2.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Three non-blank text fields give 70 and photos add 5 each, counting at most six.
     */
    public int getInfoCompleteness(String nickname, String city, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // A negative photoCount subtracts from the score. The most the parts can add to is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Minutes come from integer division, so 4 min 59 s counts as 4 and shows "Online". Ninety
        // minutes give "Active 1 h ago", and 1440 minutes or more give "Offline".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 5) {
            return "Online";
        } else if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        } else if (diffMin < 1440) {
            return "Active " + (diffMin / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // any partial day counts as a whole day
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static int parseUserLevel(String levelName) {
        if (levelName == null || levelName.trim().isEmpty()) {
            return 1;
        }
        try {
            // " 7 " gives 7, while "abc" falls back to 1.
            return Integer.parseInt(levelName.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // "abcdef" with maxLength 3 gives "abc...", and a maxLength of zero or less keeps the full
        // name.
        return nickname.substring(0, maxLength) + "...";
    }

    private long getGiftCoinCost(int giftId, int giftCount) {
        // The first argument is floored at 0 and the second raised to at least 1, then multiplied
        // in long, so (5, 0) gives 5.
        return (long) Math.max(giftId, 0) * Math.max(giftCount, 1);
    }

    private static String getChatTimeLabel(long time) {
        long diffMs = System.currentTimeMillis() - time;
        if (diffMs < 60 * 1000) {
            return "just now";
        } else if (diffMs < 60 * 60 * 1000) {
            return (diffMs / (60 * 1000)) + " min ago";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        } else {
            // Times a day or more back print as "MM/dd HH:mm" in the default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        // Posts allow up to 500 trimmed characters.
        return trimmedContent.length() <= 500;
    }

    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "/c" with "Z3" gives "/c?inviteCode=Z3".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: 999 at 15 gives 14985 /
        // 100 = 149.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds any partial day up.
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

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

    private static long calculateGiftTotal(int giftId, int giftCount) {
        // (4, -2) gives 4, since the second factor is raised to 1.
        return (long) Math.max(giftId, 0) * Math.max(giftCount, 1);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean needShowMessageTime(long preTime, long nowTime) {
        if (preTime <= 0) {
            return true;
        }
        // Messages more than 600,000 ms (ten minutes) apart get a timestamp, in either order.
        return Math.abs(nowTime - preTime) > 10 * 60 * 1000;
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }
}
