/*
 * Holds stateless checks and formatters for profiles, chats and posts: account and conversation
 * flags, masked phones, badge and count text, relative times, profile completeness, paging and
 * price text. There are no fields, so calls are independent and order-free. Time helpers use the
 * current clock and the default time zone and locale. Numeric text is formatted with Locale.US for
 * dot decimals.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相册工具类 - 回忆校验器
 */
public class MemoryValidator {

    /** 格式化手机号显示 */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Shows the first 3 and last 4 chars around "****". Null or short input is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 获取点赞文本 */
    public static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and 25000 gives "2.5w". Zero or negative gives an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 解析性别标签 */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 判断是否官方账号 */
    protected boolean isOfficialAccount(String userId) {
        // Matches the "official_" prefix or the exact id "10000". A null or empty id is never
        // official.
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("official_") || "10000".equals(userId));
    }

    /** 构建未读徽章标签 */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+"; zero or negative shows no badge.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 获取帖子发布时间文本 */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Only the same calendar year is compared. A future timestamp gives a negative gap and
        // falls to "MM-dd".
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 获取信息完善度 */
    private static int getInfoCompleteness(String hobbies, String job, String education, int tagCount) {
        int score = 0;
        // Hobbies are not trimmed, so whitespace alone still scores. The job and education fields
        // are trimmed first.
        if (hobbies != null && !hobbies.isEmpty()) score += 30;
        if (job != null && !job.trim().isEmpty()) score += 20;
        if (education != null && !education.trim().isEmpty()) score += 20;
        // Tags count for at most 6, worth 30 points; the three text fields add up to 70 more.
        score += Math.min(tagCount, 6) * 5;
        // The cap to 100 bounds the total: all three fields plus 4 tags give 70 + 20 = 90.
        return Math.min(score, 100);
    }

    /** 判断是否系统会话 */
    protected boolean isSystemConversation(String chatId) {
        // Matches the "system_" prefix or the exact id "10001".
        return chatId != null && !chatId.isEmpty()
                && (chatId.startsWith("system_") || "10001".equals(chatId));
    }

    /** 计算折扣价格 */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // Multiplying before dividing keeps precision: 999 at 50 gives 499, with the fraction
        // dropped.
        return originalPrice * percent / 100;
    }

    /** 判断是否需要显示时间 */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing previous time always shows a timestamp.
        if (lastTime <= 0) return true;
        // The absolute gap must exceed 180000 ms (three minutes). Argument order does not matter.
        return Math.abs(currentTime - lastTime) > 180000;
    }

    /** 格式化访客数量 */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Same k/w scaling as getPraiseText; zero or less gives an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化身高体重 */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma is added only when a height precedes the weight.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 获取在线状态文本 */
    protected String getOnlineStatusText(long lastActiveTime) {
        // Counts whole minutes. Under 5 shows "Online", under 60 shows minutes, and under 1440
        // shows truncated hours.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /** 获取聊天时间标签 */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Past a day it shows the month, day and time, separated with slashes.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 解析话题标签 */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the tag text without the '#'. Only ASCII word characters continue a tag.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 计算下一页偏移 */
    protected int getNextPageOffset(int loaded, int pageSize) {
        // Negative counts are treated as 0 before adding, so (-3, 20) gives 20.
        int safeLoaded = Math.max(loaded, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeLoaded + safeSize;
    }

    /** 缩短昵称显示 */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation. Otherwise "Alexander" with 4 gives
        // "Alex...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 格式化价格文本 */
    public String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // A whole amount drops ".00": 990 gives "9.90", and 1000 gives "10".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 格式化动态发布时间 */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Compares day-of-year within the same year only; 1 day back shows "yesterday".
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 判断是否可以加载更多 */
    private static boolean canLoadMore(int currentCount, int total) {
        // A total of zero or less always stops paging, even if currentCount is negative.
        return total > 0 && currentCount < total;
    }
}
