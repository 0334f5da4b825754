/*
 * Formatting and validation helpers for chat, profile, post and gift display: nickname and phone
 * checks, message previews, charm and VIP labels, call and gift costs, and profile completeness.
 * The class has no fields and no method calls another, so each result depends only on the
 * arguments, plus the system clock in canRecallMessage.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Locale;

public class PromiseManager {

    /** 校验昵称是否合法 */
    private static boolean checkNicknameLegal(String nickname) {
        // Surrounding spaces are trimmed before the 1–12 length check, so "  ab_1 " passes while
        // an inner space or hyphen fails.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据消息类型获取会话摘要。
     * 未知类型返回空字符串。
     */
    private String resolveMessageDigest(int type) {
        // Types 1–5 get a bracketed placeholder; 0 and every other value, negatives included, give
        // the empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    /**
     * 截断文本作为聊天预览。
     */
    public String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces so the preview stays on one line; a 30-character text yields its
        // first 21 characters plus "...".
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...";
        }
        return trimmed;
    }

    /**
     * 校验动态内容合法性。
     * 文字内容 <= 500 字或纯图片动态均合法。
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        // 无文字时必须带图片
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    /**
     * 判断消息是否可撤回。
     * 发送时间在 2 分钟 (120_000ms) 内才可撤回。
     */
    protected boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A send time in the future gives a negative difference and so still counts as recallable.
        return (now - msgTime) <= 120_000L;
    }

    /**
     * 构建身材数据展示。
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when both values are positive: (175, 60) gives "175cm,
            // 60kg" and (0, 60) gives "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 解析性别枚举。
     */
    protected String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * 通话费用计算，按分钟向上取整计费。
     */
    private static long calculateCallCost(int duration, int rate) {
        if (duration <= 0 || rate <= 0) return 0;
        // Adding 59 before integer division rounds seconds up to whole minutes, so 61 seconds
        // bills 2 minutes, i.e. 2 * rate; the quotient is widened to long before the
        // multiplication.
        return (long) ((duration + 59) / 60) * rate;
    }

    /**
     * 校验手机号。
     */
    private static boolean checkMobileNumber(String mobile) {
        // matches() needs the whole string to fit: 11 digits, starting with 1 and with a second
        // digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化魅力值显示。
     */
    protected String formatCharmValue(long charm) {
        // Negative values clamp to "0"; larger values show one decimal in US locale, e.g. 1500 ->
        // "1.5k" and 2,340,000 -> "2.3m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * 计算用户信息完整度评分（0-100）。
     */
    public int getInfoCompleteness(String nickname, String avatar, String signature,
                                   int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to six photos, so a nickname plus three photos scores 45.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 将等级字符串安全转换为整数。
     */
    public int parseUserLevel(String levelStr) {
        // Null, blank, non-numeric or out-of-int-range input all fall back to level 1, while " 7 "
        // parses as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否为系统内置会话。
     */
    public boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    /**
     * 计算月平均消费展示值。
     */
    public String calculateMonthlyAverage(int totalCost, int year) {
        if (year <= 0) return "0";
        float avg = (float) totalCost / year;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 构建个性化标签文本。
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags don't use one of the four slots, so {"a", " ", "b"} gives "a |
            // b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 生成手机号遮罩展示。
     */
    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 判断两时间戳是否需要插入时间分隔线（间隔超过10分钟）。
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The absolute gap must exceed 600,000 ms, so two messages exactly ten minutes apart get
        // no divider.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * 计算礼物总价。
     */
    protected long getGiftCoinCost(int quantity, int priceEach) {
        // A negative quantity counts as 0 and a price below 1 counts as 1, so (3, 0) costs 3; the
        // long cast keeps the product from wrapping at int range.
        return (long) Math.max(quantity, 0) * Math.max(priceEach, 1);
    }

    /**
     * VIP 等级标签。
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 图片网格列数自适应。
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, which makes four a 2x2 grid; three images, and five
        // or more, use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
