/*
 * Stateless helpers for building display text and checking simple rules: thumbnail URLs, post,
 * chat and online-status times, money, body and tag text, hashtag extraction, voice lengths,
 * zodiac signs, prices and greeting limits. No method keeps state or calls another, so each can be
 * used on its own. Time-based methods read the current clock, and date output follows the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日验证器
 * 提供展示格式化与校验相关的工具方法
 */
public class AnniversaryValidator {

    /**
     * 图片缩略图URL生成
     */
    private String buildThumbnailUrl(String originUrl, int size) {
        // Null, empty URLs or a non-positive size are returned unchanged. Otherwise "thumb=" is
        // appended with "&" or "?" depending on whether a query string exists, so "a.jpg" at 200
        // gives "a.jpg?thumb=200".
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl + split + "thumb=" + size;
    }

    /**
     * 格式化帖子发布时间
     */
    public String getPostTimeText(long timestamp) {
        // The year test runs first, so a post from any other calendar year gets the full date. In
        // the same year a day-of-year difference of 0 shows the time, 1 shows "yesterday", and
        // anything else shows month-day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 每月平均次数计算
     */
    private String getAveragePerMonth(int total, int monthCount) {
        // A non-positive month count short-circuits to "0" so the float division never divides by
        // zero.
        if (monthCount <= 0) return "0";
        float avg = (float) total / monthCount;// 保留1位小数
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 会员到期时间文本
     */
    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives an empty string. Otherwise the date is shown with slashes in
        // the default time zone.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 是否显示消息时间分割线
     */
    public static boolean needShowMessageTime(long previous, long current) {
        // A non-positive previous time means there is no earlier message, so the divider always
        // shows.
        if (previous <= 0) return true;
        long diff = Math.abs(current - previous);
        // 10分钟间隔显示
        return diff > 10 * 60 * 1000;
    }

    /**
     * 格式化金额显示
     */
    private String formatCentToYuan(long cent) {
        // Cents to a two-decimal amount with ".00" removed: 500 gives "5", 505 gives "5.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 拼接身高体重文本
     */
    @SuppressWarnings("unused")
    private static String buildBodyInfo(int height, int weight) {
        // Only positive values are printed, and the separator appears only when both are present.
        // For example, 170 and 60 give "170cm / 60kg" and 0 and 60 give "60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 拼接个人标签文字
     */
    @SuppressWarnings("unused")
    private static String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped and the rest trimmed. Only the first three kept tags are
        // joined with ", ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;// 最多3个标签
        }
        return sb.toString();
    }

    /**
     * 是否官方账号
     */
    @SuppressWarnings("unused")
    private static boolean isOfficialAccount(String uid) {
        // Null or empty ids are rejected before the prefix and fixed-id checks.
        if (uid == null || uid.isEmpty()) return false;
        // 官方ID特征：以official_开头，或为固定ID 10001
        return uid.startsWith("official_") || "10001".equals(uid);
    }

    /**
     * 解析话题标签
     */
    @SuppressWarnings("unused")
    private static String[] parseHashTags(String text) {
        // Each capture stops at the first character outside letters, digits and underscore, so
        // "#a_1 and #b-c" gives ["a_1", "b"]. Empty or null text gives an empty array, not null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 话题标签提取
     */
    public static String[] extractTopicTags(String text) {
        // Same extraction as parseHashTags: tags come back in order of appearance without the "#",
        // and duplicates are kept.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 语音消息时长显示
     */
    private String formatVoiceDuration(int second) {
        // Negative input counts as 0. Hours appear only when non-zero: 59 gives "00:59" and 3661
        // gives "1:01:01".
        int safe = Math.max(second, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    /**
     * 聊天时间标签
     */
    protected String getChatTimeLabel(long timestamp) {
        // Future timestamps give "just now". Minutes and hours are truncated, and older messages
        // show month/day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 昵称规则校验
     */
    @SuppressWarnings("unused")
    private static boolean isValidNickname(String name) {
        // Trims, then allows 1 to 12 ASCII letters, digits or underscores.
        if (name == null) return false;
        name = name.trim();
        // 1~12位，仅数字/字母/下划线
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * VIP折后价格计算
     */
    public int getVipPackagePrice(int originPrice, int discount) {
        // The discount percentage is clamped to 0..100 and the result truncated by integer
        // division: 99 at 50 gives 49.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 验证打招呼间隔
     */
    @SuppressWarnings("unused")
    private static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // Ten greetings a day blocks further ones outright. Below that, at least 30 seconds must
        // have passed since the last greeting.
        if (todayCount >= 10) return false;// 每日上限
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;// 30秒间隔
    }

    /**
     * 星座计算
     */
    public String getConstellation(int month, int day) {
        // Months outside 1..12 give an empty string, and the day is not checked.
        if (month < 1 || month > 12) return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 星座日期临界值
        int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Days before the boundary keep the previous month's sign. For example, month 4 day 19
        // gives index 3 (Aries), day 20 gives Taurus, and month 12 from day 22 wraps to index 0.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 消息标签生成
     */
    private String resolveMessageDigest(int type) {
        // Types 1 to 5 get bracketed placeholders, and any other value gives an empty string.
        switch (type) {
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
            default:
                return "";
        }
    }

    /**
     * 在线状态文本
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        // The gap is truncated to whole minutes. Under 10 shows "Online", 45 gives "Active 45 min
        // ago", 150 gives "Active 2 h ago", and a day or more gives "Offline". Future times give a
        // negative gap and read "Online".
        long diff = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 消息时间显示格式
     */
    protected String formatMessageTime(long timestamp) {
        // Thresholds at one minute, one hour and one day. Beyond a day the message shows month/day
        // and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

}
