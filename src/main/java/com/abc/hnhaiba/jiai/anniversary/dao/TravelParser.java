/*
 * Stateless helpers for display text and simple rules: abbreviated counts, relative times,
 * truncated notifications, averages, level and billing arithmetic, VIP expiry checks, price text,
 * URL parameter appending and grid spans. No fields are shared, so methods run independently and
 * in any order. The expiry and time methods compare against System.currentTimeMillis() on every
 * call.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * 格式化评论数
     */
    public String formatCommentCount(int commentCount) {
        // Non-positive counts give "". Counts below 1000 are shown raw, counts below 10000 get "k"
        // with one decimal, and larger counts get "w": 12345 gives "1.2w".
        if (commentCount <= 0) {
            return "";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 切换点赞后的点赞数
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Removing a like floors the count at zero.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTime(long timestamp) {
        // Elapsed units are floored. Past a day, the month, day and time are shown in the default
        // time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化粉丝数
     */
    private String formatFansCount(int fansCount) {
        // Unlike the comment count formatter, non-positive values show "0" rather than "".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 长文本系统通知截断
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and the 19-character limit applies to that
        // cleaned text. Longer text becomes its first 19 characters plus "...", 22 characters in
        // all.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 19) return clean.substring(0, 19) + "...";
        return clean;
    }

    /**
     * 计算月均值
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division with one rounded decimal: a total of 10 over 3 months gives "3.3". Zero
        // or negative months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 亲密度等级
     */
    private int getIntimacyLevel(int intimacy) {
        // The level counts how many ascending thresholds are met, stopping at the first one
        // missed. 300 meets 10, 70 and 216 but not 520, giving 3. Below 10 gives 0, and 1314 or
        // more gives the maximum of 5.
        int[] thresholds = {10, 70, 216, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 验证移动手机号
     */
    private boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // String.matches needs the whole string to match: 11 digits, a leading 1, then a digit
        // from 3 to 9, then nine more digits. Spaces or a country prefix make it fail.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 按分钟计费
     */
    private long getMinuteCharge(int durationSeconds, int chargePerMinute) {
        if (durationSeconds <= 0 || chargePerMinute <= 0) return 0;
        // Adding 59 rounds partial minutes up: 61 s gives 2 minutes and 60 s gives 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * chargePerMinute;
    }

    /**
     * 分转元价格文本
     */
    protected String formatPriceText(long cents) {
        // 999 cents give "9.99" and 500 give "5".
        String value = String.format(Locale.US, "%.2f", cents / 100d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 是否显示消息时间
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The time shows for the first message (previousTime non-positive) or when the gap, in
        // either direction, is over three minutes. A gap of exactly three minutes gives false.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCount(String countText) {
        // Blank or non-numeric text gives 0.
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 计算月均值
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * VIP 过期判定
     */
    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now is not yet expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * VIP 即将用完提示
     */
    protected boolean needShowVipDialog(long expireTime) {
        // True only while the expiry is still ahead and at most three days away, so an already
        // expired membership gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * VIP 剩余天数
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms rounds partial days up: 1 ms left gives 1, exactly one day
        // gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 邀请来源参数拼接
     */
    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" if the URL already contains "?", otherwise "?". The code is appended as given
        // under the "from" key: "a?x=1" with "K7" gives "a?x=1&from=K7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 星座计算
     */
    private static String getConstellation(int month, int day) {
        // Day-boundary lookup with wrap: month 2 day 19 gives Pisces, day 18 gives Aquarius.
        if (month < 1 || month > 12) return "";
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return zodiacNames[day < boundaryDays[index] ? index : (month % 12)];
    }

    /**
     * 余额是否足够购买礼物
     */
    private static boolean canAffordGift(long balance, int price, int count) {
        // The long multiplication keeps the total exact for any int price and count.
        return balance >= (long) price * count;
    }

    /**
     * 相册网格跨度
     */
    private static int getImageGridSpan(int imageCount) {
        // One image or none gives span 1, two or four give 2, and three or five or more give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
