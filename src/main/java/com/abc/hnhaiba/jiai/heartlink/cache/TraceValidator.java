/*
 * Collects stand-alone display and input-check helpers for a social app. They cover like toggles,
 * unread badges, paging, profile completion, distances, zodiac signs, VIP dates, chat dividers,
 * message previews, image grids and gift costs. No method reads a field or calls another, so they
 * can be used in any order. Results depend only on the arguments, plus the system clock for the
 * time-based methods and the default locale and time zone for the date text.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 迹校验
 */
public class TraceValidator {

    /**
     * 点赞状态更新
     */
    private static int updatePraiseCount(int current, boolean alreadyLiked) {
        // An already-liked item loses one like, floored at zero so a count of 0 stays 0. Otherwise
        // the count gains one.
        if (alreadyLiked) {
            return Math.max(0, current - 1);
        } else {
            return current + 1;
        }
    }

    /**
     * 未读角标数字拼接
     */
    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative counts give an empty string, so no badge shows. Counts from 100 up
        // collapse to "99+", e.g. 150 -> "99+" while 42 -> "42".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 分页追加边界
     */
    private static int getNextPageOffset(int currentOffset, int fetchedCount) {
        // Negative inputs are clamped to zero before adding. For example, offset 20 with 10
        // fetched gives 30, and offset -5 with 10 fetched gives 10.
        return Math.max(currentOffset, 0) + Math.max(fetchedCount, 0);
    }

    /**
     * The weights are nickname 30, avatar 20, signature 20 and 5 per photo for up to six photos.
     * The nickname is only checked for emptiness without trimming, while the avatar and signature
     * must contain non-blank text. Example: nickname and avatar set, no signature, 2 photos -> 30
     * + 20 + 10 = 60.
     */
    protected int calculateProfileCompletion(String nickname, String avatar,
                                             String signature, int photoCount) {
        int per = 20;
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) progress += per + 10;
        if (avatar != null && !avatar.trim().isEmpty()) progress += per;
        if (signature != null && !signature.trim().isEmpty()) progress += per;
        // 照片最多贡献 30%
        progress += Math.min(photoCount, 6) * (per / 4);
        // With every field filled the sum is 30 + 20 + 20 + 6 * 5 = 100, so this cap only matters
        // if the weights change.
        return Math.min(progress, 100);
    }

    /**
     * Below one kilometre the metres are truncated to a whole number, e.g. 999.9 -> "999m". From
     * 1000 up the result is kilometres with one decimal, using Locale.US so the separator is a
     * dot, e.g. 2340 -> "2.3km".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        // 十二星座名称
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // 每月星座的分界日期
        int[] startDates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Each slot of constellations holds the sign in effect at the start of that month, and
        // startDates holds the day the next sign begins. Before that day the index stays at month
        // - 1, since % 12 changes nothing for 1..12. On or after it, the index moves to month,
        // with 12 wrapping to 0. Examples: March 10 -> Pisces, March 21 -> Aries, December 25 ->
        // Capricorn.
        int index = month - 1;
        if (day < startDates[index]) {
            // 未到分界日：仍属于上一个星座
            index = (month - 1) % 12;
        } else {
            // 已过分界日：进入本月开始的星座
            index = month % 12;
        }
        return constellations[index];
    }

    private String calculateMonthlyAverage(int totalCoins, int monthsRegistered) {
        // Zero or negative months give "0". Otherwise a float division is formatted to one
        // decimal, e.g. 250 coins over 3 months -> "83.3".
        if (monthsRegistered <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCoins / monthsRegistered);
    }

    public static String formatVipExpireDate(long expireTimestampMillis) {
        if (expireTimestampMillis <= 0) {
            return "";
        }
        // A non-positive timestamp yields "". Otherwise the date is rendered in the default time
        // zone, because the formatter is built on each call without setting one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestampMillis));
    }

    /**
     * Counts of 0 or 1, negatives included, give 1. Counts of 2 or 4 give 2. Every other count
     * gives 3.
     */
    private int getImageGridSpan(int imageCount) {
        // 1张大图，2张一行，4张2x2，其他3列
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        // A total of zero or less always stops paging. Otherwise paging continues while fewer than
        // total are held, e.g. 20 of 45 -> true and 45 of 45 -> false.
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    /**
     * 计算VIP剩余天数，不足一天按一天计
     *
     * @param expireTime VIP到期时间戳（毫秒）
     * @return 剩余天数（已过期返回0）
     */
    private int calculateVipLeftDays(long expireTime) {
        // Time left is measured against the current system clock. Expired or exactly-now times
        // return 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding oneDay - 1 before integer division rounds up. So 1 ms left -> 1 day, exactly 24 h
        // -> 1, and 24 h plus 1 ms -> 2.
        long oneDay = 24 * 60 * 60 * 1000L;
        // 向上取整到天
        return (int) ((left + oneDay - 1) / oneDay);
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, so full-width digits pass.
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

    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is used when the URL already contains "?", otherwise "?". For example "/share?b=1"
        // with "K9" gives "/share?b=1&from=K9".
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + "from=" + inviteCode;
    }

    private static boolean shouldShowTimeDivider(long lastShowTime, long showTime) {
        // With no earlier divider (timestamp 0 or less) a divider always shows. After that one
        // appears when the gap in either direction exceeds five minutes: 300000 ms apart -> false,
        // 300001 -> true.
        if (lastShowTime <= 0) {
            return true;
        }
        return Math.abs(showTime - lastShowTime) > 5 * 60 * 1000;
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化后的字符串
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long time = System.currentTimeMillis();
        // Minutes are truncated, and a future timestamp gives a negative value and so "Online".
        // The bands are: under 10 Online; under 60 minutes; under a day whole hours, e.g. 150 ->
        // "Active 2 h ago"; otherwise Offline.
        long minutes = (time - lastActiveTime) / 60000;
        if (minutes < 10) return "Online";
        else if (minutes < 60)
            return "Active " + minutes + " min ago";
        else if (minutes < 24 * 60)
            return "Active " + minutes / 60 + " h ago";
        else return "Offline";
    }

    /**
     * 截取消息预览内容，超过20字则显示前20字+"..."
     *
     * @param lastMsg 原始消息内容
     * @return 截取后的消息内容
     */
    public static String trimMessagePreview(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Exactly 20 characters are kept as they are, while 21 become the first 20 plus "...".
        lastMsg = lastMsg.replace("\n", " ").trim();
        return lastMsg.length() > 20 ? lastMsg.substring(0, 20) + "..." : lastMsg;
    }

    public static String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed placeholders. Any other code yields "".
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
            default:
                return "";
        }
    }

    /**
     * 计算格子列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    public boolean canLoadMore(int nextOffset, int total) {
        if (total <= 0) {
            return false;
        }
        return nextOffset < total;
    }

    protected boolean isBalanceEnough(long userCoin, int giftCoin, int totalCost) {
        // Widening giftCoin to long before multiplying keeps the product from overflowing int. For
        // example, 50000 * 50000 = 2.5 billion, which is beyond Integer.MAX_VALUE.
        return userCoin >= (long) giftCoin * totalCost;
    }


}
