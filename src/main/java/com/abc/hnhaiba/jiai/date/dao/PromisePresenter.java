/*
 * Turns profile, badge, chat, count and price values into display strings, masks and checks phone
 * numbers, and maps values to intimacy levels and star signs. The class has no fields, so each
 * method reads only its arguments and, for time labels, the current clock with the default time
 * zone and locale, and calls need no order. Several methods share rules: counts of a thousand or
 * more get a one-decimal "k" or "w" suffix, and cut text gets "..." appended.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人资料、角标、手机号脱敏和消息预览等展示文案相关方法。
 */
public class PromisePresenter {

    /**
     * 构建身高体重展示文本。
     *
     * @param height 身高，单位厘米
     * @param weight 体重，单位千克
     * @return 身高体重展示文本
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        // A zero or negative value is left out, and the separator is added only after a height, so
        // weight alone gives "60kg" and both give "170cm | 60kg".
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * 获取亲密度等级。
     *
     * @param intimacy 亲密度数值
     * @return 亲密度等级
     */
    protected int getIntimacyLevel(int intimacy) {
        // The level is how many thresholds the value reaches, from 0 to 5; for example 300 reaches
        // 10, 55 and 221, giving 3.
        int[] thresholds = {10, 55, 221, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 将用户标签数组拼接成简短展示文案。
     *
     * @param tags 用户标签数组
     * @return 用户标签展示文案
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and not counted, and the loop stops after five kept tags,
        // so {"a", " ", "b"} gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 构建红点或角标文本。
     *
     * @param unreadCount 未读数量
     * @return 红点或角标文本，未读数量不超过 99 时返回原始数字
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped: 100 gives "99+", 99 gives "99".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化展示用手机号。
     *
     * @param phone 原始手机号
     * @return 带中间四位脱敏的手机号
     */
    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters are returned as they are; otherwise the first
        // three and last four characters frame four asterisks, so "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验手机号格式是否合法。
     *
     * @param phone 待校验手机号
     * @return true 表示手机号合法
     */
    public boolean isValidPhone(String phone) {
        // String.matches tests the whole string, so this needs exactly 11 digits, a leading 1 and
        // a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 截断消息预览文本。
     *
     * @param content 原始消息内容
     * @return 适用于列表摘要展示的预览文本
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text over 21
        // characters keeps its first 21 and gains "...".
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 21 ? preview.substring(0, 21) + "..." : preview;
    }

    /**
     * 获取会话时间展示文案。
     *
     * @param time 会话或消息时间戳
     * @return 会话时间展示文案
     */
    public static String getChatTimeLabel(long time) {
        // Under a minute gives "just now", under an hour whole minutes, under a day whole hours
        // (90 minutes gives "1 h ago"); a future timestamp makes diff negative and also gives
        // "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 解析正文中的话题标签。
     *
     * @param content 正文内容
     * @return 话题标签数组
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // The capture group drops the '#', and a tag ends at the first character outside letters,
        // digits and underscore, so "#hi_1 #ok!" gives ["hi_1", "ok"]; repeats are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 构建缩略图 URL。
     *
     * @param url 原始图片 URL
     * @param width 目标宽度
     * @return 缩略图 URL
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when the URL already has a query, so the width is added as one more
        // parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * 判断是否为官方账号会话。
     *
     * @param conversationId 会话标识
     * @return true 表示官方账号会话
     */
    public static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Both checks are case-sensitive, so "SYS_1" does not match.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 构建媒体消息文本。
     *
     * @param messageType 消息类型
     * @return 消息类型展示文本
     */
    public static String getMessageTypeLabel(int messageType) {
        // Any other type, including 0 and negatives, gives an empty label.
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 将性别原始值转换为展示文本。
     *
     * @param sex 性别原始值
     * @return 性别展示文案
     */
    public static String resolveSexLabel(String sex) {
        // equalsIgnoreCase accepts "m" and "f" and is false for null, so null and every other
        // value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 获取星座文本。
     *
     * @param month 出生月份
     * @param day 出生日期
     * @return 星座名称
     */
    private String getConstellation(int month, int day) {
        // days[m-1] is the first day in month m that belongs to the next sign: an earlier day
        // keeps index m-1, a later one moves to m % 12. January 10 gives 10 < 20, index 0,
        // Capricorn; March 25 gives index 3, Aries; December 25 gives 12 % 12 = 0, Capricorn. The
        // day is not range-checked.
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 格式化动态发布时间展示文本。
     *
     * @param time 发布时间戳
     * @return 发布时间展示文案
     */
    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // A different calendar year always shows the full date, even for Dec 31 seen on Jan 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the year, 0 shows the clock time, 1 shows "yesterday", and any other difference,
        // including a negative one for a later date, shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化评论数量。
     *
     * @param count 评论数量
     * @return 评论数量展示文本
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Locale.US keeps a dot as the decimal mark; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 按最大长度截断昵称展示文本。
     *
     * @param nickname 昵称
     * @param maxLength 最大展示长度
     * @return 昵称展示文本
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A zero or negative limit turns off cutting; otherwise ("abcdef", 3) gives "abc...", so
        // the result can be three characters longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化粉丝数量展示文本。
     *
     * @param count 数量
     * @return 数量展示文本
     */
    private String formatFansCount(int count) {
        // The scale matches formatCommentCount, but zero or negative shows "0" instead of an empty
        // string.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 计算折扣后的价格。
     *
     * @param originalPrice 原价
     * @param discountPercent 折扣比例，范围 0 到 100
     * @return 折扣后的价格
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the division comes last, so the result truncates
        // toward zero: 199 at 50 gives 99. The int product wraps for prices above 21,474,836.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 格式化手机号展示文本。
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumber(String phone) {
        // Same masking rule as formatDisplayPhone.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
