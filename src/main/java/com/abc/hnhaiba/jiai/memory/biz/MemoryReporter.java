/*
 * Formats counts, durations, dates and image URLs for display, and checks nicknames, phone
 * numbers, conversation ids, membership expiry and paging. The class has no fields and its methods
 * do not call each other. The expiry and greeting checks read the system clock, and the date text
 * uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Memory 模块展示规则处理。
 * <p>
 * 负责展示文本、数量格式、消息摘要和页面状态处理。
 */
public class MemoryReporter {

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    // 招呼冷却判断，每日次数用尽或冷却未结束时返回 false。
    protected boolean isGreetCooldownFinished(long lastActionTime, int dailyAttempts) {
            // Twenty or more attempts block regardless of time; otherwise a full 60000 ms must
            // have passed since lastActionTime.
            if (dailyAttempts >= 20)  return false;
        long cooldownMs = 60 * 1000;
        return (System.currentTimeMillis() - lastActionTime) >= cooldownMs;
    }

    private static String buildNotificationContent(String msg) {
        if (msg == null) return "";
        // Newlines become spaces; text longer than 20 characters keeps its first 20 and gains
        // "...".
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 20 ? clean.substring(0, 20) + "..." : clean;
    }

    // 语音时长格式化，超过一小时时带小时位。
    private String formatVoiceDuration(int durationSeconds) {
        // Negative input clamps to "00:00"; 3725 seconds gives "1:02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String formatLikeCount(int count) {
        // Zero and negative counts give an empty string rather than "0"; 1500 gives "1.5k" and
        // 20000 gives "2.0w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the input unchanged, null
        // included.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The separator depends on whether a query string already exists, so "a.jpg" gets "?" and
        // "a.jpg?t=1" gets "&".
        String joinChar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joinChar + "imageView2/2/w/" + width;
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    // 昵称合法性校验，去除前后空格后限制长度和字符范围。
    public boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String clean = nickName.trim();
        // Length is measured after trimming; 1 to 12 ASCII letters, digits or underscores pass, so
        // inner spaces fail.
        if (clean.length() < 1 || clean.length() > 12) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before a month's cutoff keep the earlier sign; 20 December reaches index 12, which
        // wraps to Capricorn.
        int index = day < dates[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static int getInfoCompleteness(String nickname, String age, String cityName, int tagsSize) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (age != null && !age.trim().isEmpty()) score += 20;
        if (cityName != null && !cityName.trim().isEmpty()) score += 20;
        // Tags add 5 points each, up to 6, and the total is capped at 100.
        score += Math.min(tagsSize, 6) * 5;
        return Math.min(score, 100);
    }

    private String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal tolerates null; "m" gives Male and null gives
        // Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // 图片地址追加缩放参数。
    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String split = imageUrl.contains("?") ? "&" : "?";
        // Uses the same separator rule as buildThumbnailUrl with a different resize parameter.
        return imageUrl + split + "x-oss-process=image/resize,w_" + width;
    }

// 系统会话识别。
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if it has the "official_" prefix or is exactly "10000".
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    // 点赞切换后的计数，取消时不低于 0。
    private static int computeLikeCountAfterToggle(int currentCount, boolean selected) {
        // Unselecting never takes the count below 0.
        return selected ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // 等级进度展示，计算当前等级已完成百分比。
    public static int getLevelProgress(long currentXp, long currentLevelXp, long nextLevelXp) {
        if (nextLevelXp <= currentLevelXp) return 100;
        // Integer division truncates; 150 between 100 and 300 gives 25.
        long progress = (currentXp - currentLevelXp) * 100 / (nextLevelXp - currentLevelXp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String getMemberExpireText(long vipExpireAt) {
        if (vipExpireAt <= 0) return "";
        // Formatted with the default locale and time zone; a non-positive time gives no text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireAt));
    }

    // 列表分页判断。
    protected boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means there is nothing more to load.
        return totalCount > 0 && currentCount < totalCount;
    }
}
