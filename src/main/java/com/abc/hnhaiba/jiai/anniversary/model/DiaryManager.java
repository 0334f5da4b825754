package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    /**
     * 解析动态 #话题 标签
     * @param content 动态文本
     * @return 话题标签列表
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, and a tag ends at the first other
        // character: "#a-b" yields "a". Duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否在 VIP 到期前七天内需要提醒
     * @param expireTime 过期时间
     * @return 是否提醒
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only within the last seven days (604,800,000 ms) before expiry. An already expired
        // time returns false.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 校验动态内容合法
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only when there are images. Non-blank text may have at most 140
        // characters after trimming.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * 计算礼物金币花费
     * @param price 单价金币
     * @param count 数量
     * @return 总金币
     */
    public static long getGiftCoinCost(int price, int count) {
        // Price is cast to long before the multiply to avoid int overflow. A negative price counts
        // as 0, and a count below 1 counts as 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 计算下一页 offset
     * @param offset 当前 offset
     * @param limit 页大小
     * @return 下一页 offset
     */
    public static int calculateNextOffset(int offset, int limit) {
        // Negative arguments count as 0. Offset 20 with limit 20 gives 40.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 格式化消息时间
     * @param timestamp 时间戳
     * @return 时间文案
     */
    private String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return delta / (60 * 1000L) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return delta / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化粉丝数量
     * @param fans 粉丝数
     * @return 展示文案
     */
    private static String formatFansCount(int fans) {
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * 格式化魅力值
     * @param charm 魅力值
     * @return 魅力值文案
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Example: 1500 gives "1.5k" and 2,500,000 gives "2.5m". Negative values show "0".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 根据月日获取星座
     * @param month 月份 1-12
     * @param day 日
     * @return 星座名
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days holds the day in each month on which the next sign starts. Before it, index month -
        // 1 applies; from it on, month % 12 applies, which wraps December to Capricorn. Jan 19 is
        // Capricorn, Jan 20 is Aquarius, Dec 22 is Capricorn. Only month is range-checked.
        return constellations[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 计算通话费用，不足一分钟按一分钟计
     * @param duration 通话秒数
     * @param coin 每分钟金币
     * @return 总金币
     */
    protected long calculateCallCost(int duration, int coin) {
        if (duration <= 0 || coin <= 0) return 0;
        return (long) ((duration + 59) / 60) * coin;
    }

    /**
     * 计算下一页 offset
     * @param offset 当前 offset
     * @param limit 页大小
     * @return 下一页 offset
     */
    protected int getNextPageOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 获取未读角标文本
     * @param unread 未读数
     * @return 角标文本
     */
    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    /**
     * 构造私聊 conversationId
     * @param myId 我的用户 id
     * @param otherId 对方用户 id
     * @return conversationId
     */
    public static String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Ordering the two ids gives both users the same key: ("b", "a") and ("a", "b") both give
        // "a-b". The comparison is lexicographic, so "10" sorts before "9".
        return myId.compareTo(otherId) < 0 ? myId + "-" + otherId : otherId + "-" + myId;
    }

    /**
     * 计算点赞切换后的点赞数
     * @param likeCount 当前点赞数
     * @param liked 是否点赞
     * @return 点赞数
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // liked is the new state. Unliking never goes below zero.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 格式化会话时间
     * @param timestamp 时间戳
     * @return 展示文本
     */
    protected String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return delta / (60 * 1000L) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return delta / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化动态发布时间
     * @param timestamp 时间戳
     * @return 时间文案
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar publish = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 判断余额是否足够赠送礼物
     * @param balance 余额
     * @param giftPrice 礼物单价
     * @param count 数量
     * @return 是否足够
     */
    private static boolean canAffordGift(long balance, int giftPrice, int count) {
        // Price and count are used as given, multiplied in long.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 判断是否可以继续加载更多：本次数量不少于页大小
     * @param offset 本次加载数量
     * @param total 页大小
     * @return 是否可加载
     */
    public static boolean canLoadMore(int offset, int total) {
        // Here offset is the number of items this load returned and total is the page size. 20 of
        // 20 allows more; 7 of 20 does not.
        return total > 0 && offset >= total;
    }

    /**
     * 根据图片数量计算九宫格列数
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断余额是否足够
     * @param balance 余额
     * @param coin 每分钟金币
     * @param minute 分钟数
     * @return 是否足够
     */
    protected boolean isBalanceEnough(long balance, int coin, int minute) {
        return balance >= (long) coin * minute;
    }

}
