/*
 * Turns raw counts, timestamps, cent amounts and user input into display text and yes/no checks:
 * like and visitor counts, relative chat and post times, ages, call costs, nickname and phone
 * checks, and topic tags. The class holds no fields and no method calls another, so the methods
 * can be called alone and in any order. Results depend only on the arguments, plus the system
 * clock and the default time zone and locale for the time-based ones.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * 格式化点赞数
     */
    protected String formatLikeCount(int count) {
        // Zero and negative counts yield an empty string. Below 1000 the exact number shows. Below
        // 10000 the count is divided by 1000 with one decimal, so 1234 gives "1.2k". From 10000 up
        // it is divided by 10000, so 15000 gives "1.5w". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 获取消息类型标签
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 格式化聊天时间标签
     */
    public static String getChatTimeLabel(long timestamp) {
        // Under 60000 ms reads "just now". Under 3600000 gives whole minutes, so 150000 gives "2
        // min ago". Under 86400000 gives whole hours, and anything older shows the date. A future
        // timestamp gives a negative difference and also reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 切换点赞后的点赞数（不小于0）
     */
    public int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 校验手机号格式
     */
    public boolean isValidPhone(String phone) {
        // matches() must cover the whole string. Only exactly 11 digits pass, starting with 1 and
        // then a digit from 3 to 9, so a plus sign or spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化访客数
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化钱（分转元）
     */
    public String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1500 cents prints as "15.00" and is cut to "15", while 1550 keeps "15.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 格式化发布时间
     */
    public static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
        // Days are compared by day of year in the default time zone. A post from 23:59 yesterday
        // counts as 1 even if it is only minutes old. A post later in the year than now gives a
        // negative value and shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        // A total of zero or less never allows more. Otherwise more remains while fewer items are
        // held than the total, e.g. 20 of 45.
        return totalCount > 0 && currentSize < totalCount;
    }

    private boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * 格式化未读红点文本
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算网格布局列数
     */
    public int calculateGridColumns(int itemCount) {
        // Zero and negative counts also get one column. 2 and 4 items use two columns, and 3, 5
        // and more use three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * 校验录音时长（1~15秒）
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 提取文本中的 #话题 标签
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A match is a '#' followed by ASCII letters, digits or underscores, and only that run is
        // captured. "#abc hi #d_1!" gives ["abc", "d_1"]. A lone '#' is skipped, and duplicates
        // are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否为官方账号（sys_ 前缀或 10000）
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * 根据生日计算年龄
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's month and day have not yet reached
        // the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化会话时间显示
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算通话费用（按分钟向上取整）
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds a partial minute up: 61 seconds gives (61 + 59)
        // / 60 = 2, and exactly 60 gives 1. The multiply then runs in long.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 校验昵称合法性
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Trimming first means surrounding spaces don't count toward the 1 to 16 limit, but inner
        // spaces fail the pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算月均数量
     */
    private String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so 10 over 4 months gives "2.5".
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }
}
