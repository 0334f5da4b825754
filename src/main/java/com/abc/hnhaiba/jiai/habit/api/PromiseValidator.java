package com.abc.hnhaiba.jiai.habit.api;

import java.util.Locale;

public class PromiseValidator {

    /**
     * Get VIP level name
     */
    private static String getVipLevelName(int level) {
        // Levels 1 and 2 have fixed names. From 3 up the number is appended, so 3 gives "SVIP3".
        // Zero or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Validate phone
     */
    private boolean isValidPhone(String phone) {
        // Needs exactly 11 digits, starting with 1 and then 3 to 9. String.matches anchors the
        // whole string, so no extra characters are allowed.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Get gender text
     */
    public static String getGenderText(String gender) {
        // Case-insensitive. Null or any other code gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Get intimacy level
     */
    private static int getIntimacyLevel(int value) {
        // Thresholds must stay ascending. Each one met adds a level, and the first one missed
        // stops the count. For example, 300 meets 10, 90 and 236 but not 520, giving 3. The range
        // is 0 to 5.
        int[] thresholds = {10, 90, 236, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Build message preview (truncate to 31 chars)
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines are flattened before trimming, so a trailing newline is removed too. The result
        // is at most 34 chars: 31 plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 31) {
            return content.substring(0, 31) + "...";
        }
        return content;
    }

    /**
     * Calculate gift total cost
     */
    protected long calculateGiftTotal(int quantity, int price) {
        if (quantity < 0) quantity = 0;
        if (price < 1) price = 1;
        // The long cast keeps large totals from overflowing int. Quantity is floored at 0 and
        // price at 1.
        return (long) quantity * price;
    }

    /**
     * Format cent to yuan display
     */
    private static String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        // Locale.US keeps '.' as the separator so the ".00" check works. For example, 1050 gives
        // "10.50" and 1000 gives "10".
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Format call duration (seconds to time string)
     */
    private static String formatCallDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        // For example, 3725 gives "1:02:05". Under an hour, 125 gives "02:05".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Check if membership expired
     */
    protected boolean isMemberExpired(long expireTime) {
        // Zero or negative counts as expired. Otherwise this is epoch millis compared with now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Get profile completeness percentage
     */
    protected int getInfoCompleteness(String nick, String avatar, String sign, int tagCount) {
        int score = 0;
        // Whitespace-only nick still scores here, unlike avatar and sign. For example, nick,
        // avatar and 2 tags give 60.
        if (nick != null && !nick.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Calculate experience bar percentage
     */
    private static int getLevelProgress(long cur, long min, long max) {
        if (max <= min) return 100;
        // For example, cur 150, min 100, max 300 gives 50*100/200 = 25. Values outside min..max
        // clamp to 0 or 100.
        long progress = (cur - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Check if need to show time separator (5 min interval)
     */
    private static boolean needShowMessageTime(long lastTime, long curTime) {
        if (lastTime <= 0) return true;
        // abs makes argument order irrelevant. Exactly 5 minutes apart does not show a separator.
        long diff = Math.abs(curTime - lastTime);
        return diff > 5 * 60 * 1000;
    }

    /**
     * Check if system conversation
     */
    private boolean isSystemConversation(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("official_") || "10001".equals(accountId);
    }

    /**
     * Format unread count (99+ limit)
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Safe parse integer
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Values outside int range also throw, so they yield 0 as well.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Calculate average per month (1 decimal)
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // For example, 7 over 3 months gives "2.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Check nickname legality
     */
    protected boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        name = name.trim();
        // Length is checked after trimming, so surrounding spaces are accepted.
        if (name.length() < 1 || name.length() > 20) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Update like count after toggle
     */
    protected int updatePraiseCount(int current, boolean isLiked) {
        // Unliking never drops the count below 0.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Check voice/video recording duration (min 1s, max 30s)
     */
    public static boolean checkRecordDuration(long duration) {
        // Duration is in milliseconds, with both bounds inclusive.
        return duration >= 1000 && duration <= 30000;
    }

    /**
     * Calculate image grid columns (3-col, 2-col, 1-col)
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // 2 and 4 images use two columns. Zero or negative uses one.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
