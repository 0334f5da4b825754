/*
 * Stateless parsing and formatting helpers for profile, feed and VIP screens: numeric input with
 * fallbacks, count and duration labels, VIP days and badges, online-status text, hashtag
 * extraction, gift and package prices, and URL parameter appending. Nothing is stored between
 * calls; methods depend only on their arguments and, for status and VIP days, the current clock.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    private int parseUserLevel(String levelStr) {
        // Blank or non-numeric input falls back to level 1; any parseable value, including 0 or a
        // negative, is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 构建身体信息文案（如 165cm / 50kg）
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身体信息字符串
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Only positive values appear, and " / " is inserted only when a height was already
            // written.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 粉丝数格式化
     *
     * @param fansCount 粉丝数
     * @return 格式化文本
     */
    protected String formatFansCount(int fansCount) {
        // Zero or negative counts give an empty string rather than "0".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 计算 VIP 剩余天数
     *
     * @param expireTimestamp 到期时间戳
     * @return 剩余天数；已过期返回0
     */
    protected int calculateVipLeftDays(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up: 1 ms left gives 1
        // day, exactly 24 h gives 1, and 24 h plus 1 ms gives 2. Expired timestamps give 0.
        return (int) ((diff + 86399999L) / (24L * 3600 * 1000)); // 向上取整
    }

    /**
     * 获取 VIP 等级徽章标签
     *
     * @param vipLevel VIP 等级
     * @return 徽章显示文本
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 在线状态文本
     */
    private static String formatLastActiveTime(long lastLoginTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastLoginTime;
        // Counts as online for 10 minutes, wider than the 5-minute window in getOnlineStatusText.
        // Units round down, so 45.9 minutes shows "Active 45 min ago"; a future time gives a
        // negative diff and shows "Online".
        if (diff < 10 * 60 * 1000) {
            return "Online";
        } else if (diff < 60 * 60 * 1000) {
            return "Active " + (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return "Active " + (diff / 3600000) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 解析话题标签内容（提取 #话题 中的文字）
     *
     * @param content 动态文本内容
     * @return 话题标签列表
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 匹配 #标签 格式
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match stops at the first character outside ASCII letters, digits and underscore, so
        // "#fun_day! #abc" yields fun_day and abc; a lone # or non-ASCII text after it yields
        // nothing, and duplicates are kept in order.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化评论数显示
     * 规则：<1000显示完整数；1000-9999显示k；>=10000显示w
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 计算礼物打赏所需总金币数量
     *
     * @param unitPrice 礼物单价（金币/个，≥0）
     * @param giftCount 礼物数量（≥1）
     * @return 总金币消耗数
     */
    public long getGiftCoinCost(int unitPrice, int giftCount) {
        // The long cast before multiplying avoids int overflow; a count under 1 is billed as 1 and
        // a negative price as 0.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 从文本解析礼物数量输入，非法时返回 1
     *
     * @param input 用户输入文字
     * @return 礼物数量
     */
    private int parseGiftCount(String input) {
        // Only blank or non-numeric input becomes 1; a parsed 0 or negative count is returned
        // unchanged.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算 VIP 套餐折扣后的实际价格
     * discountRate 为百分比值（如 70 代表七折）
     *
     * @param originalPrice 原价（金币）
     * @param discountRate  折扣力度（0~100）
     * @return 折扣后的实际价格
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // Example: 300 at rate 70 gives 21000 / 100 = 210; the rate is clamped to 0..100 first.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 邀请码分享链接拼接
     *
     * @param baseUrl   基础 URL
     * @param inviteCode 用户的邀请码
     * @return 完整带邀请码的链接
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "from=" + inviteCode;
    }

    /**
     * 根据最后活跃时间戳，计算在线状态文案
     * 规则：5分钟内=Online；1小时内=Active x min ago；24小时内=Active x h ago；否则=Offline
     *
     * @param lastLoginTime 最后登录时间戳（ms）
     * @return 在线状态显示文字
     */
    public String getOnlineStatusText(long lastLoginTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastLoginTime;
        // Same buckets as formatLastActiveTime but with a 5-minute online window; a future time
        // shows "Online".
        if (diff < 5 * 60 * 1000) {
            return "Online";
        } else if (diff < 60 * 60 * 1000) {
            return "Active " + (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return "Active " + (diff / 3600000) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 格式化语音/视频通话时长
     *
     * @param durationSeconds 时长（秒）
     * @return MM:SS 或 H:MM:SS
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int safe = Math.max(durationSeconds, 0);
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05", 65 gives "01:05", and a
        // negative duration is treated as 0, giving "00:00".
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "imageView2/2/w/" + width;
    }

    /**
     * 消息内容截断预览（超过 26 字符则截断并加 ...）
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...";
        }
        return cleaned;
    }

    /**
     * 分享链接拼接（附加 code 参数）
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        // Unlike appendInviteCode, the code goes into a code parameter rather than from.
        return baseUrl + sep + "code=" + inviteCode;
    }

    public int getVipRemainDays(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999L) / (24L * 3600 * 1000)); // 向上取整
    }

    /**
     * 给图片链接追加缩略图宽度参数
     *
     * @param url   原始图片链接
     * @param width 目标宽度
     * @return 带参数的链接
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + width;
    }

    /**
     * 会话是否为系统消息
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only the official_ prefix or the exact id 8888 match; null or empty ids are not system
        // conversations.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }
}
