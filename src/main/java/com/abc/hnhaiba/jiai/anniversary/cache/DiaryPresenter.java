/*
 * Turns raw counts, timestamps, codes and strings into display text or yes/no checks for chat,
 * profile and feed screens. The class holds no fields, and none of its methods calls another, so
 * each can be used alone in any order. formatMessageTime, getVipRemainDays and
 * isGreetCooldownFinished read System.currentTimeMillis, and the date formatters use the default
 * locale and time zone, so their output depends on the device; the other methods depend only on
 * their arguments. Counts are shortened with k for thousands and w for ten thousands, and badges
 * are capped with a plus sign.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /**
     * 计算下一页偏移量。
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0 before adding, so offset 40 with page size 20 gives 60, and
        // offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 抽取话题标签。
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the leading #, and a tag ends at the first character that is not an ASCII
        // letter, digit or underscore: "#a_1 hi #B2!" gives a_1 and B2. Repeated tags are kept in
        // order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Accepts exactly six characters that each pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits; null or any other length is rejected.
     */
    public static boolean checkSmsCode(String code) {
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

    /**
     * 动作：计算通话费用
     * 逻辑：向上取整，不足1分钟按1分钟算
     */
    private long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes: 61 s gives 2 minutes and
        // 60 s gives 1. The long cast on the next line keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 计算粉丝数标签。
     */
    public static String formatFansCount(int count) {
        // Zero and negative counts show an empty string rather than 0.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division with one decimal, so 1500 becomes 1.5k; Locale.US keeps the decimal
            // separator a dot.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 up the unit is ten thousand, so 25000 becomes 2.5w.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 动作：构建用户标签文本
     * 逻辑：将非空标签使用竖线(|)分隔，最多展示3个
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three; kept tags
            // are trimmed, so {" a ", null, "b"} gives "a | b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 解析性别文本。
     */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal handles null, which falls through to Unknown
        // like any other code.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 动作：格式化角标数字
     * 逻辑：数字<=999时直接展示；>999展示为999+
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 动作：计算是否需要在消息间展示时间戳
     * 逻辑：与上一条消息间隔超过3分钟时显示
     */
    private static boolean shouldShowTimeDivider(long prevMillis, long currentMillis) {
        // A non-positive previous time means there is no earlier message, so the divider shows.
        // Math.abs makes the order of the two times irrelevant, and a gap of exactly 3 minutes
        // does not show it.
        if (prevMillis <= 0) {
            return true;
        }
        return Math.abs(currentMillis - prevMillis) > 3 * 60 * 1000;
    }

    /**
     * 动作：生成单聊会话ID
     * 逻辑：按字典序拼接两个用户ID
     */
    private String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Putting the lexically smaller ID first gives both participants the same ID: ("b", "a")
        // and ("a", "b") both give "a:b".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + ":" + targetUserId;
        }
        return targetUserId + ":" + userId;
    }

    /**
     * 动作：格式化消息时间展示文本
     * 逻辑：1分钟内为just now；1小时内为分钟；1天内为小时；其余展示日期
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and lands here as just now.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division floors, so 90 s ago shows 1 min ago.
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // Anything older than a day shows month, day and time in the default time zone, without
        // the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 动作：格式化点赞文本
     * 逻辑：小于1000为原数字；1000以上展示k；10000以上展示w
     */
    public String formatLikeCount(int count) {
        // Unlike the other count formatters in this class, non-positive counts show 0 instead of
        // an empty string.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 动作：格式化会员到期时间
     * 逻辑：展示为Expire: yyyy/MM/dd
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is rendered in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * 动作：格式化点赞量文本
     * 逻辑：小于1000为原数字；1000以上展示k；10000以上展示w
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 动作：格式化角标数字。
     */
    public static String getUnreadBadgeText(int count) {
        // Caps at 99, so 100 shows 99+; buildBadgeLabel caps at 999 instead.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 动作：计算VIP剩余天数。
     */
    protected int getVipRemainDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds: 1 ms left gives 1 day, exactly 24 h gives
        // 1, and 24 h plus 1 ms gives 2.
        return (int) ((leftMillis + (24L * 60L * 60L * 1000L) - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 动作：模拟点赞量逻辑
     * 逻辑：点赞+1，取消点赞-1，保证点赞量最小为0
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean isLike) {
        if (isLike) {
            return likeCount + 1;
        }
        // Unliking never goes below 0, so unliking at 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    /**
     * 动作：映射VIP角标文本。
     */
    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        // Types above 2 get their number appended, so 3 gives SVIP3.
        return "SVIP" + vipType;
    }

    /**
     * 动作：判断打招呼是否冷却结束。
     */
    public static boolean isGreetCooldownFinished(long sendTime, int greetTimes) {
        // Five or more greetings block any further greeting whatever the time; below five, at
        // least 60 s must have passed since sendTime.
        if (greetTimes >= 5) {
            return false;
        }
        return System.currentTimeMillis() - sendTime >= 60 * 1000;
    }

    /**
     * 动作：脱敏展示手机号。
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so 12345678901 becomes 123****8901. Shorter
        // input, including null, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
