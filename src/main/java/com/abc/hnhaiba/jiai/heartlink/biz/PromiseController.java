/*
 * Stateless helpers that turn raw user, chat and membership values into display text or yes/no
 * checks. Time-based methods compare an epoch-millisecond argument with
 * System.currentTimeMillis(), so their results change between calls. Formatters bucket counts and
 * distances into short strings, and validators match strings against fixed patterns. There are no
 * fields and no method calls another, so any of them can be called alone.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户状态与计时器逻辑
 */
public class PromiseController {

    // 判断会员是否过期
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 判断问候消息是否可以继续发送
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // At 20 or more greetings the answer is false whatever the time; otherwise at least 60000
        // ms must have passed since lastGreetTime.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    // 判断问候冷却是否结束
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Same clock test as canSendGreeting, but here a count of 10 already returns false.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    // 判断聊天消息是否仍在可撤回时间内
    protected boolean canRecallMessage(long messageTime) {
        // A future time gives a negative difference and still passes the 120000 ms test.
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    // 格式化最近活跃时间
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 2 min 59 s is minutes 2 and reads "Online". 150 minutes
        // is hours 2, which reads "Active 2 h ago", and 24 hours or more reads "Offline".
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Whitespace around the name is dropped, but inner spaces fail the pattern.
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    // 格式化距离文本
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 1540 shows "1.5km", and Locale.US keeps
            // the dot separator.
            return ((int) distance) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    // 格式化消息时间
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Only times a day or more old reach here; they show month, day and clock time in the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    // 获取在线状态文字
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    // 计算下一页偏移
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 计算礼物总额
    public static long calculateGiftTotal(int count, int price) {
        // Price is floored at 1, so a price of 0 is charged as 1. The cast makes the product a
        // long, so it does not wrap at int range.
        return Math.max(count, 0) * (long) Math.max(price, 1);
    }

    // 生成消息摘要
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 18) {
            // Text over 18 characters keeps its first 18 plus "...", so the preview is at most 21
            // characters.
            return value.substring(0, 18) + "...";
        }
        return value;
    }

    // 格式化粉丝数
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k" and 25000 gives "2.5w"; rounding to one decimal shows 9999 as
            // "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    // 通过生日计算年龄
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar birthCalendar = java.util.Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = current.get(java.util.Calendar.YEAR) - birthCalendar.get(java.util.Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day. The result
        // never goes below 0.
        if (current.get(java.util.Calendar.MONTH) < birthCalendar.get(java.util.Calendar.MONTH)
                || (current.get(java.util.Calendar.MONTH) == birthCalendar.get(java.util.Calendar.MONTH)
                && current.get(java.util.Calendar.DAY_OF_MONTH) < birthCalendar.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 校验短信验证码
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 计算经验条百分比
    public static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span counts as full and avoids dividing by zero. Exp 150 between
        // levels 100 and 300 gives 50 * 100 / 200 = 25, and the result is clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    // 实时动态发布时间文案
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different year shows the full date. Within one year, a day difference of 0 shows the
        // clock time, 1 shows "yesterday", and any other value, negative included, shows
        // month-day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // VIP 等级名称
    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Level 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    // 手机号校验
    public boolean checkMobileNumber(String mobile) {
        // matches needs the whole string: 11 digits, a leading 1 and a second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 用户标签拼接，最多显示 3 个
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int visibleCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using a slot, so ["a", " ", null, "b", "c",
            // "d"] gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (visibleCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            visibleCount++;
            if (visibleCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }
}
