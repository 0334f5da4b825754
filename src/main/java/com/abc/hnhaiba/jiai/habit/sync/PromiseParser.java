/*
 * Turns raw counts, amounts, epoch-millisecond timestamps, IDs and profile fields into display
 * text, scores and yes/no checks for chat, call, VIP and profile screens. No method keeps fields
 * or calls another, so calls can be made in any order. Several results read the system clock on
 * each call, so the same input can give different output over time. Most missing or invalid input
 * maps to a neutral value such as an empty string, zero or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 各种格式化工具和解析助手。
 */
public class PromiseParser {

    /** 角标文字：0 不显示，超过 99 显示 99+ */
    public String buildBadgeLabel(int count) {
        // Negative counts are treated like zero and give no badge.
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Amounts under 1000 print as-is, with negatives shown as 0; larger ones get one decimal and a
     * k or m suffix, e.g. 1500 gives "1.5k" and 2,300,000 gives "2.3m". Locale.US keeps the
     * decimal point a dot on any device.
     */
    protected String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /** 消息列表里用的摘要：图片/语音/视频/礼物/通话用标签代替，其他类型返回空串 */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static boolean isVipExpired(long vipExpireAt) {
        // Zero or negative means no expiry was set and counts as expired; a time exactly equal to
        // now is not yet expired.
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    public static boolean isBalanceEnough(long balance, int perMinPrice, int durationMin) {
        // The long cast before multiplying keeps price times minutes from overflowing int, e.g. 50
        // per minute for 30 minutes needs a balance of at least 1500.
        return balance >= (long) perMinPrice * durationMin;
    }

    // 语音消息时长：1s-30s之间
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive and in milliseconds, so 1000 and 30000 pass while 999 and
        // 30001 fail.
        return durationMs >= 1000 && durationMs <= 30_000;
    }

    public static String buildThumbnailUrl(String url, int width) {
        // Null, empty or a non-positive width returns the input unchanged, so callers can pass any
        // value through.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when the URL already has a query string, so the width segment joins it instead of
        // starting a second one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    // 资料完整度：昵称 30，另两项各 20，每个标签 5（最多 6 个），上限 100
    private int calculateProfileCompletion(String nickname, String birthday, String city, int selectedTagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (birthday != null && !birthday.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // e.g. nickname, city and 8 tags give 30 + 20 + 6 * 5 = 80.
        score += Math.min(selectedTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int parseUserLevel(String level) {
        // Null, blank or non-numeric text becomes 0; whitespace is trimmed first, so " 12 " gives
        // 12.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseGiftCount(String giftCount) {
        // Anything that does not parse as an int, including numbers beyond int range, yields 0.
        if (giftCount == null || giftCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateVipLeftDays(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining milliseconds up to whole days, so 1 ms left counts as 1 day and 24
        // hours plus 1 ms counts as 2.
        return (int) ((diff + 86400000 - 1) / 86400000L);
    }

    protected String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) return "";
        // Orders the IDs lexicographically so both sides derive the same key, e.g. ("b", "a") and
        // ("a", "b") both give "a-b".
        return fromId.compareTo(toId) < 0 ? (fromId + "-" + toId) : (toId + "-" + fromId);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 验证手机号（11位中国大陆号码格式）。 */
    protected boolean isValidPhone(String phoneNumber) {
        // The whole string must match: 11 digits, starting with 1 and then 3 to 9, with no spaces
        // or country prefix.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    // 按分钟计费，不足一分钟按一分钟算
    private long getMinuteCharge(int durationSeconds, int perMinPrice) {
        if (durationSeconds <= 0 || perMinPrice <= 0) return 0;
        // Adding 59 before integer division rounds up, so 61 seconds bills 2 minutes and 60
        // seconds bills 1; the long cast keeps the product from overflowing.
        int fullMinute = (durationSeconds + 59) / 60;
        return (long) fullMinute * perMinPrice;
    }

    //聊天列表时间：一小时内显示分钟数，一天内显示小时数，更久显示具体日期
    public String formatConversationTime(long timestamp) {
        // A future timestamp makes diff negative, which lands in the "just now" branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago"; //24小时内
        // A new formatter is created per call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads; output follows the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean needShowVipDialog(long vipExpireAt) {
        // 会员 7 天内到期才提示
        long diff = vipExpireAt - System.currentTimeMillis();
        // An already expired VIP (diff not above 0) gets false; 7 days is 604,800,000 ms, which
        // still fits in int.
        return diff > 0 && diff <= 7 * 86400000;
    }

    protected String formatCallDuration(int totalSeconds) {
        // Negatives are clamped to 0 and hours appear only when nonzero, e.g. 75 gives "01:15" and
        // 3725 gives "1:02:05".
        int safeSeconds = Math.max(0, totalSeconds);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 1000~9999 展示 k（如 1.2k），≥1万展示 w（如 3.6w）。 */
    protected String formatVisitorCount(int count) {
        // e.g. 3600 gives "3.6k" and 12345 gives "1.2w"; zero or negative gives "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only IDs starting with sys_ or equal to the literal 8888 count as system conversations;
        // null and empty give false.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }
}
