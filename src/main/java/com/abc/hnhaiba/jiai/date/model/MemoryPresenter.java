/*
 * Stateless display helpers for profiles, chats, calls and gifts. They score profile completeness,
 * format times, prices, distances and counts, and validate nicknames and recording length. The
 * methods share no fields and none calls another. Time-based results come from the current clock
 * and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    /**
     * Gives 30 for nickname, 20 each for avatar and content, plus 5 per image up to 6. The maximum
     * is 100. Only the nickname is checked without trimming.
     */
    private static int calculateProfileCompletion(String nickName, String avatarUrl, String content, int images) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (content != null && !content.trim().isEmpty()) {
            score += 20;
        }
        // Seven or more images still add only 30. For example, a nickname plus three images scores
        // 30 + 15 = 45.
        score += Math.min(images, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same as calculateProfileCompletion: the nickname is worth 30, so the maximum is 100.
     */
    private static int getInfoCompleteness(String nickName, String avatarUrl, String content, int images) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (content != null && !content.trim().isEmpty()) {
            score += 20;
        }
        // The weights match calculateProfileCompletion exactly, so both return the same score for
        // the same inputs.
        score += Math.min(images, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Appends an imageView2 width after "?" or "&", e.g. "a.jpg" with 200 gives
     * "a.jpg?imageView2/2/w/200". Null, empty or a non-positive width returns the input unchanged.
     */
    private String buildThumbnailUrl(String imageUrl, int widthPx) {
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        String splitter = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitter + "imageView2/2/w/" + widthPx;
    }

    /**
     * Recognises the "official_" prefix, whereas MemoryManager checks "system_". Both accept the
     * exact id "8888".
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Both bounds are inclusive: 2000 ms and 30000 ms pass, and 1999 ms fails.
     */
    public boolean checkRecordDuration(long recordDuration) {
        return recordDuration >= 2000 && recordDuration <= 30000;
    }

    /**
     * Trims, then requires 1 to 16 ASCII letters, digits or underscores, so " ab_1 " passes and "a
     * b" fails.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        // cutDay holds the first day of each month that belongs to the next sign, e.g. (2, 19)
        // moves from Aquarius to Pisces.
        if (day >= cutDay[signIndex]) {
            signIndex = month;
        }
        // Index 12, reached from December 22 on, wraps to 0, Capricorn.
        return signs[signIndex % 12];
    }

    /**
     * Cents become two-decimal text with a trailing ".00" dropped: 990 gives "9.90" and 1000 gives
     * "10".
     */
    public static String formatPriceText(long amountCent) {
        String text = String.format(java.util.Locale.US, "%.2f", amountCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Any started minute is charged in full: (121 + 59) / 60 = 3 minutes. Zero or negative inputs
     * cost 0.
     */
    public long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    /**
     * A negative count is clamped to 0 and the price is raised to at least 1 coin, so (3, 0) costs
     * 3.
     */
    private long getGiftCoinCost(int giftCount, int giftPriceCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Shows the count only from 1 to 99 and caps higher values at "99+".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Calendar-day comparison in the default zone. Checking the year first keeps the DAY_OF_YEAR
     * subtraction within one year.
     */
    public static String getPostTimeText(long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(timeMillis);

        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }

        int diffDay = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
    }

    /**
     * A zero or negative total always stops paging.
     */
    protected boolean canLoadMore(int currentSize, int totalSize) {
        if (totalSize <= 0) return false;
        return currentSize < totalSize;
    }

    /**
     * Same rounding as calculateCallCost: 60 seconds is one minute and 61 seconds is two.
     */
    public static long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    /**
     * Minutes are truncated. Under five minutes, including future times, shows "Online", and 125
     * minutes gives "Active 2 h ago". A day or more gives "Offline".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000);
        if (minute < 5) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + minute / 60 + " h ago";
        return "Offline";
    }

    /**
     * Uses roomId itself as the base, e.g. ("r1", "qr") gives "r1?from=qr". An empty shareType
     * returns roomId unchanged.
     */
    public static String buildShareLink(String roomId, String shareType) {
        if (roomId == null || roomId.isEmpty()) return "";
        if (shareType == null || shareType.isEmpty()) return roomId;
        String splitter = roomId.contains("?") ? "&" : "?";
        return roomId + splitter + "from=" + shareType;
    }

    /**
     * Zero or negative gives "". Otherwise the date is formatted as year/month/day in the default
     * zone.
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
        return "Valid until " + date;
    }

    /**
     * Below 1000 m the meters are truncated, e.g. 999.9 gives "999m". From 1000 m on it shows one
     * decimal, e.g. 1530 gives "1.5km".
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Same scaling as the other count formatters, with non-positive giving "" and 12000 giving
     * "1.2w".
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Recall is allowed up to and including 180000 ms after sending. A non-positive send time is
     * never recallable.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }
}
