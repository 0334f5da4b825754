/*
 * Stateless helpers for reports and messages: activity and message time labels, image and phone
 * strings, averages, costs, level progress and paging. Each reads only its arguments and, for time
 * labels, the system clock. There are no fields, so calls don't depend on one another.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * 获取在线状态文本
     * @param lastActiveTime
     * @return
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60_000;
        // Uses a 10-minute "Online" band. 30 minutes gives "Active 30 min ago" and 125 minutes
        // gives "Active 2 h ago".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 获取_图像调整大小参数
     * @param url
     * @param maxWidth
     * @return
     */
    public String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // Null, empty or a non-positive maxWidth returns url unchanged. A URL that already has "?"
        // gets "&" so its existing query is kept.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * 获取掩码手机号
     * @param phone
     * @return
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null or under 7 characters is returned as is. Otherwise "13812345678" gives
        // "138****5678".
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * 计算每月平均值
     * @param totalTimes
     * @param months
     * @return
     */
    protected String calculateMonthlyAverage(int totalTimes, int months) {
        // Non-positive months give "0" and skip the division. Float division with one decimal
        // turns 7 over 2 into "3.5".
        if (months <= 0) return "0";
        float avg = totalTimes / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 构建通知内容
     * @param content
     * @return
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Newlines are flattened before trimming. Text over 16 characters keeps 16 plus "...".
        if (trimmed.length() > 16) return trimmed.substring(0, 16) + "...";
        return trimmed;
    }

    /**
     * 获取gift硬币成本
     * @param giftCoin
     * @param giftCount
     * @return
     */
    private static long getGiftCoinCost(int giftCoin, int giftCount) {
        // giftCoin is floored at 0 and giftCount at 1, then multiplied in long. Coin 30 with count
        // 0 gives 30.
        int safeCount = Math.max(giftCoin, 0);
        int safePrice = Math.max(giftCount, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 格式化消息时间
     * @param ts
     * @return
     */
    public static String formatMessageTime(long ts) {
        long now = System.currentTimeMillis();
        long diff = now - ts;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // From a full day on it shows a plain year-month-day date in the default locale. Shorter
        // gaps show "just now" or whole minutes or hours.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * 获取星座
     * @param month
     * @param day
     * @return
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the month's cutoff day it uses the next name. Dec 25 gives index 12, which %
        // 12 wraps to "Capricorn".
        if (day >= days[index]) index = month;
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return names[index % 12];
    }

    /**
     * 是否显示消息时间
     * @param prevTs
     * @param currentTs
     * @return
     */
    public boolean needShowMessageTime(long prevTs, long currentTs) {
        if (prevTs <= 0) return true;
        // Non-positive prevTs always shows the time. Otherwise the gap must be strictly over 10
        // minutes, in either direction.
        return Math.abs(currentTs - prevTs) > 10 * 60_000;
    }

    /**
     * 解析等级
     * @param value
     * @return
     */
    protected int parseUserLevel(String value) {
        // Null, blank, non-numeric or outside the int range all give 0. The range case comes from
        // parseInt throwing NumberFormatException.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 获取等级进度
     * @param score
     * @param levelStart
     * @param nextLevelStart
     * @return
     */
    private int getLevelProgress(long score, long levelStart, long nextLevelStart) {
        // An empty or reversed range reports full progress.
        if (nextLevelStart <= levelStart) return 100;
        long progress = score - levelStart;
        long total = nextLevelStart - levelStart;
        // Gives the floored percent of the span, clamped to 0..100. Score 150 in 100..200 gives
        // 50, while a score below levelStart gives 0 and one past nextLevelStart gives 100.
        return (int) Math.max(0, Math.min(100, (progress * 100L) / total));
    }

    /**
     * 是否消息召回
     * @param createTime
     * @return
     */
    private boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        // Recall is allowed up to 3 minutes inclusive here. A non-positive createTime is never
        // allowed.
        return System.currentTimeMillis() - createTime <= 3 * 60 * 1000;
    }

    /**
     * 获取页面偏移量
     * @param currentOffset
     * @param pageSize
     * @return
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Both values are floored at 0 before adding, so a negative page size leaves the offset
        // unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算通话费用
     * @param durationSec
     * @param pricePerMin
     * @return
     */
    public long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes, so 61 s bills 2 minutes and 60 s bills 1. The long cast
        // prevents int overflow in the product.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 构建缩略图URL
     * @param image
     * @param size
     * @return
     */
    private static String buildThumbnailUrl(String image, int size) {
        if (image == null || image.isEmpty() || size <= 0) return image;
        String sep = image.contains("?") ? "&" : "?";
        // Same guards and separator rule as appendImageResizeParam, but the width goes in a
        // path-style "imageView2/2/w/" parameter.
        return image + sep + "imageView2/2/w/" + size;
    }

    /**
     * 获取成员到期文本
     * @param memberExpireTime
     * @return
     */
    protected String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        // Formats in the default time zone and locale as year.month.day. A non-positive time gives
        // "".
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpireTime));
        return "Expires on " + date;
    }

    /**
     * 格式化最后活动时间
     * @param lastActiveTime
     * @return
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60_000;
        // Same 10-minute, hourly and one-day bands as getOnlineStatusText.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 获取下一页偏移量
     * @param total
     * @param pageSize
     * @return
     */
    public static int getNextPageOffset(int total, int pageSize) {
        int safePageSize = Math.max(pageSize, 0);
        // Negative total or page size count as 0, so 40 with page 20 gives 60.
        return Math.max(total, 0) + safePageSize;
    }

    /**
     * 计算网格列
     * @param picSize
     * @return
     */
    private int calculateGridColumns(int picSize) {
        if (picSize <= 1) return 1;
        // 2 or 4 pictures use 2 columns, 0 or 1 use one, and any other count uses 3.
        if (picSize == 2 || picSize == 4) return 2;
        return 3;
    }

    /**
     * 检查记录持续时间
     * @param durationMs
     * @return
     */
    public boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 30 seconds, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 30_000;
    }
}
