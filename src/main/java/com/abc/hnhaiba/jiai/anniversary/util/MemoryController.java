/*
 * Display helpers for profiles, posts, calls and paging. They format counts, durations, distances,
 * money and activity text, and check post content, recording length and greeting cooldowns. There
 * are no fields and no method calls another, so nothing is shared and there is no required call
 * order. Time-based methods read System.currentTimeMillis on every call. All numeric formatting
 * uses Locale.US, so the decimal point stays '.' whatever the device locale.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

/**
 * MemoryController 工具类，封装界面展示相关的格式化与校验逻辑。
 */
public class MemoryController {

    /**
     * 按月计算平均值（保留一位小数）
     */
    public static String getAveragePerMonth(int totalValue, int months) {
        // months <= 0 returns "0" so nothing is divided by zero. 25 over 4 months gives 6.25,
        // which prints as "6.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalValue / months);
    }

    /**
     * 校验动态内容：无文字时需要有图片，文字不超过 300 字
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only content counts as empty and is valid only with at least one image.
        // Non-empty text is valid up to 300 trimmed chars, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * 判断打招呼冷却是否结束（次数上限与冷却时间）
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Both limits must pass: fewer than 10 greets and at least 60000 ms since the last one.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    /**
     * 格式化语音停留时长显示
     *
     * @param seconds 原始停留时长（秒）
     * @return 格式化后的 mm:ss 或 h:mm:ss 字符串
     */
    public String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05". 65 s gives "01:05". Negative
        // input is clamped first and gives "00:00".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
        }
    }

    /**
     * 格式化动态评论数量展示文案
     */
    private static String formatCommentCount(int count) {
        // Unlike the visitor count, zero and negatives show "0" here rather than "".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 格式化通话会话的通话时长标签
     */
    private String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // Same split as the voice duration: hours are unpadded, minutes and seconds use two
        // digits, and 59 s gives "00:59".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
        }
    }

    /**
     * 根据点赞状态计算新的点赞数量
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        // An unlike never takes the count below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 根据距离值格式化距离显示
     */
    public String formatDistance(double distanceMeters) {
        // Negative distances give "". Below 1000 m the meters are truncated, so 999.9 gives
        // "999m". 1500 gives "1.5km".
        if (distanceMeters < 0) {
            return "";
        } else if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
        }
    }

    /**
     * 解析等级，无效时返回 1
     */
    private int parseUserLevel(String levelStr) {
        // Blank, non-numeric or out-of-range text gives 1. Values that do parse, including 0 and
        // negatives, pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化访客数量显示
     */
    public String formatVisitorCount(int count) {
        // Zero and negatives give "" so no label is shown. 2500 gives "2.5k".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 在分享链接后追加来源参数
     */
    protected String buildShareLink(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        // The value is appended without URL encoding, after '&' when the url already has a query
        // part.
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    /**
     * 计算资料完整度（0-100）：头像 30，昵称、签名各 20，每张照片 5（最多 6 张）
     */
    private static int getInfoCompleteness(String avatarUrl, String nickname, String signature, int photoCount) {
        // The avatar is not trimmed, but the nickname and signature must have non-blank text. For
        // example, an avatar, a nickname and 3 photos give 50 + 15 = 65.
        int score = avatarUrl != null && !avatarUrl.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos are capped at 6 (30 points), so the total tops out at 100. The outer cap at 100
        // only bounds it.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 计算当前值在等级区间内的进度百分比
     */
    private static int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision. Current 150 in [100, 300)
        // gives 50 * 100 / 200 = 25. Values below the start clamp to 0 and values past the end
        // clamp to 100, while an empty or reversed range gives 100.
        return (int) Math.max(0L, Math.min(100L, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * 按折扣百分比（0-100）计算会员套餐价格
     */
    public int getVipPackagePrice(int price, int discountPercent) {
        // The discount is clamped to 0..100 and applied before the integer division, so 199 at 85
        // gives 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 把分转换为元显示，整数金额去掉 ".00"
     */
    public static String formatCentToYuan(long cents) {
        // 12345 gives "123.45", 500 gives "5.00" and then "5", and 1050 gives "10.50" with its
        // trailing zero kept.
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 根据最近活跃时间换算在线状态文本
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole minutes. Under 10 gives "Online", 90 gives "Active 1
        // h ago", and 1440 or more gives "Offline". A future time gives negative minutes and shows
        // "Online".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutesAgo < 10) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    /**
     * 根据本页返回数量和分页大小判断是否还能加载更多
     */
    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page means more may follow, and a short page ends loading. A non-positive
        // pageSize always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 校验录音时长是否在 2 到 15 秒之间
     */
    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so exactly 2000 ms and 15000 ms pass.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }

    /**
     * 根据本页返回数量和分页大小判断是否还有更多数据
     */
    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // Same rule: a page at least pageSize long means more data, and a non-positive pageSize
        // gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    protected int getImageGridSpan(int imageCount) {
        // Zero or one image gives 1 column. Two and four images give a 2-wide grid. Three and five
        // or more give 3 columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
