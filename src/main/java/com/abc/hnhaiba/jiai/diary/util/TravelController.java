/*
 * Stateless helpers for profile and chat display: distance text, zodiac signs, ages, count and
 * badge text, links, message digests, call durations, levels and grid columns, plus phone and post
 * checks. The class has no fields, so no method depends on another having been called first. Only
 * the greeting cooldown and the age calculation read the current time. Limits such as 3 joined
 * tags, a 16-character digest and a 5-greeting cap are literals in each method.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    /** 距离文本 */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000, truncates to whole metres (999.9 shows "999m"). From 1000 on, shows
        // kilometres with one decimal, so 2345 shows "2.3km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /** Validate mobile number */
    public static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 通知内容 */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // The limit is 30 characters, applied after newlines become spaces and the ends are
        // trimmed.
        return value.length() > 30 ? value.substring(0, 30) + "..." : value;
    }

    /** 校验发布内容 */
    private static boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Blank text is valid only with images; non-blank text may run to 300 characters.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 300;
    }

    /** 根据月日计算星座 */
    protected String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give an empty string; the day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day of that month on which the next sign begins. Before that day the
        // month keeps index month-1; on or after it, the index becomes month.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) index = month;
        // The modulo wraps December: month 12, day 25 gives index 12 and so "Capricorn". Month 3,
        // day 25 reaches 21 and gives "Aries".
        return signs[index % 12];
    }



    /** 经验进度 */
    private int calculateExpPercent(long current, long start, long end) {
        if (end <= start) return 100;
        // Long arithmetic truncates, so 150 in 100..300 gives 25, which is then clamped to 0..100.
        long percent = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 性别显示 */
    private String resolveSexLabel(String sex) {
        // Case-insensitive; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 生日年龄计算 */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        // Both calendars use the default time zone, so dates are compared in local time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) years--;
        return Math.max(years, 0);
    }

    /** 点赞数展示 */
    private static String getPraiseText(int count) {
        // Zero or less gives "0"; 1234 gives "1.2k" and 56789 gives "5.7w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 下一页偏移 */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives count as 0, so (-10, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 分享链接 */
    private static String buildShareLink(String host, String from) {
        if (host == null || host.isEmpty()) return "";
        if (from == null || from.isEmpty()) return host;
        // Appends a "from" parameter after "?" or "&"; an empty value returns the host unchanged.
        return host + (host.contains("?") ? "&" : "?") + "from=" + from;
    }

    /** 最后一条消息摘要 */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces; beyond 16 characters, the first 16 are kept with "..." appended.
        return value.length() > 16 ? value.substring(0, 16) + "..." : value;
    }

    /** 等级进度 */
    private static int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // An empty range returns 100 above. Otherwise the truncated percentage is clamped, so 150
        // in 100..300 gives 25.
        long percent = (current - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 亲密度等级 */
    private static int getIntimacyLevel(int value) {
        int level = 0;
        // The level is how many thresholds the value has reached, 0 to 5. For example, 300 passes
        // 10, 82 and 233 but not 520, giving 3; 1314 or more gives 5.
        int[] thresholds = {10, 82, 233, 520, 1314};
        for (int threshold : thresholds) {
            if (value < threshold) break;
            level++;
        }
        return level;
    }

    /** 拼接资料标签 */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder value = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted; kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                value.append(" / ");
            }
            value.append(tag.trim());
            count++;
            // At most three kept tags are joined.
            if (count >= 3) break;
        }
        return value.toString();
    }

    /** 徽标文本 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Non-positive counts give an empty string; anything above 999 is capped as "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 问候冷却 */
    private static boolean isGreetCooldownFinished(long lastTime, int count) {
        // Five greetings end the cooldown for good; below that, 10000 ms (10 seconds) must pass
        // since lastTime.
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 10_000L;
    }

    /** 通话时长格式化 */
    private static String formatCallDuration(int seconds) {
        // Negatives clamp to 0. 3725 gives "1:02:05" and 125 gives "02:05"; hours are not
        // zero-padded.
        int value = Math.max(seconds, 0);
        int hours = value / 3600;
        int minutes = (value % 3600) / 60;
        int remain = value % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /** 语音时长校验 */
    private static boolean isVoiceDurationValid(long durationMillis) {
        // The range is inclusive, so exactly 2 or 60 seconds is valid.
        return durationMillis >= 2_000L && durationMillis <= 60_000L;
    }

    /** 图片宫格列数 */
    public int getImageGridSpan(int imageCount) {
        // 0 or 1 image gives one column, 2 or 4 give two, and every other count gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
