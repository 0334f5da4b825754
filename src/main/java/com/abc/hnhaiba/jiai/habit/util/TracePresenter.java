/*
 * Turns raw user, chat and counter values into short display strings and yes/no checks for a
 * social app's screens. The class has no fields, so every method works only from its arguments.
 * The expiry and remaining-day methods also read the system clock. Number formats pass Locale.US,
 * so decimals always use a dot whatever the device locale. No method calls another, so callers may
 * use them in any order.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * A non-positive expiry counts as expired, so an unset time of 0 means no membership. An
     * expiry equal to the current millisecond is still active.
     */
    public boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Counts how many ascending thresholds the score reaches and stops at the first one it misses,
     * so the result runs from 0 to 5. For example, 100 reaches 10 and 80 but not 206, giving 2.
     * The early break relies on the array staying sorted.
     */
    public static int resolveClosenessLevel(int intimacyScore) {
        int[] intimacyThresholds = {10, 80, 206, 520, 1314};
        int level = 0;
        for (int threshold : intimacyThresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 解析动态话题标签
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is only ASCII letters, digits and underscores after '#', so "#hello-world" yields
        // "hello". Repeated tags are kept in order, and text with no match gives an empty array.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析 VIP 角标样式
     * memberLevel: 0-无会员, 1-VIP, 2-SVIP, >2-SVIP加等级
     */
    public static String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        // Levels above 2 keep the SVIP prefix and append the raw number, e.g. 3 gives "SVIP3".
        return "SVIP" + memberLevel;
    }

    /**
     * 会话预览消息摘要截取
     */
    private String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line and a trailing
        // newline is trimmed away.
        String sanitized = rawMessage.replace("\n", " ").trim();
        // Keeps the first 20 characters and adds "..." only when the text is longer, so a
        // 20-character message is returned whole.
        return sanitized.length() > 20 ? sanitized.substring(0, 20) + "..." : sanitized;
    }

    private static String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped to 0 and prints as "00:00".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // The hour field appears only when non-zero: 3725 s gives "1:02:05" and 125 s gives
        // "02:05".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 星座推算（根据生日）
     */
    private static String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                          "Taurus", "Gemini", "Cancer", "Leo",
                          "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of that month that belongs to the next sign in the list.
        int[] dayThresholds = {20, 19, 21, 20, 21, 22,
                                23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayThresholds[index]) {
            // January 25 is at or past 20, so the index moves from 0 to 1, Aquarius. December 25
            // moves to 12, which the modulo below wraps to 0, Capricorn.
            index = month; // 到达分界日后进入下一个星座
        }
        return signs[index % 12];
    }

    /**
     * 验证手机号
     */
    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string to be 11 digits: a 1, then 3 to 9, then nine more
        // digits. Any surrounding space makes it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 粉丝/关注数量展示（大数缩写）
     */
    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Shows one rounded decimal in thousands: 1500 gives "1.5k", and 9999 rounds to "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // From ten thousand up the count is shown in units of ten thousand with a "w" suffix, e.g.
        // 12345 gives "1.2w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // At most five tags are joined, trimmed; e.g. {"a", " ", "b"} gives "a, b".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 等级进度条百分比
     */
    private static int getLevelProgress(long current, long min, long max) {
        // A zero or inverted range reports full progress, which also avoids dividing by zero.
        if (max <= min) return 100;
        // Multiplying before dividing keeps integer precision: current 150 in 100..300 gives 50 *
        // 100 / 200 = 25. Values outside the range clamp to 0 or 100.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 点赞数量展示（大数缩写）
     */
    public static String getPraiseText(int praiseCount) {
        // Zero or negative praise shows an empty string rather than "0".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 验证短信验证码格式（6位数字）
     */
    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 未读数角标展示（大于999显示999+）
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts from 1000 up collapse to "999+", and zero or less gives an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days of 86 400 000 ms. One ms left counts as 1 day, exactly one day
        // gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 拼接邀请分享链接（带参数）
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query, otherwise "?": "a?x=1" becomes
        // "a?x=1&inviteCode=C".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // Same layout as the voice duration: hours are shown only when non-zero, and negatives
        // print "00:00".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 点赞状态切换后的显示数量
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        } else {
            // Unliking never drops the count below 0; liking adds one with no cap.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 列表分页是否还有更多数据
     */
    private static boolean hasMoreData(int fetchedSize, int pageSize) {
        // A full page means another page may exist, while a short page, or a page size of 0 or
        // less, means no more. For example, 20 fetched of 20 gives true and 13 of 20 gives false.
        return pageSize > 0 && fetchedSize >= pageSize;
    }
}
