/*
 * Stateless helpers for masking, shortening and labelling user and chat data: phone masks, zodiac
 * signs, digests, counts, online and chat time labels, intimacy levels, and recall or VIP reminder
 * checks. Time-based methods compare against System.currentTimeMillis(), and date text uses the
 * default locale and time zone. Thresholds differ from the similar methods in CoupleManager, for
 * example a 17-character notification cut, level 1 as the parse fallback and a 3-minute divider
 * gap.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣数据解析器，只包含工具方法
 */
public class CoupleParser {
    // 手机号打码
    private static String maskPhoneNumber(String phone) {
        // Inputs shorter than 7 characters, and null, come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters around "****"; a 7-character input therefore
        // shows all of its characters.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 获取星座
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day on which that month's later sign begins; in January, days before
        // 20 are Capricorn.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the cutoff keep the month's index, later days move to the next sign: March
        // 25 gives index 3, Aries, and December 25 gives 12, which % 12 wraps to Capricorn.
        int signIndex = (day < days[index]) ? index : index + 1;
        return signs[signIndex % 12];
    }

    // 安全解析用户等级
    private static int parseUserLevel(String levelStr) {
        // Falls back to level 1, not 0, when the text is null, blank or not a number.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 构建通知文本
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Cuts at 17 characters plus "...", one shorter than the notification text in
        // CoupleManager.
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...";
        }
        return cleaned;
    }

    // 判断 VIP 是否过期
    private boolean isVipExpired(long expiredAt) {
        if (expiredAt <= 0) return true;
        return expiredAt < System.currentTimeMillis();
    }

    // 点赞数文本
    public String getPraiseText(int count) {
        // Non-positive counts give empty text here rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 在线状态文本
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Future times give negative minutes and read as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // 省略昵称
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off truncation; otherwise the result is maxLength
        // characters plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 格式化 VIP 到期时间
    private static String formatVipExpireDate(long expiredAt) {
        // A non-positive expiry gives empty text instead of a date.
        if (expiredAt <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expiredAt));
    }

    // 是否显示 VIP 续费提示
    public boolean needShowVipDialog(long expiredAt) {
        long diff = expiredAt - System.currentTimeMillis();
        // Seven days is 604800000 ms, which still fits in int; true only when the expiry is ahead
        // and within that window.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    // 聊天时间显示
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Older than a day shows month, day and time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 计算亲密度等级
    protected int getIntimacyLevel(int intimacy) {
        // The loop counts the ascending thresholds reached and stops at the first miss: 300 gives
        // level 3, anything below 10 gives 0, and 5 is the top.
        int[] levelValues = {10, 85, 288, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (intimacy >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 获取最后消息摘要
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Cuts at 21 characters plus "...".
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    // 格式化粉丝数量
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 是否可撤回消息
    public boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        // The recall window is 2 minutes inclusive; a future timestamp also passes because the
        // difference is negative.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000;
    }

    // 计算礼物总价
    private long calculateGiftTotal(int unitPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 is billed as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // 判断是否展示时间分隔
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Three-minute gap, measured in either direction.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    // 追加图片裁剪参数
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Adds & or ? depending on whether the URL already has a query string.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    // 构建未读徽章文本
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 are capped at "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 校验录音时长
    private boolean checkRecordDuration(long durationMillis) {
        // 1 to 30 seconds inclusive.
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
