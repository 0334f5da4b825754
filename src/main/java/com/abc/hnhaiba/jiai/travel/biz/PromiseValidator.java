/*
 * Formats and validates values for on-screen display: joined user tags, level progress
 * percentages, relative message times, VIP day counts and names, call durations, distances,
 * prices, thumbnail query strings, like counts, zodiac signs and image grid widths. The class has
 * no fields, so calls share no state and can come in any order. The time-based methods read
 * System.currentTimeMillis or a fresh Calendar on every call, so their results depend on the
 * device clock, default time zone and default locale.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    /**
     * Keeps at most five non-blank tags, trimmed and joined with " / "; blank or null entries are
     * skipped without using up a slot, so {" a ", "", "b"} gives "a / b".
     */
    public String buildUserTagText(String[] tags) {
        // 判空防护：标签为空时返回空字符串
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // 单个标签非空校验
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) break; // 最多展示5个标签
        }
        return sb.toString();
    }

    /**
     * Returns progress within the current level as 0–100: with levelNeedExp 100, nextLevelNeedExp
     * 300 and currentExp 150, (150-100)*100/200 = 25; experience below the level floor clamps to 0
     * and experience past the next floor clamps to 100.
     */
    public static int getLevelProgress(long currentExp, long levelNeedExp, long nextLevelNeedExp) {
        // 边界防护：下一等级经验 ≤ 当前等级时经验进度固定100%，避免除零
        if (nextLevelNeedExp <= levelNeedExp) return 100;
        // 计算本级经验进度，防止负数和超过100%
        long exp = currentExp - levelNeedExp, total = nextLevelNeedExp - levelNeedExp;
        return (int) Math.max(0, Math.min(100, exp * 100 / total));
    }

    public String formatMessageTime(long timestamp) {
        // 1分钟内、1小时内、1天内显示相对时间，否则显示日期
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 3600 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (3600 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        // 1. 剩余毫秒数 = VIP到期时间 - 当前系统时间
        // 2. 剩余毫秒数 ≤ 0 → VIP已过期，直接返回0天，无负数
        // 3. 向上取整，最后剩余1毫秒也显示1天，不显示0天
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Adding 86,399,999 (one day minus 1 ms) before dividing by 86,400,000 rounds up: 1 ms
        // left gives 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remainMillis + 86399999) / (24 * 60 * 60 * 1000));
    }

    /**
     * Calendar fields are read in the default time zone, and the day difference compares
     * DAY_OF_YEAR only within the same year, so a post from 31 December seen on 1 January gets the
     * full date rather than "yesterday".
     */
    private String formatMomentPublishTime(long publishTime) {
        // 跨年显示完整日期，当天显示时分，前一天显示昨天，其余显示月日
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        int day = nowCal.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        if (day == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
    }

    protected boolean isMessageRecallable(long msgSendTime) {
        // 边界防护：发送时间无效时不可撤回
        if (msgSendTime <= 0) return false;
        // Recall stays allowed up to and including exactly 300,000 ms (five minutes) after
        // sending.
        return System.currentTimeMillis() - msgSendTime <= 5 * 60 * 1000;
    }

    public static String formatCallDuration(int totalSecond) {
        // 边界防护：负数秒数返回00:00
        totalSecond = Math.max(totalSecond, 0);
        // 3725 seconds splits into 1 h, 2 m and 5 s and prints "1:02:05"; 125 seconds prints
        // "02:05" with no hour field, and Locale.US keeps the digits ASCII.
        int h = totalSecond / 3600, m = (totalSecond % 3600) / 60, s = totalSecond % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDistance(double distanceMeter) {
        // 边界防护：距离为负数返回空字符串
        if (distanceMeter < 0) return "";
        // Below 1000 the metres are truncated, so 999.9 prints "999m"; 1234 prints "1.2km".
        return distanceMeter < 1000 ? (int) distanceMeter + "m" : String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public String getLastMessageDigest(String lastMsg) {
        // 边界防护：空消息内容返回空，防止空指针
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews as one line;
        // text still longer than 12 characters keeps its first 12 plus "...".
        String temp = lastMsg.replace("\n", " ").trim();
        return temp.length() > 12 ? temp.substring(0, 12) + "..." : temp;
    }

    private static String buildThumbnailUrl(String raw, int width) {
        // 边界防护：原图为空、宽度≤0，直接返回原图地址
        if (raw == null || raw.isEmpty() || width <= 0) return raw;
        // 生成OSS图片裁剪缩略图url
        return raw + (raw.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Both limits must pass: fewer than five greetings so far and at least 10,000 ms since the
     * last one; a lastGreetTime of 0 makes the elapsed time huge, leaving only the count limit.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // 边界防护：打招呼次数≥5条限流
        if (greetCount >= 5) return false;
        // 距上次打招呼至少10秒
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * After trimming, empty text is accepted only with at least one image, while non-empty text of
     * up to 140 characters is accepted whatever imageNum is.
     */
    private boolean checkPostContent(String content, int imageNum) {
        // 边界防护：空指针+超长校验
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageNum > 0;
        return content.length() <= 140;
    }

    protected String getVipLevelName(int vipLevel) {
        // 边界防护：VIP等级≤0为普通用户，返回空字符串
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public int getVipPackagePrice(int originPrice, int vipDiscount) {
        // 边界防护：折扣0~100区间，防止越界
        vipDiscount = Math.max(0, Math.min(100, vipDiscount));
        // The discount is a percentage clamped to 0–100 and integer division truncates, so a price
        // of 999 at 80 gives 799 rather than 799.2.
        return originPrice * vipDiscount / 100;
    }

    /**
     * isLiked is the new state: true adds one like, false removes one but never goes below 0.
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        // 边界防护：取消点赞禁止负数，最小值0
        if (isLiked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    private static String resolveZodiacSign(int month, int day) {
        // 边界防护：月份不在1~12时返回空字符串，防止数组越界
        if (month < 1 || month > 12) return "";
        final String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary keeps the sign begun in the previous month (index
        // month-1), otherwise the next one applies; month 1 day 19 gives index 0 "Capricorn", day
        // 20 gives "Aquarius", and month 12 day 22 gives 12 % 12 = 0, back to "Capricorn".
        int index = day < boundary[month - 1] ? month - 1 : month;
        return zodiac[(index) % 12];
    }

    public static String formatPriceText(long priceCent) {
        // 分转元，保留两位小数，整数金额去掉".00"
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 1999 cents gives "19.99", 1500 gives "15", and 150 gives "1.50", since only an exact
        // ".00" ending is stripped.
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * The cast happens before the multiply, so 100,000 coins each times 30,000 gifts compares
     * against 3,000,000,000 instead of a wrapped int value.
     */
    private static boolean canAffordGift(long coinBalance, int singleCoin, int count) {
        // 用long计算总价，防止整数溢出
        return coinBalance >= (long) singleCoin * count;
    }

    /**
     * Performs the same comparison as canAffordGift, with the product widened to long before
     * multiplying.
     */
    private static boolean isBalanceEnough(long coinBalance, int singleCoin, int count) {
        // 边界防护：礼物数量≤0、余额不足
        return coinBalance >= (long) singleCoin * count;
    }

    /**
     * One image or fewer uses one column, 2 or 4 images use two, and 3, 5 or more use three.
     */
    public int getImageGridSpan(int imageCount) {
        // 边界防护：图片数量≤1，单列显示
        if (imageCount <= 1) return 1;
        // 2/4张图片两列，其余三列
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
