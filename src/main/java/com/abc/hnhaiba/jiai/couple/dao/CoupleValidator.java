/*
 * Checks and formats user input for chat, calls, posts, profiles, wallet and gifts: recall
 * windows, unread badges, durations, thumbnail URLs, hashtag extraction, compact counts, nickname
 * rules, cent amounts, gift totals and recording limits. There are no fields, so each method works
 * only from its arguments; the recall check also reads the clock. Counts and money are widened to
 * long or floating point before arithmetic, and many out-of-range inputs fold into a default such
 * as "", 0, 1 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 婚恋模块数据校验器——负责用户输入的校验和格式化
 * 包括昵称校验、录音时长校验、字符串格式化等
 */
public class CoupleValidator {

    // ================================================================
    // 聊天 — 消息校验
    // ================================================================

    /**
     * 消息撤回判定（发送后2分钟内可撤回）
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // 2 × 60 × 1000 = 120000 ms, inclusive, so exactly two minutes still counts.
        return diff <= 2 * 60 * 1000; // 2分钟内可撤回
    }

    /**
     * 未读消息角标文本（超过999显示999+）
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // 999 prints "999", 1000 and up collapse to "999+", non-positive counts give no badge.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // ================================================================
    // 语音通话 — 通话时间计算
    // ================================================================

    /**
     * 通话时长显示格式化（mm:ss 或 h:mm:ss）
     */
    private static String formatCallDuration(int seconds) {
        int duration = Math.max(seconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        // 3725 s prints "1:02:05", 125 s prints "02:05"; negatives count as 0.
        int secs = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // ================================================================
    // 动态 — 图片处理、话题标签
    // ================================================================

    /**
     * 图片链接缩放尺寸拼装
     */
    public static String buildThumbnailUrl(String originalUrl, int size) {
        // Null, empty or non-positive-size input is returned unchanged, null included; otherwise
        // "thumb=<size>" follows "?" or "&" depending on an existing query.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /**
     * 通过正则提取话题标签（#后跟字母、数字、下划线）
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds the tag without "#" and stops at any other character, so "#a_b #c-d"
        // yields ["a_b", "c"]; duplicates stay in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 粉丝数格式化（1.2k, 1.0w 等）
     */
    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", 25000 gives "2.5w"; zero and negative counts give "".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 点赞数格式化
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 访客数格式化
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 消息类型简短描述（用于消息列表预览）
     */
    private String resolveMessageDigest(int type) {
        // 1=image, 2=voice, 3=video, 4=gift, 5=call
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // ================================================================
    // 个人信息 — 资料校验
    // ================================================================

    /**
     * 聊天列表时间分割线判定（距上次超过10分钟则显示）
     */
    private static boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        // The absolute difference makes argument order irrelevant; exactly 600000 ms apart shows
        // no divider, and a missing previous time shows one.
        return Math.abs(currentTimestamp - prevTimestamp) > 10 * 60 * 1000;
    }

    /**
     * 校验昵称合法性：2~20字符，仅允许字母、数字、下划线
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so " ab " passes as "ab"; matches needs the whole
        // string in the class, so inner spaces or non-ASCII letters fail.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        String pattern = "[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }

    /**
     * 性别显示文字
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // ================================================================
    // 数值格式化
    // ================================================================

    /**
     * 财富值格式化（k/m 单位缩写）
     */
    public static String formatWealthValue(long value) {
        // Negatives take the first branch and print "0"; 1500 gives "1.5k", 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    // ================================================================
    // 钱包 — 金额格式化
    // ================================================================

    /**
     * 金额从分转为元并格式化
     */
    public static String formatCentToYuan(long cent) {
        // 12345 gives "123.45", 1200 gives "12" once ".00" is dropped, 1250 keeps "12.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    // ================================================================
    // 礼物 — 礼物价格、余额校验
    // ================================================================

    /**
     * 礼物总价计算（价格不小于0，数量不小于1）
     */
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price is clamped to at least 0 and count to at least 1 before the 64-bit multiply.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 礼物数量安全解析（非法输入默认为1）
     */
    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            // "0" and "-2" pass through; non-numeric or out-of-range text gives 1.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 余额校验：余额是否足够支付礼物价格
     */
    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Price and count are used as given; equality counts as affordable.
        long total = (long) giftPrice * giftCount;
        return balance >= total;
    }

    // ================================================================
    // 语音消息 — 录音校验
    // ================================================================

    /**
     * 录音时长校验（合法范围2秒~60秒）
     */
    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds inclusive: 2000 and 60000 ms pass, 1999 and 60001 ms fail.
        return durationMs >= 2000 && durationMs <= 60_000;
    }

    // ================================================================
    // 通用工具
    // ================================================================

    /**
     * 余额是否足够支付指定单价和数量
     */
    public static boolean isBalanceEnough(long userBalance, int price, int count) {
        long total = (long) price * count;
        return userBalance >= total;
    }

    // ================================================================
    // 数据分页加载控制
    // ================================================================

    /**
     * 分页数据是否还有更多
     */
    protected boolean hasMoreData(int currentCount, int totalCount) {
        // A non-positive total means no more pages whatever the current count.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }
}
