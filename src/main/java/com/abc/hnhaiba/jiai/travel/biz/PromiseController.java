/*
 * Turns raw values into display text and simple yes-or-no checks: invite links, VIP day counts and
 * dates, badges, distances, online status, nickname rules, paging offsets and a profile score. The
 * class holds no fields and no method calls another, so each result depends only on its arguments.
 * Several methods also read the clock through System.currentTimeMillis, and they treat every time
 * argument as epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * 在链接上追加邀请来源参数
     */
    private String appendInviteCode(String baseUrl, String code) {
        // An empty base gives an empty link, while a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists, so "a?x=1" with code "7"
        // gives "a?x=1&from=7" and "a" gives "a?from=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + code;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号 ID 以 sys_ 开头，或者特定 ID
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * 计算VIP剩余天数
     */
    public int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;
        // Ceiling division makes any part of a day count as a full day: 1 ms left gives 1, exactly
        // 86400000 gives 1, and 86400001 gives 2.
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 获取格式化后的VIP过期日期
     */
    protected String formatVipExpireDate(long expireTime) {
        // A zero or negative time gives empty text. The date comes from the default time zone, so
        // the same instant can show a different day on different devices.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * 手机脱敏
     */
    private String maskPhoneNumber(String phone) {
        // 脱敏展示：保留前3位和后4位
        return (phone != null && phone.length() >= 7) ?
                phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    /**
     * 本地更新动态点赞状态
     */
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // Removing a praise never goes below 0, while adding one has no upper bound.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // ============================================================
    // 消息中心
    // ============================================================

    /**
     * 判断消息是否仍可撤回
     */
    private boolean canRecallMessage(long messageTime) {
        // A zero or negative message time is never recallable. A time after now gives a negative
        // gap, which still passes the two-minute check.
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // 2分钟内可撤回
        return currentTime - messageTime <= 2 * 60 * 1000;
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // The badge caps at two digits, so 100 shows "99+". Zero and negative counts show nothing.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // ============================================================
    // 用户展示与工具方法
    // ============================================================
    /**
     * 检查动态内容合法性
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // 文字+图片，至少要有其中一样
        String text = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty, so it is valid only with at least one image. When
        // text is present the image count is ignored and only its trimmed length is checked.
        if (text.isEmpty()) return imageCount > 0;
        // 文字最多140字
        return text.length() <= 140;
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 解析性别显示文本
     */
    private static String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化距离展示
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Distances under 1000 m are cut, not rounded, so 999.9 gives "999m".
        if (meters < 1000) return (int) meters + "m";
        // Locale.US keeps the dot as the decimal mark, and 1234.0 gives "1.2km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 获取礼物消耗金币
     */
    protected long getGiftCoinCost(int count, int price) {
        int safeCount = Math.max(count, 0);
        // A negative count becomes 0 and a price below 1 is raised to 1. The product is taken in
        // long, so 100000 × 100000 does not wrap.
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops seconds, so a gap of 2 min 59 s is 2 minutes and shows "Online".
        // A last-active time in the future gives a negative gap, which also shows "Online".
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 125 minutes gives "Active 2 h ago". From 1440 minutes, one day, the result is "Offline".
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 格式化未读消息展示
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // This cap is three digits, so 1000 shows "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        // The online window here is five minutes, so a gap of 4 minutes still shows "Online".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 校验聊天昵称是否合规
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // The check runs on the trimmed text, so " ab_1 " passes. Only ASCII letters, digits and
        // underscore match, and an empty result fails the regex anyway.
        return clean.length() >= 1 && clean.length() <= 20 && clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * 获取下一页游标
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // 分页逻辑
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        // Negative inputs are treated as 0, so offset -5 with size 20 gives 20.
        return safeOffset + safeSize;
    }

    /**
     * 计算资料完整度百分比
     */
    private static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int momentCount) {
        // Avatar and nickname with two moments gives 30 + 20 + 10 = 60. A negative moment count
        // subtracts points, since only the upper bound is clamped.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30; // 有头像 +30
        if (nickname != null && !nickname.trim().isEmpty()) score += 20; // 有昵称 +20
        if (bio != null && !bio.trim().isEmpty()) score += 20;       // 有简介 +20
        // Moments count up to 6, for at most 30 points. All three fields plus six moments make
        // 100.
        score += Math.min(momentCount, 6) * 5;                           // 每发一条+5分
        return Math.min(score, 100);
    }

    /**
     * 校验录音时长
     */
    protected boolean checkRecordDuration(long durationMs) {
        // 录音时长校验
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }
}
