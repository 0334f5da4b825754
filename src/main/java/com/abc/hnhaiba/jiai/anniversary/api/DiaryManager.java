package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * 计算资料完整度
     * @param realName 实名
     * @param nickName 昵称
     * @param intro 简介
     * @param photoCount 照片数量
     * @return 完整度百分比
     */
    protected int getInfoCompleteness(String realName, String nickName, String intro, int photoCount) {
        // The realName adds 30, each other non-blank text field 20 and each photo 5, up to six
        // photos. For example, all three fields plus 4 photos give 70 + 20 = 90. A realName of
        // only spaces still counts, because it is not trimmed.
        int score = 0;
        if (realName != null && !realName.isEmpty()) {
            score += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Only the upper bound is clamped, so a negative photo count lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 下一页偏移量 */
    public int getNextPageOffset(int pageIndex, int pageSize) {
        // Multiplies both arguments after raising negatives to 0, so (3, 20) gives 60.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    /**
     * 格式化身高体重文字
     * @param height 身高
     * @param weight 体重
     * @return 格式化后的文字
     */
    public String formatHeightWeight(int height, int weight) {
        // Returns an empty string when neither value is positive. The separator is added only when
        // both are present: (170, 60) gives "170cm | 60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 消息摘要转换
     * @param msgType 消息类型
     * @return 消息摘要文字
     */
    protected String resolveMessageDigest(int msgType) {
        // Any other type, including 0 and negatives, gives an empty string.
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
     * 是否需要显示消息时间分割线
     * @param previousTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否显示
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time always shows the divider.
        if (previousTime <= 0) return true;
        // The gap must exceed 3 minutes (180000 ms) in either direction. Exactly 3 minutes shows
        // nothing.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * 计算用户等级经验百分比
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级经验
     * @param nextLevelExp 下一级经验
     * @return 百分比进度
     */
    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted range counts as complete, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // For example, exp 150 in a 100 to 300 range gives 50 * 100 / 200 = 25. The result is
        // clamped to 0 to 100 when exp lies outside the range.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 解析礼物数量
     * @param giftCountStr 礼物数量字符串
     * @return 礼物数量
     */
    protected int parseGiftCount(String giftCountStr) {
        // Null, blank or non-numeric input falls back to 1. Zero and negative numbers pass through
        // unchanged.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 语音时长格式化
     * @param seconds 秒数
     * @return 格式化后的语音时长
     */
    public String formatVoiceDuration(int seconds) {
        // Negative input shows as zero. Hours appear only from 3600 s: 3725 gives "1:02:05" and 75
        // gives "01:15".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 是否需要显示VIP即将到期提示
     * @param vipExpire VIP到期时间戳
     * @return 是否需要显示提示
     */
    private boolean needShowVipDialog(long vipExpire) {
        long remain = vipExpire - System.currentTimeMillis();
        // True only while expiry is in the future and at most 24 hours (86400000 ms) away.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化财富值显示
     * @param value 财富值
     * @return 格式化后的财富值字符串
     */
    private static String formatWealthValue(long value) {
        // Negatives print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 判断是否为官方账号
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The id must carry the "official_" prefix or equal "10000" exactly.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * 动态内容合法性校验
     * @param momentContent 动态内容
     * @param imgCount 图片数量
     * @return 内容是否合法
     */
    public static boolean isMomentContentValid(String momentContent, int imgCount) {
        // Text is trimmed before both checks. Blank text passes only with at least one image.
        // Non-blank text passes at up to 500 characters, whatever the image count.
        String content = momentContent == null ? "" : momentContent.trim();
        if (content.isEmpty()) {
            return imgCount > 0;
        }
        return content.length() <= 500;
    }

    /**
     * 消息是否可以撤回
     * @param sendTime 发送时间戳
     * @return 是否可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 2 minutes (120000 ms), inclusive. A sendTime later than now also passes,
        // because the difference is negative.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * 计算会员折扣价格
     * @param originPrice 原价
     * @param discount 折扣百分比
     * @return 折扣后价格
     */
    private static int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is clamped to 0 to 100 percent and the result truncates: 999 at 85 gives
        // 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 获取性别文字描述
     * @param gender 性别标识
     * @return 性别文字
     */
    public String getGenderText(String gender) {
        // Matching ignores case. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算点赞后的喜爱数量
     * @param originLikeCount 原始数量
     * @param isLike 是否点赞
     * @return 点赞后数量
     */
    public static int computeLikeCountAfterToggle(int originLikeCount, boolean isLike) {
        if (isLike) {
            return originLikeCount + 1;
        } else {
            // Unliking never goes below 0. Liking has no cap.
            return Math.max(0, originLikeCount - 1);
        }
    }

    /**
     * 格式化会话时间
     * @param time 时间戳
     * @return 格式化后的时间
     */
    protected String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;

        // The limits are exclusive: 59 s is "just now" and 60 s is "1 min ago". Future times also
        // give "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        // Made per call because SimpleDateFormat instances are not thread-safe. Output uses the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 计算月平均数值
     * @param total 总数值
     * @param days 天数
     * @return 月平均数值
     */
    public static String calculateMonthlyAverage(int total, int days) {
        // Zero or negative days return "0" instead of dividing. 100 over 900 days gives "3.3".
        if (days <= 0) {
            return "0";
        }
        float avg = (float) total * 30 / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化最后活跃时间
     * @param lastActiveTime 最后活跃时间
     * @return 格式化后的活跃状态
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        // Under 5 minutes counts as online, and future times do too. Hours truncate, so 125
        // minutes gives "Active 2 h ago". A day or more gives "Offline".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 是否可以继续加载更多
     * @param loadedCount 本次加载数量
     * @param pageSize 每页数量
     * @return 是否可加载更多
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // Only a full page allows another load. A short page or non-positive page size stops.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
