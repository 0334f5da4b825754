/*
 * Stateless helpers that turn profile, chat, gift, membership and level values into display text
 * or yes/no answers. No method reads a field or calls another, so any of them can be used alone
 * and in any order. Several read the system clock or the default Calendar, so the same input can
 * give a different result later.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.Calendar;
import java.util.Locale;

public class PromisePresenter {

    // 昵称合法性校验，只允许字母数字下划线，1-16位
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern are tested on the trimmed value, so " ab_1 " passes while "a b"
        // fails.
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    // 根据生日计算年龄，未到当年生日时减一岁
    public static int calculateAge(long birthday) {
        // Zero or negative millis mean no birthday is set and give 0; the final max keeps a future
        // birthday at 0 rather than negative.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 根据月日解析星座
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] split = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // split holds each month's first day of the next sign. For month 3, day 25: 25 >= 21 gives
        // index 3, Aries. For month 12, day 25 the index is 12, which % 12 wraps to Capricorn.
        int index = day < split[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    // 判断是否需要显示消息时间：首条消息或与上一条间隔超过 3 分钟
    public boolean needShowMessageTime(long lastTime, long now) {
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs ignores which time is later; times exactly 180000 ms apart do not exceed the
        // limit, so no time is shown.
        return Math.abs(now - lastTime) > 3 * 60 * 1000L;
    }

    // 两个用户生成稳定的私聊 ID
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo makes (b, a) and (a, b) both yield "a:b".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // A future lastActiveTime gives a negative diff and shows Online; 130 minutes truncates to
        // "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    // 根据亲密度计算等级，最高 5 级
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 98, 230, 520, 1314};
        // The array ascends, so counting every threshold reached equals the level: 300 passes 10,
        // 98 and 230, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    // 根据通话秒数格式化为 mm:ss 或 h:mm:ss
    protected String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // 3725 seconds split into 1 h, 2 min and 5 s and print "1:02:05"; 125 seconds have no hour
        // and print "02:05".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remain = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    // 礼物总价计算：单价负数按 0，数量至少为 1，用 long 防止溢出
    private static long calculateGiftTotal(int price, int count) {
        // Price -5 with count 0 becomes 0 * 1 = 0; price 100 with count 3 gives 300.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 分享链接拼接邀请码参数
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Only the presence of "?" picks the joiner: "page?id=1" gets "&from=" and "page" gets
        // "?from=".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    // 判断会员是否过期
    private static boolean isMemberExpired(long expireTime) {
        // A time equal to now still counts as valid; only strictly earlier or non-positive times
        // are expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 价格展示时去掉末尾无意义的 .00
    protected String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        // Only a full ".00" is cut: 2000 gives "20", while 2050 keeps "20.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // 字符串安全转 int，解析失败返回 0
    protected int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            // Decimals such as "4.2" and values beyond int range throw and give 0, so a real "0"
            // looks the same as a failure.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 判断 VIP 是否过期
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 身高体重文本格式化
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 生成与用户顺序无关的稳定会话 key
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    // 未读数角标文本格式化
    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    // 等级进度百分比计算
    private int getLevelProgress(long currentPoint, long currentLevelPoint, long nextLevelPoint) {
        // A full bar is returned when the next level is not above the current one, which also
        // keeps the divisor from being zero. For example, point 150 between 100 and 300 gives 50 *
        // 100 / 200 = 25.
        if (nextLevelPoint <= currentLevelPoint) {
            return 100;
        }
        long progress = (currentPoint - currentLevelPoint) * 100 / (nextLevelPoint - currentLevelPoint);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 手机号基础格式校验
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 官方会话 id 判断
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }
}
