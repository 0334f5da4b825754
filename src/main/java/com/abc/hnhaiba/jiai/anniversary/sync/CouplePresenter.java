/*
 * Presentation helpers for money, distance, per-minute charges, tags, hashtag extraction, VIP
 * names, age, badges, like counts, greeting throttles, message times, level progress,
 * official-account detection, VIP-expiry prompts, paging and voice length. The class has no
 * fields, so each call depends only on its arguments plus, for the time-based ones, the system
 * clock and the default locale and time zone. The two greeting throttles use different limits, 10
 * greetings with a 10-second gap and 20 with a 30-second gap, so callers get different rules
 * depending on which one they use.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    // 金额展示格式化
    public static String formatCentToYuan(long cent) {
        // 分 -> 元(2位小数)
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // A whole amount drops its ".00": 1500 gives "15" and 1550 gives "15.50". Other fractions
        // keep both decimals.
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    // 距离格式化
    protected String formatDistance(double meter) {
        if (meter < 0) return "";
        // Below 1 km the meters are truncated, not rounded, so 999.9 gives "999m". From 1000 on
        // the value shows in km with one decimal, so 1500 gives "1.5km". Negative input gives an
        // empty string.
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meter / 1000);
    }

    // 按分钟计费（不足一分钟按一分钟计）
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds partial minutes up: 61 seconds at 3 per minute costs 6.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    // 标签展示
    protected String joinProfileTags(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Same rules as CoupleParser.buildUserTagText, joined with " | ".
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // 会话时间展示
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day or older shows only the date, with no time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 话题标签解析
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures only ASCII letters, digits and underscores after "#", and the "#" is dropped.
        // Duplicates stay in order of appearance. Example: "hi #a_1 #b!" gives ["a_1", "b"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // VIP 等级
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    // 年龄计算
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Year difference in the default time zone, corrected below for a birthday not yet reached
        // this year.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off until the birth month and day are reached. Future dates clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 未读角标
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 昵称截断
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 点赞数量维护
    private static int updatePraiseCount(int current, boolean isLiked) {
        // Liking adds one. Unliking subtracts one but never goes below zero.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    // 再聊（打招呼）条件判断
    private static boolean canSendGreeting(long lastTimestamp, int greetCount) {
        if (greetCount >= 10) return false;
        // Ten greetings block further sends. Otherwise at least 10 s must have passed, so a
        // lastTimestamp of 0 passes at once.
        return System.currentTimeMillis() - lastTimestamp >= 10 * 1000;
    }

    // 消息时间智能显示
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Same buckets as formatConversationTime, but older messages also show the time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 等级进度百分比
    private int calculateExpPercent(long currentExp, long levelBase, long nextLevelExp) {
        if (nextLevelExp <= levelBase) return 100;
        long range = nextLevelExp - levelBase;
        long progress = currentExp - levelBase;
        // Example: 250 exp between base 200 and next 300 gives 50. Exp below the base clamps to 0.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    // 官方账号标识
    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Only a "sys_" prefix or the exact id "10001" counts as official.
        return accountId.startsWith("sys_") || "10001".equals(accountId);
    }

    // 距离文本
    protected String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meter / 1000);
    }

    // 打招呼间隔
    private static boolean isGreetCooldownFinished(long lastSendTimeMillis, int todayCount) {
        if (todayCount >= 20) return false;
        // Allows up to 20 sends, each at least 30 s after the previous one.
        return System.currentTimeMillis() - lastSendTimeMillis >= 30 * 1000;
    }

    // VIP 到期提示（剩余时间在 3 天以内）
    private boolean needShowVipDialog(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        // True only while expiry is still ahead and at most three days away. An already expired
        // membership returns false.
        return remaining > 0 && remaining <= 3L * 24 * 60 * 60 * 1000;
    }

    // 列表加载判定：本页返回数量达到页大小时认为还有更多
    private static boolean hasMoreData(int receivedCount, int pageSize) {
        // A full page means more may follow. A non-positive page size always returns false.
        return pageSize > 0 && receivedCount >= pageSize;
    }

    // 语音时长校验
    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 60 seconds inclusive, a wider range than CoupleParser's 1 to 15 seconds.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }
}
