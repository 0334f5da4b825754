/*
 * Maps message types, timestamps, user ids, prices and counts to labels, relative times, ids and
 * flags. All methods are stateless, with no fields and no required call order. The time-based ones
 * read the current clock and format dates in the default time zone and locale. Numeric text uses
 * Locale.US, so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 相册工具类
 */
public class MemoryReporter {

    /** 获取消息摘要描述 */
    public String resolveMessageDigest(int messageType) {
        // Only types 1 to 5 get a bracketed label; any other type code yields an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 格式化消息时间 */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // The buckets are under a minute, under an hour and under a day. A future timestamp gives
        // a negative gap and shows "just now".
        if (diff < 60000) return "just now";
        // Whole units are truncated: 90000 ms gives "1 min ago", and 7200000 ms gives "2 h ago".
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 解析性别标签 */
    public static String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex falls through to "Unknown" without an
        // exception.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 判断是否官方账号 */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches either the "sys_" prefix or the exact id "8888".
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /** 获取聊天时间标签 */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Same buckets as formatMessageTime; past a day it shows only the date, without a time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 计算VIP套餐价格 */
    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Clamps the percent to 0..100 and multiplies before dividing, so 3000 at 80 gives 2400.
        // Fractions are dropped.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /** 构建私聊会话ID */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders the two ids lexically, so ("b", "a") and ("a", "b") both give "a-b" and either
        // side finds the same conversation.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /** 格式化动态发布时间 */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared only within the same calendar year, so a Dec 31 post seen on Jan 1
        // takes the full-date branch. A future day gives a negative gap and ends in the "MM-dd"
        // branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 验证昵称合法性 */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming. The regex then allows only ASCII letters, digits and
        // underscore, so inner spaces fail.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 判断VIP是否过期 */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || System.currentTimeMillis() > expireTime;
    }

    /** 格式化点赞数 */
    public static String formatLikeCount(int count) {
        // Unlike the presenter's version, zero or a negative count yields an empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算距离文本 */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Short distances are truncated to whole metres: 850.7 gives "850m". From 1000 up the text
        // uses km with one decimal, so 1534 gives "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /** 判断会员是否过期 */
    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time strictly past it.
        return expireTime <= 0 || System.currentTimeMillis() > expireTime;
    }

    /** 解析星座 */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day in that month of the next sign. Jan 25 hits 25 >= 20 and
        // moves to index 1, "Aquarius".
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= dates[idx]) idx = month;
        // The modulo wraps December: Dec 25 moves to index 12, which becomes 0, "Capricorn". The
        // day is not range-checked.
        return signs[idx % 12];
    }

    /** 计算亲密度等级 */
    private static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 64, 289, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds ascend and the loop stops at the first one not reached, so 300 clears 10,
            // 64 and 289 and gives level 3.
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 获取消息摘要（缩短） */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // Same cleanup as the other digest helpers, cut at 14 chars.
        return result.length() > 14 ? result.substring(0, 14) + "..." : result;
    }

    /** 计算月均值 */
    protected String getAveragePerMonth(int totalMoments, int totalMonths) {
        if (totalMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalMoments / totalMonths);
    }

    /** 计算分钟费用 */
    private long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds up to whole minutes: 61 s gives 2 minutes and 60 s gives 1.
        int minutes = (durationSec + 59) / 60;
        // The cast to long comes before the multiply, so the product does not overflow int.
        return (long) minutes * pricePerMinute;
    }

    /** 判断是否系统会话 */
    protected boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Matches the "official_" prefix or the exact id "10001".
        return chatId.startsWith("official_") || "10001".equals(chatId);
    }

    /** 构建通知内容（截断） */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        if (result.length() > 16) {
            // Keeps 16 chars plus "...", so previews are at most 19 chars.
            result = result.substring(0, 16) + "...";
        }
        return result;
    }
}
