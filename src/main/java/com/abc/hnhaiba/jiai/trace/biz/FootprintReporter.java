/*
 * Holds standalone formatting and rule helpers for profile, chat and feed screens. Large numbers
 * become compact labels, timestamps become activity labels, and birth month and day map to a
 * zodiac sign. Counters, prices and pagination offsets are adjusted with clamping. The class has
 * no fields and no method calls another, so none depends on another having run first. Helpers that
 * measure elapsed time read System.currentTimeMillis at each call.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹模块工具方法与内存态计算工具类。
 * <p>
 * 收纳与"足迹"行为直接相关的校验、计算、文案格式化等无界面副作用方法。
 */
public class FootprintReporter {
    private static String formatCharmValue(long value) {
        // Below 1000 the value is shown whole, with negatives shown as "0". Values up to 999999
        // use thousands, so 1500 gives "1.5k", and larger values use millions, so 2500000 gives
        // "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    public static int updatePraiseCount(int current, boolean isPraised) {
        if (isPraised) {
            return current + 1;
        }
        // Unpraising is floored at 0, so a count already at 0 stays 0 instead of going to -1.
        return Math.max(0, current - 1);
    }

    /**
     * 判断消息是否还在可撤回窗口内，仅发出 3 分钟以内的消息允许撤回。
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Sending is refused once five greetings have gone out. Otherwise it is allowed when at least
     * 30 seconds have passed since lastSendTime; a lastSendTime of 0 makes the elapsed time very
     * large, so it passes.
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Zero or negative gives an empty string here. Otherwise 1234 gives "1.2k" and 12345 gives
     * "1.2w".
     */
    private String formatCommentCount(int total) {
        if (total <= 0) {
            return "";
        }
        if (total < 1000) {
            return String.valueOf(total);
        }
        if (total < 10_000) {
            return String.format(Locale.US, "%.1fk", total / 1000f);
        }
        return String.format(Locale.US, "%.1fw", total / 10_000f);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * Buckets the whole minutes since last activity: under 5 is online, under 60 shows minutes,
     * and under a day shows whole hours, so 150 minutes gives "Active 2 h ago". A day or more is
     * offline, and a future time gives negative minutes and so "Online".
     */
    private String getOnlineStatusText(long time) {
        long diff = System.currentTimeMillis() - time;
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Each change day is the first day of the sign that begins in that month, so earlier days
     * belong to the previous index. Month 3, day 10 is before 21, so it uses index 2, Pisces,
     * while day 25 keeps index 3, Aries. Month 12, day 25 gives index 12, which % 12 wraps to
     * Capricorn, and month 1, day 10 gives index 0.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] ZODIAC_CHANGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (day < ZODIAC_CHANGE_DAYS[month - 1]) {
            month = month - 1;
        }
        return ZODIAC_NAMES[month % 12];
    }

    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // Keeps the first three and last four characters around a fixed "****", so "abcdefghijk"
        // becomes "abc****hijk". Null or text shorter than 7 is returned unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Each part appears only when positive, and the separator only when both do. So 175 and 0 give
     * "175cm", while 175 and 60 give "175cm | 60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 推进分页偏移，已加载条数之和。
     */
    private int calculateNextOffset(int currentOffset, int currentPageSize) {
        // Negative inputs count as 0, so offset 20 with 10 loaded gives 30, and offset -1 with 10
        // gives 10.
        return Math.max(currentOffset, 0) + Math.max(currentPageSize, 0);
    }

    /**
     * 解析会员等级徽标文案，未开通返回空串。
     */
    public String resolveVipBadge(int vipStatus) {
        if (vipStatus <= 0) {
            return "";
        }
        if (vipStatus == 1) {
            return "VIP";
        }
        if (vipStatus == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipStatus;
    }

    /**
     * Uses the same relative buckets as a chat label but ends in a full year-month-day date;
     * future timestamps give "just now".
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 24 * 3_600_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 未读消息徽标文案，超过 99 显示 99+。
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same rule as getUnreadBadgeText, with the same 99+ cap.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is a percentage clamped to 0 to 100, and integer division truncates, so 999 at
        // 85 gives 84915/100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 解析用户等级文本，空或非法时按 0 级处理。
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Parsed values are not range-checked, so "-2" gives -2; non-numeric or overflowing
            // text falls to 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rule as updatePraiseCount: add one when liked, otherwise subtract one floored at 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        if (nowLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 根据图片数量解析动态列表图片网格的列数：单图 1 列，2 或 4 张 2 列，其余 3 列。
     */
    private static int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get a single column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
