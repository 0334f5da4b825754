/*
 * Stateless helpers for like, praise and comment counters, age, voice and call durations, topic
 * tags, post checks, call billing, private conversation keys, level progress, VIP prices, unread
 * badges, intimacy levels, renewal tips and gift balance checks. The class keeps no fields, so
 * each method works only on its arguments. Age and the renewal tip also use the current clock and
 * default time zone. No method depends on another having been called first.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryValidator {

    /**
     * Toggling on adds one; toggling off subtracts one but floors at 0, so a count of 0 stays 0.
     */
    public static int computeLikeCountAfterToggle(int currentLikeCount, boolean userLikede) {
        return userLikede ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    /**
     * 从生日计算年龄
     */
    protected int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp gives 0 without reading the clock.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Uses the default time zone. If the birth month and day have not yet been reached this year,
        // one year is taken off, and a future birthday is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getPraiseText(int praiseCount) {
        // Zero or negative returns an empty string rather than "0"; 1000 to 9999 use "k", and
        // larger counts use "w", with one decimal.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 安全解析整数
     * 处理可能为null或非数字的情况
     */
    public static int parseSafeInt(String value) {
        // Spaces around the number are trimmed before parsing, and null, blank, non-numeric or
        // out-of-int-range text all give 0, which looks the same as a real zero.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建消息摘要文本
     * 非文字消息类型用标签代替，其他类型返回空串
     */
    private static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 give bracketed labels, and any other code gives "".
        switch (msgType) {
            case 1: return "[" + "Image" + "]";
            case 2: return "[" + "Voice" + "]";
            case 3: return "[" + "Video" + "]";
            case 4: return "[" + "Gift" + "]";
            case 5: return "[" + "Call" + "]";
            default: return "";
        }
    }

    /**
     * 格式化语音时长
     * 超过1小时用 1:05:30 格式，否则用 05:30 格式
     */
    public String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0, and minutes and seconds are padded to two digits, with
        // hours only from 3600 s up: 330 gives "05:30" and 3930 gives "1:05:30".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", mins, secs);
        }
    }

    /**
     * 格式化通话时长显示
     * 与语音时长格式一致
     */
    protected String formatCallDuration(int durationSeconds) {
        // Same layout as the voice duration: 59 gives "00:59" and a negative value gives "00:00".
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }


    /**
     * 提取话题标签
     * 从文本中提取 #话题 格式的标签，返回标签名列表
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 标准 # 号标签
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * 判断是否为系统会话
     * 系统会话 ID 以 system_ 开头或为 10001
     */
    private boolean isSystemConversation(String convId) {
        // Null or empty ids never match; the "system_" prefix is case-sensitive, and "10001" must
        // match exactly.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("system_") || "10001".equals(convId);
    }

    /**
     * 校验动态发布内容是否合法
     * 文字最多200字，文字和图片至少有一个
     *
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return true=合法, false=不合法
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Trimmed text is limited to 200 chars, whitespace-only text counts as empty, and
        // image-only posts pass.
        String text = content != null ? content.trim() : "";
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }
        return text.length() <= 200;
    }

    /**
     * 格式化评论数显示
     */
    public static String formatCommentCount(int count) {
        // Zero or negative shows "0"; 10000 gives "1.0w" because the format always keeps one
        // decimal.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 截取消息摘要用于会话列表
     * 超过13字符截断并加省略号，用于会话列表显示
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // The text is cut at 13 UTF-16 chars and "..." is added, so the preview is at most 16
        // chars.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...";
        }
        return cleaned;
    }


    /**
     * 计算通话消费金额
     * 按每分钟向上取整计费
     * 例如：通话1分5秒，按2分钟计费
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute 每分钟价格（分）
     * @return 消费金额（分）
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // Zero or negative duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整到分钟
        int billingMinutes = (durationSeconds + 59) / 60;
        // The product is widened to long, so minutes times price does not overflow int.
        return (long) billingMinutes * pricePerMinute;
    }


    /**
     * 生成私聊会话ID
     * 两个用户ID按字典序排序后拼接
     * 确保无论谁先发起，会话ID一致
     */
    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by String.compareTo makes the key independent of argument order: ("b", "a") and
        // ("a", "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    /**
     * 计算等级经验进度（客户端预览）
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        // A level span of zero or less returns 100 before any division by the span.
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long progress = currentExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        // Progress is computed in long and clamped to 0..100: 150 exp in a 100..300 level gives 50
        // * 100 / 200 = 25, and exp below the level start gives 0.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * 获取VIP特惠后的实际价格
     */
    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        // A rate of 120 is treated as 100 and -5 as 0 before the truncating percentage.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }


    /**
     * 计算未读消息徽章文本
     * 0 不显示；超过 999 显示 999+
     *
     * @param unreadCount 未读数
     * @return 徽章文本
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // This badge caps at "999+", unlike the "99+" counters; zero or negative shows nothing.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取亲密度等级
     * 根据亲密度分数返回当前等级值
     *
     * @param intimacyScore 亲密度分数
     * @return 等级值 0-5
     */
    public static int getIntimacyLevel(int intimacyScore) {
        // 5个等级的分数阈值
        int[] thresholds = {10, 66, 289, 520, 1314};
        // The loop stops at the first threshold not reached: 65 gives level 1, 66 gives 2, and
        // 1314 or more gives 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断是否需要提醒续费
     * VIP到期前7天内需要提醒
     *
     * @param expireTime VIP到期时间（毫秒级时间戳）
     * @return true=需要提醒续费, false=不需要
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // 7天 = 604800000 毫秒
        long sevenDays = 7L * 24 * 60 * 60 * 1000;
        // True only while 0 < remaining <= 604800000 ms, so an expiry that has already passed
        // gives false.
        return remaining > 0 && remaining <= sevenDays;
    }

    // ================================================================
    // 礼物数量限制
    // ================================================================

    /**
     * 检查当前余额是否足以购买礼物
     *
     * @param balance 当前余额（分）
     * @param giftPrice 礼物单价（分）
     * @param quantity 购买数量
     * @return true=余额足够, false=余额不足
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        // The multiply is widened to long before comparing, so with a non-negative balance a zero
        // price or zero quantity passes.
        long totalCost = (long) giftPrice * quantity;
        return balance >= totalCost;
    }

}
