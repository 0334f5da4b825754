/*
 * Stateless formatters turn timestamps, counts, ids and prices into labels for moments, chat,
 * gifts and membership. Time-based methods compare against the current clock: through Calendar for
 * the calendar-day view, or System.currentTimeMillis for elapsed-time views. The other methods
 * depend only on their arguments. No method calls another or shares state.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Calendar;

/**
 * 详情展示整理：
 * 处理动态、聊天、礼物和会员相关的文案整理，把原始数据转换成页面可直接显示的标签和摘要。
 */
public class DiaryReporter {

    /** 动态发布时间展示格式化 */
    public String formatMomentPublishTime(long postTime) {
        // Both calendars use the default time zone, so the day and year comparisons follow local
        // dates rather than elapsed hours.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year gives the full date, so a post from the last day of the
        // previous year, seen on the first day of the new one, shows a date rather than
        // "yesterday".
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        // Within the same year the DAY_OF_YEAR difference decides: 0 shows the time, 1 shows
        // "yesterday", and any other value, including a negative one for a later day, shows month
        // and day.
        int days = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    /** VIP等级转显示标签 */
    public String resolveVipBadge(int vipId) {
        if (vipId <= 0) return "";
        if (vipId == 1) return "VIP";
        if (vipId == 2) return "SVIP";
        return "SVIP" + vipId;
    }

    /** 点赞展示文案 */
    private static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 构造会话ID */
    protected String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        return userId.compareTo(targetId) < 0 ? userId + "-" + targetId : targetId + "-" + userId;
    }

    /** 聊天时间展示格式化 */
    public static String getChatTimeLabel(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        // Messages a day or older show month, day and time in the default locale.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(msgTime));
    }

    /** 计算VIP剩余天数 */
    private static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Partial days round up: 1 ms left counts as 1 day and 25 hours as 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /** 计算经验条百分比 */
    protected int calculateExpPercent(long exp, long minExp, long maxExp) {
        // An empty or inverted range reports a full bar. Otherwise exp 150 between 100 and 300
        // gives 50 × 100 / 200 = 25, and values outside the range are clamped to 0–100.
        if (maxExp <= minExp) return 100;
        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 礼物总金币消耗 */
    public static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 在线状态文本 */
    public String getOnlineStatusText(long lastSeen) {
        // Whole minutes since lastSeen: under 3 is online, up to an hour shows minutes, up to a
        // day shows hours, and a day or more is offline.
        long diff = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diff < 3) return "Online";
        else if (diff < 60) return "Active " + diff + " min ago";
        else if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        else return "Offline";
    }

    /** 月均值计算 */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", total / (float) months);
    }

    /** 校验帖子内容和图片 */
    protected boolean isMomentContentValid(String text, int imgCount) {
        String content = (text == null) ? "" : text.trim();
        // Null or empty text needs at least one image; otherwise up to 200 trimmed characters
        // pass.
        if (content.isEmpty()) return imgCount > 0;
        return content.length() <= 200;
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 获取两个用户的私聊Id */
    protected String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // The same order-independent key as buildConversationKey, but joined with an underscore.
        return myId.compareTo(targetId) < 0 ? myId + "_" + targetId : targetId + "_" + myId;
    }

    /** 距离展示文案 */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** 折扣价格计算 */
    private static int calculateDiscountPrice(int originPrice, int discount) {
        // discount is the percentage paid, clamped to 0–100, and the division truncates: a price
        // of 199 at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /** 距离格式化 */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** 判断列表是否还有更多数据 */
    private static boolean canLoadMore(int currentSize, int total) {
        if (total <= 0) return false;
        return currentSize < total;
    }

    /** 判断余额是否足够 */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        // price × count is computed in long so the product does not wrap in int; price and count
        // are not clamped here.
        return balance >= (long) price * count;
    }

    /** 校验语音时长是否有效 */
    private boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1000 to 60000 ms inclusive, i.e. 1 to 60 seconds.
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }

    /** 录音时长有效性校验 */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }
}
