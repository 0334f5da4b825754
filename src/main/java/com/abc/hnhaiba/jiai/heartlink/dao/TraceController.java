/*
 * Converts raw numbers and timestamps into display text (days left, star signs, distances, counts,
 * durations, dates, VIP names) and answers yes/no checks on time windows, expiry and balance. The
 * class holds no fields and its methods never call one another, so each result depends only on its
 * arguments plus, where used, the system clock, the default time zone and the default locale.
 * Several methods have identical bodies, such as getDistanceText and formatDistance, and
 * getVipLevelName and resolveVipBadge.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * TraceController: 展示文本格式化与状态判断工具方法。
 */
public class TraceController {

    /**
     * 获取会员剩余天数。
     * 
     * @param expireTimestamp 会员到期时间戳
     * @return 剩余天数
     */
    public static int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day (86,400,000 ms, which fits in int before it is widened to
        // long), so any part of a day counts as a whole day: 1 ms left gives 1, and 86,400,001 ms
        // gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 获取星座名称。
     * 
     * @param month 月份
     * @param date 日期
     * @return 星座名称
     */
    private static String resolveZodiacSign(int month, int date) {
        if (month < 1 || month > 12) {
            return "";
        }
        // For each month, with index 0 being January, days holds the first date of the following
        // sign, and names starts with Capricorn, the sign that runs into January. Month 1, date 25
        // moves to index 1, giving Aquarius. Month 12, date 25 moves to index 12, which wraps to
        // 0, giving Capricorn. The date is not checked against the month's length.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (date >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 判断消息是否可撤回。
     * 
     * @param createdAt 发送时间戳
     * @return true 可撤回，false 不可撤回
     */
    protected boolean isMessageRecallable(long createdAt) {
        if (createdAt <= 0) {
            return false;
        }
        // The window is 300,000 ms (five minutes). A createdAt later than now gives a negative
        // difference, so it also counts as recallable.
        return System.currentTimeMillis() - createdAt <= 5 * 60 * 1000;
    }

    /**
     * 获取距离文案。
     * 
     * @param distance 距离数值
     * @return 格式化文案
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m", while 1500 reaches the branch below and
            // gives "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * 格式化距离文本。
     * 
     * @param meters 距离（米）
     * @return 展示文本
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 格式化访客数量。
     * 
     * @param count 访客数量
     * @return 展示文本
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US forces a dot as the decimal mark. Rounding can push values up: 9999 gives
            // "10.0k", and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化时长文本。
     * 
     * @param durationSeconds 通话秒数
     * @return 时长文本
     */
    protected String formatCallDuration(int durationSeconds) {
        // Negative input clamps to zero. 3725 gives 1 h, 2 min, 5 s, so "1:02:05". 65 gives
        // "01:05", with the hour omitted.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 格式化到期日文本。
     * 
     * @param vipExpireAt 会员到期时间戳
     * @return 到期文案
     */
    private String formatVipExpireDate(long vipExpireAt) {
        if (vipExpireAt <= 0) {
            return "";
        }
        // Both the date and the digits follow the device's default time zone and locale, so the
        // same timestamp can show a different day on another device.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(vipExpireAt));
    }

    /**
     * 获取会员展示名称。
     * 
     * @param vipLevel 会员等级
     * @return 会员展示名称
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 获取会员徽标文本。
     * 
     * @param vipLevel 会员等级
     * @return 徽标文本
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 校验会员是否过期。
     * 
     * @param expireAt 会员到期时间戳
     * @return true 过期，false 未过期
     */
    private boolean isVipExpired(long expireAt) {
        // Zero or negative means expired. A timestamp equal to the current millisecond still
        // counts as not expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 计算经验百分比。
     * 
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param nextLevelExp 下一等级经验
     * @return 百分比
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Multiplying before dividing keeps whole-number precision: exp 150, start 100, next 300
        // gives 50*100/200 = 25. The clamps below map values outside the range to 0 or 100. The
        // earlier equal-bounds check prevents division by zero.
        long percent = (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp);
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        return (int) percent;
    }

    /**
     * 计算信息完整度评分。
     * 
     * @param nickname 昵称
     * @param avatar 头像
     * @param intro 简介
     * @param photoCount 相册数量
     * @return 完整度评分（最高 100）
     */
    private static int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a nickname of only spaces still earns 30. Avatar and
        // intro are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Each photo is worth 5 points, capped at six photos (30 points). A negative count lowers
        // the score. Everything filled in reaches 100.
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * 格式化时间文本。
     * 
     * @param timestamp 时间戳
     * @return 格式化时间文本
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even when the post was yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // This difference only means something within one year. A future timestamp gives a
        // negative value and falls through to the MM-dd form.
        int day = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 获取省略昵称文本。
     * 
     * @param nickname 原始昵称
     * @param maxLength 最大展示长度
     * @return 省略后昵称
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. The result can be up to maxLength + 3
        // characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 获取亲密度等级。
     * 
     * @param intimacyValue 亲密度值
     * @return 等级
     */
    public int getIntimacyLevel(int intimacyValue) {
        // The thresholds ascend, so the level equals the number reached: 9 gives 0, 66 gives 2,
        // and 2000 gives 5.
        int[] levels = new int[]{10, 66, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 计算分页偏移量。
     * 
     * @param offset 当前偏移
     * @param count 当前数量
     * @return 下一偏移
     */
    private int calculateNextOffset(int offset, int count) {
        // Negative offsets or counts are treated as zero before adding.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * 获取消息未读数角标文本。
     * 
     * @param unreadCount 未读数
     * @return 展示文本
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Any count above 99 collapses to a fixed "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断余额是否足够支付礼物。
     * 
     * @param balance 用户余额
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return true 可支付，false 不可支付
     */
    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // giftPrice is widened to long before multiplying, so 100000 * 50000 is computed as
        // 5,000,000,000 rather than overflowing int.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 生成消息预览文案。
     * 
     * @param type 消息类型
     * @return 预览文案
     */
    public String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels. Any other code yields an empty string.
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
}
