/*
 * Stateless helpers for conversation and profile screens: badge and count labels, relative and
 * absolute time text, VIP names and expiry, greeting and recall windows, message-type digests, and
 * small parsing and progress calculations. There are no fields. Time checks read
 * System.currentTimeMillis at call time, and date text uses the default locale and time zone. No
 * method calls another, so each can be changed alone.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    private boolean isGreetCooldownFinished(long lastGreetTimeMs, int todayCount) {
        // Twenty greets in the day block further greets. Otherwise at least 10 s must have passed
        // since the last one.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMs >= 10 * 1000L;
    }

    /**
     * 消息角标显示
     */
    private static String buildBadgeLabel(int unreadCount) {
        // Hidden for zero or negative counts, and capped at "999+" above 999.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 检查好友亲密等级(0-5)
     */
    public static int getIntimacyLevel(int intimacyValue) {
        // Counts thresholds met in ascending order, stopping at the first one missed: 92 gives 1,
        // 93 gives 2, and 1314 or more gives 5.
        int[] levels = {10, 93, 275, 520, 1314};
        int step = 0;
        while (step < levels.length) {
            if (intimacyValue >= levels[step]) {
                step++;
            } else {
                break;
            }
        }
        return step;
    }

    /**
     * 格式化会话时间显示
     */
    public static String formatConversationTime(long timestampMs) {
        // Under a minute shows "just now", then floored minutes and then hours. A day or more
        // shows month, day and time without the year.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * 解析VIP等级显示名称
     * 1→VIP,2→SVIP,其他→SVIPn
     */
    protected String getVipLevelName(int level) {
        // Levels above 2 add the number, so 5 gives "SVIP5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 计算VIP是否已过期
     */
    private static boolean isVipExpired(long expireTimeMs) {
        // A non-positive expiry counts as expired. An expiry equal to now is not yet expired,
        // because the comparison is strict.
        if (expireTimeMs <= 0) {
            return true;
        }
        return expireTimeMs < System.currentTimeMillis();
    }

    /**
     * 格式化会员到期文案
     */
    private static String getMemberExpireText(long expireTimeMs) {
        // Zero or negative gives empty text. Otherwise the date is formatted in the default time
        // zone.
        if (expireTimeMs <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    /**
     * 判断是否可发送打招呼消息
     */
    private static boolean canSendGreeting(long lastGreetTimeMs, int todayGreetCount) {
        // Same daily cap of 20 as isGreetCooldownFinished, but with a 30 s gap.
        if (todayGreetCount >= 20) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTimeMs;
        return interval >= 30 * 1000L;
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the constant handles null, which gives "Unknown", while "m"
        // gives "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Past 17 characters, the first 17 are kept and
        // "..." is added.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...";
        }
        return cleaned;
    }

    /**
     * 判断消息是否可撤回
     * 有效期5分钟
     */
    public static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        // Five minutes (300000 ms) with the boundary included.
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000L;
    }

    /**
     * 解析消息卡片摘要
     */
    private String resolveMessageDigest(int messageType) {
        // Type 0, any other number and any unlisted type give empty text.
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 格式化评论数量（千以上显示k，万以上显示w）
     *
     * @param count 评论数量
     * @return 格式化后的字符串
     */
    protected String formatCommentCount(int count) {
        // Unlike the "0" returned by the formatters in MemoryParser, zero or negative gives empty
        // text here. Rounding is to one decimal: 1250 gives "1.3k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 格式化身高体重文本（如"170cm, 60kg"）
     *
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化后的字符串
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // ", " is added only when a height was already written, so a weight alone gives
            // "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断是否为系统会话（"8888"或"official_"前缀）
     *
     * @param chatId 会话ID
     * @return 是否为系统会话
     */
    public static boolean isSystemConversation(String chatId) {
        // Matches only the exact id "8888" or ids starting with "official_", and the check is
        // case-sensitive.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    /**
     * 解析动态中的话题标签（如 "#话题" 提取话题文本）
     *
     * @param content 动态文字内容
     * @return 话题列表
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#". Tags are ASCII letters, digits or underscores, and
        // duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算进度条百分比
     *
     * @param current  当前值
     * @param minLevel 最小等级值
     * @param maxLevel 最大等级值
     * @return 进度百分比（0-100）
     */
    private int getLevelProgress(long current, long minLevel, long maxLevel) {
        if (maxLevel <= minLevel) return 100;
        // Example: 150 in 100..300 gives 25. Values below the range clamp to 0 and values above
        // clamp to 100.
        long ratio = (current - minLevel) * 100 / (maxLevel - minLevel);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    //安全解析整数，失败返回1
    public static int parseSafeInt(String value) {
        // Blank input also gives 1, and whitespace is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    //未读消息数显示
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Caps at "99+", which is lower than the "999+" cap in buildBadgeLabel.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    //余额是否足够送礼
    protected boolean canAffordGift(long userBalance, int giftPrice, int giftQty) {
        // The cost is multiplied in long, so a large quantity can't overflow int. A negative price
        // or quantity makes the cost negative, so the check passes.
        return userBalance >= (long) giftPrice * giftQty;
    }
}
