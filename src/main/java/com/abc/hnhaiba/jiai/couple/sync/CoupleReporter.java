/*
 * Static and instance helpers turn raw numbers, timestamps and text into display strings and
 * yes/no decisions for a chat and social feed. They cover counts, money in cents, message
 * previews, badges, tags, zodiac signs, paging offsets and time labels. No method touches another
 * or any shared state, so they can be called in any order. The time-based checks read
 * System.currentTimeMillis() on each call, so their answer changes with the clock.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    /**
     * 格式化点赞数，如 1200 -> 1.2k。
     */
    public static String getPraiseText(int count) {
        // Zero and negatives both print "0". From 1,000 the value is divided and rounded to one
        // decimal, e.g. 1200 -> 1.2 -> "1.2k" and 25000 -> 2.5 -> "2.5w".
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 将分单位余额展示为人民币两位小数。
     */
    private static String formatCentToYuan(long cent) {
        // The cents are divided as a double and rounded to two places, e.g. 1234 -> "12.34" and
        // 1200 -> "12.00", which is then cut to "12". Only a whole ".00" is removed, so 1250 stays
        // "12.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 消息发送后 2 分钟内允许撤回。
     */
    protected boolean isMessageRecallable(long sendTs) {
        if (sendTs <= 0L) return false;
        // The boundary is inclusive, so exactly 120,000 ms after sending is still recallable. A
        // timestamp in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - sendTs <= 120_000L;
    }

    /**
     * 从动态文本中提取 #话题 标签。
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tag bodies may only hold ASCII letters, digits and underscore. Matching stops at any
        // other character, so "#trip_1!" yields "trip_1", and a "#" followed by CJK text yields no
        // tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 聊天时间分割线：两条消息间隔超过 5 分钟才显示。
     */
    protected boolean needShowMessageTime(long prevTs, long currentTs) {
        if (prevTs <= 0L) return true;
        // The absolute value makes the argument order irrelevant. A gap of exactly 300,000 ms does
        // not show a time.
        return Math.abs(currentTs - prevTs) > 300_000L;
    }

    /**
     * 拼接身高体重简介，如 "170cm, 60kg"。
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written, so (0, 60) gives "60kg" and
            // (0, 0) gives "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算分钟计费：不足一分钟按一分钟收费。
     */
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // This is integer ceiling division, e.g. 61 s -> (61+59)/60 = 2 minutes and 60 s -> 1
        // minute.
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 会话列表摘要：消息预览最多展示 30 字，超出用 "..." 截断。
     */
    public String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message previews on one line.
        // The limit counts Java chars, so a 35-char message becomes its first 30 chars plus "...",
        // 33 in all.
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    /**
     * Applies the same newline, trim and 30-char rule as getLastMessageDigest.
     */
    private String trimMessagePreview(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    /**
     * 会话列表角标上限展示为 999+。
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 通知栏消息预览约束为 21 字。
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Uses the same cleanup as the list preview but with a 21-char cut.
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    /**
     * 动态点赞乐观更新：已点赞 +1，取消时最低归零。
     */
    private int computeLikeCountAfterToggle(int current, boolean liked) {
        // liked is the state after the toggle: true adds one, false subtracts one but never goes
        // below 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 星座计算：12 星座映射。
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's cut day the sign belongs to that month's index, otherwise to the next
        // one. month % 12 wraps December to index 0. For example, (3, 21) is not before 21, so it
        // gives index 3, "Aries", and (12, 25) gives index 0, "Capricorn". day itself is not
        // range-checked.
        return zodiac[day < cutDay[index] ? index : month % 12];
    }

    /**
     * 分页偏移累加：避免出现负偏移。
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, e.g. (-5, 20) -> 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * 最近活跃展示策略：10 分钟内为在线，一天内显示多久前活跃，否则离线。
     */
    protected String formatLastActiveTime(long lastActiveTs) {
        // Integer division floors to whole minutes. A future timestamp gives negative minutes and
        // so reads "Online". At 125 minutes, 125/60 = 2 gives "Active 2 h ago".
        long minutes = (System.currentTimeMillis() - lastActiveTs) / 60_000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * VIP 过期判断：过期时间即刻生效。
     */
    private static boolean isVipExpired(long vipExpireTs) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // not yet expired because the comparison is strict.
        return vipExpireTs <= 0L || vipExpireTs < System.currentTimeMillis();
    }

    /**
     * 会话时间智能分级展示。
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // A new SimpleDateFormat is built on each call, using the default locale and time zone,
        // for anything 24 hours old or older.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 分页偏移累加：返回下一次请求应使用的 offset。
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 本次返回条数不少于每页条数时，认为还有更多数据。
     */
    public static boolean canLoadMore(int receivedCount, int pageSize) {
        // A page size of 0 or less always gives false, which stops paging.
        return pageSize > 0 && receivedCount >= pageSize;
    }
}
