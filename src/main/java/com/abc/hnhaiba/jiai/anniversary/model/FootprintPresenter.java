/*
 * Turns raw counts, timestamps, prices and profile fields into display strings, scores and yes/no
 * checks for profile, feed, chat and gift screens. The class holds no fields, so each method works
 * only from its arguments. The time-based methods also read the system clock or a default-zone
 * Calendar on each call. No method calls another, so any of them can be used alone and in any
 * order. Several return an empty string rather than null for out-of-range input.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    // 动态内容发布校验（文字≤200字，无图也可只发文字）
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null and whitespace-only content both count as empty, so a post with no text passes only
        // when it carries at least one image. With text, the length is measured after trimming.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 200;
    }

    // 礼物余额足够性校验
    private static boolean canAffordGift(long coinBalance, int unitPrice, int count) {
        // The price is widened to long before multiplying, so a large price times count does not
        // wrap in int arithmetic. For example, 1,000,000 × 5,000 = 5,000,000,000 is compared
        // correctly.
        return coinBalance >= (long) unitPrice * count;
    }

    // 消息类型摘要（非文字消息的预览文案）
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 在线状态根据最后在线时间判定
    public String formatLastActiveTime(long lastActiveMs) {
        // Counts whole minutes since the last activity, rounded down. A timestamp in the future
        // gives a negative value and reads as Online. For example, 125 minutes gives 'Active 2 h
        // ago', and 1440 minutes or more gives 'Offline'.
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60_000L;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    // 通话按分钟计费（不满1分钟按1分钟计）
    public long getMinuteCharge(int durationSec, int minutePrice) {
        if (durationSec <= 0 || minutePrice <= 0) return 0;
        // Adding 59 before integer division rounds a partial minute up: 61 s becomes 120/60 = 2
        // minutes, and 60 s stays 1 minute. The product is formed in long, so a large per-minute
        // price does not wrap.
        return (long) ((durationSec + 59) / 60) * minutePrice;
    }

    // 昵称合法性校验（1-16位字母数字下划线）
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are ignored but inner
        // spaces fail the pattern. matches() requires the whole string to be ASCII letters, digits
        // or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 关注/粉丝数格式化（≥1000显示 x.xk，≥10000显示 x.xw，0或负数显示0）
    private static String formatFansCount(int count) {
        // Zero or negative counts show '0'. From 1000 up, one decimal is kept with US formatting,
        // so the decimal point is always a dot. For example, 1500 gives '1.5k', 25000 gives
        // '2.5w', and 9999 rounds to '10.0k'.
        if (count <= 0)     return "0";
        if (count < 1_000)  return String.valueOf(count);
        if (count < 10_000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public FootprintPresenter() {
    }

    /**
     * 计算生日对应的星座
     *
     * @param month 生日月份（1-12）
     * @param day   生日日期
     * @return 星座名称（如 Scorpio 天蝎座），无效传入返回空字符串
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each dayArr entry is the day the next sign starts in that month. Before that day the
        // sign at month-1 applies, and from it on the following one. For example, November 22
        // gives index 10, Scorpio. December 25 gives index 12, which % 12 wraps to 0, Capricorn.
        int index = day < dayArr[month - 1] ? month - 1 : month;
        return sign[index % 12];
    }

    /**
     * 计算用户资料完整度（满分100分）
     * 签名非空+30分，头像+20分，个人介绍+20分，上传照片每张+5分（最多6张）
     *
     * @param sign      用户签名
     * @param avatar    用户头像地址
     * @param intro     个人介绍
     * @param photoCount 已上传照片数量
     * @return 完整度分数（最高100）
     */
    public int calculateProfileCompletion(String sign, String avatar, String intro, int photoCount) {
        int score = 0;
        int maxScore = 100;

        // The signature counts even when it is only spaces, while avatar and intro are trimmed
        // first.
        if (sign != null && !sign.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;

        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;

        // Full marks are 30+20+20+6×5 = 100. For example, signature, avatar and 8 photos give
        // 30+20+30 = 80, because photos beyond six add nothing.
        return Math.min(score, maxScore);
    }

    /**
     * 格式化消息预览文本
     * 去除换行符，超过20字截断加省略号
     *
     * @param content 原始消息内容
     * @return 预览文本，空字符串返回 ""
     */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only line feeds are replaced. Trimming after the replacement also drops leading or
        // trailing breaks. A 25-character line becomes its first 20 characters followed by '...'.
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 20;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...";
        }
        return cleaned;
    }

    /**
     * 格式化点赞数字
     * 小于1000显示原数字，1000-9999显示 x.xk，10000以上显示 x.xw
     * 0或负数返回空字符串
     *
     * @param likeCount 点赞数
     * @return 格式化后的点赞数文本
     */
    public String formatLikeCount(int likeCount) {
        // Unlike the count formatter above, zero or negative gives an empty string here, not '0'.
        // For example, 12,345 gives '1.2w'.
        if (likeCount <= 0) return "";
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化消息未读数角标文本
     * 未读数 0 隐藏角标返回空；未读数超过 999 显示 999+；常规数字正常显示
     *
     * @param unreadCount 消息未读数量
     * @return 格式化后的角标文本
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // For example, 1000 gives '999+' and 999 gives '999'.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据图片数量计算网格所占列数
     * 单图1列，2图/4图2列，其余3列
     *
     * @param imageCount 图片总数量
     * @return 网格所占列数（1-3）
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use 2 columns. Zero or negative counts fall into the single-column
        // case.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Gives the same column count as getImageGridSpan for every input.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // 验证码格式校验（6位数字）
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算礼物赠送的总金币价格
     * 单价 × 赠送数量，数量<0按0计算，单价<1按1计算
     *
     * @param price    单个礼物价格（金币）
     * @param quantity 赠送个数
     * @return 礼物总花费金币
     */
    private static long getGiftCoinCost(int price, int quantity) {
        // Negative prices are raised to 0 and quantities below 1 to 1, then the product is taken
        // in long. For example, price 50 and quantity 0 give 50.
        int p = Math.max(price, 0);
        int q = Math.max(quantity, 1);
        return (long) p * q;
    }

    /**
     * 格式化时间（动态/消息/个人中心）
     * 跨年返回 yyyy-MM-dd，当天返回 HH:mm，昨天返回 yesterday，其余返回 MM-dd
     *
     * @param timestamp 目标时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    private static String getPostTimeText(long timestamp) {
        // Both calendars use the JVM default time zone, so 'today' and 'yesterday' follow that
        // local day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 跨年 → yyyy-MM-dd
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 同年
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // Days are compared only within the same calendar year. A time on the last day of the
        // previous year therefore shows a full date, not 'yesterday'. A later timestamp in the
        // current year gives a negative offset and falls through to MM-dd.
        if (dayOffset == 0) {
            // 当天 → HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOffset == 1) {
            // 昨天
            return "yesterday";
        }
        // 前天及以前 → MM-dd
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 拼接图片缩略图URL
     * 拼接 thumb=XXX 参数
     *
     * @param originUrl 图片原始地址
     * @param size      缩略图尺寸（px）
     * @return 拼接后的缩略图URL，原始地址为空或尺寸无效时返回原始地址
     */
    public String buildThumbnailUrl(String originUrl, int size) {
        // Null, empty or a non-positive size return the input unchanged, so null passes through as
        // null.
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        // The separator depends on whether a query is already present. 'a.jpg' becomes
        // 'a.jpg?thumb=200', and 'a.jpg?v=1' becomes 'a.jpg?v=1&thumb=200'.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + size;
    }

    /**
     * 动态发布时间格式化
     * 跨年返回 yyyy-MM-dd，当天返回 HH:mm，昨天返回 yesterday，其余返回 MM-dd
     *
     * @param createTimeMs 发布时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    private static String formatMomentPublishTime(long createTimeMs) {
        // Uses the same order as getPostTimeText: the year check first, then the day-of-year
        // difference in the default zone.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTimeMs);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // VIP等级名称（1为VIP，2为SVIP，更高为SVIP+等级）
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives 'SVIP3'.
        return "SVIP" + vipLevel;
    }
}
