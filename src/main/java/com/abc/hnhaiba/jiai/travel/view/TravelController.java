/*
 * Stateless rule checks and formatters for gift costs, VIP reminders and remaining days,
 * experience and intimacy levels, online status, distances and paging. Each method works on its
 * arguments, and several also read the current system time. There are no fields, so no state links
 * the methods and they can be called in any order.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务层辅助类，集中放置数据格式化、规则判断和状态转换逻辑。
 */
public class TravelController {

    private long getGiftCoinCost(int giftUnitPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (20, 0) gives 20 and
        // (-5, 3) gives 0; the long product keeps large totals from wrapping.
        return (long) Math.max(giftUnitPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 判断 VIP 是否需要提醒续费。
     * <p>
     * 剩余时间在 0 到 7 天之间需要显示提醒。
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        // The reminder window is (0, 7 days]; 7 days is 604,800,000 ms, which still fits in int.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        return remainTime > 0L && remainTime <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String formatHeightWeight(int height, int weight) {
        // The " / " separator appears only when both height and weight are positive, so (170, 60)
        // gives "170cm / 60kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算等级经验百分比。
     *
     * @param currentExp 当前经验
     * @param levelExp   当前等级所需经验
     * @param nextExp    下一等级所需经验
     * @return 百分比 0~100
     */
    private static int calculateExpPercent(long currentExp, long levelExp, long nextExp) {
        // Equal or inverted thresholds return 100, which avoids dividing by zero.
        if (nextExp <= levelExp) {
            return 100;
        }
        // (150, 100, 300) gives 50 × 100 / 200 = 25; the result is clamped to 0..100.
        long percent = (currentExp - levelExp) * 100 / (nextExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 判断 VIP 是否已过期。
     */
    public static boolean isVipExpired(long expireTimeMillis) {
        // A non-positive expiry counts as expired, as does any time before now.
        return expireTimeMillis <= 0L || expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * 计算 VIP 剩余天数（不足一天按一天计）。
     */
    private static int getVipRemainDays(long expireTimeMillis) {
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up, so 25 hours left gives 2 days.
        return (int) ((remainMillis + 24L * 60 * 60 * 1000L - 1L) / (24L * 60 * 60 * 1000L));
    }

    /**
     * 解析礼物数量，非法输入返回 1。
     */
    public int parseGiftCount(String input) {
        // Blank input, non-numeric input and values outside the int range give 1; any other number
        // is returned as parsed.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断目标账号是否为官方账号。
     *
     * @param targetId 目标用户ID
     * @return true 为官方账号，false 为普通用户
     */
    protected boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // 官方账号ID规则：以"official_"开头，或为固定ID
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    /**
     * 计算月平均值。
     */
    private static String calculateMonthlyAverage(int totalAmount, int months) {
        // A non-positive month count returns "0"; 100 over 3 gives "33.3".
        if (months <= 0) {
            return "0";
        }
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative hides the badge, and 150 shows "99+".
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 更新点赞次数展示。
     */
    public int updatePraiseCount(int currentTotal, boolean isPraised) {
        // Removing a like never goes below zero.
        if (isPraised) {
            return currentTotal + 1;
        }
        return Math.max(0, currentTotal - 1);
    }

    /**
     * 计算亲密度等级（0~5级）。
     * <p>
     * 等级阈值：0级(<10)、1级(≥10)、2级(≥95)、3级(≥288)、4级(≥520)、5级(≥1314)。
     *
     * @param intimacy 亲密度值
     * @return 等级（0~5）
     */
    private int getIntimacyLevel(int intimacy) {
        // The thresholds ascend, and the loop stops at the first one not reached, so the level
        // equals the number of thresholds met: 300 gives 3 (10, 95 and 288 met, 520 not), 9 gives
        // 0 and 2000 gives 5.
        int[] thresholds = {10, 95, 288, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化消息时间。
     */
    private static String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        // Each bucket truncates, so 150 minutes gives "2 h ago"; a future time reads "just now".
        long diff = now - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 格式化在线状态。
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文案（"Online"=在线，"Offline"=离线，"Active X min ago"/"Active X h ago"=最近活跃）
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Elapsed time is cut to whole minutes, so 4 minutes 59 seconds gives 4, which is
        // "Online". 125 minutes gives "Active 2 h ago", 1440 minutes or more gives "Offline", and
        // a future time gives a negative value, which also reads "Online".
        long diffMinutes = (now - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 格式化距离显示。
     *
     * @param distanceMeters 距离（米）
     * @return 格式化文案，如"1.2km"或"850m"
     */
    public static String formatDistance(double distanceMeters) {
        // A negative distance gives empty text; under 1000 the metres are truncated, so 850.7
        // gives "850m", and from 1000 up one decimal of km is shown, so 1234 gives "1.2km".
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * 生成身材摘要文本。
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 解析用户等级。
     */
    public static int parseUserLevel(String levelStr) {
        // Blank input, non-numeric input and values outside the int range give level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否可以继续打招呼。
     */
    private static boolean isGreetCooldownFinished(long lastGreetTimeMillis, int dailyGreetCount) {
        // The daily cap of 20 is checked before the 10-second gap since the last greeting.
        if (dailyGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMillis >= 10 * 1000L;
    }

    /**
     * 根据图片数计算动态宫格列数。
     *
     * @param imageCount 图片数量
     * @return 列数（1~3）
     */
    private int calculateGridColumns(int imageCount) {
        // Zero or negative counts give 1 column, 2 and 4 images give 2, and every other count
        // gives 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 判断分页是否还有更多数据。
     *
     * @param resultCount 本次返回数量
     * @param pageSize    每页数量
     * @return true 还有更多
     */
    private boolean canLoadMore(int resultCount, int pageSize) {
        // A full page means more may follow; a zero or negative page size always reports nothing
        // more.
        return pageSize > 0 && resultCount >= pageSize;
    }
}
