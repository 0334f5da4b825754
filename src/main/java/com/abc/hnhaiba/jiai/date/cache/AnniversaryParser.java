/*
 * Stateless helpers for chat and profile screens. They decide when chat time dividers and
 * greetings are allowed, compute discounts, closeness levels, progress and profile scores, and
 * turn money, durations, counts and tags into display text. No fields are kept, so each method
 * works only from its arguments and, for time checks, the current clock. Currency and number
 * formatting use Locale.US for a dot separator.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.Locale;

public class AnniversaryParser {

    /**
     * 判断聊天时间分隔条是否需要展示
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        long INTERVAL = 10 * 60 * 1000;
        // A lastTime of 0 or less means there is no earlier message, so the divider shows. abs
        // makes argument order irrelevant. Messages exactly 10 minutes apart get no divider,
        // because the test is strictly greater.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > INTERVAL;
    }

    /**
     * 计算折后价格
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, and multiplying before dividing truncates at the end:
        // 199 at 85 gives 16915/100 = 169.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 判断是否可以打招呼
     */
    protected boolean canSendGreeting(long lastSendTime, int send_num) {
        int MAX_DAILY = 5;
        int INTERVAL_MS = 60 * 1000;
        // A send count under 5 and a gap of at least 60 seconds are both required.
        if (send_num >= MAX_DAILY) return false;
        return System.currentTimeMillis() - lastSendTime >= INTERVAL_MS;
    }

    /**
     * 判断 VIP 是否已过期
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 将礼物价格从分转换为元展示
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1250 cents gives "12.50", while 1200 gives "12.00", which is trimmed to "12".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 根据亲密值计算亲密等级
     */
    public int resolveClosenessLevel(int loveScore) {
        int[] thresholds = {10, 99, 279, 520, 1314};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one missed. 300
        // passes 10, 99 and 279 but not 520, giving 3. Results range from 0 to 5.
        for (int i = 0; i < thresholds.length && loveScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 根据最后在线时间戳获取状态文字
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes truncate, so 90 minutes gives "Active 1 h ago".
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 将魅力值格式化为带单位字符串
     */
    protected String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * 判断打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinished(long lastSendTime, int send_num) {
        int MAX_DAILY = 20;
        int INTERVAL_MS = 60 * 1000;
        // Same gap of 60 seconds as canSendGreeting, but up to 20 sends.
        if (send_num >= MAX_DAILY) return false;
        return System.currentTimeMillis() - lastSendTime >= INTERVAL_MS;
    }

    /**
     * 计算经验进度百分比（0-100）
     */
    public static int calculateExpPercent(long currentExp, long levelExp, long nextExp) {
        if (nextExp <= levelExp) return 100;
        // Current 50 in a band from 0 to 200 gives 5000/200 = 25. A band with no width returns
        // 100.
        long percent = (currentExp - levelExp) * 100 / (nextExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 计算用户资料完成度百分比
     */
    public int getInfoCompleteness(String nickname, String avatar, String intro, int imageCount) {
        int score = 0;
        // 昵称占 30 分，头像、简介各占 20 分
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // 相册图片每张 5 分，最多 30 分
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化未读消息数
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 生成会话列表的最后一条消息摘要
     */
    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String trimmed = lastMsg.replace("\n", " ").trim();
        // Text over 24 characters keeps the first 24 plus "...".
        if (trimmed.length() > 24) return trimmed.substring(0, 24) + "...";
        return trimmed;
    }

    /**
     * 将点赞数格式化为展示文字
     */
    private static String formatLikeCount(int count) {
        // Zero or negative shows "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 将用户标签列表拼接成展示文字
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Joins with ", " and stops after four non-blank tags.
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 计算礼物打赏总价
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // The long cast keeps the product from wrapping int. A count below 1 is billed as one
        // gift.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 将通话时长格式化为 mm:ss 或 h:mm:ss
     */
    protected String formatCallDuration(int totalSeconds) {
        int seconds = Math.max(totalSeconds, 0);
        int hour = seconds / 3600;
        // 3725 seconds gives "1:02:05" and 65 gives "01:05". The hour field isn't zero-padded.
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 根据图片数量计算宫格列数
     */
    private int calculateGridColumns(int count) {
        // One column for one image, two for two or four, and three otherwise.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    private boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        return coinBalance >= (long) unitPrice * quantity;
    }

    /**
     * Casting to long before multiplying keeps a large price times quantity from wrapping int.
     */
    public boolean isBalanceEnough(long coinBalance, int unitPrice, int quantity) {
        return coinBalance >= (long) unitPrice * quantity;
    }
}
