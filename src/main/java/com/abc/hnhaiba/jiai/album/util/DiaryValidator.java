/*
 * Stateless checks and formatters for profiles, posts, chat lists, counters and VIP reminders.
 * There are no fields and no required call order. The online-status text and the two VIP window
 * checks compare against the system clock in epoch milliseconds on each call, and the other
 * methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.Locale;

public class DiaryValidator {
    /**
     * The avatar counts when non-empty, while nickname and bio need non-space text. Avatar, bio
     * and level 2 give 60.
     */
    public int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int moodLevel) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Level adds 5 per step up to 6. The maximum total is 100, and a negative level lowers the
        // score.
        score += Math.min(moodLevel, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A null string or one under 7 chars comes back unchanged. Otherwise "****" replaces the
     * middle.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive maxLength leaves the name whole.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Null or blank text passes only when images are attached.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // 发帖字数限制：200 字
        return text.length() <= 200;
    }

    /**
     * Trims first. Null, blank or unparsable text gives 0.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0, gives "".
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * An unlike never drops below 0, so (0, false) gives 0.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 0 or below gives "". Counts above 99 show as "99+".
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes are truncated. Under 10, including a future time, shows "Online". 59 gives "Active
     * 59 min ago" and 60 gives "Active 1 h ago".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long nowMs = System.currentTimeMillis();
        long minutes = (nowMs - lastActiveTime) / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Below 10000 a k suffix is used, so 2500 gives "2.5k". From 10000 it counts in ten-thousands
     * with "w", so 25000 gives "2.5w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 时间分组显示条件：间隔超过 10 分钟
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1. (10, 0) gives 10 and (-5,
     * 3) gives 0.
     */
    private static long calculateGiftTotal(int unitPrice, int quantity) {
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * Newlines are flattened and the text is trimmed before the length check.
     */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // 会话摘要长度：19 字符
        if (text.length() > 19) {
            return text.substring(0, 19) + "...";
        }
        return text;
    }

    /**
     * Returns false once expired or when more than a day remains. 86400000 stays within int range.
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // 弹窗阈值：24 小时
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * Below 1000 the value is truncated, so 999.9 gives "999m". 1530 gives "1.5km".
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Uses the same rule as needShowVipDialog with a wider window. 259200000 still fits in an int.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // 续费提示阈值：72 小时
        return diff > 0 && diff <= 72 * 60 * 60 * 1000;
    }

    /**
     * Needs exactly 6 chars, each accepted by Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive total means nothing more to load.
     */
    private static boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    /**
     * The long product keeps large totals from overflowing int.
     */
    public static boolean isBalanceEnough(long currentBalance, int price, int quantity) {
        long total = (long) price * quantity;
        return currentBalance >= total;
    }

    /**
     * Returns the same result as isBalanceEnough for the same arguments.
     */
    protected boolean canAffordGift(long currentBalance, int price, int quantity) {
        long totalPrice = (long) price * quantity;
        return currentBalance >= totalPrice;
    }
}
