/*
 * Stateless display and validation helpers for a dating and travel app. Each method turns raw
 * counts, timestamps, ids or text into a short display string or a yes/no check, and no fields are
 * shared between methods. The time-based methods read the system clock on every call, so their
 * results depend on the moment they run. Zero or negative inputs are mostly mapped to "", 0 or
 * false instead of throwing.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 出行/约会业务逻辑管理器（管理层）
 */
public class TravelManager {

    // ==================== 星座相关 ====================

    /**
     * 根据日期计算星座
     */
    private static String resolveZodiacSign(int month, int day) {
        // Out-of-range months return "" before any array is indexed, which keeps index within
        // 0..11.
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of that month that belongs to the next sign. For example,
        // March 21 gives index 2; 21 is not below 21, so (2+1)%12 = 3 picks Aries.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // The modulo wraps December, so day 22 or later moves index 11 to 0, Capricorn. Day itself
        // is not range-checked.
        return day < days[index] ? zodiac[index] : zodiac[(index + 1) % 12];
    }

    // ==================== 数量格式化 ====================

    /**
     * 数量格式化
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // For example, 1250 becomes 1.25f and prints as one decimal. Locale.US keeps a dot as the
        // decimal separator on any device locale.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Values from 10000 up use the w unit, so 25000 becomes "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 角标文本，超过 99 显示 99+
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 财富值格式化
     */
    public String formatWealthValue(long value) {
        // Negative values clamp to "0" here, while formatVisitorCount returns "" for them.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        // For example, 2500000 becomes "2.5m".
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 计算月均值
     */
    protected String getAveragePerMonth(int totalDistance, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5".
        return String.format(Locale.US, "%.1f", totalDistance / (float) months);
    }

    // ==================== 语音相关 ====================

    /**
     * 语音时长校验
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 1000 ms and 60000 ms pass.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDays(long endTime) {
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0) return 0;
        // This is ceiling division by one day in milliseconds, so any partial day left counts as a
        // whole day; 1 ms remaining gives 1.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so the offset never moves backward.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isValidPhone(String phone) {
        // matches() requires the whole string to fit: exactly 11 digits, starting with 1 and then
        // 3-9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids lexically makes the key the same whichever user comes first; ("b","a")
        // and ("a","b") both give "a-b".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 昵称超长截断并追加 "..."
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The "..." suffix is added beyond maxLength, so the result can be maxLength + 3 chars
        // long. A maxLength of zero or less disables truncation.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * 判断是否为官方/客服类账号
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * 会员是否过期
     */
    public boolean isMemberExpired(long endTime) {
        // An end time of zero or less counts as never set and is therefore expired.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * 拼接分享链接
     */
    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Uses & when the URL already has a query string; otherwise ? starts one. The code is
        // appended without encoding.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "code=" + shareCode;
    }

    /**
     * 判断消息是否需要显示时间
     */
    public static boolean needShowMessageTime(long previousMsgTime, long currentMsgTime) {
        // With no previous time, the timestamp always shows. Otherwise only gaps over three
        // minutes, in either direction, show it.
        if (previousMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - previousMsgTime) > 3 * 60 * 1000;
    }

    /**
     * 根据消息类型生成消息摘要
     * */
    public String resolveMessageDigest(int type) {
        // Type codes outside 1-5 give an empty digest.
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

    protected String formatMessageTime(long createTime) {
        // A createTime in the future gives a negative diff, which falls into "just now".
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division rounds down, so 119 seconds reads "1 min ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Past one day, the absolute month, day and time are shown in the device's default
            // locale and time zone, without the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(createTime));
        }
    }

    public String formatCommentCount(int count) {
        // Unlike formatVisitorCount, zero or negative gives "0" rather than "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 动态校验公用方法
     * 支持：纯文字、纯图片、文字+图片
     */
    public static boolean isMomentContentValid(String content, int imgCount) {
        // Null and whitespace-only text both become empty after trimming.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // A post with no text is valid only with at least one image.
            return imgCount > 0;
        }
        // The 500-char limit applies to the trimmed text. The image count is not checked when text
        // is present.
        return safeContent.length() <= 500;
    }

    /**
     * Applies the same rules as isMomentContentValid, as an instance method.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }
}
