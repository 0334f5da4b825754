/*
 * Decides prompts and limits for membership expiry, greeting cooldowns, recording length and time
 * dividers, and builds labels, keys, links and percentages for display. The class holds no fields
 * and its methods do not call one another, so there is no call order to keep. Methods that compare
 * against the clock read System.currentTimeMillis at call time.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    public static boolean needShowVipDialog(long expireTime) {
        // True only while expiry is still ahead and at most 7 days (604800000 ms) away; an already
        // expired membership returns false.
        long leftMillis = expireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 7 * 24 * 60 * 60 * 1000L;
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Five sends in a day block further greetings; below that, at least 10 s must pass since
        // the last send, and a last time of 0 passes that check.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    public static String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty string.
        switch (type) {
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

    public static boolean checkRecordDuration(long durationMillis) {
        // The valid range is 2000 to 60000 ms inclusive.
        if (durationMillis < 2 * 1000) {
            return false;
        }
        return durationMillis <= 60 * 1000;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A missing previous time always gets a divider; Math.abs makes the check work whichever
        // message is older, and only gaps over 10 minutes count.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    protected boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        return senderId.startsWith("official_") || "10001".equals(senderId);
    }

    protected String buildShareLink(String roomId, String inviterId) {
        if (roomId == null || roomId.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return roomId;
        }
        // Uses "&" when the link already has a query: "r?x=1" with inviter "u" gives
        // "r?x=1&from=u", while "r" gives "r?from=u".
        String query = roomId.contains("?") ? "&" : "?";
        return roomId + query + "from=" + inviterId;
    }

    private long getMinuteCharge(int duration, int price) {
        if (price <= 0 || duration <= 0) {
            return 0;
        }
        // Partial minutes bill as whole ones: 61 s at price 5 costs 2 * 5 = 10.
        int billableMinutes = (duration + 59) / 60;
        return (long) billableMinutes * price;
    }

    private int getInfoCompleteness(String avatarUrl, String nickname, String intro, int photoCount) {
        int percent = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (intro != null && !intro.trim().isEmpty()) percent += 20;
        // Photos add 5 each up to 6, so avatar, nickname and 3 photos score 30 + 20 + 15 = 65.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 0 or 1 image gives one column, 2 or 4 give two, and 3, 5 or more give three.
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    private static String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Older than a day prints month, day and clock time instead of relative text.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // Any positive remainder here yields at least 1 day; 25 hours left gives 2.
        if (left <= 0) return 0;
        // rounds partial days up
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String buildConversationKey(String selfId, String otherId) {
        if (selfId == null || otherId == null) return "";
        // Sorting the ids gives both participants the same key, joined by "-".
        return selfId.compareTo(otherId) < 0 ? selfId + "-" + otherId : otherId + "-" + selfId;
    }

    private static int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the literal accepts "m" or "f" and returns false for null, so null
        // gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

}
