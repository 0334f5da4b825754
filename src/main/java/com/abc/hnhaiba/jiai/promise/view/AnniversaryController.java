/*
 * Stateless helpers that turn raw counts, timestamps, ids and strings into display text or yes/no
 * checks for chat, gift, VIP and feed screens. The class has no fields, so the methods share no
 * state and can be called in any order. Results depend only on the arguments, except the VIP-day,
 * renew-tip and last-active helpers, which also read the system clock. Numbers are formatted with
 * Locale.US, so the decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Locale;

public class AnniversaryController {

    /**
     * A null or empty id is never a system id. Otherwise an id counts as one if it has the
     * "system_" prefix or is exactly "10001".
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * The cast to long happens before the multiply, so price * count cannot wrap. For example,
     * 100000 * 30000 = 3,000,000,000 would overflow an int but compares correctly as a long.
     */
    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Any code outside 1..5 yields an empty label.
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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

    /**
     * Orders the two ids by String.compareTo so both participants get the same key: ("b","a") and
     * ("a","b") both give "a_b". If either id is null, the result is "".
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * A full page (loaded >= pageSize) means another page may exist, and a short page ends paging.
     * A pageSize of zero or less always returns false.
     */
    private static boolean hasMoreData(int loadedSize, int pageSize) {
        return pageSize > 0 && loadedSize >= pageSize;
    }

    /**
     * Counts below 1000 print as they are. 1000..9999 print as thousands with one decimal (1234 ->
     * "1.2k"), and larger counts use the "w" unit of ten thousand (25000 -> "2.5w"). Rounding can
     * push 9999 to "10.0k".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Dividing as a float keeps the fraction: 10 calls over 4 months gives "2.5". Zero or negative
     * months return "0" instead of dividing.
     */
    protected String calculateMonthlyAverage(int totalCalls, int memberMonths) {
        if (memberMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCalls / (float) memberMonths);
    }

    /**
     * Returns 0 once expired. Otherwise it rounds up: 25 hours left gives (25h + 24h - 1ms) / 24h
     * = 2 days.
     */
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 不足一天按一天计
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 将消息内容裁剪为消息卡片摘要文案。
     */
    public String buildNotificationContent(String content) {
        // Newlines become spaces before trimming, so the summary stays on one line. The result is
        // at most 22 characters long (19 plus the dots).
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 19) {
            // 取前19个字符
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    /**
     * 把昵称限制到指定长度。
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables the limit. When the limit applies, the three dots
        // are added on top of maxLength characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Uses the same thresholds and units as formatCommentCount, e.g. 15000 -> "1.5w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 按 VIP 等级返回会员标识。
     */
    protected String resolveVipBadge(int vipLevel) {
        // Levels above 2 carry their number, e.g. 3 -> "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl; // 无邀请码时返回基础链接
        // Uses "&" when the base already has a query string and "?" otherwise. The invite code is
        // appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 把最后活跃时间格式化为在线状态文本。
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // 计算时间差（分钟）
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Minutes are floored by integer division: 125 minutes gives "Active 2 h ago", and a full
        // day or more gives "Offline". A future timestamp makes diffMin negative, which reports
        // "Online".
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 把通话秒数格式化为分:秒或时:分:秒文本。
     */
    protected String formatCallDuration(int callSeconds) {
        // Negative input is clamped to 0. Hours appear only when nonzero: 75 -> "01:15", 3725 ->
        // "1:02:05".
        int total = Math.max(callSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 提取内容中的 #话题 名称。
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#ab-c" yields "ab". Duplicates
        // are kept in order of appearance, and the pattern is compiled on every call.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only during the last seven days before expiry. It is false once the time has passed.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String formatUnreadCount(int count) {
        // Zero or negative gives "" so no badge shows, and anything above 99 is capped at "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static boolean isValidVerifyCode(String code) {
        // Needs exactly four characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatVoiceDuration(int seconds) {
        // Same layout as formatCallDuration: 59 -> "00:59", 3600 -> "1:00:00".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
