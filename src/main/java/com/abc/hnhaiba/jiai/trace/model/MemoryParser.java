/*
 * Formatting and validation helpers for chat and profile display: labels for sex and message type,
 * SMS code and post checks, age, truncated previews, thumbnail and share URLs, compact numbers,
 * badges and level progress. There is no state; each method reads only its arguments, and the age
 * and expiry checks also read the current time. Calls need no order.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Calendar;
import java.util.Locale;

public class MemoryParser {

    /** 性别文本映射 */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal makes a null sex fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 四位数字验证码格式校验 */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /** 生日时间戳 → 周岁 */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        // Both calendars use the default time zone; a future birthDate gives a negative
        // difference, which is clamped to 0.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the birth month and day have not been reached yet in the default time zone, one year is
        // taken off.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /** 会话最后一条摘要：超过 26 字符截断 */
    protected String getLastMessageDigest(String rawStr) {
        if (rawStr == null) return "";
        String normalized = rawStr.replace("\n", " ").trim();
        // A 27-char preview becomes its first 26 chars plus "...".
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...";
        }
        return normalized;
    }

    /** 消息类型摘要前缀 */
    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 构建缩略图 URL（OSS 图片处理参数）*/
    protected String buildThumbnailUrl(String raw, int widthPx) {
        if (raw == null || raw.isEmpty() || widthPx <= 0) return raw;
        String sep = raw.contains("?") ? "&" : "?";
        // "a.png" with 300 gives "a.png?x-oss-process=image/resize,w_300".
        return raw + sep + "x-oss-process=image/resize,w_" + widthPx;
    }

    /** 财富数值简写：千/百万单位 */
    protected String formatWealthValue(long value) {
        // Negatives print "0"; 1500000 gives "1.5m", while 999999 rounds to "1000.0k" because only
        // a million or more uses "m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1E06);
    }

    /** 聊天摘要：超过 24 字符截断 */
    public static String trimMessagePreview(String rawStr) {
        if (rawStr == null) return "";
        String normalized = rawStr.replace("\n", " ").trim();
        if (normalized.length() > 24) {
            return normalized.substring(0, 24) + "...";
        }
        return normalized;
    }

    /** 昵称长度截断（带省略号）*/
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables the cut; the "..." adds three chars beyond maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 未读数角标文案：超99显示 99+*/
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 等级进度百分比（0~100）*/
    public static int calculateExpPercent(long exp, long curLevelExp, long nextLevelExp) {
        if (nextLevelExp <= curLevelExp) return 100;
        // exp 150 between levels at 100 and 300 gives 50 * 100 / 200 = 25; exp below the current
        // level goes negative and clamps to 0.
        long value = (exp - curLevelExp) * 100L / (nextLevelExp - curLevelExp);
        return (int) Math.max(0L, Math.min(100L, value));
    }

    /** 月均值（精确到一位小数）*/
    private String calculateMonthlyAverage(int total, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // A total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) totalMonths);
    }

    /** VIP 等级 → 展示名 */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 距离米数 → 展示文本 */
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 gives "999m" while 1000 gives "1.0km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** VIP 到期判断：未设置（<=0）或已过期返回 true */
    private static boolean isMemberExpired(long expireAt) {
        // A value of 0 or less counts as expired; an expiry equal to the current time does not.
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    /** 构建带 from 参数的分享链接 */
    private static String buildShareLink(String base, String fromId) {
        if (base == null || base.isEmpty() || fromId == null || fromId.isEmpty()) {
            // A null base becomes "", and a missing fromId leaves base unchanged.
            return base == null ? "" : base;
        }
        String prefix = base.contains("?") ? "&" : "?";
        return base + prefix + "from=" + fromId;
    }

    /** 未读角标文本：超 99 用 99+ */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 消息气泡是否需要显示时间穿插（间隔 > 3 分钟）*/
    private boolean needShowMessageTime(long prev, long current) {
        if (prev <= 0) return true;
        // Math.abs makes argument order irrelevant; messages exactly 3 minutes apart return false.
        return Math.abs(current - prev) > 3 * 60 * 1000L;
    }

    /** 动态内容校验：140 字以内 或 有图均为有效 */
    private static boolean isMomentContentValid(String content, int mediaCount) {
        String safe = content == null ? "" : content.trim();
        // Empty text is valid only with media; non-empty text must fit 140 chars whatever the
        // media count.
        if (safe.isEmpty()) return mediaCount > 0;
        return safe.length() <= 140;
    }

    /** 礼物能否赠送：余额 >= 总价 */
    public boolean canAffordGift(long balance, int perPrice, int count) {
        // The long cast computes price times count without int overflow.
        return balance >= (long) perPrice * count;
    }

}
