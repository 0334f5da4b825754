/*
 * Text and number helpers for a profile and chat screen: count labels, badges, nickname and
 * balance checks, zodiac lookup, duration and date text, hashtag extraction and an
 * order-independent conversation key. Every method is a pure function of its arguments, apart from
 * the VIP date, which uses the default locale and time zone. No state is shared, so the methods
 * can be called in any order. Each method handles bad input itself: non-positive numbers, null
 * strings or out-of-range months give a fixed fallback instead of throwing.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资料、消息与计数相关的校验和文案格式化工具
 */
public class FootprintValidator {

    /**
     * 根据用户 ID 构建会话 Key
     */
    protected String buildConversationKey(String firstId, String secondId) {
        if (firstId == null || secondId == null) return "";
        // The key is the same whichever id comes first. compareTo orders the ids as text, not as
        // numbers, so ("9", "10") gives "10:9". Null for either id gives "" instead of throwing.
        return firstId.compareTo(secondId) < 0 ? firstId + ":" + secondId : secondId + ":" + firstId;
    }


    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The gap is 600,000 ms, and the test is strict: exactly ten minutes apart does not show
        // the time. abs makes the order of the two times irrelevant.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }



    /**
     * 检查昵称是否合法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Spaces at the start or end are accepted, because the rules apply to the trimmed text: "
        // ab_1 " passes.
        String trimmed = nickname.trim();
        // 规则：长度1-12，且仅包含字母、数字和下划线
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长显示文本
     */
    private static String formatCallDuration(int totalSeconds) {
        // Negative input is treated as zero, giving "00:00".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when present: 3725 gives 1 h, 2 min, 5 s, so "1:02:05", while 65 gives
        // "01:05". Locale.US keeps the digits ASCII.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 访客数文案
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            // One decimal of thousands: 1234 / 1000f = 1.234, which gives "1.2k".
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        // From 10,000 up the unit is ten-thousands: 12345 gives 1.2345, so "1.2w".
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 未读角标文案
     */
    public static String getUnreadBadgeText(int unreadCount) {
        // Zero or negative gives an empty badge, and anything above 99 gives "99+": 150 shows
        // "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 星座计算
     */
    protected String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacs = new String[] {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] zodiacDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary gives that month's sign, otherwise the next one. Jan
        // 15 is below 20, so index 0, Capricorn. Dec 25 is at least 22, so index 12.
        int index = day < zodiacDays[month - 1] ? month - 1 : month;
        // The modulo wraps index 12 back to 0, so late December also maps to Capricorn.
        return zodiacs[index % 12];
    }

    /**
     * 性别文案映射
     */
    private String resolveSexLabel(String gender) {
        // Case-insensitive, so "m" and "M" both match. Null or any other value falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * VIP 到期文案
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is formatted in the device's default locale and time zone, so it can differ by
        // a day near midnight UTC.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Same scaling as the visitor count, but zero or negative gives "" instead of "0".
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 分页偏移计算
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to 0 first, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 限制昵称长度
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off. When the text is cut, the result is maxLength
        // plus the three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 提取话题标签
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character outside letters, digits and underscore: "#fun! #go_1"
        // gives ["fun", "go_1"]. Group 1 leaves out the '#'.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 体态信息拼装
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written: (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg", and neither gives "".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 徽章，胸章
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 keep the number: 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        // The float division keeps the fraction: 10 over 3 months gives "3.3". A non-positive
        // month count gives "0" instead of dividing.
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    /**
     * 点赞文案
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * VIP 文案
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Gives the same labels as resolveVipBadge, using a switch.
        switch (vipLevel) {
            case 1:
                return "VIP";
            case 2:
                return "SVIP";
            default:
                return "SVIP" + vipLevel;
        }
    }

    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Zero or negative gives an empty string.
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 判断余额是否足够
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The cast to long comes before the multiply, so 100000 * 100000 = 10^10 does not overflow
        // int.
        return balance >= (long) unitPrice * count;
    }


}
