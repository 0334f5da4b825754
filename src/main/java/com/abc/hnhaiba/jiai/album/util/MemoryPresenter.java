/*
 * Turns raw profile, message and post values into display text or derived numbers: ages from
 * birthday millis, relative or calendar times, truncated previews, counts and prices, badges, tags
 * and links. The class has no fields, so no state is shared and the methods can be called in any
 * order. Each method works only on its arguments, plus the current clock for the time-based ones.
 * Date output follows the default time zone and locale. Decimal output is pinned to Locale.US so
 * it always uses a dot.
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
 * 相册工具类 - 回忆展示控制器
 */
public class MemoryPresenter {

    /** 计算年龄 */
    public int getAgeFromBirthday(long birthday) {
        // A zero or negative timestamp counts as "no birthday" and gives 0 rather than an age from
        // 1970.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // Starts from the plain calendar-year gap in the default time zone; the next check
        // corrects it.
        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are still before the birthday's, so a birthday
        // later this year is not yet counted. Born on July 19, checked on May 30: the year gap
        // minus one.
        if (today.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) age--;
        // Clamps to zero, so a birthday later than today never yields a negative age.
        return Math.max(age, 0);
    }

    /** 判断消息是否可撤回（2分钟内） */
    public boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        // The window is inclusive: 120000 ms is two minutes. A future sentTime gives a negative
        // gap and so counts as recallable.
        return (System.currentTimeMillis() - sentTime) <= 120000;
    }

    /** 月均值 */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float division keeps fractions: 10 over 4 months gives "2.5". Locale.US forces a dot
        // separator.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 构建通知内容（截断） */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line text stays on one line.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 16) {
            // Keeps the first 16 chars and appends "...", so the result is at most 19 chars.
            result = result.substring(0, 16) + "...";
        }
        return result;
    }

    /** 获取VIP标签 */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        switch (level) {
            case 1: return "VIP";
            case 2: return "SVIP";
            // Levels from 3 up add the number to the badge, e.g. 3 gives "SVIP3".
            default: return "SVIP" + level;
        }
    }

    /** 格式化动态发布时间 */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /** 解析用户等级 */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are removed, so " 5 " parses to 5; any non-numeric text falls
            // back to 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 获取会员到期日 */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is rendered in the default time zone and locale.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /** 提取话题标签 */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the '#', so "#trip_1 and #x!" yields "trip_1" and "x". Only ASCII letters,
        // digits and underscore continue a tag.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 构建分享链接 */
    protected String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // Uses "&" when a query already exists and "?" otherwise: "base?a=1" with "u1" becomes
        // "base?a=1&from=u1".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + userId;
    }

    /** 计算年龄 */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // Same year-gap-then-correct steps as getAgeFromBirthday, with the same 0 result for
        // non-positive input.
        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 格式化价格（分转元） */
    public static String formatCentToYuan(long cent) {
        // Divides by 100.0 to get two decimals: 12345 gives "123.45", and 1250 gives "12.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // A whole amount loses its ".00": 1200 gives "12". Other decimals keep both digits.
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 格式化在线时间 */
    public String formatLastActiveTime(long lastActiveTime) {
        // Integer division gives whole minutes. A future timestamp makes the gap negative and
        // shows "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // Hours are truncated: 150 minutes gives "Active 2 h ago". A gap of 1440 minutes (a day)
        // or more is "Offline".
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /** 计算经验百分比 */
    public int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // The product is computed in long before dividing, then clamped to 0..100. With exp 150 in
        // range 100..300 the result is 50*100/200 = 25.
        return (int) Math.max(0, Math.min(100, (currentExp - levelStart) * 100 / (levelEnd - levelStart)));
    }

    /** 获取消息摘要（缩短） */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // Same cleanup as buildNotificationContent, but the cut is at 20 chars.
        return result.length() > 20 ? result.substring(0, 20) + "..." : result;
    }

    /** 解析安全整数 */
    protected int parseSafeInt(String value) {
        // Blank or unparsable input falls back to 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 格式化点赞数 */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // One decimal per thousand: 1500 gives "1.5k". From 10000 up the "w" unit counts
        // ten-thousands, so 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 隐藏手机号中间4位 */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 chars: "13812345678" gives "138****5678". Input that is
        // null or shorter than 7 chars is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 计算下一页偏移 */
    private int getNextPageOffset(int received, int pageSize) {
        // Negative values are clamped to 0 first, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(received, 0) + Math.max(pageSize, 0);
    }

    /** 格式化身高体重 */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (0, 60) gives "60kg" and
            // (170, 60) gives "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
}
