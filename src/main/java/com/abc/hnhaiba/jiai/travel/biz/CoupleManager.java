/*
 * Stateless helpers for shortening text, formatting counts and times, price and level arithmetic,
 * and membership expiry checks. Several methods read System.currentTimeMillis(), so their results
 * move with the clock and tests need timestamps relative to now. Percent inputs are clamped to
 * 0..100 before use, count formatting uses Locale.US, and date text uses the default locale and
 * time zone. No method calls another or keeps state.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣空间管理器，只包含工具方法
 */
public class CoupleManager {
    // 获取最后消息摘要
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; only \n is
        // replaced, a \r stays.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 17) {
            // Text longer than 17 characters keeps its first 17 plus "...", so the digest is at
            // most 20 characters.
            return text.substring(0, 17) + "...";
        }
        return text;
    }

    // 安全解析用户等级
    private static int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric input gives level 0; surrounding spaces are allowed, so " 7 "
        // parses to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 构建通知文本
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Same cut as the digest, but at 18 characters.
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...";
        }
        return cleaned;
    }

    // 格式化会话时间
    public String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        // Integer division floors: 119 seconds reads "1 min ago".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // After 24 hours the absolute date is shown, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 点赞数文本
    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 计算优惠价格
    private static int calculateDiscountPrice(int price, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // Returns the price at that percent, not the amount taken off: 200 at 80 gives 160, and
        // 199 at 80 truncates to 159.
        return price * percent / 100;
    }

    // 格式化距离文本
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 获取等级进度
    public int getLevelProgress(long currentScore, long currentLevelScore, long nextLevelScore) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (nextLevelScore <= currentLevelScore) return 100;
        // Clamped to 0..100: score 150 between 100 and 200 gives 50, and a score below the level
        // floor gives 0.
        return (int) Math.max(0, Math.min(100, (currentScore - currentLevelScore) * 100 / (nextLevelScore - currentLevelScore)));
    }

    // 判断是否需要时间分割
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Five-minute gap, shorter than the 10 minutes used in AnniversaryReporter.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    // 解析话题标签
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The leading # is dropped and the tag ends at the first character outside letters, digits
        // and underscore.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 校验验证码
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, so full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 判断是否需要提示续费
    public boolean shouldShowRenewTip(long expiredAt) {
        long diff = expiredAt - System.currentTimeMillis();
        // True only while the expiry is ahead and within the next 24 hours; an already expired
        // time returns false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    // 格式化点赞数量
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 校验动态内容
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty or whitespace-only text is allowed only when at least one image is attached.
        if (text.isEmpty()) return imageCount > 0;
        // Counts UTF-16 chars of the trimmed text, up to 200 inclusive.
        return text.length() <= 200;
    }

    // 格式化在线状态
    protected String formatLastActiveTime(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        // Under 10 minutes since last activity, including future times, reads as online.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 90 minutes gives "Active 1 h ago"; a full day or more falls through to "Offline".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // 判断会员是否过期
    public boolean isMemberExpired(long expiredAt) {
        // A zero or negative expiry counts as expired.
        if (expiredAt <= 0) return true;
        return expiredAt < System.currentTimeMillis();
    }

    // 计算会员优惠后的价格
    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    // 计算礼物总价
    protected long getGiftCoinCost(int unitPrice, int quantity) {
        // Negative prices count as 0 and quantities below 1 as 1, so price 50 with quantity 0
        // costs 50.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // 计算会员剩余天数
    public int getVipRemainDays(long expiredAt) {
        long diff = expiredAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: 25 hours left gives 2, and 1 ms left gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 判断是否能购买礼物
    protected boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // Unlike getGiftCoinCost, price and quantity are used as given, with no clamping.
        return coinBalance >= (long) unitPrice * quantity;
    }
}
