/*
 * Formatting and validation helpers for distances, phone numbers, chat times, tags, share links,
 * prices, call charges and closeness levels. The class has no fields, and no method calls another.
 * Each result depends only on the arguments and, for time labels, on the current clock and default
 * locale, so no call order is needed.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    private static String getDistanceText(double distanceMeters) {
        // Negative distances give an empty string; below 1000 metres the value is truncated to
        // whole metres.
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    // 校验手机号格式
    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // String.matches must match the whole string, so the anchors change nothing; an accepted
        // number has 11 digits, starting with 1 and then 3 to 9.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    private static boolean checkMobileNumber(String phone) {
        // Accepts exactly the same strings as isValidPhone.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix check is case-sensitive, and "10001" must match the whole id.
        return conversationId.startsWith("official_") ||
                "10001".equals(conversationId);
    }

    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Future timestamps give a negative diff and also return "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        }

        // Past one day the label uses month/day with slashes and the time, without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any other type gives an empty digest.
            default: return "";
        }
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100, and integer division drops the fraction.
        return originalPrice * discount / 100;
    }

    // 拼接资料标签（最多 3 个非空标签）
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, and kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            // The pre-increment counts the tag just added, so the loop stops after the third;
            // {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    // 分享链接追加邀请码参数
    protected String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // "x?y=1" with code "AB" gives "x?y=1&code=AB"; the code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    // 金额（分）转文本，整数金额不显示小数（如：10.00 → 10）
    protected String formatPriceText(long priceCents) {
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        // 10000 cents gives "100", and 199 gives "1.99".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 2000 and 60000 ms pass, 1999 fails.
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }

    public static String formatCommentCount(int count) {
        // Non-positive counts show "0"; 1500 gives "1.5k", and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 根据亲密度分数映射到等级（0~5）
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 61, 270, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts thresholds met in
        // order; 300 meets 10, 61 and 270 for level 3, and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // 按分钟计费，不足一分钟按一分钟计算
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up: 61 seconds is 2 minutes, so at a price of
        // 30 the charge is 60; the long cast comes before the multiply.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    public static String calculateMonthlyAverage(int totalMoney, int months) {
        if (months <= 0) return "0";
        // Float division: 100 over 3 gives "33.3", and non-positive months give "0".
        float value = totalMoney / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    private static int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        // One column for up to one image, two for two or four, three otherwise.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    // 与上一条消息间隔超过 10 分钟时显示时间分隔
    public static boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        // A gap of exactly 10 minutes shows no divider; a non-positive previous time always shows
        // one.
        return Math.abs(currentTimestamp - prevTimestamp) > 10 * 60 * 1000;
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 格式化后的文本
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);

        // Minutes are truncated, so under 3 whole minutes, and any future time, reads as online.
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // 150 minutes gives 2 hours, "Active 2 h ago"; 24 hours or more shows "Offline".
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

}
