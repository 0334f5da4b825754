/*
 * Turns raw values from chat, membership, calls, gifts and profiles into display text or small
 * numbers: paging offsets, conversation-ID checks, expiry and post-time strings, call and gift
 * costs, profile completeness, zodiac names and level progress. The class has no fields, so
 * methods share no state and can be called in any order. The time-based methods read the system
 * clock and the default locale and time zone. Products of two ints are widened to long before
 * multiplying, and most bad inputs map to a neutral result such as 0, "", 1 or "Unknown".
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 婚恋模块解析与格式化辅助方法——包含时间格式化、数量解析、分页偏移计算等逻辑
 */
public class CoupleParser {

    // ================================================================
    // 聊天
    // ================================================================

    /**
     * 下一页的偏移量
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes count as zero: offset -5 with size 20 gives 20, and
        // offset 40 with size -1 gives 40.
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    /**
     * 系统对话判定
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null and empty IDs are rejected first, so startsWith never runs on null; a match is the
        // "official_" prefix or the one fixed literal.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    // ================================================================
    // VIP / 会员
    // ================================================================

    /**
     * VIP 到期提示文本（含格式化日期）
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // The date is rendered in the default locale and time zone, so the same instant can show a
        // different day on devices in different zones.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    // ================================================================
    // 通话
    // ================================================================

    /**
     * 通话费用解析（带安全校验）
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds a partial minute up: 61 s gives (61+59)/60 = 2
        // minutes, 60 s stays 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // ================================================================
    // 时间格式化
    // ================================================================

    /**
     * 朋友圈时间格式化（今天显示时分，昨天显示"yesterday"，今年显示月日，其他显示年月日）
     */
    private String getPostTimeText(long timestamp) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days, not a 24-hour window.
        postCal.setTimeInMillis(timestamp);

        // A different calendar year takes the full-date branch, so a post from the last day of one
        // year, viewed on the first day of the next, prints as yyyy-MM-dd.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within one year, a post on day 100 viewed on day 101 gives 1 ("yesterday"); a
        // later-dated post gives a negative value and falls to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    // ================================================================
    // 礼物
    // ================================================================

    /**
     * 礼物数量安全解析（非法输入默认为1）
     */
    public int parseGiftCount(String countStr) {
        // Parsed values are returned as-is, so "0" or "-3" pass through; non-numeric or
        // out-of-int-range text falls back to 1 via the catch.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ================================================================
    // 分享
    // ================================================================

    /**
     * 构建分享链接（带参数拼接）
     */
    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // "a/b" becomes "a/b?from=u" and "a/b?x=1" becomes "a/b?x=1&from=u".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    // ================================================================
    // VIP / 会员
    // ================================================================

    /**
     * VIP 等级文字解析
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 1 is "VIP", 2 is "SVIP", higher levels append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // ================================================================
    // 个人信息
    // ================================================================

    /**
     * 年龄计算（从出生时间戳精确到天）
     */
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Start from the year difference, then drop one if the birthday is still ahead this year:
        // born on day 15 of a month and checked on day 10 of that month 24 years later gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while today's month and day are before the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birth timestamp gives a negative difference, clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 手机号隐私脱敏
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around a fixed "****", so "abcdefghijk"
        // becomes "abc****hijk".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 资料完整度计算
     */
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty())    score += 30;
        if (avatar   != null && !avatar.trim().isEmpty())   score += 20;
        if (bio      != null && !bio.trim().isEmpty())       score += 20;
        // 30 + 20 + 20 + 6 × 5 = 100 at most; the nickname is not trimmed, so spaces alone still
        // score 30.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 性别文字解析
     */
    protected String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 身高体重展示组装
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg", two non-positive values give
            // "".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 在线状态文字
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Under 10 minutes is "Online", 150 minutes gives "Active 2 h ago", a day or more is
        // "Offline"; a future time yields a negative difference and "Online".
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // ================================================================
    // 星座
    // ================================================================

    /**
     * 星座计算（0-indexed 查表）
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day in that month of the next sign, so index month-1 is the sign
        // running into the month and index month the one starting in it.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 3 day 25: 25 >= 21 moves index 2 to 3, "Aries"; month 12 day 22 moves to 12, which
        // the modulo wraps to 0, "Capricorn".
        if (day >= boundaries[idx]) idx = month;
        return names[idx % 12];
    }

    // ================================================================
    // 分页
    // ================================================================

    /**
     * 分页加载更多判定（totalCount > 0 且 loadedCount < totalCount 时返回 true）
     */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    // ================================================================
    // 礼物价格
    // ================================================================

    /**
     * 礼物花费计算（整数数量）
     */
    public static long getGiftCoinCost(int unitPrice, int count) {
        // Price 50 with count 0 costs 50, since count is raised to 1; a negative price costs 0.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * 余额校验：余额是否足够支付礼物价格
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        long total = (long) unitPrice * count;
        // Price and count are multiplied as given; a balance equal to the total counts as enough.
        return balance >= total;
    }

    // ================================================================
    // 时间格式化
    // ================================================================

    /**
     * 语音时长格式化（mm:ss 或 h:mm:ss）
     */
    public String formatVoiceDuration(int seconds) {
        int duration = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05"; 125 s prints "02:05"; Locale.US
        // keeps ASCII digits.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int remain = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * 经验进度百分比计算
     */
    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        long range = nextLevelExp - currentLevelExp;
        // A zero or inverted range reports 100, which also avoids dividing by zero.
        if (range <= 0) return 100;
        long progress = exp - currentLevelExp;
        // exp 150 between levels at 100 and 200 gives 50 × 100 / 100 = 50; values outside the
        // range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }
}
