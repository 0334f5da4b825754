/*
 * Formats message labels, counters, durations, money, links, distances and member levels for
 * display, and answers small checks on paging and balance. The class keeps no state. Every method
 * reads only its arguments, except the two that compare against System.currentTimeMillis, whose
 * results change with the time of the call.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int getNextPageOffset(int currentCount, int pageSize) {
        // Negative inputs count as zero, so (30, 20) gives 50.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化未读消息角标
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at "999+", while formatUnreadCount and buildBadgeLabel in this class cap at "99+".
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 格式化未读计数
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 语音消息时长格式化（秒→mm:ss，满1小时为h:mm:ss）
     */
    protected String formatVoiceDuration(int durationSec) {
        // A negative input clamps to 0 and prints "00:00".
        int safeSeconds = Math.max(durationSec, 0);
        int hours = safeSeconds / 3600;
        // For example, 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05", while 125 s
        // prints "02:05".
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 是否为有效手机号
     */
    private boolean isValidPhone(String phone) {
        // Matches the whole string: 11 digits, beginning with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 通话时长格式化（秒→时:分:秒）
     */
    public String formatCallDuration(int durationSec) {
        // Uses the same split as formatVoiceDuration: 59 gives "00:59" and 3600 gives "1:00:00".
        int safeSeconds = Math.max(durationSec, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 简化等级进度
     */
    private static int calculateExpPercent(long currentExp, long levelExpStart, long nextLevelExp) {
        if (nextLevelExp <= levelExpStart) return 100;
        // Division truncates, so 150 in the range 100 to 300 gives 25. Results clamp to 0 to 100,
        // and an empty range counts as full.
        long percent = (currentExp - levelExpStart) * 100 / (nextLevelExp - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 未读消息角标文本
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 通话费用计算
     * 向上取整到分钟
     */
    public static long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds partial minutes up: 61 s bills 2 minutes and 60
        // s bills 1.
        int minutes = (callDuration + 59) / 60;
        // Casting to long before multiplying keeps the charge from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * <1分钟→just now <1小时→N min ago <1天→N h ago 其他→yyyy-MM-dd
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and shows "just now". The date branch uses the
        // default time zone.
        long diff = now - timestamp;

        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 撤回时间限制：5分钟内可撤回
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // The 300000 ms limit is inclusive.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /**
     * 分享链接拼接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing '?' switches the separator to '&', so "a?x=1" with code K gives
        // "a?x=1&inviteCode=K". The code is appended without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 手机号脱敏显示
     * 中间四位替换为****
     */
    private static String formatDisplayPhone(String phone) {
        // Null and strings under 7 chars come back unchanged. Otherwise the first 3 and last 4
        // chars frame exactly four stars, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 礼物赠送数量解析：空或非数字返回1
     */
    private static int parseGiftCount(String input) {
        // Blank or unparseable input falls back to 1. parseInt accepts a sign, so "-2" returns -2.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 距离格式化（公里/米）
     * <1000m 显示米，≥1000m 显示公里
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m". From 1000 the value shows one decimal of
            // km, so 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 会员等级文本
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // From level 3 the number is appended, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 判断是否还有更多数据（用于分页加载）
     * 如果返回数量小于pageSize，说明已加载完毕
     */
    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page counts as a sign of more data, and a page size of 0 or less means none.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 余额是否足够支付
     *
     * @param balance  持有余额
     * @param price    单个费用
     * @param quantity 数量
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast keeps price times quantity exact, so 100000 times 100000 is 10000000000
        // rather than an overflowed int.
        return balance >= (long) price * quantity;
    }

    /**
     * 是否允许加载更多
     * 返回数量>=页大小时认为有更多数据
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // Follows the same rule as hasMoreData.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
