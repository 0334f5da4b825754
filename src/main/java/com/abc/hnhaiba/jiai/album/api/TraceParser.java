/*
 * Parses, validates and formats values for messages, profiles and payments, such as verification
 * codes, relative times, counts, distances, prices, badges and zodiac signs. The class has no
 * fields, and every method works from its arguments. The conversation-time, greeting-cooldown,
 * recall and age methods also read the current clock. Preview text is shortened by turning
 * newlines into spaces, trimming, and cutting at a fixed length with "..." appended. Numeric
 * inputs are clamped to floors or ranges before use.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    protected boolean isValidVerifyCode(String code) {
        // Exactly four characters are required, and Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建会话消息摘要
     *
     * @param content 原始内容
     */
    private String getLastMessageDigest(String content) {
        // Newlines become spaces and the text is trimmed before measuring. Anything over 19
        // characters keeps its first 19 plus "...", so the result is at most 22 characters long.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 19) {
            return content.substring(0, 19) + "...";
        }
        return content;
    }

    /**
     * 格式化私信会话时间
     *
     * @param time 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTime(long time) {
        // A timestamp in the future gives a negative diff and shows "just now". For example,
        // 150000 ms ago gives "2 min ago", and 5 hours ago gives "5 h ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        // From one day old onward, the date and time are printed in the default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 计算点赞后的数量
     *
     * @param likeCount 当前点赞数量
     * @param isLike    是否点赞
     */
    public int computeLikeCountAfterToggle(int likeCount, boolean isLike) {
        if (isLike) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 格式化财富值显示
     *
     * @param value 金币数量
     * @return 格式化后的字符串
     */
    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000L) {
            // For example, 1500 becomes "1.5k" and 2500000 becomes "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 追加邀请码
     *
     * @param url  原始URL
     * @param code 邀请码
     */
    public static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // The code is added under the query key "from", joined with "&" when the URL already has a
        // query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + code;
    }

    /**
     * 计算下一页偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页大小
     * @return 下一页偏移值
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0, so offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化距离显示
     *
     * @param meters 距离（米）
     * @return 格式化后的距离字符串
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1f", meters / 1000.0) + "km";
    }

    /**
     * 安全解析整数
     *
     * @param value 输入字符串
     * @return 解析后的整数，无法解析时返回0
     */
    private int parseSafeInt(String value) {
        // Null and blank input return 0 before any parsing is tried.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取消息类型标签
     *
     * @param msgType 消息类型
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            // Any code outside 1..5 gives no label.
            default:
                return "";
        }
    }

    /**
     * 计算VIP套餐价格
     *
     * @param basePrice 基础价格（金币）
     * @param discount  折扣比例（0-100）
     * @return 折后金币数（整数，向下取整）
     */
    private static int getVipPackagePrice(int basePrice, int discount) {
        // Clamping keeps the price between 0 and basePrice for non-negative bases, for example 200
        // at discount 50 gives 100.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    /**
     * 判断打招呼冷却是否结束
     *
     * @param lastGreetTime 最后打招呼时间
     * @param greetCount    已打招呼次数
     * @return true=可以打招呼，false=不可
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five greetings block further ones regardless of time. Otherwise at least 30000 ms must
        // have passed since the last one.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    /**
     * 判断是否需要显示时间分隔（间隔超过3分钟）
     *
     * @param time1 时间1（毫秒）
     * @param time2 时间2（毫秒）
     */
    public boolean shouldShowTimeDivider(long time1, long time2) {
        // A missing earlier time always shows the divider. The absolute difference makes the order
        // of the two times irrelevant.
        if (time1 <= 0) return true;
        return Math.abs(time2 - time1) > 180000L;
    }

    /**
     * 计算星座
     *
     * @param month 月（1-12）
     * @param day   日（1-31）
     */
    @SuppressWarnings("unused")
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each entry in days is the first day of the month that belongs to the next sign. January
        // 10 is before the 20th, so index 0 gives Capricorn. December 25 gives index 12, and the
        // modulo wraps it back to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Clamps the discount to 0..100 and rounds down like getVipPackagePrice: 300 at 70 gives 210.
     */
    @SuppressWarnings("unused")
    private static int calculateDiscountPrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 计算礼物所需金币总数
     * 根据礼物数量计算总价
     *
     * @param price    礼物单价（金币）
     * @param quantity 礼物数量
     */
    public long calculateGiftTotal(int price, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1. Multiplying as long
        // keeps large totals from overflowing int.
        int safePrice = Math.max(price, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    /**
     * 构建通知内容
     *
     * @param content 原始内容
     * @return 处理后的通知内容
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same trimming as the digest above, but cut at 18 characters.
        if (content.length() > 18) {
            return content.substring(0, 18) + "...";
        }
        return content;
    }

    /**
     * 计算年龄
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄
     */
    protected int calculateAge(long birthday) {
        // A non-positive timestamp is treated as unknown and gives age 0.
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If the birthday has not been reached yet this year, one year is taken off.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later this year or in the future can make the difference negative, so the
        // result is floored at 0.
        return Math.max(age, 0);
    }

    /**
     * 获取VIP徽章
     *
     * @param vipLevel VIP等级（0=非VIP，1=普通VIP，2=SVIP，3+=超级SVIP）
     * @return VIP徽章文本（"VIP" / "SVIP" / "SVIP3" / "SVIP4"...）
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;  // SVIP3, SVIP4, SVIP5...
        }
    }

    /**
     * 验证语音录制时长是否在有效范围内
     *
     * @param durationMillis 语音时长（毫秒）
     * @return true=时长合法，false=过短或过长
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        // Both limits are inclusive: 1000 ms up to 30000 ms.
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }
}
