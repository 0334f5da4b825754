/*
 * Formats and checks profile, chat, post and VIP values for display: wealth, distances, links,
 * masked phones, time labels, completeness scores and paging. The class has no fields, so its
 * methods share no state and need no call order, and none calls another. Each time-based method
 * reads System.currentTimeMillis on every call, so its result depends on when it runs.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户资料、消息与动态相关的格式化与校验工具
 */
public class TravelController {

    /**
     * 格式化财富值展示
     */
    private String formatWealthValue(long value) {
        // Negative values show "0"; 1500 gives "1.5k" and 2,345,678 gives "2.3m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 计算用户邀请链接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when a query string exists, so "/s?a=1" and "x" give "/s?a=1&from=x"; an empty
        // code returns the base URL.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 限制昵称长度
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; otherwise the ellipsis makes the result
        // three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 生成邀请好友分享链接
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 手机号中间脱敏
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678"; null and strings under 7 characters come back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化用户距离
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Under a kilometre the metres are truncated, so 850.7 gives "850m"; 1234 gives "1.2km". A
        // negative distance gives an empty string.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 格式化消息展示时间
     */
    protected String formatMessageTime(long messageTimestamp) {
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        // Under a day shows whole hours; anything older gives "MM/dd HH:mm" with no year.
        if (diff < 24 * 60 * 60_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    /**
     * 查询 VIP 剩余天数
     */
    private int calculateVipLeftDays(long expiryTimestamp) {
        long diff = expiryTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left counts as 1 day, and 86,400,001 ms counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 获取性别显示文本
     */
    private static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal copes with null, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 截取用于会话列表的消息预览
     */
    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Only "\n" is replaced; trimmed text over 31 characters keeps 31 plus "...".
        return clean.length() > 31 ? clean.substring(0, 31) + "..." : clean;
    }

    /**
     * 根据点赞状态更新点赞数
     */
    private int updatePraiseCount(int count, boolean liked) {
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 用户资料完善度评分
     */
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Up to six album photos count at 5 points each. A whitespace-only nickname still earns
        // its 30, because it is not trimmed.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * VIP 是否过期
     */
    public static boolean isVipExpired(long expiryTimestamp) {
        return expiryTimestamp <= 0 || expiryTimestamp < System.currentTimeMillis();
    }

    /**
     * 会话列表时间展示文案
     */
    public static String getChatTimeLabel(long lastTimestamp) {
        long diff = System.currentTimeMillis() - lastTimestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTimestamp));
    }

    /**
     * 判断消息气泡是否需要展示时间分割
     */
    private boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) return true;
        // Ten-minute threshold, exclusive; the absolute difference makes argument order
        // irrelevant.
        return Math.abs(currentTimestamp - previousTimestamp) > 10 * 60 * 1000;
    }

    /**
     * 消息是否允许撤回
     */
    private static boolean isMessageRecallable(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        // Inclusive five-minute window; future timestamps pass because the difference is negative.
        return System.currentTimeMillis() - messageTimestamp <= 5 * 60 * 1000;
    }

    /**
     * 拼接图片缩略图参数
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        // Invalid inputs return the URL unchanged, possibly null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * 计算动态图片宫格列数
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Two or four images use two columns; three, or five and up, use three.
        return 3;
    }

    /**
     * 校验语音消息时长
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive range of 1 to 60 seconds.
        return durationMillis >= 1 * 1000 && durationMillis <= 1 * 60 * 1000;
    }

    /**
     * 本页返回条数达到页大小时认为还有更多数据
     */
    protected boolean hasMoreData(int pageResultCount, int pageSize) {
        // A short page ends paging, and a pageSize of 0 or less always reports no more.
        return pageSize > 0 && pageResultCount >= pageSize;
    }

}
