/*
 * Stateless helpers that turn counts, timestamps, ids and codes into display text or yes/no
 * results for a social app. The class has no fields, so each method depends only on its arguments
 * and, for the time checks, System.currentTimeMillis. Calls can therefore happen in any order.
 * Out-of-range input falls back to 0, "0", "" or a fixed label rather than throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

/**
 * 社交应用业务结果解析器。
 * 统一处理表单校验、状态判断、业务展示格式和简单算法计算。
 */
public class PromiseParser {

    /** 点赞数格式化（千用 k，万用 w） */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Example: 1500 / 1000f = 1.5 gives "1.5k", and 12345 / 10000f = 1.2345 gives "1.2w".
        // Locale.US keeps a dot as the decimal separator on every device.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 到期前3天内提示续费 */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // A past expiry makes remaining negative, so the tip shows only while expiry is still
        // ahead and within 3 days. The 1000L keeps the product in long.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 计算月平均值
     * @param total 总数
     * @param months 月数
     * @return 保留一位小数的平均值
     */
    public String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months return "0" instead of dividing. The float cast keeps the
        // fraction, so 7 over 2 prints "3.5".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 切换点赞后的点赞数（不小于0） */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /** 根据等级计算经验条进度 */
    protected int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // With min 100, max 300 and current 150, this is 50 × 100 / 200 = 25. A current value
        // below min goes negative and is clamped to 0, and one above max is clamped to 100.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 验证手机号格式
     * @param phone 手机号
     * @return true=合法
     */
    private boolean isValidPhone(String phone) {
        // String.matches must cover the whole string: 11 digits, starting with 1, with the second
        // digit 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 是否官方账号
     * @param userId 用户ID
     * @return true=官方
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /** 更新点赞数（不小于0） */
    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /** 会员是否已过期或未开通 */
    public boolean isMemberExpired(long expireTime) {
        // A zero or negative expireTime means never opened, which also counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 性别编码转文本 */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 消息类型标签 */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 手机号脱敏显示（保留前3位和后4位） */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null and strings shorter than 7 chars come back unchanged. Otherwise "abcdefghijk"
        // becomes "abc****hijk".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 计算分钟跨度费用，向上取整 */
    public static long getMinuteCharge(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) return 0;
        // Adding 59 before integer division rounds any partial minute up: 61 s gives 120 / 60 = 2
        // minutes, while 60 s gives 1.
        long minutes = (seconds + 59) / 60;
        return minutes * minutePrice;
    }

    /**
     * 最近活跃时间文本
     * @param lastTime 上次活跃时间戳
     * @return 5分钟内为在线，24小时后为离线
     */
    public static String formatLastActiveTime(long lastTime) {
        // A future lastTime makes diff negative and shows "Online". A gap of 90 minutes gives
        // "Active 1 h ago".
        long diff = System.currentTimeMillis() - lastTime;
        long min = diff / 60000;
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /** 最后一条消息摘要（换行替换为空格，超过16字截断） */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16) return clean.substring(0, 16) + "...";
        return clean;
    }

    /** VIP应付价格（原价×折扣百分比） */
    public int getVipPackagePrice(int price, int discount) {
        // Discount is clamped to 0..100 percent, and integer division drops the remainder: price
        // 199 at 85 gives 16915 / 100 = 169.
        int d = Math.max(0, Math.min(100, discount));
        return price * d / 100;
    }

    /**
     * 构建会话唯一键（保证双方生成的键一致）
     * @param uid1 用户1
     * @param uid2 用户2
     * @return 会话键
     */
    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids by compareTo gives the same key from either side: ("b","a") and
        // ("a","b") both yield "a_b".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_" + uid2
                : uid2 + "_" + uid1;
    }

    /** 是否可以打招呼：次数未满10次且距上次至少10秒 */
    private static boolean canSendGreeting(long lastTime, int totalSent) {
        // Once 10 greetings are sent this stays false. Below that count, 10 seconds must pass
        // since lastTime.
        if (totalSent >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 10 * 1000;
    }

    /** 图片宫格列数 */
    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /** 语音时长是否在2秒到60秒之间 */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

}
