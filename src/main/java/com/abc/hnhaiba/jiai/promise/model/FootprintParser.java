/*
 * Chat-screen helpers that turn counts, timestamps and strings into display text, and apply chat
 * rules such as VIP expiry, recall window, call charging, gift cost, intimacy level, nickname and
 * voice-length checks. No state is kept; time-dependent methods read System.currentTimeMillis on
 * every call. Large counts use 'k' for thousands and 'w' for ten-thousands, formatted with
 * Locale.US so the decimal point never varies.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天页面数据解析工具
 */
public class FootprintParser {
    protected boolean isVipExpired(long vipExpire) {
        // Non-positive means no VIP time and counts as expired; an expiry equal to now is not yet
        // expired.
        if (vipExpire <= 0) return true;
        return vipExpire < System.currentTimeMillis();
    }

    /**
     * 拼接图片缩略图参数
     */
    protected String buildThumbnailUrl(String baseUrl, int width) {
        // Null or empty url, or non-positive width, is returned unchanged; '&' is used when a
        // query already exists.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        String symbol = baseUrl.contains("?") ? "&" : "?"; //拼接参数
        return baseUrl + symbol + "imageView2/2/w/" + width;
    }

    /**
     * 判断是否为系统官方会话
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for ids starting with 'system_' or equal to the literal '10000'.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Float division with one decimal: 1500 gives '1.5k' and 25000 gives '2.5w'; zero or
        // negative shows '0'.
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // 未读徽章展示格式化
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 1000 and above collapses to '999+'.
        return unreadCount <= 999 ? String.valueOf(unreadCount) : "999+";
    }

    // 计算用户亲密度等级
    private int getIntimacyLevel(int totalIntimacy) {
        int[] thresholds = {10, 66, 252, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first unmet one: 300 passes 10, 66 and
        // 252 but not 520, giving 3; below 10 gives 0 and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length && totalIntimacy >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    // 安全解析礼物数量
    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0; // 空值/空串，返回0

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Out-of-range numbers also land here and give 0.
            return 0;
        }
    }

    // 计算礼物所需金币总数
    private static long getGiftCoinCost(int giftCount, int singleCoin) {
        // A negative count costs 0 and a price below 1 is raised to 1; casting to long before
        // multiplying avoids int overflow.
        return (long) Math.max(giftCount, 0) * Math.max(singleCoin, 1);
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {
            // 1分钟内
            return "just now";
        } else if (diff < 3600000) {
            // 1小时内
            long minutes = diff / 60000;
            return minutes + " min ago";
        } else if (diff < 86400000) {
            // 24小时内
            long hours = diff / 3600000;
            // Integer division floors, so 119 minutes shows '1 h ago'; a future timestamp gives a
            // negative diff and shows 'just now'.
            return hours + " h ago";
        } else {
            // 超过24小时，显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 昵称合法性校验
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String cleaned = nickname.trim();
        // Length 2-20 after trimming, limited to ASCII letters, digits and underscore.
        if (cleaned.length() < 2 || cleaned.length() > 20) return false;
        return cleaned.matches("[A-Za-z0-9_]+");
    }

    // 通话计费：不足1分钟按1分钟
    protected long calculateCallCost(int durationSeconds, int coinPricePerMinute) {
        if (durationSeconds <= 0 || coinPricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up: 61 s gives (61+59)/60 = 2 minutes, 60 s gives 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPricePerMinute;
    }

    // 判断消息是否可撤回
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allowed up to and including 2 minutes after sending; a send time in the future also
        // passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    // 生成会员有效期文案
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 标签文案拼接
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Kept tags are joined with ' / '; null or blank tags are skipped without taking a
            // slot.
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break; // 最多展示5个标签
        }
        return builder.toString();
    }

    /**
     * 生成会话消息摘要
     */
    protected String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";

        String cleaned = rawContent.replace("\n", " ").trim();
        // Newlines are flattened before counting, and text over 25 chars is cut to 25 plus '...'.
        return cleaned.length() > 25 ? cleaned.substring(0, 25) + "..." : cleaned;
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Same round-up rule as calculateCallCost: 90 s at 10 per minute gives 2*10 = 20.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use 2 columns; 3 and 5 or more use 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 粉丝数展示格式化，0及以下不展示
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Empty below 1; 2500 gives '2.5k' and 12000 gives '1.2w'.
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Inclusive range of 1 to 60 seconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    // 语音时长校验
    public boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 2 to 60 seconds.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
