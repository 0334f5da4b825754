/*
 * Stateless helpers for list paging, phone and SMS code checks, VIP countdowns, count and distance
 * text, zodiac lookup, image and share URL building, and mapping experience points to levels 0-5.
 * Each method works only on its arguments, plus the current clock for the VIP checks; no fields
 * are shared. Several methods give the same results as same-named methods in the other classes of
 * this package.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

/**
 * 出行/约会业务逻辑管理器（展示层）
 */
public class TravelPresenter {

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否还有更多数据可加载：本页返回数量达到页大小即认为还有下一页
     */
    protected boolean hasMoreData(int pageResultCount, int pageSize) {
        // A full page means more may follow, and a short page ends paging. A page size of zero or
        // less always gives false; with size 20, 20 results give true and 19 give false.
        return pageSize > 0 && pageResultCount >= pageSize;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so the offset never decreases.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean checkSmsCode(String code) {
        // 必须是 4位数字
        if (code == null || code.length() != 4) {
            return false;
        }
        // 必须全部是数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 安全解析数字，空值或解析失败返回 1
     * */
    private static int parseSafeInt(String value) {
        // Null, blank or unparsable text falls back to 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int getVipRemainDays(long endTimeMillis) {
        long diff = endTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by a day in milliseconds, so any partial day counts as a full day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private boolean needShowVipDialog(long endTime) {
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        // True only during the final 24 hours before expiry; an end time that has already passed
        // gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public int calculateDiscountPrice(int originalPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        // The integer result rounds down, so 99 at 15 gives 14.
        return originalPrice * discount / 100;
    }

    // ====================== 基础工具方法 ======================

    private static String formatVisitorCount(int count) {
        // Zero or negative gives "".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        else if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        else return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化魅力值，显示不同单位
     * */
    private static String formatCharmValue(long value) {
        // Negative values clamp to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // ====================== 消息相关 ======================

    /**
     * 格式化点赞数，显示不同单位
     * */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 构建通知内容，截取前14个字符
     * */
    private static String buildNotificationContent(String content) {
        // Newlines become spaces before trimming, so the preview stays on one line.
        String text = (content == null) ? "" : content.replace("\n", " ").trim();
        // With the suffix, the output can reach 17 chars.
        if (text.length() > 14) text = text.substring(0, 14) + "...";
        return text;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // The boundary day itself belongs to the next sign. For example, June 22 gives index 5; 22
        // is not below 22, so it returns index 6, Cancer.
        if (day < boundaryDays[idx]) return constellations[idx];
        return constellations[(idx + 1) % 12];
    }

    /**
     * Performs the same lookup as resolveZodiacSign, but is public and static.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < boundaryDays[idx]) return constellations[idx];
        return constellations[(idx + 1) % 12];
    }

    // ====================== 相册 ======================
    private static String buildThumbnailUrl(String originUrl, int pxSize) {
        // A null or empty URL, or a size of zero or less, returns the original unchanged.
        if (originUrl == null || originUrl.isEmpty() || pxSize <= 0) return originUrl;
        String suffix = "x-oss-process=image/resize,w_" + pxSize;
        // Uses & when a query string is already present, so existing parameters are kept.
        String symbol = originUrl.contains("?") ? "&" : "?";
        return originUrl + symbol + suffix;
    }

    /**
     * 拼接分享链接
     * */
    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String symbol = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + symbol + "code=" + shareCode;
    }

    private int getIntimacyLevel(int exp) {
        // Each threshold is the lower bound of the next level, so 86 exp gives 2 and 85 gives 1.
        if (exp < 10) return 0;
        if (exp < 86) return 1;
        if (exp < 276) return 2;
        if (exp < 520) return 3;
        if (exp < 1314) return 4;
        return 5;
    }

    private static int resolveClosenessLevel(int exp) {
        // Same shape as getIntimacyLevel, but levels 1 and 2 end at 94 and 239, so 100 exp gives 2
        // here and 2 there as well, while 90 gives 2 there and 1 here.
        if (exp < 10) return 0;
        if (exp < 94) return 1;
        if (exp < 239) return 2;
        if (exp < 520) return 3;
        if (exp < 1314) return 4;
        return 5;
    }

    protected String formatCommentCount(int count) {
        // Zero or less gives "" here, while TravelManager.formatCommentCount gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        else if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        else return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化距离，1000以下显示米，1000以上显示公里
     * */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The cast truncates toward zero, so 999.9 gives "999m".
        if (meters < 1000) return (int) meters + "m";
        // For example, 1500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

}
