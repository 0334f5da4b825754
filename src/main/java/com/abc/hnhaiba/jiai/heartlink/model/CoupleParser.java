/*
 * Stateless display and validation helpers for chat, profile and VIP screens: each method takes
 * plain values and returns a label, flag, key or number, with no shared fields and no required
 * call order. The time-based helpers read the system clock on every call, so their output depends
 * on when they run. Date patterns use the default locale, while numeric formatting pins Locale.US
 * so the decimal separator stays a dot. Null and non-positive inputs mostly map to an empty
 * string, zero or false rather than throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {

    /**
     * 验证手机号格式（11位，1 开头，第二位 3~9）
     */
    public boolean checkMobileNumber(String mobile) {
        // String.matches must match the whole string, so the length is exactly 11 and any prefix,
        // separator or trailing space fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化聊天记录相对时间
     */
    public String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff, which falls into the first branch and shows
        // "just now". Division truncates, so 150000 ms ago reads "2 min ago" and 7200000 ms reads
        // "2 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. Anything 24 hours or older shows month, day and time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 手机号脱敏展示（前3位 + **** + 后4位）
     */
    protected String formatDisplayPhone(String mobile) {
        // Null and strings under 7 characters come back unchanged, because the 3-character prefix
        // and 4-character suffix need at least 7. An 11-digit number keeps its first 3 and last 4
        // digits around "****".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 格式化语音时长（秒 → H:MM:SS 或 MM:SS）
     */
    protected String formatVoiceDuration(int durationSeconds) {
        // Negative durations are clamped to 0 and show "00:00". 3725 seconds gives 1 h, 2 min and
        // 5 s and prints "1:02:05", while 125 seconds prints "02:05".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 生成会话唯一标识（按 ID 字典序拼接，保证双向一致）
     * 格式："smallerId_largerId"
     */
    private static String buildConversationKey(String userIdA, String userIdB) {
        // Ordering by String.compareTo makes the key independent of argument order, so ("b","a")
        // and ("a","b") both give "a_b". The order is lexicographic, so "10" sorts before "9", and
        // equal ids give "x_x".
        if (userIdA == null || userIdB == null) return "";
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_" + userIdB : userIdB + "_" + userIdA;
    }

    /**
     * 根据亲密度计算等级（达到的阈值个数）
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 69, 210, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so it counts consecutive thresholds
        // met from the lowest. 9 gives 0, 209 gives 2, and 1314 or more gives 5. The array must
        // stay ascending for this to hold.
        for (int idx = 0; idx < thresholds.length && intimacy >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

    /**
     * 截取聊天消息摘要（换行替换为空格，超过 21 字截断）
     */
    public static String getLastMessageDigest(String plainText) {
        if (plainText == null) return "";
        // Trimming happens before the length check, so outer whitespace does not count toward the
        // 21 characters. A 25-character text becomes its first 21 characters plus "...".
        String sanitized = plainText.replace("\n", " ").trim();
        int maxLen = 21;
        return sanitized.length() > maxLen ? sanitized.substring(0, maxLen) + "..." : sanitized;
    }

    /**
     * 点赞操作后计算新数量（不小于 0）
     */
    public int updatePraiseCount(int currentCount, boolean praised) {
        // Liking adds one with no upper bound, while unliking floors at 0 so a stale count never
        // displays as negative.
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 转换未读消息数文案（>99 显示 "99+"）
     */
    public String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts give an empty string, and 100 already shows "99+".
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 计算月均数量（保留一位小数）
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so 25 over 4 months gives 6.25, which prints as
        // "6.3". Non-positive months return "0" instead of dividing by zero.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 格式化 VIP 到期日期
     */
    public static String formatVipExpireDate(long expireTimestamp) {
        // A zero or negative timestamp yields an empty label instead of a formatted date.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 格式化粉丝数（k / w 单位）
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // The unit is chosen before rounding, so 1500 gives "1.5k", 25000 gives "2.5w", and 9999
        // gives "10.0k".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 判断是否系统会话
     */
    protected boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // The match is case-sensitive, and the numeric id must be equal in full. Null or empty ids
        // never count.
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    /**
     * 截断昵称展示（超过 maxLen 截断）
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. The cut counts UTF-16 chars, so the "..."
        // suffix makes the result up to 3 characters longer than maxLen.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * 提取内容中的 #标签
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Only ASCII letters, digits and underscore form a
        // tag, so "#love#you" yields "love" and "you", while "#" followed by a space or a Chinese
        // character yields nothing. Duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化会员有效期
     */
    public String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 截断昵称展示（超过 maxLen 截断）
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * Levels 1 and 2 have fixed names, and 3 or above appends the number, so 3 gives "SVIP3".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 录音时长校验（1~60秒）
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so exactly 1000 ms and exactly 60000 ms pass.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * 判断余额是否足够支付 单价 × 数量
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening price to long before multiplying keeps the product from overflowing int, so
        // 100000 × 30000 = 3000000000 compares correctly.
        return balance >= (long) price * count;
    }
}
