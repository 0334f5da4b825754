/*
 * Stateless parsing and display helpers for gift totals, paging, like counts, VIP expiry and
 * badges, safe integer parsing, nicknames, zodiac signs, charm, distance and message timing. The
 * class keeps no fields and no method calls another. Methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on the current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 数据解析工具。
 */
public class MemoryParser {

    /**
     * 礼物金额计算
     */
    public long calculateGiftTotal(int priceYuan, int count) {
        // The long cast comes before the multiply; a negative price counts as 0 and a count below
        // 1 as 1.
        return (long) Math.max(priceYuan, 0) * Math.max(count, 1);
    }

    /**
     * 分页偏移计算
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 点赞同步更新
     */
    private static int computeLikeCountAfterToggle(int count, boolean isLiked) {
        // isLiked is the new state, and the count never drops below 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * VIP 是否过期
     */
    public static boolean isVipExpired(long expireTimestamp) {
        if (expireTimestamp <= 0) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * VIP 剩余天数 (不足一天按一天计)
     */
    private int getVipRemainDays(long expireTimestamp) {
        long remain = expireTimestamp - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus one millisecond before dividing rounds up: 1 ms left gives 1 day,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 安全的整数解析，非法时返回 0
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Trims first; text that is not a number or is outside the int range throws and gives
            // 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 昵称合法性校验
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed text must be 2 to 16 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 昵称长度限制，超出部分以 "..." 代替
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns off truncation; otherwise a cut result is maxLength + 3
        // characters with the "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * VIP 到期日期文本
     */
    public String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // The formatter is built per call in the default locale and time zone.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    /**
     * VIP 的简写显示
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 根据月、日计算星座
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] daysPerMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each cutoff is the first day in that month of the next sign: before it the month's own
        // sign applies, from it the next. E.g. March 20 gives Pisces and March 21 gives Aries, and
        // month % 12 wraps December 22 onward to Capricorn.
        if (day < daysPerMonth[index]) {
            return constellations[index];
        } else {
            return constellations[month % 12];
        }
    }

    /**
     * 是否可加载更多: 本页返回条数达到页大小
     */
    public static boolean canLoadMore(int pageResultSize, int pageSize) {
        // A full page means there may be more; a short page or a non-positive page size ends
        // paging.
        return pageSize > 0 && pageResultSize >= pageSize;
    }

    /**
     * 魅力值格式化展示
     */
    public String formatCharmValue(long charm) {
        long safeCharm = Math.max(charm, 0);
        if (safeCharm < 1000) return String.valueOf(safeCharm);
        // 1500 gives "1.5k" and 999999 rounds to "1000.0k"; from one million the unit is m, e.g.
        // 2500000 gives "2.5m".
        if (safeCharm < 1000000) return String.format(Locale.US, "%.1fk", safeCharm / 1000.0);
        return String.format(Locale.US, "%.1fm", safeCharm / 1000000.0);
    }

    /**
     * 动态发布时间格式化
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Different years show the full date. Within a year, day-of-year decides: the same day
        // gives HH:mm, one day back gives "yesterday", and anything else gives MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 距离文本
     */
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 gives "999m"; 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 距离格式化
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Same rules as getDistanceText.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 消息是否可撤回 (2分钟内)
     */
    private boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        // The 120000 ms window is inclusive, and a future timestamp also passes.
        return System.currentTimeMillis() - timestamp <= 120000;
    }

    /**
     * 与上一条消息间隔超过 10 分钟时显示时间
     */
    public static boolean needShowMessageTime(long lastMessageTimestamp, long currentTimestamp) {
        if (lastMessageTimestamp <= 0) return true;
        // abs makes the order of the two timestamps irrelevant; a gap of exactly 10 minutes hides
        // the time, and a missing previous message always shows it.
        return Math.abs(currentTimestamp - lastMessageTimestamp) > 10 * 60 * 1000;
    }

    /**
     * 身高体重文本
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            // The separator is added only when a height was written, so (0, 60) gives "60kg" and
            // (170, 0) gives "170cm".
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 更新点赞状态
     */
    private int updatePraiseCount(int current, boolean isPraised) {
        // isPraised is the new state, and the count never drops below 0.
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }
}
