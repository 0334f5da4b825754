/*
 * Stand-alone helpers that produce display text and checks for a chat and social app, covering
 * counts, durations, distances, masked phone numbers, tag lists and closeness levels. There are no
 * fields and no method calls another, so call order does not matter. The recall, VIP-expiry and
 * remaining-day checks read the clock on each call. Numbers are formatted with Locale.US so
 * decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Locale;

public class MemoryPresenter {

    /**
     * 月均值运算。
     */
    public static String calculateMonthlyAverage(int totalScore, int days) {
        if (days <= 0) return "0";
        // Float division: 10 over 120 gives "2.5". Non-positive days return "0" above instead of
        // dividing by zero.
        return String.format(Locale.US, "%.1f", (float) totalScore * 30 / (float) days);
    }

    /**
     * 距离展示
     */
    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // 999.9 truncates to 999m, and 2500 gives 2.5km.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    /**
     * 生成会话摘要。
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // The text is cut at 15 characters after newlines become spaces and the ends are trimmed,
        // so the digest is at most 18 characters.
        if (result.length() > 15) return result.substring(0, 15) + "...";
        return result;
    }

    /**
     * 手机号脱敏。
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters with four stars between, so 12345678901 gives
        // 123****8901. Null or shorter input is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 聊天列表时间分隔规则。
     */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // 首条消息默认展示时间戳
        if (lastMessageTime <= 0) return true;
        // 与上一条差值>3 分钟展示时间戳
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * 点赞展示
     */
    private static String getPraiseText(int praiseCount) {
        // Zero and negative counts give an empty string here, so nothing is shown.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 用户标签拼接
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int selected = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit. The separator
            // goes only between kept tags, so a, blank, b gives a / b.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (selected > 0) sb.append(" / ");
            sb.append(tag.trim());
            selected++;
            // At most 4 tags are joined, because the loop stops as soon as the fourth is added.
            if (selected >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 消息撤回限制。
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // 允许 2 分钟内撤回
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds partial minutes up, so 61 seconds gives 2 minutes. The product is then
        // taken as a long.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 手机号脱敏展示
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    /**
     * 未读数量角标展示
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * VIP 是否过期
     */
    private boolean isVipExpired(long vipEndTimeMillis) {
        // A missing end time of 0 or below counts as expired. An end time equal to now is not yet
        // expired.
        if (vipEndTimeMillis <= 0) return true;
        return vipEndTimeMillis < System.currentTimeMillis();
    }

    /**
     * 亲密度分级规则。
     */
    public static int resolveClosenessLevel(int score) {
        // The level is the number of thresholds the score reaches, checked in ascending order. A
        // score of 87 gives 2, 9 gives 0, and anything from 1314 up gives 5.
        int[] thresholds = {10, 87, 206, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 会员剩余天数，不足一天按一天计。
     */
    public static int calculateVipLeftDays(long endTimeMillis) {
        long remain = endTimeMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days round up, so one hour left gives 1 day and exactly 2 days left gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 手机号校验。
     */
    private static boolean isValidPhone(String phone) {
        // 手机号校验：首位 1 次位 3~9 共计 11 数字
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 语音时长展示规则。
     */
    private String formatVoiceDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        // 59 gives 00:59 and 3600 gives 1:00:00.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 性别文案。
     */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 月均值运算。
     */
    private String getAveragePerMonth(int totalScore, int days) {
        if (days <= 0) return "0";
        // Multiplying by 30 before dividing by days turns a per-day rate into a monthly one, so 45
        // over 90 days gives 15.0.
        float value = (float) totalScore * 30 / (float) days;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 性别标签转换。
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 总条数大于 0 且已加载数量未达到总条数时返回 true。
     */
    private static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
