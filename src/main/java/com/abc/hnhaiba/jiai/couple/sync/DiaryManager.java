/*
 * Helpers for a feed and profile screen format visitor and like counts, distances, level progress
 * and several time labels. They also apply rules for prices, greeting limits, official accounts,
 * paging, image grids and voice length. Each method is self-contained. Those that deal with time
 * read the system clock and, for dates, the default locale and time zone, so results depend on
 * when and where they run.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * 访客数量展示（1.0k/1.0w）。
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 会话时间展示，超过一天显示日期。
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // These int constants stay within int range (one day is 86,400,000 ms). Anything a day old
        // or older is shown as a full yyyy-MM-dd date.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 等级进度条百分比。
     */
    public int getLevelProgress(long currentExp, long levelBaseExp, long nextLevelExp) {
        // A zero or negative span returns 100 before dividing, which avoids division by zero.
        // Otherwise the result is clamped to 0–100, e.g. exp 150, base 100, next 300 gives
        // 50*100/200 = 25.
        if (nextLevelExp <= levelBaseExp) return 100;
        long a = currentExp - levelBaseExp;
        long all = nextLevelExp - levelBaseExp;
        return (int) Math.max(0, Math.min(100, a * 100 / all));
    }

    /**
     * 点赞数格式化，无点赞时不展示。
     */
    protected String formatLikeCount(int like) {
        // Unlike the other like formatters, zero and negatives give an empty string rather than
        // "0".
        if (like <= 0) return "";
        if (like < 1000) return String.valueOf(like);
        if (like < 10000) return String.format(Locale.US, "%.1fk", like / 1000f);
        return String.format(Locale.US, "%.1fw", like / 10000f);
    }

    /**
     * 会话摘要，最多展示 22 字。
     */
    private String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 22 ? clean.substring(0, 22) + "..." : clean;
    }

    /**
     * 折扣价显示策略。
     */
    protected int calculateDiscountPrice(int monthPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return monthPrice * discount / 100;
    }

    /**
     * 5 分钟规则：间隔超过 5 分钟显示时间分割线。
     */
    protected boolean shouldShowTimeDivider(long prev, long current) {
        if (prev <= 0L) return true;
        return Math.abs(current - prev) > 5 * 60 * 1000;
    }

    /**
     * 礼物总价计算。
     */
    public long getGiftCoinCost(int giftCount, int singleCoin) {
        int count = Math.max(giftCount, 0);
        // The count is floored at 0 and the unit price at 1, so a zero or negative price still
        // costs one coin per gift. The product is widened to long.
        int price = Math.max(singleCoin, 1);
        return (long) count * price;
    }

    /**
     * 会话 key 生成（与 Controller 相同规则）。
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * 未读数展示裁切。
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 优惠计算：0~100 区间。
     */
    public static int getVipPackagePrice(int original, int discount) {
        int safe = Math.max(0, Math.min(100, discount));
        return original * safe / 100;
    }

    /**
     * 距离格式化:米/千米.
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Values under 1 km are truncated, not rounded, so 999.9 gives "999m". 1500 gives
            // "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * 朋友圈时间文案：今天/昨天/MM-dd，跨年显示完整日期。
     */
    protected String formatMomentPublishTime(long publishTs) {
        Calendar now = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(publishTs);
        // The year is compared first. This is why a post from 31 December viewed on 1 January
        // shows its full date instead of "yesterday".
        if (now.get(Calendar.YEAR) != input.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(input.getTime());
        }
        // A timestamp later today or in the future gives a zero or negative difference. Zero shows
        // HH:mm, and a negative value falls through to MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - input.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(input.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(input.getTime());
    }

    /**
     * 未读数展示上限策略。
     */
    private static String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        return unread > 999 ? "999+" : String.valueOf(unread);
    }

    /**
     * 余额展示格式。
     */
    private static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 打招呼节流：10 秒冷却 + 最多 20 次。
     */
    public boolean isGreetCooldownFinished(long lastGreetTs, int greetTimes) {
        // Reaching 20 greetings blocks further ones no matter how much time has passed. Otherwise
        // exactly 10,000 ms since the last greeting is enough.
        if (greetTimes >= 20) return false;
        return System.currentTimeMillis() - lastGreetTs >= 10_000L;
    }

    /**
     * 官方号识别。
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the "system_" prefix or equals "10001" exactly.
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /**
     * 本次返回条数不少于每页条数时，认为还有更多数据。
     */
    private static boolean canLoadMore(int receivedCount, int pageSize) {
        return pageSize > 0 && receivedCount >= pageSize;
    }

    /**
     * 图片宫格列数：单张一列，2 或 4 张两列，其余三列。
     */
    private int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get one column. Three images, or five and up, use three
        // columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 语音时长限制：最少 2 秒，最多 30 秒。
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both the 2-second and the 30-second bounds are inclusive.
        return durationMs >= 2_000L && durationMs <= 30_000L;
    }
}
