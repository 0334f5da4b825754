/*
 * Provides VIP reminders, number and tag formatting, message summaries, call and gift costs,
 * zodiac signs, code and content checks, and paging state. The class holds no fields. Each method
 * works only on its arguments, plus the current time from System.currentTimeMillis for the expiry
 * checks, taken as epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 核心业务工具集
 * 包含：格式化、校验、状态计算
 */
public class PromiseReporter {

    // ============================================================
    // 业务相关的布尔校验与逻辑计算
    // ============================================================

    /**
     * 判断VIP是否即将过期应弹出提醒
     */
    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        // 3 × 86,400,000 = 259,200,000 fits in int, so the product is correct before it widens to
        // long.
        long threeDaysMs = 3 * 24 * 60 * 60 * 1000; // 3天阈值
        long diff = expireTime - now;
        // The dialog window runs from just after now up to three days ahead. Expired times give
        // false.
        return diff > 0 && diff <= threeDaysMs;
    }

    /**
     * 格式化财富值或等级展示
     */
    private static String formatWealthValue(long value) {
        // Negative values show "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 1500 gives "1.5k". A value of 999,950 or more rounds up to "1000.0k", since the switch
        // to "m" happens at 1,000,000.
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        // 2,500,000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 构建用户标签文本
     */
    private String buildUserTagText(String[] tags) {
        // 标签拼接
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are joined with " | ". Blank tags are skipped and do not count toward the limit
            // of four.
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * 解析用户等级
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed. Non-numeric text or values beyond the int range give
            // 0, as does null.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 会话列表摘要文本
     */
    protected String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Line breaks become spaces, then text longer than 27 characters keeps its first 27 plus
        // "...".
        String safe = text.replace("\n", " ").trim();
        if (safe.length() > 27) {
            return safe.substring(0, 27) + "...";
        }
        return safe;
    }

    /**
     * 计算通话消费金额
     */
    private static long calculateCallCost(int duration, int pricePerMinute) {
        // 通话计费
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up: 60 gives 1 minute and 61 gives 2. The cost is then
        // multiplied in long.
        int minutes = (duration + 59) / 60; // 不足一分钟按一分钟算
        return (long) minutes * pricePerMinute;
    }

    /**
     * 手机号合法性校验
     */
    protected boolean checkMobileNumber(String mobile) {
        // 11 位，以 1 开头，第二位为 3-9
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取用户星座名称
     */
    protected String resolveZodiacSign(int month, int day) {
        // 星座计算
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus",
                "Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Each value is the first day of the month that already belongs to the next sign.
        int[] cutoffs = {20,19,21,20,21,22,23,23,23,24,23,22};
        
        // January 19 gives index 0, Capricorn, and January 20 gives 1, Aquarius. December 22 or
        // later gives index 12, which the modulo turns back into 0.
        int idx = (day < cutoffs[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * 验证动态发布内容的合法性
     */
    public static boolean isMomentContentValid(String content, int imgCount) {
        // 纯文本或纯图片均允许
        String trimmed = content == null ? "" : content.trim();
        // Whitespace-only text needs at least one image. Otherwise the trimmed text may have up to
        // 140 characters.
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 140; // 限制长度
    }

    /**
     * 计算折扣价格 (Int 精度)
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // 折扣限制 0 - 100
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The percent is the share still charged, clamped to 0–100. Integer division truncates, so
        // 999 at 15 gives 149.
        return originalPrice * discount / 100;
    }

    /**
     * 校验短信验证码
     */
    private boolean checkSmsCode(String code) {
        // 验证码长度
        if (code == null || code.length() != 4) return false;
        // This code must be exactly four characters, and each must pass Character.isDigit.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // 7 × 86,400,000 = 604,800,000 fits in int, so the product is correct before it widens to
        // long.
        long sevenDays = 7 * 24 * 60 * 60 * 1000;
        long timeLeft = expireTime - now;
        // The tip shows only while the expiry is ahead and at most seven days away.
        return timeLeft > 0 && timeLeft <= sevenDays;
    }

    // ============================================================
    // 格式化与展示工具 (Formatter)
    // ============================================================

    /**
     * 格式化点赞数量 (1.0k, 1.2w)
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". 9999 rounds to "10.0k" because the unit switches only at 10000.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化VIP到期日期
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date uses the default time zone and locale. A new formatter per call means no
        // formatter is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * 计算资料完整度百分比
     */
    public static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int momentCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30; // 有头像 +30
        if (nickname != null && !nickname.trim().isEmpty()) score += 20; // 有昵称 +20
        if (bio != null && !bio.trim().isEmpty()) score += 20;       // 有简介 +20
        // Moments count up to 6, for at most 30 points, and a negative count lowers the score.
        // Avatar alone with 6 moments gives 60.
        score += Math.min(momentCount, 6) * 5;                           // 每发一条+5分
        return Math.min(score, 100);
    }

    /**
     * 格式化标签列表为逗号分隔字符串
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Tags are joined with ", ". Up to four non-blank, trimmed tags are kept.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    // ============================================================
    // UI显示相关逻辑 (View Logic)
    // ============================================================

    /**
     * 判断是否为系统通知会话
     */
    public boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) return false;
        // System conversations here start with "system_" or equal "8888".
        return id.startsWith("system_") || "8888".equals(id);
    }

    /**
     * 构造通知/信件摘要
     */
    protected String buildNotificationContent(String rawContent) {
        // 内容摘要
        if (rawContent == null) return "";
        // Line breaks become spaces. Text longer than 25 characters keeps its first 25 plus "...".
        String safe = rawContent.replace("\n", " ").trim();
        if (safe.length() > 25) {
            return safe.substring(0, 25) + "...";
        }
        return safe;
    }

    /**
     * 计算礼物总金额
     */
    public long calculateGiftTotal(int quantity, int unitPrice) {
        // 礼物总价
        int safeQuantity = Math.max(quantity, 0);
        // A negative quantity becomes 0 and a price below 1 becomes 1. The long multiply keeps
        // 100000 × 100000 from wrapping.
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeQuantity * safePrice;
    }

    /**
     * 判断当前页是否还未加载完所有数据
     */
    public boolean hasMoreData(int currentListSize, int totalCount) {
        // True while the loaded size is below a positive total. A total of 0 or less always gives
        // false.
        return totalCount > 0 && currentListSize < totalCount;
    }
}
