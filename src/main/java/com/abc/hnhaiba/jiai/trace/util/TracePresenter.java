/*
 * Turns raw counts, timestamps, durations, phone numbers and URLs into display strings, and
 * answers yes/no checks such as whether a message can still be recalled or a voice clip's length
 * is in range. The class keeps no fields, and no method calls another, so they can be used in any
 * order. Each method works only from its arguments, plus the system clock for the time checks and
 * the default locale for the one date pattern.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    // ===================== 消息撤回（3分钟内） =====================
    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable; otherwise the window is 180000 ms
        // inclusive, so a message sent exactly 3 minutes ago still qualifies.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    // ===================== 通话计费（秒数向上取整到分钟） =====================
    public static long getMinuteCharge(int callSeconds, int coinPerMinute) {
        if (callSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up to whole minutes: 61 seconds gives 120 / 60
        // = 2 minutes, and the minutes are widened to long before multiplying by coinPerMinute.
        return (long) ((callSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * Zero or negative counts give an empty string; %.1f keeps one decimal, so 1234 becomes "1.2k"
     * and 25000 becomes "2.5w", always with a dot because of Locale.US.
     */
    private String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole input, so only exactly 11 digits pass, starting with
        // 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String calculateMonthlyAverage(int totalProfitCoin, int totalDays) {
        if (totalDays <= 0) return "0";
        // Scales the total to a 30-day month: 600 coins over 20 days gives 600 * 30 / 20 = 900.0;
        // casting to float first keeps the multiply by 30 out of int range.
        float avg = (float) totalProfitCoin * 30 / totalDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged; otherwise the first 3
        // and last 4 are kept, so "13812345678" shows as "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and so reads "just now"; from one day on, the
        // label switches from relative text to month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public long getGiftCoinCost(int giftCount, int giftPrice) {
        int count = Math.max(giftCount, 0);
        int unitPrice = Math.max(giftPrice, 1);
        // A negative giftCount costs 0 and giftPrice is floored at 1. The long multiply avoids int
        // overflow.
        return (long) count * unitPrice;
    }

    private String getAveragePerMonth(int totalProfitCoin, int totalDays) {
        if (totalDays <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalProfitCoin * 30 / totalDays);
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // Picks "&" when a query string already exists, so "/share" becomes "/share?code=K" and
        // "/share?s=1" becomes "/share?s=1&code=K".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    protected boolean isOfficialAccount(String bossId) {
        if (bossId == null || bossId.isEmpty()) return false;
        // Matches either the "system_" prefix or the single exact id "10000".
        return bossId.startsWith("system_") || "10000".equals(bossId);
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // ===================== 判断时间分隔线（间隔 > 5分钟显示一次时间） =====================
    private boolean shouldShowTimeDivider(long previousSendTime, long currentSendTime) {
        if (previousSendTime <= 0) return true;
        // A missing previous time always shows a divider; Math.abs makes the order of the two
        // times irrelevant, and the strict comparison means a gap of exactly 300000 ms shows none.
        return Math.abs(currentSendTime - previousSendTime) > 5 * 60 * 1000L;
    }

    public static boolean isVipExpired(long expireStamp) {
        return expireStamp <= 0 || expireStamp < System.currentTimeMillis();
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ===================== 时长格式化（秒 -> 00:00:00） =====================
    public String formatVoiceDuration(int seconds) {
        int totalSecond = Math.max(seconds, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        // Hours appear only when present: 3725 seconds gives "1:02:05" and 125 seconds gives
        // "02:05"; negative input is clamped to 0 and shows "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image or fewer gets one column, 2 and 4 images get 2 columns, and 3 or 5 and up get
        // 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds and both ends are inclusive: 2000 through 30000 pass.
        return duration >= 2 * 1000L && duration <= 30 * 1000L;
    }
}
