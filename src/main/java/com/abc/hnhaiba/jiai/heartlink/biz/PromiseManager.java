/*
 * Stateless helpers for chat-list text, membership timing and input checks. Each method works only
 * on its arguments and, for the timing ones, the current system clock; there are no fields and no
 * method calls another. Counts become compact labels, and epoch-millisecond times become day
 * counts, relative text or flags. Strings are checked against fixed length and pattern rules.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 聊天列表与会员相关逻辑
 */
public class PromiseManager {

    // 最近消息摘要
    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String value = lastMessage.replace("\n", " ").trim();
        // Once newlines are replaced and the text trimmed, anything longer than 18 characters
        // keeps its first 18 and gets "..." appended.
        if (value.length() > 18) {
            return value.substring(0, 18) + "...";
        }
        return value;
    }

    // 亲密等级
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 66, 247, 520, 1314};
        int level = 0;
        // Thresholds are ascending, so the loop counts how many are reached and stops at the first
        // miss. Score 300 passes 10, 66 and 247 and stops at 520, giving 3; the result ranges from
        // 0 to 5.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 动态内容校验
    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Blank or null text is valid only with at least one image; non-blank text is valid up to
        // 300 characters whatever the image count.
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    // 手机号格式校验
    public boolean checkMobileNumber(String mobile) {
        // Whole-string match: 11 digits starting with 1, with a second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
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

    // 昵称校验
    public static boolean checkNicknameLegal(String nickname) {
        // Trimmed length must be 1 to 16, using only ASCII letters, digits and underscore.
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    // VIP 剩余天数
    protected int calculateVipLeftDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly two days gives 2, and two days
        // plus 1 ms gives 3.
        return (int) ((leftTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    // 礼物总价
    public static long calculateGiftTotal(int count, int price) {
        // Count floors at 0 and price at 1; the cast makes the product a long.
        return Math.max(count, 0) * (long) Math.max(price, 1);
    }

    // 下一页偏移
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 点赞数文案
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 1500 gives "1.5k" and 12000 gives "1.2w"; zero and negatives give an empty string.
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    // 解析 VIP 角标
    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, as "SVIP4".
        return "SVIP" + level;
    }

    // 消息类型标签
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
            // Type 0, negatives and anything above 5 get no label.
            default:
                return "";
        }
    }

    // 判断问候消息是否可以继续发送
    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // At 20 greetings or more the result is false regardless of time.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    // 判断聊天消息是否仍在可撤回时间内 规则：发出后 2 分钟内可撤回
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    // 实时动态发布时间文案
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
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

    // 会话未读角标，超过 99 时显示 99+
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 性别文案
    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown";
        // "m" and "M" both match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isMemberExpired(long expireTime) {
        // Zero or below counts as expired; a time equal to now does not, since the test is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 判断会员是否需要提示续费（3 天内到期）
    public static boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // True for a remaining time above 0 and at most 259200000 ms; an already expired time
        // gives false.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 录音有效性
    protected boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, 1000 and 30000.
        return duration >= 1000 && duration <= 30 * 1000;
    }
}
