/*
 * Display and rule helpers for counts, durations, charges, activity status, masked phones, user
 * levels, nicknames, paging and shared links. Each method depends only on its arguments, and the
 * activity text also reads the system clock. The class holds no fields, so methods share no state
 * and need no call order. Bad input resolves to fixed fallbacks such as "0", an empty string,
 * level 1 or false.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.util.Locale;

/**
 * 纪念日业务逻辑工具类
 */
public class AnniversaryReporter {

    // ==================== 3. 验证码 ====================

    private boolean checkSmsCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ==================== 14. 好友详情展示 ====================

    public static String formatVisitorCount(int count) {
        // Zero and negative counts show "0"; below 1000 the raw number is shown.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal with half-up rounding: 1500 gives "1.5k", and 9999 rounds to "10.0k"
            // rather than switching to the next unit.
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        // From 10000 on, the count is divided by 10000 and given a "w" suffix, so 25000 gives
        // "2.5w".
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * Uses the same thresholds and rounding as formatVisitorCount.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    // ==================== 15. 点赞计数 ====================

    private int updatePraiseCount(int currentCount, boolean praised) {
        // Liking adds one. Unliking subtracts one but never goes below zero, so an unlike on 0
        // stays 0.
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    // ==================== 11. 其他业务工具 ====================

    public String formatCallDuration(int seconds) {
        // Negative seconds become zero. 3725 gives "1:02:05", and 65 gives "01:05".
        int totalSec = Math.max(seconds, 0);
        int hour = totalSec / 3600;
        int minute = (totalSec % 3600) / 60;
        int second = totalSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String getMessageTypeLabel(int msgType) {
        // Unknown type codes yield an empty string.
        switch (msgType) {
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

    public long getMinuteCharge(int durationSec, int sapPerMin) {
        if (durationSec <= 0 || sapPerMin <= 0) {
            return 0;
        }
        // Partial minutes are billed as whole ones, so 1 second costs a full minute. The long cast
        // keeps the product from overflowing.
        int totalMinute = (durationSec + 59) / 60;
        return (long) totalMinute * sapPerMin;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps at "99+". Zero or negative counts give an empty string.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String formatLastActiveTime(long lastActiveTimestamp) {
        long now = System.currentTimeMillis();
        // Floors to whole minutes since the last activity. A future timestamp gives a negative
        // value and reads as online.
        long minutes = (now - lastActiveTimestamp) / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        // 150 minutes shows "Active 2 h ago", and a full day or more falls through to offline.
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatDisplayPhone(String phone) {
        // Keeps three leading and four trailing characters around a fixed "****". Null or shorter
        // than 7 is returned as is.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or the single exact id "10000". Null and empty ids never
        // match.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    protected int parseUserLevel(String levelStr) {
        // Blank or non-numeric text falls back to level 1 after trimming.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ==================== 17. 等级进度 ====================

    public int getLevelProgress(long currentExp, long lastLevelExp, long nextLevelExp) {
        // A span of zero or less reports 100, so the division below always has a positive divisor.
        if (nextLevelExp <= lastLevelExp) {
            return 100;
        }
        // Example: 250 exp between 200 and 400 gives 50 * 100 / 200 = 25, then it is clamped to
        // 0..100.
        long progress = (currentExp - lastLevelExp) * 100L / (nextLevelExp - lastLevelExp);
        progress = Math.max(0, Math.min(100, progress));
        return (int) progress;
    }

    private int calculateExpPercent(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) {
            return 100;
        }
        // Same formula as getLevelProgress, with the clamp to 0..100 written as two ifs.
        long percent = (currentExp - startExp) * 100L / (endExp - startExp);
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        return (int) percent;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so " ab " passes as "ab". Inner spaces, symbols and
        // non-ASCII letters fail the pattern.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public boolean hasMoreData(int currentSize, int totalSize) {
        if (totalSize <= 0) {
            // True only when totalSize is positive and currentSize is still below it.
            return false;
        }
        return currentSize < totalSize;
    }
    private static int getIntimacyLevel(int exp) {
        // The thresholds are ascending, and the loop counts how many are reached before the first
        // miss, so exp 100 passes 10 and 95 and gets level 2.
        int[] levelArr = new int[]{10, 95, 296, 520, 1314};
        int level = 0;
        for (int levelValue : levelArr) {
            if (exp >= levelValue) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    // ==================== 11. 发布内容校验 ====================
    public static boolean checkPostContent(String content, int imageCount) {
        // Null or empty text is allowed only with at least one image. Otherwise the trimmed text
        // must be at most 300 characters.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }
    /**
     * 链接拼接邀请码参数。
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Chooses '&' when the URL already has a query, else '?'. The code goes under the
        // inviteCode key.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "inviteCode=" + inviteCode;
    }

    /**
     * 分享链接拼接来源参数。
     */
    private static String buildShareLink(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        // Same separator rule, but the value goes under the from key.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "from=" + from;
    }
}
