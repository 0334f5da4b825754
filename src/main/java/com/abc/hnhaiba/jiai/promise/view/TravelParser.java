/*
 * Stateless helpers that turn raw values from posts, chats and memberships into display text or
 * numbers: hashtag extraction, relative time labels, call durations and charges, grid spans,
 * counts, keys and URLs. No method keeps state, so each result depends only on its arguments. The
 * time-based methods also read System.currentTimeMillis at call time, so the same timestamp gives
 * different text as time passes. None of the methods throws on bad input; each maps it to a fixed
 * fallback value.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态与会话相关的格式化、解析工具方法
 */
public class TravelParser {

    /** 提取文本中的 # 话题标签 */
    public String[] extractTopicTags(String text) {
        // Null or empty text gives an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore count as tag characters, and group 1 drops the
        // '#', so "hi #Trip_1 #x!" yields "Trip_1" and "x".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 获取消息类型对应的标签（如："[Image]"、"[Voice]"、"[Gift]"） */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type outside 1 to 5 gets an empty label.
            default: return "";
        }
    }

    /** 格式化会话的最后消息时间 */
    public String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff, which falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        // Integer division floors the value, so a diff of 119 seconds shows "1 min ago".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // After 24 hours the absolute month, day and time are shown without a year, in the default
        // time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化通话时长为 mm:ss 或者 h:mm:ss 格式
     */
    public String formatCallDuration(int totalSeconds) {
        // Negative durations clamp to zero and show "00:00".
        int safeSeconds = Math.max(totalSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        // The hour field appears only when present: 3725 seconds gives "1:02:05", and 125 seconds
        // gives "02:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 计算通话费用，不足一分钟按一分钟计 */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before the integer division rounds up to whole minutes, so 61 seconds at price
        // 10 bills 2 minutes, which is 20.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 根据图片数量返回网格列数
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, giving 1x2 and 2x2 layouts; three and five or more
        // images use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 点赞/取消点赞后的计数，不小于 0
     */
    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        // Unliking never takes the count below zero.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 安全转换数字，出错返回 1
     */
    protected int parseSafeInt(String value) {
        // Null, blank or unparsable text gives 1, which a caller cannot tell apart from a parsed
        // "1".
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 生成私信唯一房间号或键名 */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Putting the ids in lexicographic order makes the key independent of argument order:
        // ("bob","amy") and ("amy","bob") both give "amy:bob".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Returns total divided by months as text with one decimal place, so 10 and 3 give "3.3". Zero
     * or negative months return "0" instead of dividing.
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 到期前 7 天内显示续费提示 */
    protected boolean shouldShowRenewTip(long expireTimeMillis) {
        long remaining = expireTimeMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and at most seven days away; a past expiry gives
        // false.
        return remaining > 0 && remaining <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Adds the invite code as a "from" query parameter, joined with "&" when the URL already has a
     * "?": "a.html?x=1" with "K" becomes "a.html?x=1&from=K".
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "from=" + inviteCode;
    }

    /**
     * Uses the same rule as extractTopicTags and returns group 1 of every "#word" run.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Clamps both values to zero or more before adding them.
     */
    private int getNextPageOffset(int currentOffset, int offsetIncrement) {
        return Math.max(currentOffset, 0) + Math.max(offsetIncrement, 0);
    }

    /** 剩余天数，不足一天按一天计 */
    public int getVipRemainDays(long expireTimeMillis) {
        long remaining = expireTimeMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // This is a ceiling division by one day in milliseconds: 1 ms left counts as 1 day,
        // exactly 24 h counts as 1, and 24 h plus 1 ms counts as 2.
        return (int) ((remaining + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public boolean isVipExpired(long expireTimeMillis) {
        // A zero or negative expiry counts as expired. An expiry equal to the current time is not
        // yet expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    public static long getGiftCoinCost(int quantity, int unitPrice) {
        // Quantity is raised to at least 0 and price to at least 1. The product is taken in long,
        // so it does not wrap around at the int limit.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /** 按折扣百分比（限制在 0~100）计算折后价 */
    public static int calculateDiscountPrice(int price, int percent) {
        // Percent is clamped to the range 0 to 100, and the multiplication happens before the
        // division, so 199 at 85 gives 16915/100 = 169, with the fraction truncated.
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    /** 按分钟计费，不足一分钟按一分钟计 */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes like calculateCallCost, so a single second bills one full
        // minute.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /** 格式化财富值（如 999 / 1.2k / 3.4m） */
    protected String formatWealthValue(long value) {
        // Negative values show as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // 1234 gives "1.2k".
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        // 3,400,000 gives "3.4m".
        return String.format(Locale.US, "%.1fm", value / 1E06);
    }

}
