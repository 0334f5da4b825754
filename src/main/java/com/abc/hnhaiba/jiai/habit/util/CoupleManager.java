/*
 * Stateless helpers for chat ids and labels, profile completeness and text, VIP and call pricing,
 * counts, age and media checks. Each method reads only its arguments, plus the clock and default
 * Calendar for the time-based ones, and none calls another. Several match methods in the other
 * helpers in this package but differ in details, such as the chat id separator, the digest length
 * or showing "0" instead of an empty string for zero counts.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /** 昵称省略展示 */
    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // "abcdef" with 4 gives "abcd..."; a non-positive maxLen returns the nickname whole.
        return nickname.substring(0, maxLen) + "...";
    }

    /** 单聊会话ID规则 */
    public String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";
        // Ordering by compareTo gives both participants the same id, joined with "-", so ("b","a")
        // gives "a-b".
        return myUid.compareTo(otherUid) < 0 ? myUid + "-" + otherUid : otherUid + "-" + myUid;
    }

    /** 资料完整度计算 */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 30, while a
        // blank avatar or bio scores nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each photo adds 5, at most six count; the best total is 70 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 会话时间展示 */
    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long MIN_MS = 60 * 1000L;
        long HOUR_MS = 60 * MIN_MS;
        long DAY_MS = 24 * HOUR_MS;

        // Under a minute, including a timestamp ahead of now, shows "just now".
        if (diff < MIN_MS) return "just now";
        // 90 s gives "1 min ago", and 3.5 h gives "3 h ago", by integer division.
        if (diff < HOUR_MS) return (diff / MIN_MS) + " min ago";
        if (diff < DAY_MS) return (diff / HOUR_MS) + " h ago";
        // A day or older shows only the date, without the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 系统会话判断 */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        String SYS_CONV_PREFIX = "sys_";
        String SYS_CONV_CUSTOMER_SERVICE = "8888";
        // A "sys_" prefix or an exact "8888" marks a system conversation; null or empty ids never
        // do.
        return conversationId.startsWith(SYS_CONV_PREFIX)
                || SYS_CONV_CUSTOMER_SERVICE.equals(conversationId);
    }

    /** VIP折扣价格计算 */
    protected int getVipPackagePrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and integer division truncates, so 999 at 85 gives 849.
        return originPrice * safeRate / 100;
    }

    /** VIP剩余天数计算 */
    private int getVipRemainDays(long endAt) {
        long diff = endAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long DAY_MS = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 1 ms left gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + DAY_MS - 1) / DAY_MS);
    }

    /** 手机号脱敏 */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null and strings shorter than 7 are returned as is; otherwise "12345678901" becomes
        // "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 身高体重文案 */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        String CM_UNIT = "cm";
        String KG_UNIT = "kg";
        // Each part shows only when positive, and the slash only when both are present.
        if (heightCm > 0) builder.append(heightCm).append(CM_UNIT);
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weightKg).append(KG_UNIT);
        }
        return builder.toString();
    }

    /** 通话时长计费（按分钟向上取整） */
    protected long getMinuteCharge(int durationSec, int feePerMin) {
        if (durationSec <= 0 || feePerMin <= 0) return 0;
        // Partial minutes round up, so 60 s bills 1 minute and 61 s bills 2. The cast to long
        // happens before multiplying by the fee.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * feePerMin;
    }

    /** 消息类型摘要 */
    private static String getMessageTypeLabel(int msgType) {
        // Types outside 1 to 5 give an empty label.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 最后消息摘要裁剪 */
    private String getLastMessageDigest(String msgContent) {
        if (msgContent == null) return "";
        // Newlines become spaces, and text over 21 characters keeps its first 21 plus "...".
        String trimmed = msgContent.replace("\n", " ").trim();
        int maxLen = 21;
        if (trimmed.length() <= maxLen) return trimmed;
        return trimmed.substring(0, maxLen) + "...";
    }

    /** 图片URL拼接缩放参数 */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter is joined with "&" when the URL already has "?", otherwise with "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** 访客数展示 */
    private static String formatVisitorCount(int count) {
        // Zero or negative shows "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and 12345 gives "1.2w" in units of ten thousand.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 生日毫秒计算年龄 */
    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference drops by one before this year's birth month and day, and it never
        // goes below 0.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 粉丝数展示 */
    private static String formatFansCount(int count) {
        // Same thresholds as formatVisitorCount, also showing "0" for zero or negative.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 会话时间分隔判断 */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous message a divider is always shown; otherwise only when the gap, in
        // either direction, is over ten minutes.
        if (lastTime <= 0) return true;
        long TIME_DIFF = 10 * 60 * 1000L;
        return java.lang.Math.abs(currentTime - lastTime) > TIME_DIFF;
    }

    /** 年龄计算 */
    protected int calculateAge(long birthday) {
        // A non-positive timestamp is treated as unset and gives age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        
        // One year less when today's month and day are before the birth month and day; a future
        // birthday clamps to 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 语音时长有效性校验 */
    public static boolean isVoiceDurationValid(long durationMs) {
        long MIN_MS = 1000L;
        long MAX_MS = 60000L;
        // Accepts 1 to 60 seconds, both ends inclusive.
        return durationMs >= MIN_MS && durationMs <= MAX_MS;
    }

    /** 照片墙列数 */
    public int calculateGridColumns(int photoCount) {
        int DEFAULT_COLUMN = 3;
        int SPAN_COLUMN = 2;
        // Zero or one photo uses 1 column, two and four use 2, and every other count uses 3.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return SPAN_COLUMN;
        return DEFAULT_COLUMN;
    }
}
