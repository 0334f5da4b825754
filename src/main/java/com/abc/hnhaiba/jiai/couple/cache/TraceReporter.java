/*
 * Stateless helpers that turn raw numbers, ids and timestamps into display text or yes/no checks.
 * Each method works only from its arguments and, for the time-based ones,
 * System.currentTimeMillis(). No fields are shared and no method calls another, so they can be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Locale;

public class TraceReporter {

    /**
     * Only codes 1–5 have a placeholder label; any other code, including 0 and negatives, yields
     * an empty string.
     */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }


    /**
     * Float division and %.1f round to one decimal, and Locale.US keeps the dot on any device: 999
     * -> "999", 1500 -> "1.5k", 25000 -> "2.5w", where "w" is a unit of ten thousand. Zero or
     * negative gives "0".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getVipPackagePrice(int originalPrice, int discount) {
        // Clamping keeps the discount a percent in 0..100. Integer division then truncates: 1999
        // at 85 gives 169915 / 100 = 1699.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    protected String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number (5 -> "SVIP5").
        // Zero or below gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than three days (259,200,000 ms) away.
        // The 3L literal makes the product long arithmetic.
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block it whatever the elapsed time. Below that, at least 30 s
        // must have passed since lastGreetTime.
        if (greetCount >= 5) return false;
        long intervalMs = 30L * 1000;
        return System.currentTimeMillis() - lastGreetTime >= intervalMs;
    }


    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the ids lexicographically gives both participants the same key: ("b","a") and
        // ("a","b") both give "a:b".
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    private boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string: 11 digits, starting with 1, then 3–9, then nine
        // more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int parseGiftCount(String text) {
        // Null, blank or non-numeric text defaults to 1. Zero and negative numbers are returned as
        // parsed.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatConversationTime(long timestamp) {
        // Buckets are truncated, so 7,199,999 ms gives "1 h ago". A timestamp in the future makes
        // diff negative and shows "just now". Past one day it shows month/day and time in the
        // default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000)              return "just now";
        if (diff < 60 * 60 * 1000)         return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000)    return (diff / 3600000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm",
                java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 判断是否为系统会话 */
    public static boolean isSystemConversation(String imId) {
        if (imId == null || imId.isEmpty()) return false;
        return imId.startsWith("sys_") || "8888".equals(imId);
    }

    /** 判断动态能否发布 */
    private boolean isMomentContentValid(String content, int imageCount) {
        // A post with no text needs at least one image. Trimmed text of up to 300 characters
        // passes whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /** 获取亲密度等级 */
    private int getIntimacyLevel(int value) {
        // The level is the number of thresholds reached, so it ranges 0..5. A value of 300 reaches
        // 10, 55 and 263, giving level 3.
        int[] thresholds = {10, 55, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) level++;
        }
        return level;
    }

    /** 计算礼物总花费 */
    public static long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. Widening to long before
        // multiplying keeps large totals from wrapping: price 520 with count 0 gives 520.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000)           return "just now";
        if (diff < 60 * 60 * 1000)      return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 获取在线状态文本 */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated: 4 min is "Online", 90 min is "Active 1 h ago", and a day or more
        // is "Offline".
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long min = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Same buckets as getOnlineStatusText, except "Online" lasts 10 minutes here instead of 5.
        if (min < 10)          return "Online";
        if (min < 60)          return "Active " + min + " min ago";
        if (min < 24 * 60)     return "Active " + min / 60 + " h ago";
        return "Offline";
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment adds a separator before every kept tag except the first. Blank
            // tags are skipped without counting toward the limit of four.
            if (count++ > 0) sb.append(", ");
            sb.append(tag.trim());
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 更新点赞计数 */
    private static int updatePraiseCount(int current, boolean liked) {
        // Unliking never takes the count below zero.
        return liked ? current + 1 : Math.max(0, current - 1);
    }
}
