/*
 * Stateless helpers that score profile completeness, map VIP levels and birthdays to labels, and
 * shorten charm, wealth, praise and price figures. They also mask phone numbers, clip previews and
 * nicknames, and check gift costs against a balance. There are no fields and no method calls
 * another; only isVipExpired reads the clock.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

public class AnniversaryReporter {

    /**
     * 计算用户资料完整度百分比
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl,
                                                           String bio, int photoCount) {
        // The nickname gives 30 (untrimmed, so spaces count), bio and avatar give 20 each after
        // trimming, and each photo gives 5 up to six; filling all of them gives 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 根据用户VIP等级判断展示等级标识
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 计算分页请求下一页的起始索引
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据用户出生月日判断所属星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBound = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 未到当月分界日时仍属上一个星座，否则进入下一个星座
        if (day >= dayBound[index]) {
            index = month;
        }
        // March 25 starts at index 2, and day 25 >= 21 moves it to index 3, "Aries". December 22
        // gives index 12, which % 12 wraps to "Capricorn".
        return signs[index % 12];
    }

    /**
     * 格式化距离（米）
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 格式化用户累计魅力值的显示，大数字进行缩写
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k" and 2500000 gives "2.5m"; negatives show "0".
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * 根据两个用户ID构建与顺序无关的会话key
     */
    private static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering by String.compareTo makes ("b","a") and ("a","b") both give "a-b".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "-" + userIdB : userIdB + "-" + userIdA;
    }

    /**
     * 格式化展示用的手机号（脱敏处理）
     */
    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Keeps the first three and last four chars, so "13812345678" gives "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 截取消息预览文本作为会话列表的摘要
     */
    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, and text over 20 chars is cut to 20 plus "...".
        String text = message.replace("\n", " ").trim();
        return text.length() > 20 ? text.substring(0, 20) + "..." : text;
    }

    /**
     * 格式化用户财富值数字，大数字进行缩写显示
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * 将礼物数量字符串解析为数字，空或非法时返回默认值1
     */
    public static int parseGiftCount(String text) {
        // Unlike the 0 default in the other parsers, blank or non-integer text counts as one gift.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化价格（分转元）
     */
    private String formatPriceText(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        // 1999 gives "19.99" and 1050 gives "10.50", while 1000 drops the zero cents to give "10".
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 计算月度数据的平均值
     */
    protected String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /**
     * 判断当前VIP会员是否已过期
     */
    private boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired, as does any time before now.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 限制昵称长度，超过时用省略号截断
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less leaves the name unshortened.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 格式化点赞数的显示，大数字进行缩写
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 计算赠送指定数量礼物所需的总金币数
     */
    protected long getGiftCoinCost(int price, int count) {
        // Count is raised to at least 1 and price to at least 0 before a long multiply.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 格式化未读消息数为显示文本，超过999显示为"999+"
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 判断指定用户ID是否为系统官方账号
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "official_" prefix or the id "8888".
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 校验当前余额是否足够支付礼物总费用
     */
    public boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The product is taken in long, but price and count are not clamped as in getGiftCoinCost.
        // A zero count therefore always passes for a non-negative balance.
        return balance >= (long) giftPrice * count;
    }
}
