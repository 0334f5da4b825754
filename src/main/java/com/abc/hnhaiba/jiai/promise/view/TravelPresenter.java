/*
 * Display and input helpers for profile, chat and membership screens: activity and chat-time
 * labels, badge and count text, price and body text, age, VIP days and lenient number parsers. The
 * methods are independent and share no state. The time-based ones read the system clock or a
 * default Calendar at call time, so their results depend on the current time and the default time
 * zone. The parsers never throw, but each uses its own fallback value, either 1 or 0.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    /** 格式化用户最后活跃时间（如：Online / Active 10 min ago / Offline） */
    protected String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Minutes are floored, and a future timestamp gives negative minutes, which fall under
        // "Online".
        long minutes = diff / (60 * 1000);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        // After a full day no time is shown, only "Offline".
        return "Offline";
    }

    /** 检测手机号码格式 */
    protected boolean checkMobileNumber(String mobile) {
        // Accepts exactly 11 digits that start with 1, followed by a digit from 3 to 9. matches()
        // needs the whole string to fit, so spaces or a leading '+' fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 格式化点赞数，保持简洁显示（如：9.9k / 1.2w）。 */
    public static String getPraiseText(int count) {
        // Zero or negative counts show nothing.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count / 1000);
        // From 10,000 up the count is shown in units of ten thousand with a "w" suffix, so 12,345
        // gives "1.2w".
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }

    /** 格式化聊天时间标签 */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Timestamps older than a day show month/day and time, separated by slashes.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 到期前一天内显示续费提示 */
    protected boolean shouldShowRenewTip(long expireTimeMillis) {
        long remaining = expireTimeMillis - System.currentTimeMillis();
        // The tip window here is one day.
        return remaining > 0 && remaining <= 24L * 60 * 60 * 1000;
    }

    private int parseSafeInt(String value) {
        // Null, blank or non-numeric input falls back to 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static int parseUserLevel(String level) {
        // Null, blank or non-numeric input gives 0 here.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Unread counts are capped at "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /** 将以分为单位的价格格式化为元，去掉多余的 ".00"。 */
    private static String formatPriceText(long priceInCents) {
        // Converts cents to whole units with two decimals and drops a ".00" ending: 1500 gives
        // "15", 1999 gives "19.99", and 1550 stays "15.50".
        String price = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A previous time of zero or less means there is no earlier message, so a divider is
        // shown.
        if (lastTime <= 0) return true;
        // A divider appears when two messages are more than three minutes apart, in either order.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // The two ids are sorted and joined with "-", so both argument orders give the same key.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /** 安全解析礼物数量，出错返回 0 */
    public static int parseGiftCount(String value) {
        // Bad or blank input gives 0, while a negative number still parses as negative.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // The total is computed in long so the product cannot wrap around at the int limit; the
        // balance must be at least that total.
        long total = (long) unitPrice * quantity;
        return balance >= total;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        // The separator is added only when a height was written: (170,0) gives "170cm", (0,60)
        // gives "60kg", and (170,60) gives "170cm | 60kg".
        if (weight > 0) { if (sb.length() > 0) sb.append(" | "); sb.append(weight).append("kg"); }
        return sb.toString();
    }

    /** 剩余天数，不足一天按一天计 */
    protected int calculateVipLeftDays(long expireTimeMillis) {
        long remaining = expireTimeMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // This is a ceiling division by one day, so 25 hours left gives 2 days.
        return (int) ((remaining + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 add the number to the name, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 按年份差计算年龄，今年生日未到则减一 */
    protected int calculateAge(long birthdayMillis) {
        // A zero or negative birthday returns 0.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when this year's month and day are still before the birth month and day.
        // A birth date in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public int calculateNextOffset(int current, int pageSize) {
        // Both values are clamped to zero or more before they are added.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    /** 语音时长需在 2~30 秒之间 */
    private static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, in milliseconds.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
