/*
 * Builds short display strings and charges for chat lists, calls, gifts, profiles, nicknames and
 * membership: message previews, relative time labels, per-minute call charges, gift totals, tag
 * lists, remaining membership days and compact visitor counts. There are no fields, so each method
 * depends only on its arguments and, for time checks, the system clock and default locale and time
 * zone. The truncating helpers share one shape: null becomes "", newlines become spaces, the text
 * is trimmed, and anything over a fixed length is cut and given "...".
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 婚恋模块展示文本与计费辅助方法——包括消息摘要、通话计费、会员文字等
 */
public class CoupleReporter {

    // ================================================================
    // 聊天
    // ================================================================

    /**
     * 消息摘要生成（截取前12字符并加省略号，换行替换为空格）
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // A 20-character message becomes its first 12 characters plus "..." (15 in total); 12 or
        // fewer are returned whole.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 12 ? trimmed.substring(0, 12) + "..." : trimmed;
    }

    /**
     * 语音时长格式化
     */
    public static String formatVoiceDuration(int seconds) {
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
     * 消息撤回判定：发送时间距今是否 <= 5分钟
     */
    private boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        // The window is 5 × 60 × 1000 = 300000 ms, inclusive.
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000;
    }

    /**
     * 是否为系统会话（通过 ID 前缀或特殊标识识别）
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null and empty IDs are rejected before startsWith; a match is the "system_" prefix or
        // the one fixed literal.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    // ================================================================
    // 通话
    // ================================================================

    /**
     * 按分钟计费的语音通话费用
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 59 s bills one minute and 121 s bills (121+59)/60 = 3; the long cast precedes the
        // multiply.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // ================================================================
    // 动态 / 朋友圈
    // ================================================================

    /**
     * 相对时间文字生成（刚刚/分钟/小时/日期）
     */
    public String getChatTimeLabel(long postTime) {
        long now = System.currentTimeMillis();
        // Bands are strict: 59999 ms is "just now", 125000 ms is "2 min ago", 7200000 ms is "2 h
        // ago", a day or more prints a date; a future time shows "just now".
        long diff = now - postTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(postTime));
    }

    // ================================================================
    // 个人中心
    // ================================================================

    /**
     * 总礼物金额统计（确保非负）
     */
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        // (30, 0) totals 30 because count is raised to 1; (-5, 3) totals 0.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 性别显示文字
     */
    public static String resolveSexLabel(String gender) {
        // The literal is the receiver, so null reaches "Unknown" without throwing.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 通话/分钟计费（不足1分钟按1分钟收费）
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 聊天摘要提取（前19字符，超出加省略号）
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        // Cut at 19 characters, so a digest is at most 22 characters with the ellipsis.
        if (digest.length() > 19) return digest.substring(0, 19) + "...";
        return digest;
    }

    /**
     * 身高体重展示组装（竖线分隔）
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // (170, 60) gives "170cm | 60kg"; a missing height drops the separator.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // ================================================================
    // 文本 / 聊天
    // ================================================================

    /**
     * 构建系统推送消息文本（截断超长内容）
     */
    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String trimmed = rawContent.replace("\n", " ").trim();
        // A 30-character message becomes 21 characters plus "...".
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...";
        }
        return trimmed;
    }

    // ================================================================
    // 个人信息 / 资料填写
    // ================================================================

    /**
     * 资料完整度百分比（昵称30% + 头像20% + 简介20% + 相册每张5%）
     */
    private int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatar   != null && !avatar.trim().isEmpty())    percent += 20;
        if (bio      != null && !bio.trim().isEmpty())        percent += 20;
        // At most 30 + 20 + 20 + 6 × 5 = 100; the nickname alone is checked untrimmed.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 资料标签组装（逗号分隔，最多5个）
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags do not use one of the five slots, so {"a", " ", "b"} gives "a,
            // b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // The break follows the fifth kept tag, so later tags are ignored.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // ================================================================
    // VipPriv — VIP 权益
    // ================================================================

    /**
     * VIP 剩余天数计算（向上取整）
     */
    private int calculateVipLeftDays(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding one day minus 1 ms rounds up: 1 ms left counts as 1 day, 86400000 ms is 1 day,
        // one more ms is 2.
        return (int) ((remaining + 86399999) / 86400000);
    }

    /**
     * VIP 权益名称获取
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * VIP 到期日期文字格式
     */
    private String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // Dots separate the date parts; the default locale and time zone apply.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    /**
     * 会员标签文字解析
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    // ================================================================
    // 昵称
    // ================================================================

    /**
     * 昵称裁剪（超过最大长度截断）
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; "abcdef" with 4 gives "abcd...", up to
        // three characters past maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // ================================================================
    // 访客
    // ================================================================

    /**
     * 访客数量文本格式化
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k" and 25000 gives "2.5w"; non-positive counts print "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
