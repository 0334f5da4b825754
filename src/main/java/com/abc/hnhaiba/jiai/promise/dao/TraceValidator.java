/*
 * Helpers for pricing, paging, profile scoring, tag parsing and time labels, each computing its
 * result from its arguments and, for the time-based ones, the current clock. The class has no
 * fields, so its methods share no state and need no call order, and none calls another. Many
 * inputs are clamped at their edges rather than rejected, so out-of-range values yield a bounded
 * result.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具模块
 */
public class TraceValidator {

    /**
     * 计算 VIP 套餐价格
     */
    private int getVipPackagePrice(int originPrice, int discountRate) {
        // The discount is a percentage clamped to 0–100: 3000 at 80 gives 2400, and 150 acts as
        // 100. Integer division truncates.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 格式化用户最后活跃时间
     */
    public String formatLastActiveTime(long lastActiveTimestamp) {
        long diff = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        // Under ten minutes reads "Online", and so do future timestamps.
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 根据出生时间计算年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 解析内容中的话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // A tag is ASCII letters, digits or underscores after "#": "#fun and #go_2!" gives ["fun",
        // "go_2"]. A bare "#" yields nothing, and duplicates are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 格式化消息展示时间
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / 3600_000) + " h ago";
        // Older than a day shows month, day and time, with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化财富值展示
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 根据点赞状态更新点赞数
     */
    public int updatePraiseCount(int count, boolean liked) {
        // Liking adds one; unliking never drops below 0.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 计算赠送礼物所需金币
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A count below 1 is charged as 1 and a negative price as 0; the long multiply keeps large
        // totals from wrapping.
        int safeCount = Math.max(giftCount, 1);
        int safePrice = Math.max(giftPrice, 0);
        return (long) safePrice * safeCount;
    }

    /**
     * 获取用户在线状态文本
     */
    public static String getOnlineStatusText(long lastActiveTimestamp) {
        long diff = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        // The "Online" window here is under three minutes, narrower than in formatLastActiveTime.
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 计算下一页偏移
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        // Negative offsets and sizes become 0, so the offset never moves backwards.
        return safeOffset + safeSize;
    }

    /**
     * 生成邀请分享链接
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Appends the code as a "code=" parameter, using "&" when a query string already exists.
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 经验值进度百分比计算
     */
    protected int calculateExpPercent(long current, long levelStart, long levelEnd) {
        // An empty or inverted level range counts as complete.
        if (levelEnd <= levelStart) return 100;
        // Example: start 100, end 300 and current 250 give 150 * 100 / 200 = 75; values outside
        // the range clamp to 0 or 100 below.
        long value = (current - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * 用户资料完善度评分
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int albumCount) {
        int score = 0;
        // A whitespace-only nickname still scores, since only avatar and bio are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Album photos count up to six at 5 points each. With the three text fields the total here
        // reaches at most 100.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 截取通知内容预览
     */
    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String clean = rawContent.replace("\n", " ").trim();
        // Only "\n" is replaced; trimmed text over 12 characters keeps 12 plus "...".
        return clean.length() > 12 ? clean.substring(0, 12) + "..." : clean;
    }

    /**
     * 计算加载更多偏移
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int safeCurrent = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrent + safePageSize;
    }

    /**
     * 会话未读数红点文本
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts of 100 and above show "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 判断 VIP 剩余一周内自动弹窗提醒
     */
    private boolean needShowVipDialog(long expiryTimestamp) {
        long diff = expiryTimestamp - System.currentTimeMillis();
        // Seven-day window of 604,800,000 ms, inclusive, with expiry still in the future.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 消息气泡时间分割展示
     */
    public static boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp marks the first message, which always gets a divider.
        if (lastTimestamp <= 0) return true;
        // The absolute difference makes argument order irrelevant; a gap of exactly five minutes
        // gives no divider.
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 5 * 60 * 1000;
    }

    /**
     * 校验动态发布内容
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String trim = text == null ? "" : text.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        // Null counts as empty; a post without text needs an image, and trimmed text is capped at
        // 200 characters.
        return trim.length() <= 200;
    }

    /**
     * 校验余额是否足够赠送礼物
     */
    private boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // Widening to long before multiplying keeps the cost from wrapping in int arithmetic.
        return coinBalance >= (long) unitPrice * quantity;
    }

}
