/*
 * Stateless helpers that turn raw numbers, timestamps and ids into display text, build image and
 * conversation strings, and check simple limits. Each method reads only its arguments, and the
 * time-based ones also read the system clock. Nothing is shared between calls, so they can be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    /**
     * Zero or negative gives an empty string so a badge can be hidden. Counts above 99 collapse,
     * so 150 gives "99+" and 7 gives "7".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 会员过期
     * @param expireTime
     * @return
     */
    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired whatever the clock says. Otherwise the
        // membership expires only once the current time is strictly past expireTime.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 会话时间
     * @param time
     * @return
     */
    private static String formatConversationTime(long time) {
        // A future time gives a negative diff and lands in "just now". Bands use whole-unit
        // integer division, so 150000 ms gives "2 min ago". From a full day on, the result is a
        // month/day clock stamp in the default locale.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 格式化_分_为元
     * @param cent
     * @return
     */
    public String formatCentToYuan(long cent) {
        // Locale.US keeps a dot as the decimal separator on any device. 1999 cents gives "19.99"
        // and 1050 gives "10.50", while 1000 gives "10.00", which the next line trims to "10".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0D);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - ".00".length());
        return yuan;
    }

    /**
     * 获取图片地址
     * @param imageUrl
     * @param width
     * @return
     */
    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when a query string already exists, so "a.jpg?v=1" with width 200 keeps one
        // query and ends in "&...w_200". Null, empty or a non-positive width returns the input
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 格式化距离
     * @param meters
     * @return
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the cast truncates, so 999.9 gives "999m". From 1000 up it shows kilometres
        // with one decimal, so 1500 gives "1.5km". Negative input gives "".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0D);
    }

    /**
     * 获取帖子时间
     * @param timestamp
     * @return
     */
    private static String getPostTimeText(long timestamp) {
        // Compares calendar fields in the default time zone rather than elapsed milliseconds, so
        // "yesterday" means the previous calendar day, not the last 24 hours.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Dec 31 viewed on Jan 1 is not
        // "yesterday"; day-of-year differences are used only within one year.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // 0 shows the time of day and 1 shows "yesterday". Any other value, including a negative
        // one for a later date this year, shows month-day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 是否展示时间
     * @param preTime
     * @param currentTime
     * @return
     */
    private boolean shouldShowTimeDivider(long preTime, long currentTime) {
        // With no previous time (zero or less) a divider is always shown. After that a divider
        // needs a gap strictly above 3 minutes in either direction, so 180000 ms gives none and
        // 180001 gives one.
        if (preTime <= 0) return true;
        return Math.abs(currentTime - preTime) > 3 * 60 * 1000;
    }

    /**
     * 获取conversationKey消息
     * @param userA
     * @param userB
     * @return
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Puts the two ids in lexicographic order, so ("b","a") and ("a","b") both give "a:b".
        // Either id null gives "".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * 获取更新点赞统计
     * @param praiseCount
     * @param isPraised
     * @return
     */
    private int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Unliking floors at zero, so a count of 0 stays 0.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 获取_亲密度等级
     * @param score
     * @return
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 75, 202, 520, 1314};
        int level = 0;
        // The loop never breaks, so with ascending thresholds the level is the number reached.
        // Score 300 meets 10, 75 and 202, giving 3; below 10 gives 0; 1314 and up gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    /**
     * 获取Vip等级名称
     * @param level
     * @return
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up get a numeric suffix, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 获取_图像调整大小参数
     * @param imageUrl
     * @param width
     * @return
     */
    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Same guards and separator choice as buildThumbnailUrl, but it appends a "thumb"
        // parameter instead.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * 获取财富价值
     * @param value
     * @return
     */
    private String formatWealthValue(long value) {
        // Negatives show "0". 2500 gives "2.5k" and 3200000 gives "3.2m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0D);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0D);
    }

    /**
     * 是否能打招呼
     * @param lastGreetTime
     * @param greetCount
     * @return
     */
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // 20 or more greetings block at once, whatever the time. Otherwise at least one minute
        // must have passed since lastGreetTime; a lastGreetTime of 0 always passes.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * 格式化喜欢计数
     * @param count
     * @return
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // "w" counts ten-thousands, so 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative
        // gives "".
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 获取省略号昵称
     * @param nickname
     * @param maxLength
     * @return
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise it keeps the first maxLength
        // UTF-16 units and adds "...", so the result can be maxLength+3 long.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 是否语音持续时间有效
     * @param durationMs
     * @return
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 1000 and 15000 ms pass.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 计算网格列
     * @param count
     * @return
     */
    public int calculateGridColumns(int count) {
        // 0 or 1 image gives one column, 2 or 4 give a 2-wide grid, and every other count gives 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 是否余额足够
     * @param balance
     * @param unitPrice
     * @param count
     * @return
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The long cast comes before the multiply, so the int product cannot overflow. A price of
        // 100 times 3 needs a balance of at least 300.
        return balance >= (long) unitPrice * count;
    }
}
