/*
 * Builds chat and profile display text, such as relative message times, online status, distances,
 * counts, gender and expiry labels, thumbnail links and hashtag lists. It also decides greeting,
 * paging, grid-column and recording-length rules. The class has no fields, so methods are
 * independent; the time-relative ones read the system clock on every call. Unparseable text gives
 * 0 in parseUserLevel but 1 in parseSafeInt.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    /**
     * Minutes and hours are whole units from integer division. From 24 hours on, the label is a
     * month-day clock time in the default time zone.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // A greeting needs fewer than 20 today and at least 30 s since the last one.
        if (todayGreetCount >= 20) {
            return false; // Daily limits exceeded
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= (30 * 1000L); // 30 Seconds Cooldown
    }

    /**
     * 获取性别文字标签
     *
     * @param gender 性别字符 (M / F)
     */
    public static String getGenderText(String gender) {
        // The comparison is called on the literal, so null input falls through to "Unknown"
        // without error.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatDistance(double meters) {
        // Below 1000 the cast truncates to whole meters; from 1000 the value is kilometres with
        // one decimal and a US-locale dot.
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000.0);
        }
    }

    /**
     * 为图片链接追加 imageView2 缩略图宽度参数
     *
     * @param url   原始图片链接
     * @param width 宽
     * @return 带缩略图参数的链接
     */
    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The thumbnail segment goes after "?" or "&", depending on whether the URL already has a
        // query.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 话题标签(Hashtags)解析器
     * 提取形如 "#movie" 内的关键词（仅字母、数字和下划线）
     * @return 一组纯文本标签组
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each match captures the word after "#", so "#a_b#c d" yields ["a_b", "c"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    protected String formatCommentCount(int count) {
        // Zero and negatives show nothing. For example, 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        else if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        else return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A user id is official when it has the "official_" prefix or equals one fixed literal id,
        // which differs from the presenter's.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private String appendImageResizeParam(String originalUrl, int width) {
        // Produces the same output as buildThumbnailUrl.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "imageView2/2/w/" + width;
    }

    /**
     * 获取套餐实际支付金额
     * 若折扣高于 100 或低于 0 可做越界防护
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        // For example, 3000 at 80 gives 2400. A discount of 150 clamps to 100, which charges the
        // full price.
        int validDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * validDiscount / 100;
    }

    /**
     * 计算对方信息完善度百分比
     * 算法：昵称(30%) + 个性签名(20%) + 头像(20%) + 动态照片(每张5%，上限30%)
     */
    public int getInfoCompleteness(String nickname, String signature, String avatarUrl, int momentCount) {
        // For example, nickname, signature and 3 moments give 30 + 20 + 15 = 65. The nickname is
        // tested untrimmed.
        int score = 0;

        // 1. 昵称
        if (nickname != null && !nickname.isEmpty()) score += 30;

        // 2. 个性签名
        if (signature != null && !signature.trim().isEmpty()) score += 20;

        // 3. 头像
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;

        // 4. 动态照片，每张 5 分，最多 6 张
        score += Math.min(momentCount, 6) * 5;

        return Math.min(score, 100);
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Uses the same thresholds as formatMessageTime, but the date uses a slash separator.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int parseSafeInt(String value) {
        // Blank, non-numeric or out-of-range text gives 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are whole units. For example, 130 gives "Active 2 h ago", and a day or more
        // gives "Offline". An activity time ahead of the clock gives negative minutes and shows
        // "Online".
        long minutes = diff / 60_000L;

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public int parseUserLevel(String levelStr) {
        // Unlike parseSafeInt, blank or unparseable text gives 0 here.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatVipExpireDate(long expireTimestamp) {
        // A non-positive expiry shows nothing. Otherwise the date is year.month.day in the default
        // time zone.
        if (expireTimestamp <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    public static boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        // 相差5分钟显示时间戳分割线
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > (5 * 60 * 1000L);
    }

    public static int calculateGridColumns(int count) {
        // A count of zero or below also gives 1 column.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3; // 3/5/6/9 以及其他常规情况展示为 3 列排版
    }

    public static boolean canLoadMore(int receivedCount, int pageSize) {
        // 返回条数达到每页条数时认为可以继续加载
        return pageSize > 0 && receivedCount >= pageSize;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, so exactly 1 s and exactly 60 s are accepted.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }
}
