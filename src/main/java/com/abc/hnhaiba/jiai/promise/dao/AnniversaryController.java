/*
 * Converts raw numbers, timestamps and strings into display text or yes/no checks for membership
 * levels and days, money in hundredths, post validity and publish times, greeting limits,
 * distances, large values, image URLs, tags, grid columns, chat time gaps and paging offsets. The
 * class has no fields and none of its methods call one another, so each helper stands alone. The
 * ones that read System.currentTimeMillis, the default Calendar or the default locale and time
 * zone give results that depend on the moment and the device settings.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    // ==================== 会员等级体系 ====================

    /**
     * 获取会员等级名称
     * 1=VIP, 2=SVIP, 其余为 "SVIP" + 等级
     */
    private static String getVipLevelName(int vipLevel) {
        // Levels of 0 or below give empty text; from 3 up the number is appended, so 3 becomes
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 计算会员剩余天数（不足一天按一天计）
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up by adding one day minus one millisecond before dividing: 1.5 days left
        // (129,600,000 ms) gives 2, exactly one day gives 1, and any positive remainder counts as
        // a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 会员月均花费
     */
    private static String calculateMonthlyAverage(int totalCoins, int monthCount) {
        // A zero or negative month count returns "0" instead of dividing by zero.
        if (monthCount <= 0) return "0";
        float avg = (float) totalCoins / monthCount;
        // Float division is kept to one decimal with the US locale, so the separator is a dot: 250
        // coins over 3 months gives "83.3".
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化VIP到期日期
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is rendered in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    // ==================== 金额计算 ====================

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price is floored at 0 and count at 1, so a count of 0 bills one gift; the long cast
        // makes the product in 64 bits, e.g. 520 × 3 = 1560.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public String formatCentToYuan(long cents) {
        // Divides by 100 and keeps two decimals with a dot, then drops a ".00" tail: 1250 gives
        // "12.50", 1200 gives "12".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    // ==================== 发帖功能 ====================

    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Null content counts as empty; a post with images and no text passes, and one with
        // neither fails.
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        // Length is measured after trimming, in UTF-16 chars.
        int maxLength = 300;
        return trimmed.length() <= maxLength;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        // Same rule as isMomentContentValid, but with a 500-char limit.
        return trimmed.length() <= 500;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year shows the full date, so a post from 31 December viewed on 1
        // January shows yyyy-MM-dd rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year, days are compared by day-of-year in the default time zone. A difference
        // of 0 shows the clock time and 1 gives "yesterday". Any other difference, including a
        // negative one for a later time, falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // ==================== 打招呼 ====================

    /**
     * 检查是否可以打招呼
     */
    private boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Five or more greetings block regardless of time; otherwise at least 60,000 ms must have
        // passed since the last one, so a lastGreetTime of 0 passes.
        if (greetCount >= 5) return false;
        long todaySame = System.currentTimeMillis() - lastGreetTime;
        return todaySame >= 60000;
    }

    // ==================== UI辅助方法 ====================

    /**
     * 格式化距离
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under a kilometre the metres are truncated, so 850.7 gives "850m"; from 1000 one decimal
        // is kept, so 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String formatWealthValue(long value) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 构建带尺寸的图片 URL (OSS)
     */
    private String buildThumbnailUrl(String url, int size) {
        // A null or empty URL, or a size of 0 or less, returns the input unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Picks "&" when a query string already exists, so "a.jpg?v=1" with 200 becomes
        // "a.jpg?v=1&x-oss-process=image/resize,w_200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 获取 VIP 标签文本
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 拼接资料标签
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three; {" a ",
            // "", "b", "c", "d"} gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // 0 or 1 image gives one column, 2 or 4 give two, and 3, 5 and more give three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // True while currentCount is below totalCount. A totalCount of 0 or less always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * 两条消息间隔超过5分钟时显示时间
     */
    public boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time marks the first message, which always shows its time.
        if (lastMsgTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // five minutes does not show the time.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 5 * 60 * 1000;
    }

    /**
     * 分页加载下一页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs are treated as 0: offset 20 with limit 10 gives 30, and offset -5 with
        // limit 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

}
