/*
 * Turns raw counts, prices, timestamps and strings into short display text, and checks user input
 * such as nicknames and digit codes. The class has no fields, and no method calls another, so each
 * call stands alone and any order of calls works. Methods that read System.currentTimeMillis,
 * Calendar.getInstance or a default-locale SimpleDateFormat give results that depend on the moment
 * of the call and on the default time zone. Missing or nonpositive input mostly maps to an empty
 * string, "0", false or 0 rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展示文本格式化与输入校验的工具方法。
 */
public class AnniversaryController {

    /** 按折扣百分比（限制在 0~100）计算VIP套餐价格。 */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // Multiplying before dividing means the integer division truncates only once: 199 at 85
        // gives 16915 / 100 = 169. A percent of 150 is clamped to 100 and returns the full price.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /** 判断昵称合法性。 */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Spaces around the nickname are dropped before the checks, so " abc " passes. The trimmed
        // text must then be 1 to 20 ASCII letters, digits or underscores.
        String realNickname = nickname.trim();
        return realNickname.length() >= 1
                && realNickname.length() <= 20
                && realNickname.matches("[A-Za-z0-9_]+");
    }

    /** 判断打招呼冷却是否结束：次数未达上限且距上次已满 30 秒。 */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int alreadyGreetCount) {
        // The count cap is tested first, so 20 or more greetings block a greeting however long ago
        // the last one was.
        if (alreadyGreetCount >= 20) {
            return false;
        }
        // The 30 seconds are inclusive, and a lastGreetTime of 0 counts as long past.
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    /** 校验 6 位数字短信验证码。 */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so the six characters need not
        // be 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 生成会员到期文本。 */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The formatter is built on each call with the default locale and time zone, so the
        // printed day depends on where the code runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /** 生成角标标签。 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Large counts collapse to one label: 999 prints "999", and 1000 prints "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /** 格式化访客次数。 */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Rounds to one decimal: 1234 gives "1.2k", and 9999 gives "10.0k" because it is still
            // below 10000.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 校验 4 位数字验证码。 */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 获取财富等级进度百分比。 */
    public static int getLevelProgress(long wealth, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        // Example: wealth 150 between 100 and 300 gives 50 * 100 / 200 = 25. Wealth below the
        // current minimum goes negative and is clamped to 0.
        return (int) Math.max(0, Math.min(100, (wealth - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin)));
    }

    /** 将分转换为元，整数金额省略小数部分。 */
    public String formatCentToYuan(long cents) {
        // 12345 gives "123.45", 1250 keeps its zero as "12.50", and 1200 gives "12.00", which the
        // next line cuts to "12".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 格式化财富值。 */
    public static String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /** 计算资料完成度。 */
    public int calculateProfileCompletion(String avatar, String nickname, String sign, int usedTagCount) {
        int completion = 0;
        // The avatar is not trimmed, so a blank but non-empty avatar still earns 30 points.
        // Nickname and sign need non-space text to earn their 20 each.
        completion += avatar == null || avatar.isEmpty() ? 0 : 30;
        completion += nickname == null || nickname.trim().isEmpty() ? 0 : 20;
        completion += sign == null || sign.trim().isEmpty() ? 0 : 20;
        // Only the upper end of the tag count is clamped, so a negative count subtracts points.
        completion += Math.min(usedTagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /** 格式化最后活跃时间。 */
    public static String formatLastActiveTime(long lastActiveTime) {
        // Integer division rounds the minutes down. A future timestamp gives a negative
        // difference, which shows as "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            // Shows whole hours only: 150 minutes gives "Active 2 h ago". From 1440 minutes on,
            // the text is "Offline".
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 生成通知摘要：换行替换为空格，超长截断。 */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String realContent = content.replace("\n", " ").trim();
        // At most 12 characters are kept before the ellipsis, so longer text ends up 15 characters
        // long.
        return realContent.length() > 12 ? realContent.substring(0, 12) + "..." : realContent;
    }

    /** 生成分享链接，有邀请码时附加 code 参数。 */
    public String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // "a/p?x=1" with code "AB" gives "a/p?x=1&code=AB", and "a/p" gives "a/p?code=AB".
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    /** 生成在线状态文本。 */
    private String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 计算每月平均值。 */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** 生成与顺序无关的会话键。 */
    private String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Ordering the IDs with String.compareTo gives the same key whichever user calls: ("b",
        // "a") and ("a", "b") both give "a-b".
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + myUserId;
    }

    /** 计算当前年龄。 */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while this year's month and day are still before the birth month and day; a
        // future birthday ends negative and is clamped to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 判断是否可加载更多。 */
    protected boolean canLoadMore(int currentPage, int totalPages) {
        // More pages remain only while currentPage is below totalPages, so page 3 of 3 returns
        // false.
        if (totalPages <= 0) {
            return false;
        }
        return currentPage < totalPages;
    }

}
