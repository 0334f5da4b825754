/*
 * Groups stateless display and rule helpers for a footprint screen. They cover preview truncation,
 * phone masking, badge counts, relative time labels, VIP day counts, recall and greeting limits,
 * distance and charm text, call cost and private chat ids. The class has no fields and no method
 * calls another, so there is no shared state and no required call order. Methods that read
 * System.currentTimeMillis give results that change with the clock. Date output follows the
 * device's default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹页面展示逻辑
 */
public class FootprintPresenter {

    /** 是否可以发送打招呼：已发送次数未满20次且距上次发送不少于1分钟 */
    private static boolean canSendGreeting(long lastSendTime, int sentCount) {
        // The cap is checked first, so at 20 or more sends the elapsed time is irrelevant. Below
        // the cap, a gap of exactly 60,000 ms passes and 59,999 ms fails.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60_000L;
    }

    /** 格式化未读消息数为展示文本，0返回空串，超99返回"99+" */
    private String formatUnreadCount(int count) {
        // Negative counts are treated like zero and give an empty string, so no badge text is
        // produced.
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 校验短信验证码格式，必须6位纯数字 */
    protected boolean checkSmsCode(String code) {
        // Length is checked before the loop, so null and wrong lengths fail without scanning.
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建消息摘要预览，超过指定长度截断并追加省略号
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line,
        // and the limit counts the trimmed text. A 30-character preview yields its first 26
        // characters plus "...", 29 characters in all.
        String preview = content.replace("\n", " ").trim();
        int maxLen = 26;
        if (preview.length() > maxLen) {
            return preview.substring(0, maxLen) + "...";
        }
        return preview;
    }

    /**
     * 发表说说前校验内容长度和图片数量
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty. A text-less post is accepted only with at least one image.
        // Once text exists, only its trimmed length (200 inclusive) decides, whatever the image
        // count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 构建通知内容预览，超过18字截断并追加省略号
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Same flattening and trimming as the other previews, with an 18-character limit: a
        // 20-character text becomes 18 characters plus "...".
        String preview = content.replace("\n", " ").trim();
        int maxLen = 18;
        if (preview.length() > maxLen) {
            return preview.substring(0, maxLen) + "...";
        }
        return preview;
    }

    /**
     * 手机号脱敏：显示前三位和后四位，中间用****
     */
    public String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters are returned unchanged. Otherwise the first 3 and
        // last 4 characters are kept: "13812345678" becomes "138****5678", and a 7-character input
        // gives its full text with "****" in between.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析 VIP 到期时间并返回剩余天数
     */
    protected int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division counts any partial day as a whole day. 1 ms left gives 1, exactly
        // 86,400,000 ms gives 1, and 86,400,001 ms gives 2.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * 消息撤回规则：发送后5分钟内可撤回
     */
    public static boolean canRecallMessage(long sendTime) {
        // A non-positive send time is treated as missing and cannot be recalled. The 300,000 ms
        // bound is inclusive.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 300_000; // 5分钟内可撤回
    }

    /**
     * 格式化魅力值：小于1000显示整数，千级显示k，百万级显示m
     */
    private static String formatCharmValue(long charmValue) {
        // Negative values are clamped to "0". Locale.US on the next lines keeps the decimal point
        // as "." on any device: 1,500 gives "1.5k" and 2,300,000 gives "2.3m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    /**
     * 根据消息时间戳生成聊天时间标签，如"刚刚"、"5分钟前"、"2小时前"或日期
     */
    protected String getChatTimeLabel(long timestamp) {
        // Integer division floors each band: 150,000 ms gives "2 min ago" and 7,199,999 ms gives
        // "1 h ago". From 24 hours on, a full date in the default time zone is shown. A timestamp
        // in the future gives a negative diff and falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * VIP 剩余天数计算
     */
    protected int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up the same way as getVipRemainDays: 36 hours left gives 2 days.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * 消息时间显示格式化
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h ago";
        // Same bands as getChatTimeLabel, but older messages show month, day and time without the
        // year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 是否显示消息时间分割线：时间差超过10分钟显示
     */
    private static boolean needShowMessageTime(long prevTimestamp, long curTimestamp) {
        // A non-positive previous time marks the first message, which always gets a divider. The
        // absolute difference makes argument order irrelevant, and a gap of exactly 600,000 ms
        // shows no divider.
        if (prevTimestamp <= 0) return true;
        return Math.abs(curTimestamp - prevTimestamp) > 600_000L;
    }

    /**
     * 格式化距离显示：小于1000显示米，大于等于1000显示千米
     * @param meters 距离米数
     */
    public static String formatDistance(double meters) {
        // Negative distances give an empty string. Below 1000 the cast truncates toward zero, so
        // 999.9 gives "999m", while 1234 gives "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 计算通话费用：联系金豆/分钟 * 通话分钟数（向上取整）
     */
    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60; // 向上取整
        // Example: 61 seconds at rate 10 rounds up to 2 minutes and costs 20. The cast to long
        // happens before multiplying, so the product cannot overflow int.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 会话时间格式化：1分钟内、1小时内、1天内显示相对时间，更早显示月日时分
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h ago";
        // Identical bands and format to formatMessageTime: 30 hours ago shows as month-day
        // hour:minute.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 消息内容预览截断：超过19字符截断并追加省略号
     */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Same preview flattening with a 19-character limit: a 25-character text is cut to 19
        // characters plus "...".
        String preview = content.replace("\n", " ").trim();
        int maxLen = 19;
        if (preview.length() > maxLen) {
            return preview.substring(0, maxLen) + "...";
        }
        return preview;
    }

    /**
     * 判断语音录制时长是否合法（2-30秒）
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 2,000 ms and exactly 30,000 ms are valid.
        return durationMs >= 2_000 && durationMs <= 30_000;
    }

    /**
     * 构建私聊会话ID：取两人uid排序后拼接，保证同一对人生成同一个ID
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering is lexicographic, not numeric: "9" and "10" give "10-9" whichever is passed
        // first. Equal ids give the same string either way.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }
}
