/*
 * Stateless helpers that derive display strings and small numbers for chat and profile views: age
 * from a birth time, durations, counts and money as text, relative time labels, chat keys, recall
 * and expiry checks, and paging offsets. No method keeps state or calls another in this class.
 * Several read the system clock or default calendar, so their results shift with the current time.
 * Number text uses Locale.US, while date text follows the default locale.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /** 计算年龄 */
    public int calculateAge(long birthTime) {
        // Non-positive birth times give 0. The age drops by one until the birth month and day are
        // reached, and never goes below 0.
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Born on the 15th of a month and checked on the 14th of that month 24 years later, the
        // age is 24 - 1 = 23. On the 15th it stays 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input counts as 0. 3725 s is 1 h 2 min 5 s and prints "1:02:05", while 125 s
        // prints "02:05".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatWealthValue(long value) {
        // Below 1000, negatives show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Here the online window is under 3 minutes. minutes is floored, so 59.9 minutes still
        // shows "Active 59 min ago".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** Chat id that is the same for both users: the smaller id comes first. */
    public static String getPrivateChatId(String id1, String id2) {
        if (id1 == null || id2 == null) return "";
        // compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give "a_b".
        return id1.compareTo(id2) < 0 ? id1 + "_" + id2 : id2 + "_" + id1;
    }

    protected long calculateGiftTotal(int giftCount, int giftPriceCoin) {
        // Count floors at 0 and price at 1 coin. The long cast before multiplying keeps 100000 ×
        // 100000 = 10,000,000,000 from overflowing int.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 30 seconds, both ends included.
        return durationMillis >= 2 * 1000L && durationMillis <= 30 * 1000L;
    }

    private int updatePraiseCount(int current, boolean isAdding) {
        // Removing never goes below 0, and adding has no upper cap.
        return isAdding ? (current + 1) : Math.max(0, current - 1);
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1 km the cast truncates, so 999.9 gives "999m". 1530 gives "1.5km".
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Anything a day or older shows the full year-month-day date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Older messages show month, day and clock time without the year, unlike getChatTimeLabel.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        // Unliking floors at 0, so a count of 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    private String getAveragePerMonth(int totalPrice, int validMonths) {
        if (validMonths <= 0) return "0";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3". Zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", totalPrice / (float) validMonths);
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean canRecallMessage(long sendTimestampMills) {
        if (sendTimestampMills <= 0) return false;
        // Recall is allowed up to and including 120 s after sending. A future send time gives a
        // negative difference and is allowed.
        return System.currentTimeMillis() - sendTimestampMills <= 120 * 1000L;
    }

    /** A missing expiry time counts as expired. */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String formatCentToYuan(long priceInCents) {
        String yuan = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        // 500 cents gives "5" after the ".00" is cut, and 550 gives "5.50".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        // The invite code goes into a "from" parameter, joined with "&" when the URL already has a
        // query.
        return shareUrl + separator + "from=" + inviteCode;
    }

    public static String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) return "";
        // Orders the ids like getPrivateChatId but joins them with "-".
        return fromUid.compareTo(toUid) < 0 ? fromUid + "-" + toUid : toUid + "-" + fromUid;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        // A negative offset or page size counts as 0, so (-5, 20) gives 20.
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }
}
