/*
 * Stateless helpers that turn raw profile, membership and messaging values into display text or
 * yes/no checks: expiry dates, body measurements, phone masking, profile score, averages, relative
 * times, level progress, call cost, distance, remaining days, star signs and balance checks. The
 * class holds no fields and no method calls another, so each can be used alone and in any order.
 * The expiry-text, message-time and remaining-day methods read the current clock, and the two date
 * formatters also use the default locale and time zone. Every other method depends only on its
 * arguments.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共规则模块，独立无 Android 依赖，可单测。
 */
public class TraceParser {

    /** 会员到期展示文案，例如 "Valid until yyyy.MM.dd" */
    public String getMemberExpireText(long validTime) {
        // Zero or negative times yield an empty string rather than a date near the epoch.
        if (validTime <= 0) {
            return "";
        }
        // A new formatter is built on each call and formats in the default time zone, so the same
        // instant can print as different days on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(validTime));
    }

    /** 身高体重组合，例如 "170cm | 65kg" */
    protected String buildBodyInfo(int height, int weight) {
        // Each part is added only when positive, and the separator only when both parts exist:
        // (170, 65) gives "170cm | 65kg", (0, 65) gives "65kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 手机号中间四位脱敏 */
    public static String formatDisplayPhone(String phone) {
        // Keeping the first 3 and last 4 characters needs at least 7, so null and shorter strings
        // come back unchanged. "13812345678" gives "138****5678", and a 7-character input keeps
        // all its characters around the stars.
        if (null == phone || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 个人资料完整度：昵称 30 + 头像 20 + 简介 20 + 照片每张 5（最多 6 张），上限 100 */
    public static int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        // Unlike avatar and signature, the nickname is not trimmed, so whitespace alone earns its
        // 30 points.
        if (null != nickname && !nickname.isEmpty()) {
            score += 30;
        }
        if (null != avatarUrl && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (null != signature && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos count up to 6, so the highest reachable score is 70 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        // A negative photoCount passes through Math.min and lowers the score: nickname only with
        // -2 photos gives 30 - 10 = 20.
        return Math.min(score, 100);
    }

    /** 月均值，保留一位小数，例如 "12.5" */
    public static String getAveragePerMonth(int total, int months) {
        // Zero or negative months return "0" instead of dividing. Otherwise the float quotient is
        // rounded to one decimal with US digits: (25, 2) gives "12.5" and (10, 3) gives "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** 消息时间展示：分钟内显示 "just now"，一小时内显示 "xx min ago"，一天内显示 "xx h ago"，更久显示日期 */
    private static String formatMessageTime(long timestamp) {
        // Elapsed milliseconds are bucketed with integer division. 59999 is "just now", 150000 is
        // "2 min ago" and 7200000 is "2 h ago", while a day or more shows the local date. A future
        // timestamp gives a negative diff and reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 等级经验进度百分比 [0,100] */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // Progress is measured inside the band between the two level thresholds, and an empty or
        // inverted band reports 100. With 150 exp and thresholds 100 and 300, done is 50 and
        // 50*100/200 = 25. Values outside the band clamp to 0 or 100.
        long range = nextLevelExp - currentLevelExp;
        if (range <= 0) {
            return 100;
        }
        long done = currentExp - currentLevelExp;
        long ratio = done * 100L / range;
        return (int) Math.max(0L, Math.min(100L, ratio));
    }

    /** 点赞/取消点赞后计数计算，点赞加一、取消减一（不低于 0） */
    protected int computeLikeCountAfterToggle(int currentCount, boolean toLike) {
        if (toLike) {
            return currentCount + 1;
        }
        // Unliking stops at 0; liking has no upper limit.
        return Math.max(0, currentCount - 1);
    }

    /** 11 位中国大陆手机号基础校验 */
    public boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string, so it takes exactly 11 digits: a leading 1,
        // a second digit from 3 to 9, then nine more. Spaces or a country prefix fail.
        return null != phone && phone.matches("1[3-9]\\d{9}");
    }

    /** 通话费用计算（按 60 秒计费，不足一分钟按一分钟）：cost = ceil(seconds/60) * ratePerMin */
    private long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes: 60 s bills 1 minute and 61
        // s bills 2. The long cast widens the minute count before it is multiplied by the price.
        return (long) ((durationSeconds + 59) / 60) * pricePerMin;
    }

    /** 4 位数字验证码校验 */
    private static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit, which also counts non-ASCII
        // digits.
        if (null == code || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 距离展示，例如 800m / 2.3km；未知距离返回空串 */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1000 the meters are truncated, not rounded, so 999.9 shows "999m". From 1000
            // up, kilometers get one decimal, so 2300 shows "2.3km".
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000d;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /** VIP 剩余天数（向上取整，不足一天按一天），已过期返回 0 */
    public static int getVipRemainDays(long vipExpireTime) {
        // Partial days round up. With 1 ms left, or exactly one day left, the result is 1, and one
        // day plus 1 ms gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 昵称超长省略（超过 maxLen 追加 "..."） */
    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (null == nickname) {
            return "";
        }
        // A non-positive maxLen turns truncation off. Otherwise "Alexander" with maxLen 4 becomes
        // "Alex...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /** 用户等级解析，空或非法默认 1 */
    private static int parseUserLevel(String levelStr) {
        // Input is trimmed, so " 7 " gives 7. Blank, null or non-numeric text falls back to 1,
        // while zero or negative numbers are returned as they are.
        if (null == levelStr || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 会话时间分割线：相隔超过 10 分钟才显示 */
    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time counts as no earlier message, so the divider shows.
        // Otherwise the gap, taken in either direction, must exceed 600000 ms, and exactly 10
        // minutes does not qualify.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000L;
    }

    /** 根据月日计算星座 */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // days[i] is the first day in month i+1 of the next sign. Earlier days keep index month-1,
        // and month % 12 wraps December to index 0. March 25 is not below 21, so it gives
        // signs[3], Aries, and December 25 gives signs[0], Capricorn.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    /** 礼物余额是否足够 */
    public static boolean canAffordGift(long balance, int unitPrice, int count) {
        // The price is widened to long before multiplying, so large products do not overflow int.
        // A balance of 900 covers unit 300 times 3.
        return balance >= (long) unitPrice * count;
    }

    /** 余额是否足够 */
    public static boolean isBalanceEnough(long balance, int totalPrice, int count) {
        // Same widened product as canAffordGift, with the first int taken as the per-item price.
        return balance >= (long) totalPrice * count;
    }

    /** 语音时长是否合法（2 秒–15 秒） */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 2000 and 15000 ms pass, while 1999 and 15001 fail.
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }
}
