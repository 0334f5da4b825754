/*
 * Helpers for posts, chat, VIP state and billing: content limits, per-minute call charges,
 * relative time labels, price and phone display, progress percentages, share links and balance
 * checks. All methods are stateless. Several read the system clock or the default Calendar, time
 * zone and locale, so their results depend on when and where they run. Bad input usually gives a
 * fixed fallback such as 0, "" or 100 instead of an exception.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 内容校验、时间格式化与通话计费等工具方法
 */
public class MemoryController {
    /**
     * 动态内容校验：文字或图片不能全空，文字最多300字
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Text that is null or only whitespace counts as empty, so such a post is valid only with
        // at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The length counts UTF-16 chars of the trimmed text, so surrogate pairs count as two.
        return trimmed.length() <= 300;
    }

    /**
     * 通话按分钟计费（不足一分钟按一分钟）
     */
    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes: 61 s gives 120 / 60 =
        // 2 minutes, and exactly 60 s gives 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    /**
     * 动态发布时间文案
     */
    public static String getPostTimeText(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Jan 1 shows last Dec 31 as a
        // date, not as "yesterday".
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year the day-of-year difference is the number of calendar days. A later
        // timestamp gives a negative value and falls through to "MM-dd".
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters: "13812345678" gives "138****5678". Null or
        // shorter input comes back unchanged, so null stays null.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否需要显示时间
     */
    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // A ten-minute gap (600,000 ms), the same rule as FootprintValidator.needShowMessageTime.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * 金额文案（分转元）
     */
    public String formatPriceText(long amountInCents) {
        String text = String.format(Locale.US, "%.2f", amountInCents / 100.00);
        // Whole amounts drop the cents: 1200 gives "12.00", which becomes "12", while 1250 stays
        // "12.50". Locale.US guarantees the '.' this suffix test looks for.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    /**
     * 最近在线时间文案
     */
    public static String formatLastActiveTime(long timestamp) {
        // Whole minutes since last activity. A future timestamp gives a negative value and so
        // counts as "Online".
        long offline = (System.currentTimeMillis() - timestamp) / 60000L;
        if (offline < 5) {
            return "Online";
        } else if (offline < 60) {
            return "Active " + offline + " min ago";
        } else if (offline < 1440) {
            // 125 minutes gives 125 / 60 = 2, so "Active 2 h ago". From 1440 minutes (one day) on
            // it shows "Offline".
            return "Active " + (offline / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 等级进度计算
     */
    protected int getLevelProgress(long currentValue, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        // Worked example: value 150 in [100, 200] gives 50 * 100 / 100 = 50. Values outside the
        // range are clamped to 0..100.
        long clamped = Math.max(0, Math.min(100, ((currentValue - minValue) * 100) / (maxValue - minValue)));
        return (int) clamped;
    }

    private static String buildConversationKey(String first, String second) {
        if (first == null || second == null) {
            return "";
        }
        // Same ordering rule as FootprintValidator.buildConversationKey, but joined with '-'.
        return first.compareTo(second) < 0 ? first + "-" + second : second + "-" + first;
    }

    /**
     * VIP 剩余天数 (不足一天按一天)
     */
    protected int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up: 1 ms left counts as 1 day, and exactly 86,400,000
        // ms is still 1.
        return (int) ((leftMillis + 86_399_999L) / 86_400_000L);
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

    private static String getPrivateChatId(String firstId, String secondId) {
        if (firstId == null || secondId == null) {
            return "";
        }
        // Order-independent like the other keys, joined with '_'.
        return firstId.compareTo(secondId) < 0 ? firstId + "_" + secondId : secondId + "_" + firstId;
    }

    /**
     * 经验进度百分比计算
     */
    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long diffRange = maxExp - minExp;
        long currentProgress = currentExp - minExp;
        // The integer division drops the fraction: 1/3 of the range gives 33.
        long clamped = Math.max(0, Math.min(100, (currentProgress * 100) / diffRange));
        return (int) clamped;
    }

    /**
     * 评论文案
     */
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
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
     * 消息时间标签
     */
    private static String getChatTimeLabel(long sendTime) {
        // A timestamp in the future gives a negative diff, which shows as "just now".
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Whole minutes, rounded down: 90 s gives "1 min ago".
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * 分享文案
     */
    public String buildShareLink(String shareCode, String channel) {
        if (shareCode == null || shareCode.isEmpty()) {
            return "";
        }
        String safeChannel = channel == null ? "" : channel;
        if (safeChannel.isEmpty()) {
            return shareCode;
        }
        // Uses '&' when the code already has a query: ("code?x=1", "wx") gives "code?x=1&from=wx".
        String split = shareCode.contains("?") ? "&" : "?";
        return shareCode + split + "from=" + safeChannel;
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is in the future and at most 24 h away. The limit is inclusive.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 礼物余额判断
     */
    protected boolean canAffordGift(long walletBalance, int giftPrice, int giftCount) {
        // The long cast before multiplying keeps large price times count products from overflowing
        // int.
        return walletBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 判断余额是否足够
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }
}
