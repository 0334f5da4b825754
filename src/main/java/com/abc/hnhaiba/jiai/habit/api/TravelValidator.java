/*
 * Turns raw values from a social app into display text and yes/no checks: timestamps become
 * relative or calendar labels, counts and distances become short strings, and URLs get one query
 * parameter appended. The class has no fields and no method calls another, so there is no shared
 * state and no required call order. Clock-based methods read System.currentTimeMillis or
 * Calendar.getInstance on each call, so their results follow the device clock, default time zone
 * and default locale.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    /**
     * 共享链接拼接
     */
    public static String buildShareLink(String baseUrl, String userId) {
        // A null or empty base always yields an empty string, while a missing id leaves the base
        // untouched instead of adding an empty parameter; the separator is "&" when the base
        // already contains "?", else "?".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + userId;
    }

    /**
     * 距离文本格式化
     */
    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below one kilometre the metres are truncated, not rounded, so 999.9 gives "999m"; from
        // 1000 on one decimal in km is shown, so 1500 gives "1.5km", and Locale.US keeps the
        // decimal point a dot.
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        double km = distanceMeter / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * VIP 到期时间展示
     */
    private String formatVipExpireDate(long expireTimestamp) {
        // A non-positive timestamp means nothing to show and yields ""; otherwise the date uses
        // slashes in the default time zone.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 会员到期文本
     */
    public static String getMemberExpireText(long time) {
        if (time <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(time));
    }

    /**
     * 消息摘要文本
     */
    private String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed placeholders; every other code gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 计算月均消费
     */
    private String calculateMonthlyAverage(int totalSpend, int monthCount) {
        // A non-positive month count returns "0" before dividing; 1000 over 3 months gives 333.33,
        // printed as "333.3".
        if (monthCount <= 0) return "0";
        float avg = (float) totalSpend / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 动态发布时间文本
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year shows the full date; within the year the day-of-year
        // difference decides: 0 shows HH:mm, 1 shows "yesterday", and anything else, including
        // negative values for future timestamps, shows month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 打招呼按钮冷却判断
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int totalCount) {
        // Five or more greetings block the button whatever the elapsed time; below five it reopens
        // once 10,000 ms have passed since the last greeting.
        if (totalCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }


    public boolean isOfficialAccount(String accId) {
        if (accId == null || accId.isEmpty()) {
            return false;
        }
        // The null and empty check runs first so startsWith is never called on null.
        return accId.startsWith("sys_") || "8888".equals(accId);
    }

    /**
     * 校验会员是否过期
     */
    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond is
        // still valid because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 获取用户等级
     */
    public int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric text gives level 1; text is trimmed, so " 3 " gives 3, while
        // "0" or "-2" parse and are returned unchanged.
        int level = 1;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return level;
        }
        try {
            int parsed = Integer.parseInt(levelStr.trim());
            level = parsed;
        } catch (NumberFormatException ignore) {
        }
        return level;
    }

    /**
     * 分页下一页的位置
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 first, so offset -5 with page size 20 yields 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 邀请链接拼接
     */
    public String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // A base with no "?" gets "?from=" plus the code; one already holding "?" gets "&from=".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + code;
    }

    /**
     * 点赞数量本地更新
     */
    private int updatePraiseCount(int original, boolean isPraised) {
        int updated = original;
        if (isPraised) {
            updated = updated + 1;
        } else {
            // Removing a like never takes the count below 0.
            updated = Math.max(0, updated - 1);
        }
        return updated;
    }

    /**
     * 昵称合法性校验
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        // Length is checked on the trimmed name (1 to 12 characters), and String.matches needs the
        // whole name to be letters, digits or underscores, so inner spaces fail.
        if (text.length() < 1 || text.length() > 12) return false;
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * 解析帖子话题标签
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures only the word characters after "#", so "#trip-day #fun" gives "trip"
        // and "fun", a lone "#" yields nothing, and order and repeats are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 聊天时间分隔显示判断
     */
    private boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; the gap must be strictly over 10
        // minutes, so exactly 10 shows no divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    /**
     * 点赞量文本格式化
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            // Float division then one decimal: 2500 gives "2.5k", and 9999 rounds up to "10.0k";
            // from 10,000 on the divisor is 10,000 with a "w" suffix, so 25,000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 获取在线状态文案
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division floors the minutes; under 5, including negative values from future
        // times, reads "Online", and 90 minutes gives "Active 1 h ago".
        long minutes = diff / 60000;

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * 礼物送出可用余额校验
     */
    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widening the price to long before multiplying keeps large price times count from
        // overflowing int; a balance equal to the cost is enough.
        long totalCost = (long) giftPrice * giftCount;
        return balance >= totalCost;
    }

}
