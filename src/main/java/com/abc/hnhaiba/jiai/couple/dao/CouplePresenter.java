package com.abc.hnhaiba.jiai.couple.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 婚恋模块表示层格式化器——负责UI展示层的数据格式化和转换
 * 包括数字缩写、时间格式化、文字脱敏等纯展示逻辑
 */
public class CouplePresenter {

    // ================================================================
    // 聊天
    // ================================================================

    /**
     * 安全从字符串解析整数（非法输入返回0）
     */
    private static int parseSafeInt(String raw) {
        // Null, blank or non-numeric text gives 0; whitespace is trimmed first.
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * VIP 过期判定
     */
    public static boolean isVipExpired(long expireTimestamp) {
        // Zero or negative timestamps count as expired; at exactly the expiry instant it is not
        // yet expired.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    // ================================================================
    // 社交
    // ================================================================

    /**
     * 头像 URL 缩略参数拼接
     */
    public static String buildThumbnailUrl(String originalUrl, int size) {
        // Null, empty URL or non-positive size returns the input unchanged, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // Appends with "&" when a query string exists, e.g. "a.jpg" at 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 距离文字格式化（接收米数）
     */
    protected String getDistanceText(double distanceMeters) {
        // Negative distances give empty text.
        if (distanceMeters < 0) return "";
        // Truncated, not rounded: 999.9 gives "999m".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        // One decimal with Locale.US keeps a dot separator, e.g. 2345 gives "2.3km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    // ================================================================
    // 动态
    // ================================================================

    /**
     * 标签列表提取（从帖子内容中解析 #话题标签）
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore count, so "#tag!" gives "tag" and a hash
        // before non-Latin text yields nothing; duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 话题标签解析（#后跟字母、数字、下划线）
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same rules as extractTopicTags: ASCII word characters only, duplicates kept, "#"
        // stripped.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算点赞后的新数量
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        // Liking adds 1 with no upper bound; unliking never goes below 0.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    // ================================================================
    // 个人中心
    // ================================================================

    /**
     * 身高体重展示组装
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out; " / " appears only when both are present.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // ================================================================
    // 当前用户资料
    // ================================================================

    /**
     * 手机号展示脱敏
     */
    private String formatDisplayPhone(String phone) {
        // Null or fewer than 7 characters is returned unchanged; otherwise the first 3 and last 4
        // are kept.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ================================================================
    // 统计
    // ================================================================

    /**
     * 未读消息角标文本（超过99显示99+）
     */
    private static String getUnreadBadgeText(int unreadCount) {
        // Zero or negative shows nothing; above 99 shows "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 未读消息数格式化（超过99显示99+）
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 消息时间分隔线判定（距上次超过10分钟则显示）
     */
    public boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        // With no earlier message the divider always shows; abs makes order irrelevant, and
        // exactly 10 minutes shows none.
        if (prevTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - prevTimestamp) > 10 * 60 * 1000;
    }

    /**
     * 下一页偏移量计算
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets count as 0 and a negative page size adds nothing.
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    // ================================================================
    // 聊天同步
    // ================================================================

    /**
     * 视频时长格式化（时:分:秒）
     */
    protected String formatVoiceDuration(int seconds) {
        // Negative seconds show "00:00"; 3725 gives "1:02:05", 125 gives "02:05".
        int duration = Math.max(seconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int remain = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * 聊天消息时间分割线判定（距上次超过3分钟则显示时间标签）
     */
    public boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        long diff = currentTimestamp - prevTimestamp;
        // Strictly more than 180000 ms; a gap of exactly 3 minutes shows no label.
        return Math.abs(diff) > 3 * 60 * 1000; // 3分钟
    }

    /**
     * 通用年龄计算（根据出生时间戳精确到天）
     */
    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while today's month and day are before the birth month and day; the result is
        // clamped at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // ================================================================
    // 星座
    // ================================================================

    /**
     * 星座计算（0-indexed 查表）
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= boundaries[idx]) idx = month;
        return names[idx % 12];
    }

    // ================================================================
    // 礼物
    // ================================================================

    /**
     * 礼物花费计算（价格不小于0，数量不小于1）
     */
    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // Price clamped to at least 0, count to at least 1, and widened to long before
        // multiplying.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 余额校验：余额是否足够支付礼物价格
     */
    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widened to long so price times count cannot overflow int.
        long total = (long) giftPrice * giftCount;
        return balance >= total;
    }

    /**
     * 余额是否足够支付指定单价和数量
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Widened to long so price times count cannot overflow int.
        long total = (long) price * count;
        return balance >= total;
    }
}
