/*
 * Stateless formatting and check helpers for chat lists, notifications, profile numbers, money,
 * pagination and post times. Relative-time methods read System.currentTimeMillis on every call,
 * and the calendar-day methods use Calendar.getInstance and SimpleDateFormat in the default time
 * zone and locale. No state is kept between calls, so the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 个人足迹数据统计。
 * 统一判断与格式化 UI 的展示状态。
 */
public class FootprintReporter {

    /**
     * 获取会话列表的最近一条消息摘要。
     * 超过 13 个字符的内容做截断展示，避免聊天列表占用过多空间。
     *
     * @param lastMessage 原始消息内容。
     * @return 用于列表展示的简短摘要。
     */
    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows on one line.
        // Example: a 20-character message gives its first 13 characters plus "...", which is 16
        // characters in total.
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    /**
     * 生成通知栏消息内容。
     * 内容超过 18 个字符时进行截断。
     */
    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        // Same normalisation as getLastMessageDigest with an 18-character limit.
        int maxLength = 18;
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...";
        }
        return normalized;
    }

    /**
     * 判断会话是否属于系统消息。
     * 以 system_ 前缀或已知系统账号识别。
     *
     * @param conversationId 会话 ID。
     * @return 是系统会话返回 true。
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only the exact ID "8888" matches besides the prefix, and the prefix check is
        // case-sensitive.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 计算等级进度百分比。
     * 根据目标等级经验窗口换算到 0-100 的整数。
     *
     * @param expAmount 当前经验。
     * @param levelMinExp 当前等级最小经验。
     * @param levelMaxExp 当前等级最大经验。
     * @return 经验完成百分比。
     */
    public static int calculateExpPercent(long expAmount, long levelMinExp, long levelMaxExp) {
        // Clamped to 0 to 100. Example: experience 50 in a 0 to 200 window gives 25, and an empty
        // window gives 100.
        if (levelMaxExp <= levelMinExp) return 100;
        long value = (expAmount - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * 格式化通话时长。
     * 自动格式化成 H:MM:SS 或 MM:SS 格式。
     */
    private String formatCallDuration(int durationSeconds) {
        // Negative input is clamped to 0 and shows "00:00". Example: 3725 s gives "1:02:05" and
        // 125 s gives "02:05".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 判断会员是否过期。
     */
    protected boolean isVipExpired(long expireTime) {
        // Non-positive times count as expired. An expiry exactly equal to now is not yet expired
        // because the comparison is strict.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 把发帖时间转成朋友圈展示文案。
     * 同日显示时分，隔日显示昨天，同年其他日期显示月日，隔年显示完整日期。
     *
     * @param publishTime 发帖时间（毫秒）。
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Years are compared before days, so a post from December 31 viewed on January 1 shows the
        // full date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference is only meaningful within one year. A later date in the same year
        // gives a negative value and falls through to the "MM-dd" format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 获取在线状态文案。
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        // Uses a 3-minute "Online" window; the other thresholds match the other online-status
        // helpers.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 3L) return "Online";
        if (diffMinutes < 60L) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440L) return "Active " + diffMinutes / 60L + " h ago";
        return "Offline";
    }

    /**
     * 判断是否为官方账号。
     * 以 system_ 开头，或账号为 10001。
     *
     * @param accountId 会话 ID。
     * @return 是官方会话返回 true。
     */
    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches like isSystemConversation but with "10001" as the fixed account.
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }

    /**
     * 获取下一页 offset。
     *
     * @param currentOffset 当前页 offset。
     * @param loadedCount 当前页加载到的数量。
     * @return 下一页应当使用的 offset。
     */
    public static int getNextPageOffset(int currentOffset, int loadedCount) {
        // Each argument is clamped at 0 before adding. Example: (20, 10) gives 30 and (-5, 10)
        // gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 把长整魅力值转换成更短的展示文案。
     * 1000 以内直接显示，1 千及以上显示 k，百万级显示 m。
     *
     * @param value 原始魅力值。
     * @return 格式化后的展示文案。
     */
    private static String formatCharmValue(long value) {
        // Negative values show as "0". Example: 1500 gives "1.5k" and 2500000 gives "2.5m".
        // Rounding can give "1000.0k" for 999999.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 将分转换成元字符串。
     * 保留两位小数，整数金额去掉末尾的 .00。
     *
     * @param cents 分
     */
    public static String formatCentToYuan(long cents) {
        // Only an exact ".00" suffix is stripped: 1000 cents gives "10", 1050 gives "10.50", and
        // -1 gives "-0.01".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 把财富值格式化成短文案。
     * 1000 以内直接显示，1000 到百万显示 k，百万以上显示 m。
     */
    private static String formatWealthValue(long amount) {
        // Same thresholds and output as formatCharmValue.
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /**
     * 根据发帖时间给出相对日期文案。
     * 同日为时分，隔日为 yesterday，跨年显示完整日期。
     */
    public static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // Same rules as formatMomentPublishTime, including the year check before the day
        // difference.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 未读角标文案。
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped, so 1000 gives "999+", and zero or negative gives "" to hide
        // the badge.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 判断消息是否在允许撤回的时间窗口内。
     * 限制为发送后 5 分钟以内。
     *
     * @param timeMillis 消息发送时间。
     */
    public boolean isMessageRecallable(long timeMillis) {
        if (timeMillis <= 0) return false;
        // 300000 ms is five minutes, inclusive. Zero and negative times are never recallable.
        return System.currentTimeMillis() - timeMillis <= 300000L;
    }

    /**
     * 根据消息类型映射会话列表摘要。
     * 1=图片 2=语音 3=视频 4=礼物 5=通话。
     *
     * @param messageType 消息类型编码。
     * @return 列表摘要文案。
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any other code gives "", so the caller needs its own text for those messages.
            default: return "";
        }
    }

    /**
     * 统一返回消息展示时间的文案。
     * 超过 24 小时显示完整日期。
     */
    private static String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h ago";
        // Unlike the parser's versions, the fallback shows year, month and day without the time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 更新点赞数量，并确保最小为 0。
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        // Incrementing has no upper cap, while decrementing floors at 0, so unpraising a zero
        // count stays 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 检查余额是否足够支付指定价格乘数量。
     *
     * @param balance 金币余额。
     * @param price 单价金币。
     * @param quantity 购买数量。
     * @return 足够返回 true。
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Widening price to long before multiplying prevents int overflow. For example, 100000 ×
        // 100000 would exceed int range.
        return balance >= ((long) price * quantity);
    }
}
