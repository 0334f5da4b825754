package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Locale;

/**
 * Stateless display and validation helpers with no fields.
 */
public class TraceReporter {

    /**
     * 给图片URL追加缩略参数
     * 
     * @param imageUrl 图片URL
     * @param width 图片宽度
     * @return 追加缩略图参数的图片URL
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // "&" is used when the URL already has a query string, so existing parameters are kept.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 格式化魅力值（超过1000用k显示，超过100万用m显示）
     * 
     * @param charm 魅力值
     * @return 魅力值
     */
    protected String formatCharmValue(long charm) {
        // Negative values show as "0". Rounding can give 999999 → "1000.0k"; 1500 → "1.5k",
        // 2500000 → "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 计算等级进度（百分比）
     * 
     * @param currentExp 当前经验值
     * @param minExp 最小经验值
     * @param maxExp 最大经验值
     * @return 等级进度（百分比）
     */
    private int getLevelProgress(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete.
        if (maxExp <= minExp) return 100;
        // Example: min 100, max 300, current 150 gives 50 * 100 / 200 = 25. Values outside the
        // range are clamped to 0..100.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 金额（分）转元展示
     * 
     * @param amountCent 金额（分）
     * @return 金额（元）
     */
    public static String formatCentToYuan(long amountCent) {
        String result = String.format(Locale.US, "%.2f", amountCent / 100.0);
        // Only an exact ".00" is dropped. So 1200 → "12", but 1250 → "12.50" and 12345 → "123.45".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * 构建会话Key（两个用户ID按字典序拼接，保证唯一性）
     * 
     * @param uid1 用户ID1
     * @param uid2 用户ID2
     * @return 会话Key
     */
    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // The key does not depend on argument order. It uses "-", unlike TracePresenter's ":".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * 计算VIP剩余天数
     * 
     * @param vipExpireTime VIP过期时间
     * @return 剩余天数
     */
    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up. Any time left, even 1 ms, counts as 1 day; 86400000 ms is 1 day
        // and 86400001 ms is 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 计算点赞总数（含本地状态）
     * 
     * @param baseCount 基础点赞数
     * @param isPraised 是否已点赞
     * @return 点赞总数
     */
    protected int updatePraiseCount(int baseCount, boolean isPraised) {
        // true adds one. false removes one but never goes below zero.
        return isPraised ? baseCount + 1 : Math.max(0, baseCount - 1);
    }

    /**
     * 格式化未读数小红点（超过999显示999+）
     * 
     * @param unreadCount 未读数
     * @return 未读数小红点
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 计算礼物总消耗金币
     * 
     * @param giftPrice 礼物单价
     * @param quantity 数量
     * @return 总消耗金币
     */
    public static long getGiftCoinCost(int giftPrice, int quantity) {
        int safePrice = Math.max(giftPrice, 0);
        return (long) safePrice * Math.max(quantity, 1);
    }

    /**
     * 动态内容合法性（1~500字）
     * 
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 动态内容是否合法
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Same rule as checkPostContent, but the limit is 500 trimmed characters instead of 300.
        return text.length() <= 500;
    }

    /**
     * 动态内容合法性（1~300字）
     * 
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 动态内容是否合法
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * 判断打招呼是否可以发送（间隔1分钟，每日10次）
     * 
     * @param lastGreetTime 上次打招呼时间
     * @param todayCount 当日打招呼次数
     * @return 是否可以发送打招呼
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The daily cap is checked before the interval. A lastGreetTime of 0 passes the interval
        // check.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    /**
     * 格式化粉丝数（超过1万用万显示）
     * 
     * @param count 粉丝数
     * @return 粉丝数
     */
    private static String formatFansCount(int count) {
        // Unlike the TracePresenter version, zero and negative values give "0" rather than "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 私信预览文案截取：超过25字显示省略号
     * 
     * @param content 消息内容
     * @return 消息内容
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) return clean.substring(0, 25) + "...";
        return clean;
    }

    /**
     * 根据最后活跃时间返回在线状态文案
     * 
     * @param lastActiveTime 最后活跃时间（毫秒）
     * @return 状态文案
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Minute buckets: under 5 is "Online", under 60 gives minutes, under 1440 (24 h) gives
        // hours, then "Offline". A future time counts as "Online".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 计算通话按分钟计费（每分钟价格）
     * 
     * @param totalSeconds 总秒数
     * @param pricePerMinute 每分钟价格
     * @return 总费用
     */
    private static long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 计算礼物总金额
     * 
     * @param giftPrice 礼物单价
     * @param quantity 礼物数量
     * @return 礼物总金额
     */
    protected long calculateGiftTotal(int giftPrice, int quantity) {
        int safePrice = Math.max(giftPrice, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    /**
     * 解析用户等级
     * 
     * @param levelText 等级文本
     * @return 等级数字
     */
    private int parseUserLevel(String levelText) {
        // Blank, non-numeric or decimal text such as "5.0" yields 0. Surrounding spaces and a sign
        // are accepted.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 计算亲密等级（0-5）
     * 
     * @param closeness 亲密度
     * @return 亲密等级（0-5）
     */
    private int resolveClosenessLevel(int closeness) {
        // Thresholds must stay ascending. The level is how many have been reached, for example 300
        // → 3 and 1314 → 5.
        int[] thresholds = {10, 67, 267, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 录音合法性（2s~15s）
     * 
     * @param durationMs 录音时长（毫秒）
     * @return 录音是否合法
     */
    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 ms and 15000 ms are valid.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
