/*
 * Turns raw counts, cents, timestamps and strings into short display text and yes/no checks for
 * posts, greetings and VIP renewal. The class keeps no fields and no method calls another, so each
 * works only from its arguments, plus the system clock for time-based results and the default
 * locale and time zone for dates.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 资料、聊天与 VIP 相关的展示文本工具类。
 */
public class MemoryManager {
    /** 将通知内容合并为单行，超过 28 个字符时截断。 */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces, and trimming happens before the length test, so 30
        // visible characters become the first 28 plus three dots.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 28 ? normalized.substring(0, 28) + "..." : normalized;
    }

    /** 计算经验值在当前等级区间内的百分比（0-100）。 */
    private static int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range has no span to divide by, so the level reads as full.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision, and the clamp absorbs exp outside
        // the range: exp 150 in a 100 to 300 range gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - levelStartExp) * 100 / (levelEndExp - levelStartExp)));
    }

    /** 将以分为单位的金额格式化为元，整数金额省略小数部分。 */
    public static String formatPriceText(long cents) {
        // Locale.US fixes the decimal point; 1990 cents gives 19.90, while 2000 cents gives 20
        // after the suffix check.
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0d);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /** 根据消息类型返回会话列表中的占位标签。 */
    private static String getMessageTypeLabel(int type) {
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

    /** VIP 剩余时间不超过 3 天时提示续费。 */
    public static boolean shouldShowRenewTip(long expireTime) {
        // An expired membership (left at or below zero) shows no tip; the three-day limit is
        // 259,200,000 ms in long arithmetic.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    /** 按折扣百分比（限制在 0-100）计算套餐价格。 */
    public static int getVipPackagePrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates the product: price 1999 at 85 percent gives 169915 / 100 =
        // 1699.
        return price * safeDiscount / 100;
    }

    /** 把到期时间转换为剩余天数，不足一天按一天计算。 */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so 1 ms left counts as 1
        // day and 86,400,001 ms as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * A non-positive time gives an empty string; otherwise the date uses the default locale and
     * time zone.
     */
    public String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            .format(new java.util.Date(memberExpireTime));
    }

    /** 没有文字时需要附带图片；文字不超过 300 个字符。 */
    protected boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty, and then only a positive imageCount passes. The
        // 300 limit applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /** 在链接后追加 inviteCode 参数。 */
    private static String buildShareLink(String share, String inviteCode) {
        if (share == null || share.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return share;
        }
        // A link that already has a query string gets the parameter joined with an ampersand; this
        // method uses the inviteCode key, while appendInviteCode uses the from key.
        return share + (share.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /** 在链接后追加 from 参数。 */
    public static String appendInviteCode(String share, String inviteCode) {
        if (share == null || share.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return share;
        }
        return share + (share.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /** 一天内显示相对时间，更早的显示月日时分。 */
    public String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // A future timestamp gives a negative diff and also lands here as just now.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes and hours are floored, so 119 seconds shows 1 min ago and 150 minutes shows
            // 2 h ago.
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** 点击次数未达上限且距上次超过 10 秒时允许再次打招呼。 */
    protected boolean isGreetCooldownFinished(long lastTime, int clickCount) {
        // Ten or more clicks block greeting whatever the elapsed time; below that, exactly 10,000
        // ms since the last click is enough.
        if (clickCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 10_000;
    }

    /** 点赞数缩写：千以上用 k，万以上用 w。 */
    protected String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 计算经验值在当前等级区间内的百分比（0-100）。 */
    public int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((exp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    /** 通话费用：按分钟向上取整后乘以每分钟单价。 */
    protected long calculateCallCost(int callTime, int callPerMinute) {
        if (callTime <= 0 || callPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes, so 61 seconds bills 2
        // minutes; the long cast makes the multiplication by the rate run in long arithmetic.
        return (long) ((callTime + 59) / 60) * callPerMinute;
    }

    /**
     * Matching ignores case, and null gives Unknown because equalsIgnoreCase returns false for
     * null.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 距离不足 1000 米时以米显示，否则以公里显示。 */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Both Calendars use the default time zone; with a birth year 25 years back and the birthday
     * month still ahead this year, the result is 24.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birthday's. Future
        // birthdays clamp to 0 below.
        if (today.get(Calendar.MONTH) < date.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 资料完整度：昵称 30，另两项各 20，每个标签 5（最多 6 个），上限 100。 */
    private int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int percent = 0;
        // Only the nickname is tested untrimmed, so a nickname of spaces still earns 30 while a
        // blank avatar or signature earns nothing.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // Tags cap at 6 for 30 points, so all parts sum to at most 100; nickname, avatar and 3
        // tags give 30 + 20 + 15 = 65.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(100, percent);
    }
}
