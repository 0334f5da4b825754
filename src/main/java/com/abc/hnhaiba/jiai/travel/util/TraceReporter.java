/*
 * Formats chat and profile text such as relative times, online status, counts, distances,
 * previews, share links and grid spans. It also answers a few checks on nickname shape, recording
 * length and gift affordability. No fields are declared, so each method works only from its
 * arguments and, for time-based ones, the current system clock. Counts and distances use
 * Locale.US, while dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {
    /**
     * 将最后活跃时间格式化为在线状态文案。
     *
     * @param lastActiveAt 最后活跃时间戳。
     * @return 在线状态展示文案。
     */
    private static String formatLastActiveTime(long lastActiveAt) {
        // Truncating to whole minutes means 2 minutes 59 seconds still shows "Online", 90 minutes
        // shows "Active 1 h ago", and 24 hours or more shows "Offline". A future timestamp gives a
        // negative value and so shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        if (diffMinutes < 3) {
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

    /**
     * The thresholds match getPraiseText: 2500 gives "2.5k", and 25000 gives "2.5w".
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // This rounds up to started minutes: 1 second is charged as a full minute, and 120 seconds
        // as exactly 2.
        return ((long) ((durationSeconds + 59) / 60)) * pricePerMinute;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // The recording must last two seconds to one minute, with both ends inclusive.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed value needs 1 to 16 letters, digits or underscores, so inner spaces or
        // non-ASCII letters fail.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private static String formatConversationTime(long conversationTime) {
        long diff = System.currentTimeMillis() - conversationTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Items older than a day show a full date with the year and no time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTime));
    }

    /**
     * 将 M/F 性别码转换为页面展示文案。
     *
     * @param gender 性别码。
     * @return 性别展示文案。
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" survives. Text over 28 characters keeps its first 28 plus
        // "...", so the result is at most 31 characters.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 28 ? normalized.substring(0, 28) + "..." : normalized;
    }

    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    private static boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // This is the same cut as the notification text but at 13 characters, so the result is at
        // most 16.
        return value.length() > 13 ? value.substring(0, 13) + "..." : value;
    }

    public static String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // Ordering the ids makes the key independent of who sent the message: ("b","a") and
        // ("a","b") both give "a-b". The comparison is case-sensitive String ordering.
        return fromUserId.compareTo(toUserId) < 0
                ? fromUserId + "-" + toUserId
                : toUserId + "-" + fromUserId;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Widening the price to long before multiplying keeps 1000000 × 5000 from wrapping around
        // int.
        return balance >= ((long) giftPrice * quantity);
    }

    private long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // The rounding is the same as getMinuteCharge: 59 seconds costs one minute, and 61 seconds
        // costs two.
        return ((long) ((callSeconds + 59) / 60)) * pricePerMinute;
    }

    protected String getOnlineStatusText(long lastActiveAt) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        // The online window is five minutes here, against three in formatLastActiveTime.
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

    private String getAveragePerMonth(int historyTotal, int vipFrame) {
        if (vipFrame <= 0) {
            return "0";
        }
        // The result is rounded to one decimal, so 25 over 6 gives 4.166… and shows "4.2". A
        // non-positive frame returns "0" and avoids dividing by zero.
        return String.format(Locale.US, "%.1f", (float) historyTotal / vipFrame);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1000, the meters are truncated, so 999.9 gives "999m". At 1000 and above the
            // value switches to kilometres, so 2500 gives "2.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildShareLink(String domain, String referCode) {
        if (domain == null || domain.isEmpty()) {
            return "";
        }
        if (referCode == null || referCode.isEmpty()) {
            return domain;
        }
        String separator = domain.contains("?") ? "&" : "?";
        // This uses a "from" parameter name, not "code", and does not encode the value.
        return domain + separator + "from=" + referCode;
    }

    public int getImageGridSpan(int imageCount) {
        // Zero, negative and one all give a single column. Two and four give two columns, and
        // everything else gives three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
