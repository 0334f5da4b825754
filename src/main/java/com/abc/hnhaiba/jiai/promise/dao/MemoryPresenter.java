/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * checks for chat, profile and list screens. There are no fields and no shared state, so the
 * methods can be called in any order and none depends on another. Null, empty, zero and negative
 * inputs fall back to fixed defaults such as an empty string, "0", 1 or false instead of throwing.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.util.Locale;

public class MemoryPresenter {

    /** 语音时长格式化 */
    private String formatVoiceDuration(int seconds) {
        // Negative input clamps to zero and shows "00:00". The hours part appears only when it is
        // nonzero: 3725 gives 1 h, 2 min, 5 s, shown as "1:02:05", while 125 gives "02:05".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public int resolveClosenessLevel(int score) {
        int[] thresholds = new int[] { 10, 84, 247, 520, 1314 };
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one the score misses, and the
        // level is the number of thresholds reached. A score of 250 passes 10, 84 and 247 but not
        // 520, giving 3. Anything below 10 gives 0, and the top level is 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 性别显示文本 */
    protected String getGenderText(String gender) {
        // The call is made on the literal, so a null gender falls through to "Unknown" without an
        // exception.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 身高体重格式化 */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A zero or negative part is left out, and the separator is added only when both parts
        // exist. So (170, 0) gives "170cm" and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 聊天列表消息摘要 */
    protected String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text longer than
        // 20 characters keeps its first 20 and gains "...".
        msg = msg.replace("\n", " ").trim();
        return msg.length() > 20 ? msg.substring(0, 20) + "..." : msg;
    }

    public static boolean checkSmsCode(String code) {
        // The code must be exactly four characters, and each must pass Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private static int parseUserLevel(String levelStr) {
        // A null, blank or unparsable value gives level 1. Whitespace around the value is trimmed
        // before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String buildBadgeLabel(int count) {
        // Zero or less gives an empty label, and counts above 99 collapse to "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String getPraiseText(int count) {
        // 1500 gives "1.5k" and 25000 gives "2.5w". Rounding to one decimal means 9999 shows as
        // "10.0k". Locale.US keeps the dot as the decimal separator.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateDiscountPrice(int originalPrice,
                                              int discountPercent) {
        // The percent is clamped to 0..100 and the result is that share of the original, truncated
        // by integer division: (200, 85) gives 170.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    public String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // A URL that already has a query string gets "&", otherwise "?". So "a?x=1" with code "7"
        // gives "a?x=1&from=7".
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "from=" + inviteCode;
    }

    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Only ids with the "system_" prefix or exactly this literal count as official.
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    public static String getAveragePerMonth(int total, int months) {
        // Zero or negative months return "0" before dividing. Otherwise the result has one
        // decimal, so (10, 4) gives "2.5".
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Same joining rule as appendInviteCode, but the parameter name is "code" instead of
        // "from".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    protected int getLevelProgress(long currentExp, long currentLevelExp,
                                   long nextLevelExp) {
        // An empty or inverted range counts as complete. Exp 150 in a 100..300 range gives 25, and
        // values outside the range clamp to 0 or 100.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = ((currentExp - currentLevelExp) * 100)
                / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String getMessageTypeLabel(int msgType) {
        // Any type not listed maps to an empty label.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean needShowMessageTime(long lastTime,
                                              long currentTime) {
        // A zero or negative last time means there is no earlier message, so the time is always
        // shown. Otherwise the time appears when the gap is more than five minutes in either
        // direction, since the difference is taken with abs.
        if (lastTime <= 0) return true;
        long TIME_THRESHOLD = 5 * 60 * 1000;
        return Math.abs(currentTime - lastTime) > TIME_THRESHOLD;
    }

    protected int calculateGridColumns(int photoCount) {
        // Zero or one photo uses one column, two or four photos use a two-column grid, and every
        // other count uses three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    protected boolean canLoadMore(int currentSize, int totalSize) {
        // A total of zero or less means the size is unknown, so no further page is requested.
        return totalSize > 0 && currentSize < totalSize;
    }
}
