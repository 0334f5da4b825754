/*
 * Groups display and validation helpers for money, discounts, likes, image URLs, ages, chat keys,
 * message summaries, VIP names and image grid layout. The class holds no fields. Every method
 * works only on its arguments, apart from the clock read done by the VIP-day and age methods.
 * Money values are integer amounts; the price text treats its input as cents.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Calendar;
import java.util.Locale;

public class PromiseParser {

    // ============================================================
    // 用户中心与运营
    // ============================================================

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // A past or current expiry gives 0. Otherwise the count rounds up, so 1 ms left is 1 day.
        if (diff <= 0) return 0;
        // 不足整天按一天计算
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 价格分格式化
     */
    protected String formatPriceText(long cent) {
        // Division by 100.0 turns cents into units with two decimals in US format: 1999 gives
        // "19.99".
        String amount = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an all-zero fraction is removed, so 2000 gives "20" while 2050 keeps "20.50".
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    /**
     * 计算商品折扣价（按百分比折扣）
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // 折扣限制 0 - 100
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The percent is the share still charged, clamped to 0–100. Integer division truncates, so
        // 999 at 15 gives 14985 / 100 = 149.
        return originalPrice * discount / 100;
    }

    /**
     * 计算资料完整度百分比
     */
    public static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30; // 有头像 +30
        if (nickname != null && !nickname.trim().isEmpty()) score += 20; // 有昵称 +20
        if (bio != null && !bio.trim().isEmpty()) score += 20;       // 有简介 +20
        // Photos count up to 6 for at most 30 points. A negative count lowers the score.
        score += Math.min(photoCount, 6) * 5;                           // 每张+5分
        return Math.min(score, 100);
    }

    /**
     * 获取格式化后的距离展示文案
     */
    protected String getDistanceText(double distance) {
        // 距离展示
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        // Locale.US keeps the dot, and 1500.0 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 将性别代码转成展示文字
     */
    public static String getGenderText(String gender) {
        // 性别展示
        if ("M".equalsIgnoreCase(gender)) return "Male";
        // equalsIgnoreCase returns false for null, so a null code falls through to "Unknown"
        // without an explicit check.
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化点赞数量展示
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        // Float division with one decimal means 1500 gives "1.5k" and 9999 rounds to "10.0k".
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // From 10000 the unit switches to "w", so 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 拼接 OSS 图片的缩放参数
     */
    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        // 图片裁剪宽度（OSS 规则）
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // The URL comes back unchanged, including null, when it is empty or the width is not
        // positive.
        String separator = imageUrl.contains("?") ? "&" : "?";
        // "a.jpg" with 300 gives "a.jpg?x-oss-process=image/resize,w_300". A URL that already has
        // a query gets "&" instead.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 判断手机号格式是否合法
     */
    private boolean checkMobileNumber(String mobile) {
        // 11 位，以 1 开头，第二位为 3-9
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        // A zero or negative birthday gives age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // For example, someone born 15 June 2000 and checked on 10 June 2024 gets 24, then the
        // check below lowers it to 23.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day. Both
        // calendars use the default time zone.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static boolean isOfficialAccount(String userId) {
        // Official ids here start with "system_" or equal "10001".
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号 ID 以 system_ 开头，或者特定 ID
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 计算平均值
     */
    public String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0" instead of dividing. 10 over 3 gives "3.3".
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 获取会话摘要文本
     */
    public String getLastMessageDigest(String message) {
        // 会话预览文本
        if (message == null) return "";
        // Line breaks become spaces before trimming, so the preview stays on one line.
        String safe = message.replace("\n", " ").trim();
        // Text longer than 23 characters keeps its first 23, plus "...", for 26 in all.
        if (safe.length() > 23) {
            return safe.substring(0, 23) + "...";
        }
        return safe;
    }

    /**
     * 私聊会话ID生成
     */
    protected String getPrivateChatId(String userA, String userB) {
        // 用字典序保证 ID 唯一
        if (userA == null || userB == null) return "";
        // Ordering the pair makes ("b","a") and ("a","b") both give "a_b". Equal ids give the same
        // key either way.
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * 解析消息类型
     */
    public static String resolveMessageDigest(int messageType) {
        // 消息摘要展示
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Type 0 and any number outside 1–5 give empty text.
            default: return "";
        }
    }

    /**
     * 校验短信验证码
     */
    private static boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // digits.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取VIP显示名称
     */
    public String getVipLevelName(int level) {
        // VIP 名称映射
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 add the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 根据动态图片数量计算网格布局列数
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, so four form a 2×2 grid. Three, or five and more,
        // use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 检查录音时长
     */
    public static boolean checkRecordDuration(long durationMs) {
        // 录音时长限制
        return durationMs >= 2000 && durationMs <= 60 * 1000;
    }

    /**
     * 余额是否满足消费
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // 余额是否足够
        long cost = (long) price * quantity;
        // The cost is multiplied in long, so large price × quantity values do not wrap before the
        // comparison.
        return balance >= cost;
    }
}
