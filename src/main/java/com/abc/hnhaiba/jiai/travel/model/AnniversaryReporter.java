/*
 * Stateless formatting and checking helpers: relative times, VIP badges, zodiac signs, prices in
 * cents, nickname and message truncation, counts, ages and paging. Each method depends only on its
 * arguments, plus the current clock, default locale and time zone for the time-based ones. None
 * shares state, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日报告器
 * 提供展示格式化与校验相关的工具方法
 */
public class AnniversaryReporter {

    /**
     * 格式化会话时间
     */
    private String formatConversationTime(long time) {
        // Future timestamps read "just now". Minutes and hours are truncated, and anything a day
        // or older shows month-day and time without a year.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * VIP 徽章文字
     */
    protected String resolveVipBadge(int vipLevel) {
        // Level 1 gives "VIP", 2 gives "SVIP", higher levels append the number, and non-positive
        // levels give an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 星座计算
     */
    public static String getConstellation(int month, int day) {
        // Only the month is validated. An out-of-range month gives an empty string.
        if (month < 1 || month > 12) return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 各月星座分界日
        int[] monthDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // A day before the month's boundary keeps the sign that began last month. For example,
        // month 7 day 22 gives index 6 (Cancer) and day 23 gives index 7 (Leo). Month 12 from day
        // 22 gives 12, which wraps to Capricorn.
        int index = day < monthDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 价格文本（分转元，去掉多余的 .00）
     */
    private String formatPriceText(long cents) {
        // Cents become a two-decimal amount and a trailing ".00" is dropped. For example, 2000
        // gives "20", 1950 stays "19.50" and 1999 gives "19.99".
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * 昵称显示截断
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        // A non-positive maxLength disables truncation. Longer names keep maxLength characters
        // followed by "...", so the result can be maxLength + 3 long.
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        } else {
            return nickname;
        }
    }

    /**
     * 是否显示消息时间分割线
     */
    protected boolean shouldShowTimeDivider(long previous, long current) {
        // With no earlier message (previous ≤ 0) the divider shows. Otherwise it needs a gap
        // strictly over 10 minutes in either direction.
        if (previous <= 0) return true;
        long diff = Math.abs(current - previous);
        return diff > 10 * 60 * 1000;
    }

    /**
     * 格式化动态发布时间
     */
    protected String formatMomentPublishTime(long timestamp) {
        // The year comparison comes first, so any other calendar year shows the full date. Within
        // the year, 0 days gives the time, 1 gives "yesterday", and any other difference gives
        // month-day.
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
     * 点赞数文字显示
     */
    protected String getPraiseText(int count) {
        // Non-positive counts show nothing. For example, 1500 gives "1.5k" and 25000 gives "2.5w",
        // using Locale.US so the decimal separator stays a dot.
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 按分钟计费（不足一分钟按一分钟计）
     */
    protected long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // (duration + 59) / 60 rounds seconds up: 1 to 60 seconds bill 1 minute and 61 bills 2.
        // The long cast keeps the product from overflowing int.
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 未读消息数格式化
     */
    protected String formatUnreadCount(int count) {
        // Non-positive counts give an empty string and values above 99 collapse to "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 语音消息时长显示
     */
    @SuppressWarnings("unused")
    private static String formatVoiceDuration(int duration) {
        // Negative seconds are treated as 0. For example, 65 gives "01:05" and 3725 gives
        // "1:02:05", and the hour field appears only when non-zero.
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * 每月平均次数计算
     */
    public String getAveragePerMonth(int total, int monthCount) {
        // A non-positive month count returns "0" before dividing, which would otherwise print
        // Infinity or NaN. For example, 7 over 3 months gives 2.333, printed as "2.3".
        if (monthCount <= 0) return "0";
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 昵称合法性校验
     */
    protected boolean checkNicknameLegal(String name) {
        // Trims first, then requires 1 to 16 ASCII letters, digits or underscores, so inner spaces
        // fail.
        if (name == null) return false;
        name = name.trim();
        // 1~16位，仅数字/字母/下划线
        return name.length() >= 1 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 分享链接拼接邀请码
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // Adds the code with "&" after an existing query string or "?" otherwise. An empty URL
        // gives an empty string and a missing code leaves the URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 消息内容预览截断
     */
    public static String trimMessagePreview(String content) {
        // Newlines become spaces before trimming. Text over 25 characters keeps its first 25 plus
        // "...".
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 25 ? content.substring(0, 25) + "..." : content;
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthday(long birthTimestamp) {
        // Non-positive timestamps give 0. The year difference is reduced by one when this year's
        // month and day come before the birth month and day.
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year until this year's month and day reach the birth day. Future births are
        // floored at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 点赞数更新
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        // Toggling on adds one, and toggling off subtracts one but stops at 0.
        if (nowLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 每月平均次数计算
     */
    protected String calculateMonthlyAverage(int total, int monthCount) {
        // Same as getAveragePerMonth: non-positive month counts give "0", and the result has one
        // decimal.
        if (monthCount <= 0) return "0";
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 礼物余额校验
     */
    @SuppressWarnings("unused")
    private static boolean canAffordGift(long balance, int price, int count) {
        // The long cast on price makes the multiplication happen in long, so price × count cannot
        // overflow int.
        return balance >= (long) price * count;
    }

    /**
     * 分页加载是否未完成
     */
    protected boolean hasMoreData(int page, int totalPage) {
        // Pages are compared directly with the total, so with 3 pages, page 2 still has more and
        // page 3 does not.
        if (totalPage <= 0) return false;
        // True while page is below totalPage. A non-positive total gives false.
        return page < totalPage;
    }

}
