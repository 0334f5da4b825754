/*
 * Stateless helpers that format counts, prices, dates and chat times for display, and that check
 * or parse user input such as phone numbers, SMS codes, gift counts and topic tags. The class has
 * no fields, so there is no shared state and no call order. Methods that depend on time read
 * System.currentTimeMillis() on each call. Date text uses the default locale and time zone, while
 * number text uses Locale.US.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    private int calculateDiscountPrice(int originPrice, int discountPercent) { // 向下取整计算打折后的价格
        // The percent is clamped to 0-100, and integer division floors: 999 at 85 gives 84915 /
        // 100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }
    public boolean canRecallMessage(long createTime) { // 判断是否可以撤回消息，发送时间差不超过180000ms
        if (createTime <= 0) return false;
        // Inclusive limit of 180000 ms. A non-positive createTime is never recallable.
        return System.currentTimeMillis() - createTime <= 180000;
    }
    public static String formatWealthValue(long wealth) { // 格式化财富值
        // Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0)); if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0); return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }
    private static int updatePraiseCount(int count, boolean isParised) {
        // 更新点赞总数，取消点赞时不低于0
        if (isParised) return count + 1; return Math.max(0, count - 1);
    }
    public String getAveragePerMonth(int total, int months) { // 计算每月平均值，保留一位小数
        // Float division: 10 over 3 months gives "3.3".
        if (months <= 0) return "0"; return String.format(Locale.US, "%.1f", (float) total / months);
    }
    private static String resolveZodiacSign(int month, int day) { // 设置星座
        if (month < 1 || month > 12) return ""; String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Index month - 1 is the sign that starts before the cut day, and a day on or after the
        // cut moves to the next sign. Example: March 20 gives Pisces and March 21 gives Aries.
        // December 22 makes index 12, which % 12 wraps to Capricorn. The day itself is not
        // range-checked.
        int[] cut = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = month - 1; if (day >= cut[index]) index = month; return names[index % 12];
    }
    public static String getChatTimeLabel(long timestamp) { // 设置时间标签：1分钟以内显示：just now，1小时以内显示：?min ago，1天以内显示：?h ago，其他显示：月/日 时:分
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now"; if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Integer minutes and hours are floored. A future timestamp shows "just now".
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    protected boolean isValidPhone(String phone) { // 手机号码验证正则表达式：以1开头，第二位为3-9之间，总共11位
        // The match must cover the whole string: 1, then 3-9, then 9 more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    public String formatCommentCount(int comments) { // 评论数量格式
        // 1500 gives "1.5k" and 12345 gives "1.2w". Zero or negative counts give an empty string.
        if (comments <= 0) return ""; if (comments < 1000) return String.valueOf(comments); if (comments < 10000) return String.format(Locale.US, "%.1fk", comments / 1000f); return String.format(Locale.US, "%.1fw", comments / 10000f);
    }
    public static int parseGiftCount(String countText) { // 解析输入的礼物数字，为空或无效时返回0
        // Unlike the other parsers, bad input gives 0. A negative such as "-3" still passes
        // through as -3.
        if (countText == null || countText.trim().isEmpty()) return 0; try { return Integer.parseInt(countText.trim()); } catch (NumberFormatException e) { return 0; }
    }
    private int getVipRemainDays(long expireTime) { // 会员剩余天数，过期返回0，否则返回向上取整的天数
        long diff = expireTime - System.currentTimeMillis();
        // Ceiling division by a day in ms, so any part of a day left counts as one day.
        if (diff <= 0) return 0; return (int) ((diff + 86400000L - 1) / 86400000L);
    }
    public String buildThumbnailUrl(String coverUrl, int width) { // 将图片URL转换为缩略图URL，按指定宽度
        // Invalid input returns coverUrl unchanged, null included. "x.jpg" with width 200 gives
        // "x.jpg?imageView2/2/w/200".
        if (coverUrl == null || coverUrl.isEmpty() || width <= 0) return coverUrl; return coverUrl + (coverUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }
    public String getMessageTypeLabel(int messageType) { // 聊天消息预览，根据不同类型返回不同标签
        // Codes outside 1-5 give an empty label.
        switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; }
    }
    private static String formatHeightWeight(int height, int weight) { // 身高体重信息格式化
        // The " | " separator is written only when a height precedes the weight.
        StringBuilder builder = new StringBuilder(); if (height > 0) builder.append(height).append("cm"); if (weight > 0) builder.append(builder.length() > 0 ? " | " : "").append(weight).append("kg"); return builder.toString();
    }
    protected long calculateGiftTotal(int price, int count) { // 根据礼物价格和数量计算总金额
        // Price is floored at 0 and count at 1. The long cast comes before the multiply.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }
    public static String formatLastActiveTime(long lastActiveTime) { // 对方上一次在线的时间，按分钟或小时显示，超过一天显示离线
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The online window here is 5 minutes, and minutes are floored.
        if (diff < 5) return "Online"; if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago"; return "Offline";
    }
    public static boolean canSendGreeting(long lastTime, int count) { // 每次发送招呼后需要等待30秒（30000ms）才能再次发送，且最多发送10次
        // Both rules must hold: fewer than 10 sends, and at least 30000 ms since lastTime.
        if (count >= 10) return false; return System.currentTimeMillis() - lastTime >= 30000;
    }
    private int calculateVipLeftDays(long vipExpireTime) { // 会员剩余天数，过期返回0，否则返回向上取整的天数
        long diff = vipExpireTime - System.currentTimeMillis();
        // Rounds up to whole days the same way as getVipRemainDays.
        if (diff <= 0) return 0; return (int) ((diff + 86400000L - 1) / 86400000L);
    }
    private boolean checkSmsCode(String code) { // 验证码校验：六位数字
        if (code == null || code.length() != 6) { return false; } for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) { return false; } } return true;
    }
    public String[] extractTopicTags(String content) { // 从动态正文文本中提取话题标签
        if (content == null || content.isEmpty()) return new String[0]; List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#", and a tag ends at the first char outside [A-Za-z0-9_]. "#a_1
        // hi #b" gives ["a_1", "b"], and repeated tags are all kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1)); return tags.toArray(new String[0]);
    }
}
