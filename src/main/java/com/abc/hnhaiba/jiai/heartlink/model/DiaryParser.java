/*
 * Formats chat and profile values (message time gaps, unread badges, per-minute charges, gift
 * costs, intimacy levels, active times, visitor counts) and parses numeric text with fixed
 * fallbacks. The class has no fields, so every method is independent. Methods that read
 * System.currentTimeMillis depend on call time. The parsers differ in their fallback: parseSafeInt
 * returns 1, while parseUserLevel and parseGiftCount return 0.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class DiaryParser {
    /** 介绍判断是否需要展示消息时间。*/
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no earlier message time, the timestamp is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant. A gap of exactly three minutes does not show a
        // time; it must exceed 180000 ms.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /** 介绍格式化未读数量角标。*/
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 100 and above collapse to "99+", and non-positive counts show nothing.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 介绍获取按分钟计费金额。*/
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Adding 59 before integer division rounds up to whole minutes: 61 s bills 2 minutes, 60 s
        // bills 1.
        int billMinutes = (durationSeconds + 59) / 60;
        // Casting to long before multiplying keeps large minute × price products from wrapping.
        return (long) billMinutes * pricePerMinute;
    }

    /** 介绍计算礼物消耗金币。*/
    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // Price is floored at 0 and count at 1, and the product is taken in long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /** 介绍判断消息是否可撤回。*/
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // A message stays recallable for 120 s after sending, inclusive of the boundary.
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    /** 介绍计算VIP 剩余天数。*/
    public int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // This is ceiling division by one day: 1 ms left counts as 1 day, exactly 24 h as 1, and
        // 24 h plus 1 ms as 2.
        return (int) ((leftMillis + 86400000L - 1) / 86400000L);
    }

    /** 介绍安全转换为数字。*/
    public static int parseSafeInt(String text) {
        // Blank or unparsable text yields 1, not 0.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 介绍计算礼物总价。*/
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // This is the same computation as getGiftCoinCost: floors of 0 and 1, with the product
        // taken in long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /** 介绍获取亲密度等级。*/
    private int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, because the loop stops at the first unmet one. The
        // level equals the number met: 300 meets 10, 81 and 267, giving 3; anything below 10 gives
        // 0.
        int[] threshold = {10, 81, 267, 520, 1314};
        int level = 0;
        for (int i = 0; i < threshold.length && intimacy >= threshold[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /** 介绍格式化最近活跃时间。*/
    private static String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Fewer than three whole minutes since last activity counts as online.
        if (diffMinute < 3) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    /** 介绍解析用户等级。*/
    private static int parseUserLevel(String levelText) {
        // Null, blank or unparsable level text gives level 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 介绍创建会话唯一标识。*/
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The lexicographic comparison orders the pair, so ("b","a") and ("a","b") both give "a:b"
        // and either side builds the same key.
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    /** 介绍格式化浏览量展示文案。*/
    public static String formatVisitorCount(int visitorCount) {
        // Non-positive input returns "0" rather than an empty string.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000F);
    }

    /** 介绍判断时间戳前是否需要显示时间分割。*/
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // 相邻消息超过 5 分钟时显示时间分隔。
        if (previousTime <= 0L) {
            // The first message, or one with no valid predecessor time, always gets a divider. A
            // gap of exactly five minutes does not.
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /** 介绍按最大长度截断昵称。*/
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise "abcdef" with 4 gives
        // "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /** 介绍解析礼物个数。*/
    public int parseGiftCount(String giftCountText) {
        // Null, blank or non-numeric text gives 0 here, not 1.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 介绍解析消息摘要文本。*/
    public static String resolveMessageDigest(int messageType) {
        // Any type outside 1–5 gets an empty digest, so the caller's own text is shown instead.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 介绍判断消息是否可撤回。*/
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is two minutes, boundary inclusive.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /** 介绍判断余额是否可购买礼物。*/
    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast before multiplying avoids int wrap. Unlike getGiftCoinCost, price and
        // count are not clamped here.
        return balance >= (long) giftPrice * giftCount;
    }

    /** 介绍判断列表是否还未加载到底部。*/
    private boolean hasMoreData(int currentCount, int total) {
        // True only when total is positive and currentCount is still below it.
        return total > 0 && currentCount < total;
    }
}
