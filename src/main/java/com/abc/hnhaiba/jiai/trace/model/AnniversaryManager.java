/*
 * Stateless helpers for profile, membership, messaging and paging logic: rounding remaining VIP
 * time up to whole days, mapping a score to a level through a threshold table, scoring profile
 * completeness, appending thumbnail query parameters, cooldown and time-divider checks, price and
 * count formatting, phone and nickname validation, age from a birth time, and paging arithmetic.
 * No fields exist, so each method depends only on its arguments and, for time-based methods, the
 * current clock and default time zone.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念相关核心逻辑管理器
 */
public class AnniversaryManager {

    /**
     * Rounds the remaining time up to whole days. 25 h left gives (90000000 + 86399999) / 86400000
     * = 2, and an expiry at or before now gives 0.
     */
    protected int getVipRemainDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    // 根据亲密度值匹配对应等级（0-5级）
    private static int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // A score of 300 passes 10, 54 and 218 but not 520, so the level is 3. Scores of 1314 or
        // more reach level 5.
        int[] thresholds = new int[]{10, 54, 218, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 计算个人主页完成度百分比
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int progress = 0;
        // The nickname is not trimmed here, unlike avatar and bio, so a whitespace-only nickname
        // still earns its 30 points.
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) progress += 20;
        if (bio != null && !bio.trim().isEmpty()) progress += 20;
        // Each photo adds 5, capped at six photos (30), so the reachable maximum is 100. A
        // negative photoCount lowers the total.
        progress += (Math.min(photoCount, 6) * 5);
        return Math.min(progress, 100);
    }

    // 缩略图地址构造
    public static String buildThumbnailUrl(String rawUrl, int thumbnailSize) {
        if (rawUrl == null || rawUrl.isEmpty() || thumbnailSize <= 0) {
            return rawUrl;
        }
        // Uses '&' when a query string already exists: "a.jpg?v=2" with size 200 becomes
        // "a.jpg?v=2&thumb=200". Null, empty or non-positive-size input is returned unchanged,
        // including null.
        String joiner = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joiner + "thumb=" + thumbnailSize;
    }

    // VIP截止日期格式化
    public String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        String datePart = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMillis));
        return "Valid until " + datePart;
    }

    // 安全解析用户等级字符串，异常返回0
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // 打招呼冷却控制（上限10次，间隔30秒）
    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyUsed) {
        if (dailyUsed >= 10) {
            return false;
        }
        // The daily cap is checked first, so at 10 uses the result is false whatever the time.
        // Below the cap, at least 30000 ms must have passed, and with a lastGreetTime of 0 this
        // check passes.
        return (System.currentTimeMillis() - lastGreetTime) >= (30 * 1000L);
    }

    // 金额（分）转元文案
    private static String formatPriceText(long priceInCent) {
        // Two-decimal text is built first and a trailing ".00" is then removed. 1990 cents gives
        // "19.90", and 2000 gives "20". Only whole amounts lose their decimals.
        String value = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    // 相邻消息是否显示时间分割条（超过3分钟）
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of 0 or less always shows the divider. Math.abs makes the order of the
        // two times irrelevant, and times exactly 180000 ms apart show no divider.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    private static String formatLikeCount(int likeCount) {
        // Zero and negative counts show "0" rather than an empty string.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    private String formatCharmValue(long value) {
        if (value < 1000L) {
            // Negative values fall into this branch and are clamped to "0". 1500 gives "1.5k", and
            // 1500000 gives "1.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // 校验手机号格式（11位，1开头，第二位3-9）
    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so spaces, a '+' or a country prefix make the
        // check fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 折扣后价格：原价（分）与折扣百分比（如90表示9折）
    public static int getVipPackagePrice(int originalPriceInCent, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Clamps the discount to 0..100 and truncates: 3000 cents at 85 gives 255000 / 100 = 2550.
        return originalPriceInCent * discount / 100;
    }

    // 根据出生日期计算年龄
    public int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later than now would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    // 校验昵称是否合法（仅英文/数字/下划线，长度2~20）
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 计算点赞数变化（点赞+1，取消点赞-1，最小为0）
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        if (isLiked) {
            return currentLikeCount + 1;
        }
        // Unliking never drops below 0, while liking has no upper bound.
        return Math.max(0, currentLikeCount - 1);
    }

    // 计算下一页偏移量
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0. Offset 20 with size 10 gives 30, and offset -5 with size 10
        // gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 根据图片数量决定跨度（1张铺满，2/4张两列，其他三列）
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Counts of 3, and of 5 or more, use three columns. Zero and negative counts share the
        // single-column case.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 本页返回数量达到页大小时认为还有更多数据
    public boolean hasMoreData(int lastPageSize, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page, such as 20 of 20, is taken to mean more data exists. A short page such as 7
        // of 20 ends paging, and a non-positive page size always stops.
        return lastPageSize >= pageSize;
    }
}
