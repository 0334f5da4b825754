/*
 * Stateless helpers for profile and feed screens. They derive star signs and levels, check phone
 * numbers and post content, and build display text for distances, activity times, counts, tags,
 * body stats and masked phone numbers. They also append query parameters to links and decide image
 * grid columns, paging and balance checks. The class has no fields, so methods share no state and
 * can be called in any order. The activity and time methods compare against the current clock, so
 * their output changes over time.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 根据生日解析星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's start day keeps the sign that began the previous month;
        // otherwise the sign starting this month is used. January 25 gives index 1, Aquarius.
        // December 25 gives index 12, which % 12 wraps to 0, Capricorn.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * 将等级字符串解析为整型等级
     */
    private int parseUserLevel(String levelStr) {
        // Blank or non-numeric text falls back to level 1, and " 3 " parses to 3 after trimming.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 校验手机号格式
     */
    private static boolean isValidPhone(String phone) {
        // matches tests the whole string: 11 digits, starting with 1 followed by a digit from 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 将距离（米）格式化为展示文字
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Under a kilometre the value is truncated to whole metres, so 850.7 gives "850m"; 1234
        // gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * 校验动态发布内容是否合法
     */
    private static boolean isMomentContentValid(String content, int imageSize) {
        String trimmed = content == null ? "" : content.trim();
        // A post without text is valid only with at least one image. Text up to 500 characters
        // after trimming is valid with or without images.
        if (trimmed.isEmpty()) return imageSize > 0;
        if (trimmed.length() > 500) return false;
        return true;
    }

    /**
     * 将毫秒时间戳转换为最近在线的描述文字
     */
    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Minutes truncate, so 150 minutes gives "Active 2 h ago". A timestamp in the future gives
        // negative minutes and reads as "Online".
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 校验会员是否过期
     */
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 将粉丝数格式化为带单位的展示文字
     */
    private String formatFansCount(int count) {
        // Zero or negative shows "0", unlike getPraiseText, which returns an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 将用户标签列表拼接成展示文字
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and don't count toward the limit of five shown
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 将点赞数格式化为展示文字
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 对手机号进行脱敏处理
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters with four asterisks between, whatever the
        // length. Strings under 7 characters, and null, come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 为分享链接拼接来源参数
     */
    protected String buildShareLink(String baseUrl, String shareFrom) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareFrom == null || shareFrom.isEmpty()) return baseUrl;
        // Uses "&" when baseUrl already contains "?", otherwise "?". shareFrom is appended as
        // given.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + shareFrom;
    }

    /**
     * 拼接用户标签为紧凑文字
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Stops after four kept tags; blank entries don't count.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 为动态图片链接拼接缩放参数
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 格式化身高体重展示
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so 170 and 60 give "170cm,
            // 60kg" and weight alone gives "60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 将会话时间戳转换为相对时间文字
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min ago";
        // The day limit 86400000 still fits in int. Past a day, the date is shown in the default
        // locale and time zone. A new formatter per call keeps instances unshared.
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算用户资料完成度百分比
     */
    public int calculateProfileCompletion(String nickname, String avatar, String intro, int tagsCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // 计算标签部分的分值（每个标签 5 分，最多 30 分）
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断列表是否未加载完毕可继续触发加载更多
     */
    public static boolean canLoadMore(int loadedCount, int total) {
        // True only when total is positive and the loaded count is still below it. A total of 0
        // always gives false.
        return total > 0 && loadedCount < total;
    }

    /**
     * 根据图片数量计算宫格列数
     */
    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        // Two and four images use two columns, so four form a 2x2 grid. Three, and five or more,
        // use three columns.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 判断金币余额是否足够支付
     */
    private boolean isBalanceEnough(long balance, int price, int quantity) {
        // The cast makes the product long, so price times quantity can't wrap int before the
        // comparison.
        return balance >= (long) price * quantity;
    }
}
