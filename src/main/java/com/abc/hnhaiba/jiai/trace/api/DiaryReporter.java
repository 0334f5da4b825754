/*
 * Supplies formatters and checks for labels and limits in reports and screens. They cover
 * distances, nickname rules and trimming, chat and post times, counts, gift totals, VIP prices and
 * remaining days, call charges, paging, invite links, profile completeness and voice length. The
 * class has no fields and no method calls another. Each result depends on its arguments, plus the
 * clock and the default locale and time zone where time is involved. getOnlineStatusText treats
 * under 5 minutes as online, while formatLastActiveTime uses under 3.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    /**
     * Negative distances give empty text. Under 1000 m the cast truncates to whole meters, e.g.
     * 999.6 gives '999m'; otherwise kilometers show with one decimal, e.g. 2500 gives '2.5km'.
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 昵称合法性校验：仅支持字母、数字和下划线，长度 1~12
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimming comes first, so outer spaces are allowed but inner ones fail the pattern, and a
        // blank name fails the length test. 'ab_12' passes while 'a b' and non-ASCII letters fail.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 聊天消息时间展示：刚刚、分钟前、小时前、超过 1 天显示日期
    private static String getChatTimeLabel(long timeMillis) {
        // Elapsed milliseconds pick the tier, e.g. 90 s gives '1 min ago' and 25 hours gives the
        // date. A future time gives 'just now'.
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 60_000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / 60_000) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 评论数量格式化：0 直接返回 0，小于 1000 原样，1000~9999 保留一位小数，万级用 w
    public static String formatCommentCount(int count) {
        // Non-positive counts give '0'. For example, 1200 gives '1.2k' and 45000 gives '4.5w'.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 礼物总价计算：单价下限为 0，数量下限为 1
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // A count of 0 still charges one unit, and the cast to long before the multiply keeps
        // large totals whole.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    // VIP 折扣套餐价格计算：折扣百分比会限制在 0~100 范围内
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // Clamping keeps the percent in 0..100, so 300 at 80 gives 240 and 150 percent returns the
        // full price.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Negative inputs clamp to 0, so offset 40 with page size 20 gives 60.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 通话计费金额计算：不足一分钟按一分钟计算，金额等于已计费分钟数乘以分钟单价
    public long getMinuteCharge(int totalSeconds, int minuteCoin) {
        if (totalSeconds <= 0 || minuteCoin <= 0) {
            return 0;
        }
        // Adding 59 rounds partial minutes up: 125 s gives (125+59)/60 = 3 billed minutes.
        int totalMinutes = (totalSeconds + 59) / 60;
        return (long) totalMinutes * minuteCoin;
    }

    // 整数字符串解析：空值和非法值默认按 1 处理
    private int parseSafeInt(String value) {
        // Blank or unparsable text falls back to 1. Parsable values, including 0 and negatives,
        // pass through.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 分享链接拼接逻辑：已有问号用 & 追加，没有问号用 ? 初始化参数
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Any '?' in the base URL switches to '&', and the parameter is named 'code'.
        String divider = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + divider + "code=" + inviteCode;
    }

    // 通话时长展示格式化：小于 1 小时显示 mm:ss，满 1 小时显示 h:mm:ss
    public static String formatCallDuration(int totalSeconds) {
        // Negative input clamps to 0, and only hours skip padding. So 4000 s gives '1:06:40' and
        // 75 s gives '01:15'.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    // 完善度计算：昵称、简介、头像和标签共同构成 100 分
    protected int getInfoCompleteness(String nickname, String intro, String avatar, int tagCount) {
        // The parts add up to 30+20+20+6*5 = 100, and tags beyond 6 add nothing. For example,
        // nickname, avatar and 10 tags score 80.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 在线状态文案转换：不同离线时长输出不同展示文案
    public static String getOnlineStatusText(long lastActiveTime) {
        // Whole elapsed minutes decide the tier: under 5 is Online and under 1440 shows floored
        // hours. A future time shows Online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    // VIP 剩余天数计算：未过期向上取整到天，已过期或时间缺失返回 0
    protected int getVipRemainDays(long vipExpireTime) {
        // Adding one day minus 1 ms before dividing rounds partial days up. So 1 ms left gives 1
        // day, exactly 2 days gives 2, and 2 days plus 1 ms gives 3. A zero or past expiry gives
        // 0.
        long diffMillis = vipExpireTime - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        return (int) ((diffMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 财富值展示格式化：小于 1000 原样显示，千级保留 1 位小数，百万级用 m
    public static String formatWealthValue(long wealthValue) {
        // Negatives clamp to '0'. For example, 12345 gives '12.3k' and 2500000 gives '2.5m'.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    // 昵称长度裁剪：超过最大长度时截断并追加省略号
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns trimming off. Otherwise 'abcdefgh' with 5 gives
        // 'abcde...'.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    // 最近活跃时间转换：按分钟到小时再到离线的顺序输出用户在线状态
    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The tiers match getOnlineStatusText except Online ends at 3 minutes, so 4 minutes gives
        // 'Active 4 min ago' here.
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    // 动态发布时间转换：仅展示今日时间、昨日和月日/年月日，跨年自动增加年份
    private String getPostTimeText(long timeMillis) {
        // The year is compared first because DAY_OF_YEAR restarts each year. A future day in the
        // same year gives a negative offset and falls to MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 分页下一页 offset 计算：上一页 offset 加本次加载数量，负数按 0 处理
    protected int calculateNextOffset(int currentOffset, int loadedSize) {
        // Negative values clamp to 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    // 语音录制有效性校验：时长需大于等于 1 秒且小于等于 30 秒
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 1000 and 30000 ms pass while 999 and 30001 fail.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
