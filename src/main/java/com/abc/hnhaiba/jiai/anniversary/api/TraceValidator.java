/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * checks for profiles, messages, posts, gifts, calls and paging. The class holds no fields, so
 * each method depends only on its arguments. The relative-time, last-active and post-date methods
 * also read the system clock, and some read the default locale and time zone, so their output
 * changes with when and where they run. Count-like inputs are clamped or replaced with defaults
 * rather than rejected.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    //——— Calculate total price of Gift in coins
    public long calculateGiftTotal(int unitPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so (50, 0) gives 50.
        // The cast to long comes before the multiply, so the product is computed in long.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // ================= 通话计费 =================

    /**
     * 计算通话费用（秒→分钟向上取整）
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // 向上取整到分钟
        int minutes = (durationSeconds + 59) / 60;
        // For example, 61 seconds becomes (61 + 59) / 60 = 2 minutes, and exactly 60 seconds stays
        // 1 minute.
        return (long) minutes * pricePerMinute;
    }

    // ================= 昵称处理 =================

    /**
     * 截断昵称并加省略号
     */
    private static String ellipsizeNickname(String text, int maxLen) {
        if (text == null) return "";
        // A maxLen of 0 or less turns truncation off. The "..." is added after the cut, so
        // ("abcdefgh", 5) gives "abcde...", which is 8 characters.
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "...";
        }
        return text;
    }

    // ================= 验证码校验 =================

    /**
     * 校验短信验证码（6位数字）
     */
    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    // ================= 时间格式化 =================

    /**
     * 格式化消息相对时间
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into "just now".
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Integer division truncates, so a diff of 7,500,000 ms (about 2.08 h) prints "2 h
            // ago".
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Anything 24 hours or older shows month, day and time without a year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // ================= 性别文本 =================

    /**
     * 获取性别显示文本
     */
    public static String getGenderText(String gender) {
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化访客数
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // For example, 1500 gives "1.5k" and 25000 gives "2.5w". Locale.US keeps the decimal point
        // as '.'.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ================= 缩略图处理 =================

    /**
     * 追加缩略图参数
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // For example, ("a.jpg", 200) gives "a.jpg?x-oss-process=image/resize,w_200". A URL that
        // already has '?' gets '&' instead.
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    // ================= 分页处理 =================

    /**
     * 计算下一页偏移量
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0: offset 20 with size 10 gives 30, and offset -5 with
        // size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // ================= 魅力值/财富值格式化 =================

    /**
     * 格式化财富值（超过1000用k显示，超过100万用m显示）
     */
    private static String formatWealthValue(long value) {
        // Negative values print as "0". For example, 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // ================= 会员价格 =================

    /**
     * 计算会员实付价格（原价 * 折扣 / 100）
     */
    public int getVipPackagePrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100 and the integer division floors, so (999, 85) gives
        // 849.
        return price * safeDiscount / 100;
    }

    // ================= 最后活跃时间 =================

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Minutes are truncated. The cut-offs are 5 minutes, 60 minutes and 1440 minutes (one
        // day).
        long diffMinutes = (now - timestamp) / 60000;

        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            // For example, 130 minutes gives "Active 2 h ago".
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // ================= 用户等级 =================

    /**
     * 解析用户等级
     */
    protected int parseUserLevel(String rankLabel) {
        // Empty and non-numeric labels both fall back to level 1.
        if (rankLabel == null || rankLabel.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rankLabel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算每月平均值
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float cast comes before the division, so (7, 2) gives "3.5" rather than "3.0".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // ================= 未读数小红点 =================

    /**
     * 格式化未读数小红点（超过999显示999+）
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // For example, 1000 shows as "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // ================= 动态时间格式 =================

    /**
     * 格式化动态发布时间（今天显示时间，昨天显示"yesterday"，今年更早显示月日，往年显示完整日期）
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        Calendar msgCalendar = Calendar.getInstance();
        msgCalendar.setTimeInMillis(timestamp);

        // 非今年
        if (calendar.get(Calendar.YEAR) != msgCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCalendar.getTime());
        }

        // A day-of-year difference only makes sense within one year, which the year check above
        // ensures. A post from 31 December viewed on 1 January takes the full-date branch.
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - msgCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCalendar.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }

        // This branch covers posts from two or more days earlier in the same year.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCalendar.getTime());
    }

    /**
     * 格式化帖子时间（规则同动态发布时间）
     */
    private String getPostTimeText(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        if (calendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    // ================= 图片宫格 =================

    /**
     * 根据图片数量计算宫格列数（1张1列，2或4张2列，其余3列）
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // For example, 3 or 5 images give 3 columns, and 0 or negative counts give 1.
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    /**
     * 检查是否可以加载更多
     */
    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page suggests more data may follow, while a short page or a non-positive pageSize
        // gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 根据图片数量计算宫格跨度（规则同宫格列数）
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }
}
