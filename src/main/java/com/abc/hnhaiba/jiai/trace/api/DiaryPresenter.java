/*
 * Provides presentation helpers for profile, chat and membership views. They cover intimacy levels
 * and level progress, price and count labels, like-count toggles, time and online-status text,
 * greeting cooldown, paging and tag display. There are no fields and no method calls another, so
 * each works only on its arguments. The time-based methods also read System.currentTimeMillis and
 * the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    // 根据亲密度分数判断等级，分数越高等级越高
    public int resolveClosenessLevel(int closenessScore) {
        // The level counts how many thresholds the score reaches. The thresholds rise, so 250
        // passes 10, 98 and 234 for level 3. Below 10 gives 0 and 1314 or more gives 5.
        int[] levelMin = new int[]{10, 98, 234, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelMin.length; i++) {
            if (closenessScore >= levelMin[i]) {
                level++;
            }
        }
        return level;
    }

    // 格式化价格文本：只保留有效小数位，".00" 情况直接省略小数部分
    private String formatPriceText(long priceCent) {
        // Cents become a two-decimal amount under Locale.US, and only an exact '.00' ending is
        // cut. So 1500 gives '15' and 1550 gives '15.50'.
        double yuan = priceCent / 100.0;
        String rawText = String.format(Locale.US, "%.2f", yuan);
        if (rawText.endsWith(".00")) {
            return rawText.substring(0, rawText.length() - 3);
        }
        return rawText;
    }

    // 月均计算，保留 1 位小数；无月份时返回 0
    private String getAveragePerMonth(int total, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        // Multiplying by 1f forces float division, so 7 over 2 months gives '3.5' instead of 3.
        float average = total * 1f / activeMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    // 点赞数量更新：点赞加 1，取消点赞减 1（不为负数）
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // True adds one. False subtracts one but floors at 0, so un-liking at 0 stays 0.
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    // 点赞数量前端临时更新：点赞加 1，取消点赞减 1（不为负数）
    private static int updatePraiseCount(int currentPraiseCount, boolean isPraised) {
        if (isPraised) {
            return currentPraiseCount + 1;
        }
        // As in computeLikeCountAfterToggle, the decrement is floored at 0.
        int next = currentPraiseCount - 1;
        return Math.max(0, next);
    }

    // 计算当前等级进度，范围 0~100
    protected int getLevelProgress(long currentValue, long currentLevelMin, long nextLevelMin) {
        // Equal or inverted bounds return 100 so there is no division by zero. Otherwise the
        // truncated share of the span is clamped: value 150 in 100..300 gives 50*100/200 = 25, and
        // a value below the minimum gives 0.
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        long progress = (currentValue - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 粉丝量展示格式化：1k 下显示原始值，1k-9999 保留 1 位小数，1w 以上用 "w" 单位展示
    private static String formatFansCount(int fansCount) {
        // Non-positive counts return '0', unlike formatLikeCount, which returns empty text. For
        // example, 8800 gives '8.8k' and 12000 gives '1.2w'.
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // 判断会员是否过期，过期时间缺失或小于当前时间视为过期
    private static boolean isMemberExpired(long expireMillis) {
        // A non-positive expiry counts as missing and so as expired. An expiry equal to the
        // current millisecond is still active because the test is strictly less.
        return expireMillis <= 0 || expireMillis < System.currentTimeMillis();
    }

    // 发布时间展示：今天 HH:mm，昨天 yesterday，当年 MM-dd，跨年 yyyy-MM-dd
    private static String formatMomentPublishTime(long timeMillis) {
        // Both Calendar instances use the JVM default time zone, so the today and yesterday
        // boundaries follow that zone. A different year gives the full date.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 按最近活跃时间转换在线状态文案，兼顾分钟、小时、离线三档展示
    private static String getOnlineStatusText(long lastActiveMillis) {
        // Whole elapsed minutes pick the tier: under 5 Online, under 60 minutes, under 1440 hours
        // floored, e.g. 150 gives 'Active 2 h ago'. Anything beyond is Offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinutes < 5) {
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

    // 打招呼冷却判断：最多 5 次，间隔不少于 30 秒才可继续
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block no matter how much time passed. Below that, 30000 ms must
        // have elapsed, so lastGreetTime 0 passes at once.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30_000;
    }

    // 点赞数量格式化，0 不显示，小于 1000 原样，千级保留 1 位小数，万级归档为 w
    private String formatLikeCount(int count) {
        // Non-positive counts give empty text. For example, 1500 gives '1.5k' and 23456 gives
        // '2.3w'.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 分页下一页偏移：当前 offset + 本次成功返回的 size
    public int calculateNextOffset(int currentOffset, int loadedSize) {
        // Negative inputs clamp to 0, so offset 40 with 20 loaded gives 60.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    // 折扣价计算：将折扣百分比截断到 0~100 后计算折后价
    private static int calculateDiscountPrice(int orderPrice, int discount) {
        // Percents outside 0..100 are clamped, and integer division truncates the result.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return orderPrice * safeDiscount / 100;
    }

    // 消息预览裁剪：超过 19 字符时追加省略号
    private static String trimMessagePreview(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed before measuring. A 20-character result
        // keeps 19 characters plus '...'.
        String clean = messageContent.replace("\n", " ").trim();
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    // 判断当前时间与上次显示时间的间隔是否超过 3 分钟
    private static boolean needShowMessageTime(long lastShowTime, long currentTime) {
        // A non-positive last time always shows. Otherwise the absolute gap must exceed 180000 ms.
        if (lastShowTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastShowTime) > 3 * 60 * 1000;
    }

    // 整数解析：空值和非法数字都兜底为 1
    protected int parseSafeInt(String value) {
        // Blank or non-numeric input gives 1. Parsable values, including 0 and negatives, are
        // returned as given.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 消息时间格式化：1 分钟内刚刚，1 小时内分钟前，24 小时内小时前，超过 1 天显示日期
    private String formatMessageTime(long msgTime) {
        // The tiers use elapsed milliseconds, not calendar days. 59 s is 'just now', 125 minutes
        // is '2 h ago', and 24 hours or more gives yyyy-MM-dd. A future time has a negative diff
        // and shows 'just now'.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        Date date = new Date(msgTime);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    // 用户标签展示：最多展示前 3 个，空标签自动忽略
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // The separator is ' | ' here, where DiaryParser uses ' / '. Only the second and
                // third tags get it.
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // totalCount 大于 0 且已加载条数未达到 totalCount 时返回 true
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // A zero or unknown total means there is nothing more to load.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
