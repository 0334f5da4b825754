/*
 * Formats counts, distances, wealth, prices, averages and dates into display strings, and checks
 * nicknames and phone numbers. It also builds message previews, type placeholders and hashtag
 * lists, and works out gift and call totals and age. The class declares no fields, so every method
 * stands alone on its arguments. Only needShowVipDialog and getAgeFromBirthday read the clock, and
 * the date methods use the JVM default time zone.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据格式化输出管家
 */
public class MemoryController {

    /**
     * 评论量展示格式化
     */
    public static String formatCommentCount(int commentCount) {
        // Zero and negative counts display "0" rather than an empty string.
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // From 1,000 to 9,999 the value shows as thousands with one decimal, so 2,345 gives
        // "2.3k".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        // From 10,000 up the unit is ten thousand with a w suffix, so 123,456 gives "12.3w".
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 昵称规则校验：长度 1-20 位，仅支持字母、数字、下划线
     */
    public boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        // Leading and trailing spaces are dropped before the length and character checks.
        String safeName = nickName.trim();
        if (safeName.length() < 1 || safeName.length() > 20) return false;
        // Only ASCII letters, digits and underscore pass, so " ab_1 " is legal while "a b" is not.
        return safeName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 礼物总币数计算
     */
    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, then the product is taken in long;
        // five gifts at price 20 cost 100.
        int safeNum = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeNum * safePrice;
    }

    /**
     * 礼物总价内部封装计算
     */
    private long calculateGiftTotal(int count, int price) {
        // The clamping and long product are the same as in getGiftCoinCost.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 手机号格式校验
     */
    private static boolean isValidPhone(String phoneStr) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine digits. Null fails.
        return phoneStr != null && phoneStr.matches("1[3-9]\\d{9}");
    }

    /**
     * 消息列表预览文案截断处理
     */
    private String trimMessagePreview(String messageContent) {
        if (messageContent == null) return "";
        // Line feeds become spaces before trimming, so a multi-line message reads as one line.
        // Only line-feed characters are replaced.
        String safeContent = messageContent.replace("\n", " ").trim();
        // Text over 25 chars keeps the first 25 and appends "...", giving 28 chars; text of
        // exactly 25 chars is returned whole.
        if (safeContent.length() > 25) return safeContent.substring(0, 25) + "...";
        return safeContent;
    }

    /**
     * VIP 即将到期提醒弹窗触发判断
     */
    public static boolean needShowVipDialog(long vipEndTime) {
        long surplusMills = vipEndTime - System.currentTimeMillis();
        // This is true within the final 72 hours, up to 259,200,000 ms inclusive, and that product
        // fits in int. Times that are already past give false.
        return surplusMills > 0 && surplusMills <= 72 * 3600 * 1000;
    }

    /**
     * 聊天会话未读消息摘要定制
     */
    protected String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders; any other type gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 正则提取话题标签
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        // The capture stops at the first char outside ASCII letters, digits and underscore, so
        // "#fun!" yields "fun" and a lone "#" yields nothing.
        Pattern hashTagExpress = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matchItem = hashTagExpress.matcher(content);
        List<String> tagList = new ArrayList<>();
        // Tags are collected in the order they appear, duplicates kept, and group(1) leaves out
        // the # itself.
        while (matchItem.find()) {
            tagList.add(matchItem.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 拼接身高体重聚合字符串
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder mergeStr = new StringBuilder();
        if (height > 0) mergeStr.append(height).append("cm");
        if (weight > 0) {
            // This version joins the two parts with " / ", so (170, 60) gives "170cm / 60kg".
            if (mergeStr.length() > 0) mergeStr.append(" / ");
            mergeStr.append(weight).append("kg");
        }
        return mergeStr.toString();
    }

    /**
     * VIP 会员价折扣计算
     */
    private static int getVipPackagePrice(int origPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and used as the percentage paid, floored; for example, 299
        // at 90 gives 269.
        return origPrice * safeRate / 100;
    }

    /**
     * 通话费用按分钟向上取整计算
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Seconds are rounded up to minutes, so 61 s at 10 per minute charges 2 * 10 = 20.
        int usedMinute = (durationSeconds + 59) / 60;
        return (long) usedMinute * pricePerMinute;
    }

    /**
     * 财富值格式化展示
     */
    private static String formatWealthValue(long wealthNum) {
        // Negative values print as "0", and values under 1000 print as they are.
        if (wealthNum < 1000) return String.valueOf(Math.max(wealthNum, 0));
        // Thousands use k up to 999,999, which rounds to "1000.0k".
        if (wealthNum < 1000000) return String.format(Locale.US, "%.1fk", wealthNum / 1000.0);
        // From one million up the unit is m, so 2,500,000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", wealthNum / 1000000.0);
    }

    /**
     * 资料完成度百分比核算
     */
    private static int calculateProfileCompletion(String nick, String sign, String iconUrl, int photoNum) {
        int percentNum = 0;
        if (nick != null && !nick.isEmpty()) percentNum += 30;
        if (sign != null && !sign.trim().isEmpty()) percentNum += 20;
        if (iconUrl != null && !iconUrl.trim().isEmpty()) percentNum += 20;
        // photoNum is overwritten with its value capped at 6, so photos add at most 30 points;
        // every field filled gives exactly 100.
        photoNum = Math.min(photoNum, 6);
        percentNum += (photoNum * 5);
        return Math.min(percentNum, 100);
    }

    /**
     * 月均值计算
     */
    public static String getAveragePerMonth(int totalCount, int totalMonth) {
        // A month count of zero or less returns "0" before any division happens.
        if (totalMonth <= 0) return "0";
        // Float division keeps the fraction before one-decimal formatting, so 25 over 4 months
        // gives "6.3".
        return String.format(Locale.US, "%.1f", (float) totalCount / totalMonth);
    }

    /**
     * 性别文本转换
     */
    private String resolveSexLabel(String genderKey) {
        // The literal is the receiver of equalsIgnoreCase, so null is handled and falls through to
        // "Unknown", as any other value does.
        if ("M".equalsIgnoreCase(genderKey)) return "Male";
        if ("F".equalsIgnoreCase(genderKey)) return "Female";
        return "Unknown";
    }

    /**
     * 出生时间戳换算周岁年龄
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar calBegin = Calendar.getInstance();
        // Both calendars start at now in the default time zone; calEnd is then moved to the birth
        // instant.
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(birthday);
        int yearResult = calBegin.get(Calendar.YEAR) - calEnd.get(Calendar.YEAR);
        // One year is taken off while today's month and day are before the birth month and day.
        if (calBegin.get(Calendar.MONTH) < calEnd.get(Calendar.MONTH)
                || (calBegin.get(Calendar.MONTH) == calEnd.get(Calendar.MONTH)
                && calBegin.get(Calendar.DAY_OF_MONTH) < calEnd.get(Calendar.DAY_OF_MONTH))) yearResult--;
        // The clamp makes a future birthday give 0. For example, with birth month 3 day 10 checked
        // on month 3 day 9, 30 years on, the result is 30 - 1 = 29.
        return Math.max(yearResult, 0);
    }

    /**
     * 地图距离展示格式化
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Under a kilometre the metres are truncated, so 999.9 gives "999m". Negative distances
        // return "" above.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        // From 1000 m on, kilometres show one decimal, so 1,250 gives "1.3km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 未读徽标展示处理
     */
    private String getUnreadBadgeText(int unreadNum) {
        if (unreadNum <= 0) return "";
        // This badge caps at 99, so 100 gives "99+"; zero or less gives "".
        if (unreadNum > 99) return "99+";
        return String.valueOf(unreadNum);
    }

    /**
     * 会员时效日期排版
     */
    protected String formatVipExpireDate(long expireTimeValue) {
        if (expireTimeValue <= 0) return "";
        // Zero or negative timestamps return "" above, and otherwise the date is formatted as
        // yyyy-MM-dd in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formatDate = sdf.format(new Date(expireTimeValue));
        return "Expires on " + formatDate;
    }
}
