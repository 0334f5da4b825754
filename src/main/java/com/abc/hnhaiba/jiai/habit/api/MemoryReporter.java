/*
 * Stateless helpers for chat and membership display. They produce relative message times, level
 * progress, remaining VIP days, masked phone numbers, unread badges, message previews and invite
 * links, and they check gift affordability and greeting limits. The class holds no fields. Methods
 * that compare against System.currentTimeMillis give time-dependent results, and the rest are pure
 * functions of their arguments.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    public String formatConversationTime(long msgTimeMs) {
        // A future timestamp gives a negative difference and shows "just now". 90 minutes gives "1
        // h ago". From 24 hours on, a date in the default locale and time zone is shown.
        long diffMs = System.currentTimeMillis() - msgTimeMs;
        if (diffMs < 60 * 1000) return "just now";
        if (diffMs < 60 * 60 * 1000) return diffMs / (60 * 1000) + " min ago";
        if (diffMs < 24 * 60 * 60 * 1000) return diffMs / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(msgTimeMs));
    }

    private int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range returns 100, which also avoids dividing by zero. For
        // example, exp 150 in the range 100..300 gives 50 * 100 / 200 = 25, and the result is
        // clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    public static boolean canAffordGift(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }

    protected int parseUserLevel(String levelText) {
        // Missing or unparsable text defaults to level 1, not 0.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 字符串脱敏：手机号保留前3后4
    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters are returned unmasked. "13812345678" gives
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int calculateVipLeftDays(long memberExpireMs) {
        long remainMs = memberExpireMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Remaining days are rounded up, so 1 ms left counts as 1 day and 86400001 ms counts as 2.
        return (int) ((remainMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String formatCentToYuan(long cent) {
        // NOTE: 整元去掉 .00，否则保留两位小数
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private int getVipRemainDays(long memberExpireMs) {
        // Uses the same ceiling-day rule as calculateVipLeftDays.
        long remainMs = memberExpireMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        return (int) ((remainMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 头部状态提示文案规范
     * 规则：5分钟内为在线，一天内显示活跃时间，其余离线状态
     *
     * @param lastActiveTime 上一次活跃时间戳
     * @return 状态文案
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    /**
     * 在链接后拼接邀请码参数
     *
     * @param baseUrl    基础链接
     * @param inviteCode 邀请码
     * @return 拼接邀请码后的链接
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "?" starts a new query and "&" extends an existing one: ("a.com/p?x=1", "K9") gives
        // "a.com/p?x=1&code=K9".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming. The cut keeps 26 characters and adds "...", so
        // the preview is at most 29 characters long.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...";
        }
        return normalized;
    }

    protected boolean hasMoreData(int loadedCount, int total) {
        // True only while loadedCount is below a positive total.
        return total > 0 && loadedCount < total;
    }

    public static String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        // The IDs are ordered with compareTo so both sides get the same key, joined with ":".
        if (userId.compareTo(targetId) < 0) return userId + ":" + targetId;
        return targetId + ":" + userId;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 are capped as "999+", and zero or negative counts give an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private boolean canSendGreeting(long lastGreetMs, int todayGreetCount) {
        if (todayGreetCount >= 10) return false;
        // The daily cap is 10 greetings, with a 60-second wait between them.
        return System.currentTimeMillis() - lastGreetMs >= 60 * 1000;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // At most four non-blank tags are joined with " | ".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static boolean isGreetCooldownFinished(long lastGreetMs, int todayGreetCount) {
        // This check caps at 5 per day, stricter than canSendGreeting's 10, with the same
        // 60-second wait.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetMs >= 60 * 1000;
    }

    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        // The same normalisation as trimMessagePreview, but cut at 20 characters.
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...";
        }
        return normalized;
    }
}
