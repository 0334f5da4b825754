/*
 * Stateless business rules for gift cost, balance, message recall, VIP expiry, nicknames, call
 * billing, invite links and message display text. The class holds no fields and no method calls
 * another. The recall, VIP and publish-time checks compare against System.currentTimeMillis and
 * the default calendar, so their results change with the clock.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务逻辑对照
 */
public class MemoryController {

    /**
     * 等级进度百分比 (0~100)
     */
    public int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Clamped to 0..100; e.g. exp 150 between levels 100 and 200 gives 50.
        return (int) Math.max(0, Math.min(100, ((exp - levelExp) * 100) / (nextLevelExp - levelExp)));
    }

    /**
     * 礼物金额计算: 单价 * 数量 (数量至少为 1)
     */
    private long calculateGiftTotal(int priceYuan, int count) {
        // The long cast before multiplying keeps large totals from int overflow; a negative price
        // counts as 0 and a count below 1 as 1.
        return (long) Math.max(priceYuan, 0) * Math.max(count, 1);
    }

    public static boolean canAffordGift(long userBalance, int priceYuan, int count) {
        // Price and count are used as given, so a count of 0 makes the cost 0.
        return userBalance >= (long) priceYuan * count;
    }

    /**
     * 余额是否足够
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Same comparison as canAffordGift.
        return balance >= (long) price * count;
    }

    /**
     * 消息是否可撤回
     */
    public static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        // The window is inclusive, and a timestamp ahead of the clock gives a negative difference
        // that also passes.
        return System.currentTimeMillis() - timestamp <= 120000; // 2分钟内可撤回
    }

    /**
     * 消息是否可撤回
     */
    private boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 120000; // 2分钟内可撤回
    }

    /**
     * VIP 是否过期
     */
    private static boolean isVipExpired(long vipExpireTimestamp) {
        // A non-positive timestamp is read as no VIP at all and counts as expired.
        if (vipExpireTimestamp <= 0) return true;
        return vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * 解析用户等级，非法时返回 0
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Trimming first lets " 7 " parse as 7; text such as "7a" or a value outside the int
            // range throws and gives 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 触发点赞更新
     */
    private int computeLikeCountAfterToggle(int count, boolean isLiked) {
        // isLiked is the state after the toggle: a like adds one, and an unlike removes one
        // without going below 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 昵称校验
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed text must be 2 to 12 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 分钟计费
     */
    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up to whole minutes, so 61 seconds bill 2
        // minutes and 60 seconds bill 1.
        int billedMinutes = (durationSeconds + 59) / 60;
        return (long) billedMinutes * ratePerMinute;
    }

    /**
     * 分享链接拼接邀请码
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query, e.g. "a?x=1" becomes "a?x=1&inviteCode=K";
        // the code is appended as is, with no encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 动态发布时间格式化
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Different calendar years always show the full date; within a year, days are compared by
        // day-of-year in the default time zone.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // The same day shows hour:minute and one day back shows "yesterday"; any other difference,
        // including a future day, falls through to month-day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 消息预览文本
     */
    public String resolveMessageDigest(int msgType) {
        // Unlisted types give an empty preview.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 点赞数格式化
     */
    protected String getPraiseText(int count) {
        // Unlike the other count formatters, a non-positive count shows "0" instead of an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 手机号校验
     */
    protected boolean checkMobileNumber(String phone) {
        // matches tests the whole string: 11 digits, where the first is 1 and the second is 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 是否为系统会话
     */
    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat is a system chat either by the "system_" prefix or by an exact match on one fixed
        // id.
        return chatId.startsWith("system_") || "10000".equals(chatId);
    }

    /**
     * 从文本中提取话题标签
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#tokyo!" gives "tokyo".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 语音消息时长格式化
     */
    private static String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        // Splits the time into hours, minutes and seconds, and hours show only when non-zero; e.g.
        // 3725 gives "1:02:05" and 65 gives "01:05".
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 语音时长校验: 2~30 秒
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, and 1999 fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
