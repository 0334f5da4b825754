/*
 * Stateless helpers for formatting counts, prices, durations and message times, and for checking
 * VIP expiry, greeting limits, verification codes and discounts. No fields exist and no method
 * calls another; the time-based ones read System.currentTimeMillis on each call. Numbers print
 * with Locale.US, so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {
    /** 格式化评论数量 */
    public String formatCommentCount(int count) {
        // 1234 gives "1.2k" and 15000 gives "1.5w"; because %.1f rounds, 9999 prints "10.0k"
        // rather than switching to the w suffix.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 点赞数更新(取消点赞时不低于0) */
    private int updatePraiseCount(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 格式化价格(分转元) */
    public static String formatPriceText(long totalCents) {
        // Cents become a two-decimal string and a ".00" tail is dropped: 2000 gives "20", 1999
        // gives "19.99", and 1050 keeps "10.50".
        String price = String.format(Locale.US, "%.2f", totalCents / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /** 冷却时间判断(打招呼次数与冷却) */
    private static boolean isGreetCooldownFinished(long lastGreetedAt, int dailyGreetCount) {
        // At 10 greetings the answer is false whatever the elapsed time.
        if (dailyGreetCount >= 10) return false; // 上限10次
        return System.currentTimeMillis() - lastGreetedAt >= 60_000L;
    }

    /** 访客/互动数量格式化 */
    private static String formatVisitorCount(int count) {
        // Zero or negative returns an empty string, unlike formatCommentCount, which returns "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 返回下一页游标offset */
    public int calculateNextOffset(int offset, int count) {
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /** 消息发送时间分隔(超过10分钟显示) */
    protected boolean needShowMessageTime(long lastMsgTime, long newTime) {
        if (lastMsgTime <= 0) return true;
        // The absolute gap is used, so the order of the two times does not matter; a gap of
        // exactly 10 minutes does not show the time.
        return Math.abs(newTime - lastMsgTime) > 10 * 60 * 1000;
    }

    /** 月平均值 */
    private static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 魅力值格式化展示(k模式) */
    private String formatCharmValue(long charmValue) {
        // Negatives print "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m", while rounding makes
        // 999,999 print "1000.0k".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /** 通话时长格式化 */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /** 消息类型间的文案映射 */
    protected String getMessageTypeLabel(int msgType) {
        // Any type outside 1 to 5 maps to an empty label.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 折扣价计算 */
    private int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percentage of the price kept, clamped to 0-100; integer division
        // truncates, so 199 at 85 gives 16915 / 100 = 169.
        return price * safeDiscount / 100;
    }

    /** 聊天时间展示 */
    public static String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        // Anything older than a day shows a full yyyy-MM-dd date in the default locale and time
        // zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 验证码有效性判断 */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 昵称展示处理(防空，长度截断) */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation; ("abcdefg", 4) gives "abcd...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 未读数展示(超过99显示99+) */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 获得VIP剩余天数 */
    public int getVipRemainDays(long vipExpiredAt) {
        long deltaMs = vipExpiredAt - System.currentTimeMillis();
        if (deltaMs <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds partial days up: 1 ms left gives 1,
        // exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int)((deltaMs + 86_399_999L) / 86_400_000L);
    }

    /** 下一页offset */
    public int getNextPageOffset(int offset, int lastPageSize) {
        return Math.max(offset, 0) + Math.max(lastPageSize, 0);
    }

    /** 动态话题提取(从文本中提取#tag) */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the # and only ASCII letters, digits and _ match, so "#hi there #a_1!"
        // yields ["hi", "a_1"]; repeats are kept in order and a bare # is ignored.
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 礼物余额是否足够 */
    public static boolean canAffordGift(long balance, int priceCents, int giftCount) {
        // Widening to long before multiplying keeps products such as 1,000,000 x 5,000 from
        // overflowing int.
        long totalCost = (long) priceCents * giftCount;
        return balance >= totalCost;
    }

}
