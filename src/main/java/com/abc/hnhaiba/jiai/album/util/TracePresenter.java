/*
 * Profile and chat display helpers: value and count formatting, star signs from birthdays, phone
 * and code checks, VIP days, distances, hashtags, call and gift costs and image grid spans. The
 * class has no fields and no method depends on another, so each takes only its arguments plus, for
 * VIP days, the current time. Number formatting uses Locale.US so the decimal separator is always
 * a dot.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    private String formatCharmValue(long value) {
        // 魅力值格式化展示
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    /**
     * The cast to long happens before the multiply, so the product is computed in long arithmetic;
     * a count below 0 becomes 0 and a price below 1 becomes 1, so 3 gifts at price 0 cost 3.
     */
    private long calculateGiftTotal(int count, int singlePrice) {
        // 礼物总价计算
        return (long) Math.max(count, 0) * Math.max(singlePrice, 1);
    }
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    public static String formatFansCount(int count) {
        // 粉丝数格式化展示
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count / 1000);
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }
    /**
     * A day on or after the month's boundary moves to the next sign; e.g. January 20 gives index
     * 1, Aquarius, and December 22 gives index 12, which wraps to 0, Capricorn. The day itself is
     * not range-checked.
     */
    public static String getConstellation(int month, int day) {
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        if (day >= boundaryDays[index]) { index = month; }
        return constellations[index % 12];
    }
    /**
     * matches() anchors the pattern to the whole string, so extra spaces or a country prefix fail.
     */
    public boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // 逻辑：正则校验 11 位手机号
        return phone.matches("1[3-9]\\d{9}");
    }
    protected String formatCentToYuan(long amount) {
        // 将分转换为以元为单位的字符串，保留两位小数
        double yuan = amount / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);

        // 如果是整数元（如 100.00），移除小数部分
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }
    /**
     * Below 1000 the metres are truncated, not rounded, so 999.9 gives "999m"; 1500 gives "1.5km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int)meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000.0);
        }
    }
    protected int calculateVipLeftDays(long expire) {
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    /**
     * Each part is only added when positive, and the " / " separator only when both are present,
     * e.g. 170 and 60 give "170cm / 60kg".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * Same lookup as getConstellation.
     */
    private static String resolveZodiacSign(int month, int day) {
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        if (day >= boundaryDays[index]) { index = month; }
        return constellations[index % 12];
    }
    /**
     * Each match takes the longest run of letters, digits and underscores after "#", so "#a_1 hi
     * #b!" gives ["a_1", "b"]; a "#" followed by any other character is ignored.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 提取英文、数字、下划线组成的话题
        Pattern regex = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = regex.matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }
    public long calculateCallCost(int seconds, int pricePerMin) {
        // 通话费用计算：不足1分钟按1分钟计费
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before integer division rounds partial minutes up, e.g. 61 seconds bills 2
        // minutes.
        return (long) ((seconds + 59) / 60) * pricePerMin;
    }
    private static boolean checkSmsCode(String code) {
        // 逻辑：校验短信验证码是否为纯数字且长度为 4。
        if (code == null || code.length() != 4) {
            return false;
        }
        // 逻辑：循环遍历每一位字符，确保它们全部属于 0-9。
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // 系统ID的前缀兜底
        return chatId.startsWith("official_") || "10001".equals(chatId);
    }
    protected boolean isValidPhone(String phone) {
        // 逻辑：校验手机号是否为 11 位且以 1 开头的标准格式。
        if (phone == null) return false;
        // 逻辑：正则表达式，第二位为 3-9，共 11 位数字。
        return phone.matches("1[3-9]\\d{9}");
    }
    /**
     * Same clamping as calculateGiftTotal.
     */
    public long getGiftCoinCost(int count, int price) {
        // 逻辑：计算总消耗的金币。
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    private String getUnreadBadgeText(int count) {
        // 逻辑：格式化未读消息条数。
        // 逻辑：处理为空：如果未读数不足 1 条，不展示角标。
        if (count <= 0) return "";
        // 逻辑：处理溢出：如果未读数超过 999 条，统一用 "999+" 。
        if (count > 999) return "999+";
        // 逻辑：常规展示：直接将未读数转换为字符串并返回。
        return String.valueOf(count);
    }
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count / 1000);
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }
    /**
     * One image or fewer uses one column, two or four use two, and every other count uses three.
     */
    private static int getImageGridSpan(int imageCount) {
        // 根据图片数量返回跨度
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
