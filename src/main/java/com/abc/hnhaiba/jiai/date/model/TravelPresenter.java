/*
 * Maps raw counts, times, scores and URLs to list and profile display text, and applies greeting
 * cooldown rules. No fields exist. Results depend only on the inputs and, for activity, membership
 * and cooldown checks, the current clock.
 */
package com.abc.hnhaiba.jiai.date.model;

/**
 * 表现层格式化模块。
 *
 * <p>负责将原始业务字段映射为 UI 可直接展示的文本。</p>
 */
public class TravelPresenter {

    /**
     * The cap here is 999, not 99, so 1000 gives "999+".
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The gap is absolute, and exactly 180,000 ms returns false.
     */
    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - prevTime);
        return gap > 3 * 60 * 1000;
    }

    /**
     * Allows up to 20 sends, 60 seconds apart. The cap is checked before the interval.
     */
    protected boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        long intervalMillis = 60 * 1000;
        return System.currentTimeMillis() - lastSendTime >= intervalMillis;
    }

    /**
     * 3600 gives "1:00:00", and 3599 gives "59:59".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Caps at 99, unlike buildBadgeLabel's 999.
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * The separator appears only between two present parts, so 0 and 55 give "55kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Non-positive gives "0" rather than "". 25000 gives "2.5w".
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Types outside 1 to 5 give "".
     */
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    /**
     * Non-positive gives "". 999 stays "999", and 1000 gives "1.0k".
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Counts the thresholds reached, and the list is ascending. A score of 300 passes the first
     * three and gives 3, 9 or less gives 0, and 5 is the maximum.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 56, 295, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Matches on either the prefix or the exact id. Null or empty gives false.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Rounds up to whole days, so 1 ms left gives 1 and expired gives 0.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60_000 - 1) / (24 * 60 * 60_000));
    }

    /**
     * Minutes are floored, so 9 min 59 s is still "Online". 90 minutes gives "Active 1 h ago", a
     * full day or more gives "Offline", and a future lastActiveTime gives "Online".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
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

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Allows 5 sends, 30 seconds apart. As in isGreetCooldownFinished, the cap is checked first.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        long intervalMillis = 30 * 1000;
        return System.currentTimeMillis() - lastSendTime >= intervalMillis;
    }

    /**
     * The long cast comes before the multiply, so large prices cannot wrap.
     */
    protected boolean canAffordGift(long balanceCent, int packagePriceCent, int quantity) {
        return balanceCent >= (long) packagePriceCent * quantity;
    }

    /**
     * Uses "code=" as the parameter name. A URL with an existing query gets "&".
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * A null or empty URL, or a width of 0 or less, returns the input unchanged.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
}
