/*
 * Formats durations, dates, counts, distances and activity text for display, and checks nicknames,
 * phone numbers and recording lengths against fixed limits. The class has no fields and no method
 * calls another. Only the activity text reads the system clock, and the VIP date text uses the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Memory 模块入参和业务校验。
 * <p>
 * 负责昵称、手机号、时长、分页等校验及展示格式处理。
 */
public class MemoryValidator {

    public String formatCallDuration(int duration) {
        int clippedValue = duration;
        // Negative input clamps to 0, giving "00:00"; 3661 seconds gives "1:01:01".
        clippedValue=Math.max(clippedValue, 0);
        int hours = clippedValue / (60 * 60);
        int minutes = (clippedValue % 3600) / 60;
        int seconds = clippedValue % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatVipExpireDate(long vipExpireAt) {
        if (vipExpireAt <= 0) return "";
        // Slash-separated date with an "Expire: " prefix; a non-positive time gives an empty
        // string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireAt));
    }

    private static String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 have labels; any other code, including 0, gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private int calculateExpPercent(long currentXp, long currentLevelXp, long nextLevelXp) {
        if (nextLevelXp <= currentLevelXp) return 100;
        // Integer division truncates, and the result is clamped to 0..100.
        long progress = (currentXp - currentLevelXp) * 100 / (nextLevelXp - currentLevelXp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static int getInfoCompleteness(String nickname, String age, String cityName, int tagsSize) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (age != null && !age.trim().isEmpty()) score += 20;
        if (cityName != null && !cityName.trim().isEmpty()) score += 20;
        // Each tag adds 5 points, up to 6 tags, and the total is capped at 100.
        score += Math.min(tagsSize, 6) * 5;
        return Math.min(score, 100);
    }

    protected String maskPhoneNumber(String phone) {
        // Null or anything shorter than 7 characters is returned unchanged; otherwise the first 3
        // and last 4 characters surround "****", so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so the offset never goes backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 点赞切换后的计数，取消时不低于 0。
    public int updatePraiseCount(int currentCount, boolean selected) {
        if (selected) return currentCount + 1;
        // The count never drops below 0.
        return Math.max(0, currentCount - 1);
    }

    // 消息时间展示判断，相邻消息间隔超过 5 分钟才展示。
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The gap must exceed 300000 ms; a non-positive previous time always shows the time.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    // 用户标签拼接，最多取 5 个非空标签。
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without using a slot, and at most five trimmed tags are
            // joined with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division gives one decimal, so 10 over 4 gives "2.5".
        float average = totalCount / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns off truncation; "abcdef" with 3 gives "abc...".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    // 财富值展示，把大数值转为 k / m 单位。
    private static String formatWealthValue(long wealth) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000 * 1000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    // 距离格式化，不足 1000 米按米显示。
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Values under 1000 m are truncated, so 999.9 gives "999m".
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String formatLastActiveTime(long time) {
        long now = System.currentTimeMillis();
        // Under ten minutes counts as "Online"; a future time also gives a negative value.
        long diff = (now - time) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    // 手机号校验，按当前业务需要做基础格式约束。
    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public int getLevelProgress(long currentXp, long currentLevelXp, long nextLevelXp) {
        if (nextLevelXp <= currentLevelXp) return 100;
        // The result is clamped to 0..100; an empty span gives 100.
        long progress = (currentXp - currentLevelXp) * 100 / (nextLevelXp - currentLevelXp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 昵称合法性校验，去除前后空格后限制长度和字符范围。
    private static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String clean = nickName.trim();
        // Length is measured after trimming: 1 to 20 ASCII letters, digits or underscores.
        if (clean.length() < 1 || clean.length() > 20) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    // 录音时长校验，避免过短误触和过长录音。
    protected boolean checkRecordDuration(long durationMs) {
        // The duration is in milliseconds, with inclusive bounds from 1000 to 15000.
        boolean tooShort = durationMs < 1000;
        boolean tooLong = durationMs > 15 * 1000;
        return !tooShort && !tooLong;
    }
}
