/*
 * Turns raw counts, timestamps and strings into short display text and yes-or-no checks. Each
 * method works only on its arguments, and the class keeps no fields, so calls can come in any
 * order. Some results depend on when they are called, because they read System.currentTimeMillis.
 * The date-based methods use the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    /**
     * Collects the word after each '#' in order and keeps duplicates. Only ASCII letters, digits
     * and underscore count, so "hi #a_1 #b-c" gives ["a_1", "b"].
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative values print as "0". Above that, 1500 gives "1.5k" and 2345678 gives "2.3m", and
     * Locale.US keeps the decimal mark a dot.
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Unliking stops at zero, so an unlike on 0 returns 0.
     */
    private static int updatePraiseCount(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 判断会话是否为系统会话
     */
    protected boolean isSystemConversation(String chatId) {
        // The match is case-sensitive and exact, so "Official_1" or "08888" give false.
        if (chatId == null || chatId.isEmpty()) return false;
        // 系统会话以 "official_" 开头，或为特定ID
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    /**
     * 格式化会话列表未读计数
     */
    protected String formatUnreadCount(int count) {
        // Zero and negative counts give an empty string, and 1000 and above give "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 计算下一页偏移量
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化会话时间
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative, so it lands in "just now". In the branches
        // below, whole units truncate, so 150000 ms gives "2 min ago".
        long diff = now - timestamp;

        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化未读数量角标文本
     * 超过99显示99+，0隐藏
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 验证码校验（6位数字）
     */
    protected boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts digits of other Unicode scripts, not only 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断消息是否可撤回
     * 2分钟内可撤回
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The 120000 ms limit is inclusive. A future send time gives a negative difference, which
        // passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * 个人信息页-年龄计算（由出生日期戳）
     */
    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // The age is the difference in years, minus one when this year's month and day are still
        // before the birth month and day.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps a birth time later than today to 0.
        return Math.max(age, 0);
    }

    /**
     * 手机号校验
     */
    private boolean isValidPhone(String phone) {
        // matches() tests the whole string: 11 digits, the first a 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * VIP到期判定
     * @param vipExpireTime VIP过期时间戳(毫秒)，不大于0视为已过期
     */
    private static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        // Apart from the non-positive case, only a time strictly before now counts as expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化魅力/礼物数值
     * 超过1000显示xxk，超过100w显示xxm
     */
    public static String formatCharmValue(long value) {
        // Uses the same thresholds as formatWealthValue: 999 stays "999" and 1000 gives "1.0k".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 打招呼频控：每分钟最多1次、每天最多5次
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) return false;
        // Under the daily cap, at least 60000 ms must separate sends, so a lastSendTime of 0
        // passes.
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /**
     * nickname长度限制：1-16字
     */
    public static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        // Trimming first lets " ab " pass as "ab", while an inner space fails the pattern.
        String trimmed = name.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 等级进度百分比
     */
    private static int calculateExpPercent(long currentExp, long levelStart, long nextLevelExp) {
        if (nextLevelExp <= levelStart) return 100;
        // Integer division truncates: exp 150 in the range 100 to 300 gives 50 * 100 / 200 = 25.
        // Results outside the range are then clamped to 0 to 100.
        long progress = (currentExp - levelStart) * 100 / (nextLevelExp - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 礼物数量解析：空或非数字返回0
     */
    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // parseInt accepts a sign, so "-2" returns -2. "3.0" or a number beyond int range
            // falls back to 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 语音录制时长校验：2s最短，15s最长
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2000 and 15000 pass, and 15001 fails.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * 语音消息是否允许发送
     * 录制时长需 >= 2秒 且 <= 30秒
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
}
