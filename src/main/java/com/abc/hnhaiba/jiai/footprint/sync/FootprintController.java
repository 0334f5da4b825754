/*
 * Stateless helpers that compute footprint display values, such as profile completion, page
 * offsets, VIP days and prices, level and intimacy steps, and that format times, distances and
 * labels. The class has no fields, so each method depends only on its arguments. Several methods
 * (calculateVipLeftDays, formatMomentPublishTime, isMessageRecallable, shouldShowRenewTip) also
 * read the current clock, so their results change with system time. Date text uses the default
 * time zone and locale, while numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹相关的展示文案与计算工具
 */
public class FootprintController {

    /**
     * 资料完成度：昵称 30，简介 20，头像 20，每张照片 5（最多 6 张），上限 100
     */
    private static int calculateProfileCompletion(String name, String intro,
                                                  String headImg, int numImgs) {
        int total = 0;
        if (name != null && !name.isEmpty()) total += 30;
        if (intro != null && !intro.trim().isEmpty()) total += 20;
        if (headImg != null && !headImg.trim().isEmpty()) total += 20;
        // Photos beyond six add nothing. For example, name, intro, avatar and 4 photos give 30 +
        // 20 + 20 + 20 = 90.
        total += Math.min(numImgs, 6) * 5;
        return Math.min(total, 100);
    }

/**
 * The height and weight are joined with " | ", and either part is omitted when it is zero or less.
 */
private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    
    /**
     * Negative inputs are treated as 0, so (-5, 20) gives 20.
     */
    protected int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    
    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is a ceiling division by one day in milliseconds: 1 ms left gives 1 day, exactly
        // one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    
    private static String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        // Whole amounts lose ".00", so 1200 cents gives "12" while 1250 cents gives "12.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 计算用户等级进度（百分比）
     */
    public static int getLevelProgress(long curExp, long levelExpFrom, long levelExpTo) {
        // An empty or inverted range counts as complete and avoids dividing by zero.
        if (levelExpTo <= levelExpFrom) return 100;
        // Multiplying before dividing keeps integer precision. For example, experience 150 within
        // the range 100 to 300 gives 50 * 100 / 200 = 25.
        long value = (curExp - levelExpFrom) * 100 / (levelExpTo - levelExpFrom);
        // Experience below the range start would give a negative value, so it is clamped to 0.
        // Experience past the end is clamped to 100.
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * 计算礼物总价，单价至少为 0，数量至少为 1
     *
     * @param giftPrice 礼物单价
     * @param giftCount 数量
     * @return 总价
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        // The price is widened to long, so the product is computed in long. For example, (10, 0)
        // gives 10 because the count is raised to 1.
        return price * count;
    }

    /**
     * 动态发布时间文案
     * 今天显示 HH:mm，昨天显示 yesterday，今年其余日期显示 MM-dd，跨年显示 yyyy-MM-dd
     *
     * @param timestamp 毫秒时间戳
     * @return 可读时间文本
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Different years always show the full date, even when the target falls on the calendar
        // day before today.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A positive difference means the target is earlier this year. A negative difference (a
        // future date) takes the month-day branch.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 将 VIP 等级数字转换为展示标签
     *
     * @param level 等级
     * @return "" / "VIP" / "SVIP" / "SVIP3"
     */
    private static String getVipLevelName(int level) {
        // Level 1 gives "VIP", level 2 gives "SVIP", and level 3 and above append the number.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 消息发送 5 分钟内允许撤回
     *
     * @param msgTime 发送时间
     * @return true 表示允许撤回
     */
    public static boolean isMessageRecallable(long msgTime) {
        // A missing or zero send time is never recallable.
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        // A future msgTime makes diff negative, which also satisfies this check.
        return diff <= 5L * 60 * 1000; // 5 min
    }

    /**
     * VIP 将在 7 天内到期时提示续费
     *
     * @param vipExpireTime VIP 到期时间
     * @return true 表示需要提示
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // An already expired VIP (diff of 0 or less) gets no tip, and the 7-day bound is
        // inclusive.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 将好感度值映射为具体等级 ID
     * 使用 5 个阈值判定，未命中则为等级 0
     *
     * @param intimacy 好感度值
     * @return 0-5 的等级
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 51, 230, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The thresholds ascend and the loop stops at the first one not reached, so the level
            // equals the number of thresholds met. For example, 300 reaches the first three and
            // gives 3.
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 将通知内容压成单行，超过 27 个字符时截断
     *
     * @param content 原始内容
     * @return 可直接显示的摘要
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String brief = content.replace("\n", " ").trim();
        // Only "\n" is flattened to a space. Text longer than 27 characters becomes its first 27
        // characters plus "...".
        return brief.length() > 27 ? brief.substring(0, 27) + "..." : brief;
    }

    /**
     * 计算月均值，保留一位小数
     *
     * @param total 总数
     * @param months 月数
     * @return 月均值文本
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 10 over 3 months gives "3.3". Zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 按折扣百分比（限制在 0-100）计算套餐价格
     */
    protected int getVipPackagePrice(int monthPrice, int discount) {
        int pct = Math.max(0, Math.min(100, discount));
        // Integer math truncates: a month price of 30 at 85 gives 2550 / 100 = 25. A discount
        // above 100 is treated as 100 (full price).
        return monthPrice * pct / 100;
    }

    /**
     * 将消息类型标签映射为展示文案
     *
     * @param mediaType 本地存储的消息类型
     * @return [Image] / [Gift] / 空
     */
    public static String getMessageTypeLabel(int mediaType) {
        // Any type other than 1 to 5 gets an empty label, so no prefix is shown.
        switch (mediaType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 格式化 VIP 到期日期
     *
     * @param expireTime VIP 到期时间
     * @return "Valid until yyyy.MM.dd" 或空字符串
     */
    public String formatVipExpireDate(long expireTime) {
        // Zero or negative times give empty text; other times are formatted in the default time
        // zone.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 将距离米数转成可读公里/米文案
     *
     * @param meters 距离米
     * @return "" / "900m" / "2.5km"
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Casting to int truncates, so 999.9 gives "999m".
        if (meters < 1000) return ((int) meters) + "m";
        // From 1000 upward the value is shown in kilometres with one decimal, so 2500 gives
        // "2.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 图片宫格列数
     * 1 -> 1(全宽) / 2或4->2 / 其他->3
     */
    private static int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        // Zero images and one image both give one column; 3 images and 5 or more give three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

/**
     * 验证录音时长合法性，防止过短或过长的录音
     *
     * @param durationMs 录音时长(ms)
     * @return true 合法可送达
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // The allowed range is 1000 to 60000 ms inclusive, wider than the 2000 to 30000 range in
        // DiaryManager.isVoiceDurationValid.
        return durationMs >= 1000 && durationMs <= 60000;
    }

}
