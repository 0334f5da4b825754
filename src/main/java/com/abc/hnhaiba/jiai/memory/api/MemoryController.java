/*
 * Turns raw profile, message and membership values into display text, flags and derived numbers.
 * The class keeps no fields and no method calls another. Each result depends only on its arguments
 * and, for the time checks, on System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnhaiba.jiai.memory.api;

public class MemoryController {
    /**
     * Negative inputs are clamped to zero before adding, so (-5, 20) gives 20 and (40, -1) gives
     * 40.
     */
    private int calculateNextOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000L;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the two ids by String.compareTo makes the key independent of argument order:
        // ("b","a") and ("a","b") both give "a_b".
        return userId1.compareTo(userId2) < 0 ? (userId1 + "_" + userId2) : (userId2 + "_" + userId1);
    }

    protected int resolveClosenessLevel(int chatDays) {
        int[] thresholds = {10, 84, 203, 520, 1314};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one not reached, so
        // 250 days gives level 3 and anything from 1314 up gives 5.
        for (int i = 0; i < thresholds.length && chatDays >= thresholds[i]; i++) level++;
        return level;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000L;
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Integer.parseInt also throws NumberFormatException for values outside the int range,
            // so "3000000000" yields 0 like any other bad text.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and the pattern allows only ASCII letters, digits
        // and underscore, so an inner space fails.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] borders = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        // A day before the month's border keeps last month's sign, otherwise the next one is used:
        // month 12, day 25 gives index 12, which % 12 wraps to Capricorn.
        if (day < borders[index]) index = month - 1; else index = month;
        return names[index % 12];
    }

    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division floors the minutes; a future lastOnlineTime makes minutes zero or
        // negative and reads as Online.
        long minutes = diff / (60 * 1000);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int getVipPackagePrice(int originPrice, int discount) {
        int percent = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0–100 percent and multiplied before dividing, so only the
        // final integer division truncates: 999 at 85 gives 84915 / 100 = 849.
        return originPrice * percent / 100;
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private int updatePraiseCount(int current, boolean praised) {
        return praised ? (current + 1) : Math.max(0, current - 1);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left counts as 1 day, 25 hours as 2.
        return (int) ((diff + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }
}
