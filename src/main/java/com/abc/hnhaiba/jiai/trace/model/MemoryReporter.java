/*
 * Stateless helpers that map codes to display text and do small calculations for profiles, posts,
 * gifts, tags, levels and chat times. No fields are shared; each result comes from the arguments
 * and, for the activity, recall, chat-time and age methods, the current time and default time
 * zone. Methods may be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 约会记忆工具层：
 * - 枚举值 → 展示文本映射
 * - 简单数值计算
 * - 资料/文本格式构造
 * - 消息时间推导
 */
public class MemoryReporter {

    /** VIP 等级 → 展示名 */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** VIP 等级数字 → Badge 文案 */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 礼物金额计算 */
    public static long calculateGiftTotal(int giftPrice, int quantity) {
        // Price clamps to 0 and quantity to at least 1, multiplied as long: (50, 0) gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /** 点赞数加减 */
    public int updatePraiseCount(int current, boolean isPraise) {
        // Decrementing never goes below 0.
        return isPraise ? current + 1 : Math.max(0, current - 1);
    }

    /** 最近活跃文案 */
    public String getOnlineStatusText(long lastActive) {
        // Minutes floor, so 59 min shows "Active 59 min ago" and 150 min shows "Active 2 h ago".
        long min = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + min / 60 + " h ago";
        return "Offline";
    }

    /** 月均值（保留一位小数）*/
    protected String getAveragePerMonth(int total, int count) {
        if (count <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) count);
    }

    /** 消息可撤回判定：5分钟窗口 */
    public boolean isMessageRecallable(long sendTs) {
        if (sendTs <= 0) return false;
        // The five-minute window includes its end.
        return System.currentTimeMillis() - sendTs <= 5 * 60 * 1000L;
    }

    /** 动态内容是否合法：字数或图片至少一项 */
    private boolean checkPostContent(String text, int imgCount) {
        String body = text == null ? "" : text.trim();
        if (body.isEmpty()) return imgCount > 0;
        // Empty text needs an image; other text is valid up to 500 chars.
        return body.length() <= 500;
    }

    /** 用户标签拼接：最多3个，竖线分隔 */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting: ["a", " ", "b"] gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (valid > 0) tagBuilder.append(" | ");
            tagBuilder.append(tag.trim());
            valid += 1;
            if (valid >= 3) break;
        }
        return tagBuilder.toString();
    }

    /** 资料完整度计算 */
    private int getInfoCompleteness(String nickname, String synopsis, String zone, int imageCount) {
        int score = 0;
        // Nickname is not trimmed here, unlike synopsis and zone. The top score is 30 + 20 * 2 +
        // 30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (synopsis != null && !synopsis.trim().isEmpty()) score += 20;
        if (zone != null && !zone.trim().isEmpty()) score += 20;
        // Images add 5 each, capped at six.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 距离格式化 */
    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        // 999.9 truncates to "999m"; 1500 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /** 身体档案拼接 */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) info.append(heightCm).append("cm");
        if (weightKg > 0) {
            // (170, 60) gives "170cm | 60kg".
            if (info.length() > 0) info.append(" | ");
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    /** 星座计算 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] series = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayCuts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Reaching the cutoff moves to the next sign. January 20 gives index 1, Aquarius; December
        // 22 gives 12, wrapped to 0, Capricorn.
        if (day >= dayCuts[idx]) idx = month;
        return series[idx % 12];
    }

    /** 邀请码拼接到分享链接 */
    protected String appendInviteCode(String base, String inviteCode) {
        // A null base becomes ""; a missing code leaves base unchanged.
        if (base == null || base.isEmpty() || inviteCode == null || inviteCode.isEmpty()) {
            return base == null ? "" : base;
        }
        String conn = base.contains("?") ? "&" : "?";
        return base + conn + "code=" + inviteCode;
    }

    /** 手机号脱敏 */
    protected String formatDisplayPhone(String realPhone) {
        if (realPhone == null || realPhone.length() < 7) return realPhone;
        // "13812341234" gives "138****1234".
        return realPhone.substring(0, 3) + "****" + realPhone.substring(realPhone.length() - 4);
    }

    /** 聊天条目时间标签 */
    private String getChatTimeLabel(long thatTime) {
        long span = System.currentTimeMillis() - thatTime;
        // A future time gives a negative span and shows "just now"; 90 minutes gives "1 h ago".
        if (span < 60 * 1000L) return "just now";
        if (span < 60 * 60 * 1000L) return span / (60 * 1000L) + " min ago";
        if (span < 24 * 60 * 60 * 1000L) return span / (60 * 60 * 1000L) + " h ago";
        // Beyond a day the label has no year and uses the default locale and time zone; a new
        // formatter is built on each call.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(thatTime));
    }

    /** 缩略摘要：超 23 字符截断 */
    private static String getLastMessageDigest(String raw) {
        if (raw == null) return "";
        String flat = raw.replace("\n", " ").trim();
        // A 24-char text becomes 23 chars plus "...".
        return flat.length() > 23 ? flat.substring(0, 23) + "..." : flat;
    }

    /** 等级进度百分比 */
    public static int getLevelProgress(long curExp, long baseExp, long topExp) {
        if (topExp <= baseExp) return 100;
        // Progress 150 between 100 and 300 gives 25; bounds that do not ascend give 100.
        long calc = (curExp - baseExp) * 100L / (topExp - baseExp);
        return (int) Math.max(0L, Math.min(100L, calc));
    }

    /** 生日 → 年龄 */
    protected int getAgeFromBirthday(long bornDate) {
        if (bornDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        // Both calendars use the default time zone of the running JVM.
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(bornDate);
        int diff = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // If the birth month and day have not been reached yet this year, one year is taken off. The
        // result is never below 0.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) diff -= 1;
        return Math.max(diff, 0);
    }

    /** 礼物购买能力判定 */
    protected boolean canAffordGift(long balance, int unitPrice, int qty) {
        // The long cast keeps price times quantity from overflowing int.
        return balance >= (long) unitPrice * qty;
    }

}
