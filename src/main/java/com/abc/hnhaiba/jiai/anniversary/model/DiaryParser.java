/*
 * Formats and validates profile, chat, gift and price values for display. Each method stands alone
 * and shares no state with the others. Apart from their arguments, only the conversation-time
 * formatter and the greeting cooldown read the system clock. Many numeric inputs are clamped
 * before use, and several formatters return an empty string when there is nothing to show.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /**
     * 计算月平均数
     */
    private static String getAveragePerMonth(int total, int months) {
        // A non-positive month count returns 0 instead of dividing by zero.
        if (months <= 0) return "0";
        // The result is a float quotient with one decimal in US locale, so 10 over 4 months gives
        // 2.5.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 构造通知内容摘要
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // The cut is made at 17 characters after newline replacement and trimming. Text of exactly
        // 17 characters is kept whole.
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    /**
     * 格式化身高体重信息
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder value = new StringBuilder();
        if (height > 0) value.append(height).append("cm");
        // Each part is added only when positive, with a separator only when both are present.
        // Height 170 and weight 60 give 170cm, 60kg; both zero give an empty string.
        if (weight > 0) {
            if (value.length() > 0) value.append(", ");
            value.append(weight).append("kg");
        }
        return value.toString();
    }

    /**
     * 格式化语音时长
     */
    private static String formatVoiceDuration(int duration) {
        int seconds = Math.max(duration, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // Negative durations count as 0, and hours appear only when nonzero: 75 s gives 01:15 and
        // 3725 s gives 1:02:05.
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 格式化价格文本，整数金额省略小数
     */
    protected String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        // The price is in cents: 1999 gives 19.99, 500 drops its .00 to give 5, and 550 stays
        // 5.50.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversation(String roomId) {
        if (roomId == null || roomId.isEmpty()) return false;
        // An id qualifies by the system_ prefix or by an exact match on the fixed id; null and
        // empty ids never do.
        return roomId.startsWith("system_") || "10000".equals(roomId);
    }

    /**
     * 格式化距离展示
     */
    public String formatDistance(double distanceM) {
        if (distanceM < 0) return "";
        if (distanceM < 1000) return (int) distanceM + "m";
        // Negative input gives an empty string and values under 1000 truncate to whole metres.
        // Larger values show kilometres with one decimal, so 1500 gives 1.5km.
        return String.format(Locale.US, "%.1fkm", distanceM / 1000);
    }

    /**
     * 计算点赞切换后的点赞数
     */
    private static int updatePraiseCount(int praiseCount, boolean isPraise) {
        if (isPraise) {
            return praiseCount + 1;
        } else {
            // Removing a like never lowers the count below 0.
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * 校验手机号格式
     */
    public static boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits, starting with 1 and with a second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 解析性别文案
     */
    private String resolveSexLabel(String sex) {
        // M and F match without regard to case; null or any other value falls through to Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化点赞数量
     */
    private String formatLikeCount(int like) {
        if (like <= 0) return "";
        if (like < 1000) return String.valueOf(like);
        if (like < 10000) return String.format(Locale.US, "%.1fk", like / 1000f);
        return String.format(Locale.US, "%.1fw", like / 10000f);
    }

    /**
     * 校验昵称是否合法
     */
    public boolean checkNicknameLegal(String nick) {
        if (nick == null) return false;
        String value = nick.trim();
        // Surrounding spaces are trimmed and not counted. What remains must be 1 to 16 ASCII
        // letters, digits or underscores.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物总价
     */
    private long calculateGiftTotal(int price, int count) {
        int priceValue = Math.max(price, 0);
        int countValue = Math.max(count, 1);
        // Price is clamped to at least 0 and count to at least 1, and the count is widened to long
        // so the product does not overflow int.
        return priceValue * (long) countValue;
    }

    /**
     * 格式化会话时间
     */
    private static String formatConversationTime(long time) {
        long delta = System.currentTimeMillis() - time;
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return delta / (60 * 1000) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h ago";
        // Minutes and hours are floored, and future times fall into just now. From one day on,
        // MM/dd HH:mm is shown in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 限制昵称展示长度
     */
    private String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        // A maxLen of zero or less disables truncation. Otherwise the ellipsis is added after
        // maxLen characters, so the result can be maxLen + 3 long.
        return maxLen > 0 && nick.length() > maxLen ? nick.substring(0, maxLen) + "..." : nick;
    }

    /**
     * 计算经验进度百分比
     */
    public static int calculateExpPercent(long cur, long min, long max) {
        long span = max - min;
        if (span <= 0) return 100;
        // Progress within the band is floored and then clamped to 0–100: 150 in a 100–300 band
        // gives 25. A zero or inverted span counts as full.
        long percent = (cur - min) * 100 / span;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 截断过长昵称
     */
    protected String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) return "";
        // This follows the same truncation rule as limitNicknameLength.
        return maxLen > 0 && nick.length() > maxLen ? nick.substring(0, maxLen) + "..." : nick;
    }

    /**
     * 计算下一页 offset
     */
    private static int getNextPageOffset(int curOffset, int limit) {
        // A negative offset or limit counts as 0, so offset 20 with limit -5 gives 20.
        return Math.max(curOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 计算折扣价
     */
    private int calculateDiscountPrice(int giftCoin, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0–100, and integer division floors the result:
        // 250 coins at 80 gives 200, and 5 coins at 50 gives 2.
        return giftCoin * safeDiscount / 100;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinished(long targetTime, int greetCount) {
        // A greetCount of 5 or more always returns false. Otherwise at least 30 s must have passed
        // since targetTime.
        if (greetCount >= 5) return false;
        // A targetTime in the future makes the difference negative, so the cooldown reads as not
        // finished.
        return System.currentTimeMillis() - targetTime >= 30 * 1000;
    }

}
