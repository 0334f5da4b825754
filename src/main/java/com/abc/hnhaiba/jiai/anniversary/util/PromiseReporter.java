/*
 * Helpers that build statistics and display results for a social app: membership and expiry
 * checks, profile completeness, message and call time text, like counts, gift cost, thumbnail URLs
 * and paging. The class has no fields; each method reads only its arguments and, for the time
 * checks, System.currentTimeMillis, so calls are independent. Negative counts and durations are
 * floored or mapped to empty text before formatting.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 社交应用业务统计辅助器。
 * 负责会员、礼物、消息时间、验证码和通话等基础业务结果生成。
 */
public class PromiseReporter {

    /** 会员是否即将到期（7天内） */
    protected boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is ahead and within 7 days. The 604,800,000 ms limit fits in int.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 个人资料完整度计算。
     * 头像占30%，昵称、简介各占20%，每个标签5%（最多6个），上限100%。
     */
    private int calculateProfileCompletion(String avatar, String nickname, String bio, int tagCount) {
        int percentage = 0;
        // The avatar is checked for emptiness without trimming, while nickname and bio need
        // non-blank text. Example: avatar, nickname and 3 tags give 30 + 20 + 15 = 65. A negative
        // tagCount is not clamped and lowers the sum.
        if (avatar != null && !avatar.isEmpty()) percentage += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percentage += 20;
        if (bio != null && !bio.trim().isEmpty()) percentage += 20;
        // At most 6 tags count. The most this can reach is 30 + 2 × 20 + 6 × 5 = 100.
        percentage += Math.min(tagCount, 6) * 5;
        return Math.min(percentage, 100);
    }

    /** 消息时间显示：刚刚、分钟前、小时前，超过一天显示日期 */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and "just now". A gap of 150,000 ms gives "2
        // min ago".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class. The date
        // uses the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 礼物花费金币（数量至少为1） */
    protected long getGiftCoinCost(int price, int count) {
        // Price floors at 0 and count at 1, and the long cast comes before the multiply. Price 520
        // with count 0 costs 520.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 会员等级徽章文本 */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 消息撤回。
     * 判断消息是否在5分钟内可撤回。
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed up to exactly 5 minutes after sending. Zero or negative times are
        // never recallable.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /** VIP是否已过期或未开通 */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 会员是否已过期或未开通 */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化点赞数。
     * 小于 1000 直接返回字符串，1000-9999 用 k 格式，10000 及以上用 w 格式。
     */
    private String formatLikeCount(int likeCount) {
        // Unlike getPraiseText, zero or negative counts give an empty string rather than "0".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 是否可以打招呼：次数未满10次且距上次至少1分钟 */
    private static boolean canSendGreeting(long lastTime, int totalSent) {
        if (totalSent >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    /** 会员等级数字转文本 */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化通话时长为 H:MM:SS 或 MM:SS。
     */
    private String formatCallDuration(int seconds) {
        // Negative input is treated as 0. For example, 3725 s gives "1:02:05" and 125 s gives
        // "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /** 点赞数格式化，无点赞时显示 0 */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 验证验证码（4位数字） */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 拼接 OSS 图片缩放参数生成缩略图地址 */
    public String buildThumbnailUrl(String baseUrl, int size) {
        if (baseUrl == null || baseUrl.isEmpty() || size <= 0) return baseUrl;
        // Uses "&" when the URL already has a query, so "a.jpg?v=1" with size 200 becomes
        // "a.jpg?v=1&x-oss-process=image/resize,w_200". A null or empty URL, or a non-positive
        // size, returns baseUrl unchanged.
        String append = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + append + "x-oss-process=image/resize,w_" + size;
    }

    /** 昵称超长时截断并加省略号 */
    private String ellipsizeNickname(String nick, int maxLength) {
        if (nick == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise the result is the first
        // maxLength chars plus "...".
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    /** 图片宫格列数 */
    private static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /** 余额是否足够支付 单价×数量 */
    private boolean isBalanceEnough(long balance, int coinPrice, int count) {
        return balance >= (long) coinPrice * count;
    }

    /** 录音时长是否在2秒到30秒之间 */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /** 本页数据已满时认为还有更多数据 */
    protected boolean hasMoreData(int itemsSize, int limit) {
        // A full page suggests more data: limit 20 with 20 items gives true and 19 gives false. A
        // limit of 0 or less always gives false.
        return limit > 0 && itemsSize >= limit;
    }

}
