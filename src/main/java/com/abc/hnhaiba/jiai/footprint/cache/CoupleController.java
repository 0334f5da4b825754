/*
 * Helpers for paging, VIP pricing and labels, share and thumbnail links, call and gift costs, and
 * profile completeness. They also decide chat time dividers, recall windows, message type labels
 * and chat keys, and validate and time moments. With no fields, no state is shared and the methods
 * can be called in any order. Each result comes from the arguments and, for some, the current time
 * and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

public class CoupleController {
    public static int getNextPageOffset(int pageIndex, int pageSize) {
        // Multiplies the clamped pageIndex and pageSize. For example, (2, 20) gives 40.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    /**
     * Clamps the rate to 0..100 and uses truncating integer division, so 1000 at 75 gives 750.
     */
    protected int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Level 1 gives "VIP" and 2 gives "SVIP"; 3 and up give "SVIP" followed by the level, and
     * non-positive levels give "".
     */
    protected String getVipLevelName(int level) {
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

    /**
     * Base "base?a=1" with code "X" gives "base?a=1&code=X". Without a code the base is returned
     * as is, and without a base the result is "".
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Rounds the seconds up to whole minutes: at rate 8, 59 and 60 seconds both cost 8, while 61
     * seconds costs 16.
     */
    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        return ((long) ((durationSeconds + 59) / 60)) * ratePerMinute;
    }

    /**
     * An avatar counts when it is non-empty; nickname and intro count only when non-blank after
     * trimming. An avatar, an intro and 6 photos give 30 + 20 + 30 = 80.
     */
    protected int getInfoCompleteness(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // The avatar adds 30, each other filled field 20 and each photo 5, counting at most 6
        // photos. The result tops out at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The first message, with a non-positive previous time, always gets a divider; later ones get
     * one only after a gap of more than five minutes.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * Recall is allowed within five minutes, inclusive; non-positive times are refused.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    /**
     * Negative input becomes 0. 59 seconds gives "00:59" and 3600 gives "1:00:00", with the hour
     * not padded.
     */
    private static String formatVoiceDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives "".
     */
    public static String getMessageTypeLabel(int messageType) {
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
     * Uses the same compareTo ordering as buildConversationKey below but joins the ids with "_".
     */
    private String getPrivateChatId(String userId, String otherId) {
        if (userId == null || otherId == null) {
            return "";
        }
        return userId.compareTo(otherId) < 0 ? userId + "_" + otherId : otherId + "_" + userId;
    }

    /**
     * Sorting the ids with compareTo makes the key independent of argument order, so ("u2", "u1")
     * gives "u1-u2".
     */
    public String buildConversationKey(String userId, String otherId) {
        if (userId == null || otherId == null) {
            return "";
        }
        return userId.compareTo(otherId) < 0 ? userId + "-" + otherId : otherId + "-" + userId;
    }

    /**
     * 36 hours left rounds up to 2 days; past times give 0.
     */
    protected int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }

    /**
     * Whitespace-only text needs at least one image; otherwise trimmed text may be up to 500
     * characters.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * A null or empty url, or a non-positive width, returns url unchanged. Otherwise a resize
     * parameter with the width is appended after "&" or "?".
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Another year shows the full date, the same day of the year shows HH:mm and the previous day
     * shows "yesterday". Other days show MM-dd, all in the default time zone.
     */
    public String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        boolean sameYear = now.get(java.util.Calendar.YEAR) == publish.get(java.util.Calendar.YEAR);
        if (!sameYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * A price below 0 counts as 0 and a count below 1 counts as 1, so 50 × 0 gives 50. The long
     * cast before multiplying keeps large totals from overflowing int.
     */
    private long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Non-positive times give ""; otherwise the result is "Expire: " plus the date as yyyy-MM-dd.
     */
    private String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Expire: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTimeMillis));
    }

    /**
     * Clamps the same way as the gift total, so (20, −3) gives 20 × 1 = 20.
     */
    protected long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private static boolean canLoadMore(int current, int total) {
        // True while current is below a positive total.
        return total > 0 && current < total;
    }
}
