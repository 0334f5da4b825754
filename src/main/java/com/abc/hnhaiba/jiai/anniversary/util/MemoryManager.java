/*
 * Formatting and validation helpers for profiles, chats and posts: age, VIP days, online status,
 * nickname rules, closeness levels, badges and counts, hashtags, post times and grid layout. The
 * class has no fields and its methods do not call each other, so they can be used in any order.
 * Time-dependent methods read the clock, or a Calendar in the default time zone, on every call.
 * Missing or bad input mostly maps to an empty string, an empty array, 0 or false rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MemoryManager 工具类，封装 Jiai 业务中的常用校验与格式化逻辑。
 */
public class MemoryManager {

    /**
     * 在链接后追加来源参数
     */
    protected String appendInviteCode(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        // The source value is appended without URL encoding, after '&' if the url already has a
        // '?'.
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        // Timestamps at or before the epoch give age 0.
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Only completed years count: the age drops by one when today's month and day precede
        // the birthday's. The result is floored at 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 根据最近活跃时间换算在线状态文本
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60*1000);
        // Here the "Online" threshold is 3 minutes. 5 minutes gives "Active 5 min ago" and 125
        // gives "Active 2 h ago".
        if (minutesAgo < 3) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    /**
     * 计算会员剩余天数（不足一天按一天计）
     */
    public static int getVipRemainDays(long expireTimeMillis) {
        long remainingTime = expireTimeMillis - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // Ceiling division: 1 ms left counts as 1 day, and exactly 3 days left counts as 3.
        return (int) ((remainingTime + oneDay - 1) / oneDay);
    }

    /**
     * 根据发送时间判断消息是否还在可撤回窗口中
     */
    private boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        // The window is 120000 ms and inclusive. A send time ahead of the clock also passes.
        return System.currentTimeMillis() - sentTime <= 2L * 60L * 1000L;
    }

    /**
     * 校验昵称：1-16 位字母、数字或下划线
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Trimming first lets " ab_1 " pass. Inner spaces, non-ASCII letters and any other symbol
        // fail the pattern.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据亲密度值计算亲密等级
     */
    public static int resolveClosenessLevel(int score) {
        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached. 100 reaches 10 and 60 but not 229, giving level 2. Below 10 gives 0, and 1314
        // or more gives 5.
        int[] thresholds = {10, 60, 229, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据最近活跃时间换算在线状态文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Unlike formatLastActiveTime, "Online" lasts 10 minutes here, so 5 minutes ago still
        // reads "Online".
        if (minutesAgo < 10) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    /**
     * 生成角标文本，超过 999 显示 "999+"
     */
    private String buildBadgeLabel(int count) {
        // Zero or negative hides the badge, and 1000 or more shows "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 格式化动态评论数量展示文案
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero and negatives show "0". 1000..9999 use "k" and larger counts use "w", so 12345
            // gives "1.2w".
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 根据消息类型获取会话摘要中的类型标签
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
                // Any type outside 1 to 5 gets an empty label.
                return "";
        }
    }

    /**
     * 判断给定会话是否为不需要计入未读的系统会话
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts when it starts with "sys_" or equals the one fixed id.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 从动态文本中提取话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the '#', and a tag ends at the first char that is not a letter, digit or
        // underscore. "#fun! #a_b #fun" gives ["fun", "a_b", "fun"]: duplicates and order are
        // kept, and a lone '#' matches nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化列表中的卡片时间显示文本
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Because the year is checked first, a post on the last day of one year seen on the first
        // day of the next shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // DAY_OF_YEAR difference within one year: 0 gives the time, 1 gives "yesterday", and any
        // other value, including negative ones for future posts, gives "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 格式化魅力值显示
     */
    public String formatCharmValue(long charmValue) {
        // Negatives show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 计算下一页的偏移量
     */
    protected int getNextPageOffset(int currentSize, int pageSize) {
        // Negative sizes count as 0: (20, 20) gives 40.
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /**
     * 从文本中解析话题标签
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps the tag without '#', and duplicates stay in match order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 按生日计算出 1-12 月之间的星座名字
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] dates = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Each entry is the first day of the next sign in that month, and month % 12 wraps
        // December to index 0. Month 3 day 21 gives signs[3], Aries.
        return day < dates[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    /**
     * 计算当前值在等级区间内的进度百分比
     */
    public int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Current 150 in [100, 300) gives 25. Results clamp to 0..100, and an empty or reversed
        // range gives 100.
        return (int) Math.max(0L, Math.min(100L, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    public int calculateGridColumns(int imageCount) {
        // One or fewer images gives 1 column, 2 or 4 give 2, and all others give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
