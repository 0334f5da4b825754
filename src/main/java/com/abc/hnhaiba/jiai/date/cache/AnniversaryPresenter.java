/*
 * Stateless helpers for feed, chat and profile screens. They build display text for times, counts,
 * badges, star signs and masked phone numbers, extract hashtags, check phone numbers, VIP expiry
 * and greeting limits, and build image links, paging offsets and conversation keys. Nothing is
 * stored between calls, so methods can be used in any order. The time-based methods read the
 * current clock and default time zone and locale, so the same input can give different text later.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * 为图片链接拼接缩略图参数
     */
    public String buildThumbnailUrl(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        // Uses "&" when the URL already has a query string, so "a?x=1" becomes "a?x=1&thumb=200"
        // for size 200.
        return imageUrl + connector + "thumb=" + targetSize;
    }

    /**
     * 将点赞数格式化为展示文字
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // 1500 gives "1.5k", and values from 10000 up use units of ten thousand.
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化动态发布时间展示文字
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        // 判断目标时间的年份与当前年份是否相同
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, a difference of 0 days shows "HH:mm", 1 shows "yesterday", and
        // anything else shows "MM-dd". A future time gives a negative difference and falls to
        // "MM-dd". A post from last December 31 seen on January 1 takes the year branch and shows
        // the full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化消息时间文字
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min ago";
        // Under a minute reads "just now", and 125 minutes reads "2 h ago". After a day, month,
        // day and time are shown.
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 从动态内容中提取话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否可以打招呼
     */
    public boolean canSendGreeting(long lastSendTime, int send_num) {
        int MAX_DAILY = 5;
        int INTERVAL_MS = 60 * 1000;
        // Needs fewer than 5 sends and at least 60 seconds since lastSendTime.
        if (send_num >= MAX_DAILY) return false;
        return System.currentTimeMillis() - lastSendTime >= INTERVAL_MS;
    }

    /**
     * 计算是否需要展示聊天时间分隔
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        long INTERVAL = 10 * 60 * 1000;
        if (lastTime <= 0) return true;
        // A lastTime of 0 or less always shows the time. Otherwise the gap must exceed 10 minutes
        // in either direction.
        return Math.abs(currentTime - lastTime) > INTERVAL;
    }

    /**
     * 解析用户等级数值
     */
    public int parseUserLevel(String levelStr) {
        // Blank or non-numeric text falls back to level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 转换 VIP 等级为展示角标
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    /**
     * 计算用户所属星座名称
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's start day keeps the previous month's sign. December 25 gives
        // index 12, which wraps to 0, Capricorn.
        int index = day < startDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * 将出生月日转换为星座名称
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same table and index rule as getConstellation.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * 构建本地通知内容文字
     */
    protected String buildNotificationContent(String base) {
        if (base == null) return "";
        String trimmed = base.replace("\n", " ").trim();
        // Newlines become spaces, and text over 26 characters keeps the first 26 plus "...".
        if (trimmed.length() > 26) return trimmed.substring(0, 26) + "...";
        return trimmed;
    }

    /**
     * 构建会话唯一Key用于去重存储
     */
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo makes the key symmetric: ("u2","u1") and ("u1","u2") both give
        // "u1-u2". Equal ids take the else branch, and a null id gives "".
        if (userA.compareTo(userB) < 0) return userA + "-" + userB;
        else return userB + "-" + userA;
    }

    /**
     * 计算下次加载起始偏移量
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as zero, so offset 20 with page size 10 gives 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 将魅力值格式化为带单位字符串
     */
    public String formatCharmValue(long value) {
        // Negative values show "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * 将财富值格式化为带单位字符串
     */
    public String formatWealthValue(long value) {
        // Uses the same thresholds and units as formatCharmValue.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * 判断 VIP 是否已过期
     */
    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry time counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 校验手机号格式是否合法
     */
    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 根据未读数量返回角标文字
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or less gives an empty label.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 将手机号进行脱敏展示
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around four asterisks. Null or strings
        // under 7 characters return unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
