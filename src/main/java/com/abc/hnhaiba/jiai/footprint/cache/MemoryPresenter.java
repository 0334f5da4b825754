/*
 * Stateless helpers for chat and membership screens: online and time labels, recall and renewal
 * windows, masked or trimmed text, money and count formats, zodiac sign and paging. Each reads
 * only its arguments and, for time windows, the current system time. No state is kept between
 * calls.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    /**
     * 获取在线状态文本
     * @param lastActiveTime
     * @return
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Minutes are floored by integer division. Under 3 minutes, or any future time, shows
        // "Online". 90 minutes gives "Active 1 h ago" and a full day gives "Offline".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 是否消息召回
     * @param createTime
     * @return
     */
    protected boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        // Recall is allowed for up to 5 minutes, inclusive. A non-positive createTime is never
        // recallable.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000;
    }

    /**
     * 是否显示续费提示
     * @param vipExpireTime
     * @return
     */
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Already expired or expiring right now gives false. Otherwise the remaining time must be
        // at most 7 days, and the 7L keeps that product in long.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 获取掩码手机号
     * @param phone
     * @return
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters, so "13812345678" gives "138****5678". Null or
        // shorter than 7 is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 最后消息摘要
     * @param content
     * @return
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line. Text over
        // 23 characters is cut to 23 plus "...".
        String safe = content.replace("\n", " ").trim();
        return safe.length() > 23 ? safe.substring(0, 23) + "..." : safe;
    }

    /**
     * Same rules as the profile formatter elsewhere, but the separator is " | ", so 170 and 60
     * give "170cm | 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 是否显示Vip对话框
     * @param vipExpireTime
     * @return
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Like the renewal tip but with a 3-day window: true only when the expiry is in the future
        // and at most 72 hours away.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 是否消息召回
     * @param createTime
     * @return
     */
    private boolean canRecallMessage(long createTime) {
        if (createTime <= 0) return false;
        // Same 5-minute inclusive window as isMessageRecallable.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000;
    }

    /**
     * 是否系统会话
     * @param userId
     * @return
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty gives false. Otherwise it needs the "system_" prefix or that exact id.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * 格式化魅力价值
     * @param value
     * @return
     */
    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0D);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0D);
    }

    /**
     * 构建会话密钥
     * @param fromUid
     * @param toUid
     * @return
     */
    protected String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) return "";
        // Lexicographic order makes the key the same whichever side sends, so ("u2","u1") gives
        // "u1:u2".
        return fromUid.compareTo(toUid) < 0 ? fromUid + ":" + toUid : toUid + ":" + fromUid;
    }

    /**
     * 获取页面偏移量
     * @param currentOffset
     * @param pageSize
     * @return
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is floored at 0 before adding, so offset -5 with page 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 获取Vip剩余天数
     * @param vipExpireTime
     * @return
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long oneDay = 24L * 60 * 60 * 1000;
        // Ceiling division counts any part of a day as a whole day. 1 ms left gives 1, exactly two
        // days gives 2, and expired gives 0.
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    /**
     * 构建徽章标签
     * @param unreadCount
     * @return
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Matches formatUnreadCount elsewhere: empty when zero, the number up to 99, then "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化分为元
     * @param cent
     * @return
     */
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0D;
        // Locale.US forces a dot separator. Whole amounts drop ".00", so 1000 gives "10" while
        // 1050 gives "10.50".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * 获取星座
     * @param month
     * @param day
     * @return
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // stamp holds, for each month, the day from which the next name applies. names starts at
        // Capricorn, so index m means the sign that begins in month m.
        int[] stamp = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the cutoff it keeps the sign that began last month; from the cutoff it moves on.
        // March 25: 25 ≥ 21 gives index 3, "Aries". Jan 10 gives index 0, "Capricorn". Dec 25
        // gives 12, and % 12 wraps it to Capricorn.
        if (day < stamp[index]) index = month - 1;
        else index = month;
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return names[index % 12];
    }

    /**
     * 格式化评论计数
     * @param count
     * @return
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative shows "0" rather than "".
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 获取帖子时间
     * @param ts
     * @return
     */
    public static String getPostTimeText(long ts) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);
        // Compares calendar fields in the default time zone, so day differences are reckoned only
        // within one calendar year.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 获取聊天时间标签
     * @param ts
     * @return
     */
    protected String getChatTimeLabel(long ts) {
        long now = System.currentTimeMillis();
        // A future ts gives a negative diff and shows "just now". Labels use whole minutes or
        // hours, and from a full day on the result is month/day with the time.
        long diff = now - ts;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    /**
     * 是否加载更多
     * @param currentCount
     * @param totalCount
     * @return
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means nothing more to load, whatever currentCount is.
        return totalCount > 0 && currentCount < totalCount;
    }
}
