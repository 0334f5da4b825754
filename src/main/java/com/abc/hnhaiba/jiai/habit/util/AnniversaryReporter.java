/*
 * Stateless helpers for conversations, level progress, prices, profile text, time windows and
 * paging. Each method maps its arguments, plus the clock for the time checks, to a label, number
 * or flag, and no mutable state is shared. The two constants are read only by
 * isSystemConversation. Several methods repeat logic from the other helpers in this package under
 * other names, such as the zodiac lookup, cent-to-yuan formatting and age calculation.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * A conversation id starting with this prefix counts as a system conversation.
     */
    private static final String SYS_CONV_PREFIX = "sys_";
    /**
     * This id counts as a system conversation only on an exact, whole-string match.
     */
    private static final String SYS_CONV_CUSTOMER_SERVICE = "8888";

    /** 系统会话判断 */
    protected boolean isSystemConversation(String conversationId) {
        // A null or empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith(SYS_CONV_PREFIX)
                || SYS_CONV_CUSTOMER_SERVICE.equals(conversationId);
    }

    /** 单聊会话ID规则 */
    protected String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) return "";
        // Ordering by compareTo gives both participants the same id, joined with ":", so ("b","a")
        // gives "a:b".
        return myUid.compareTo(targetUid) < 0
                ? myUid + ":" + targetUid
                : targetUid + ":" + myUid;
    }

    /** 经验百分比 */
    public int calculateExpPercent(long exp, long minLevel, long maxLevel) {
        // A zero or inverted range would divide by zero below, so it reports 100.
        if (maxLevel <= minLevel) return 100;
        long progress = exp - minLevel;
        long total = maxLevel - minLevel;
        // With exp 150 in a range of 100 to 300, this is 50*100/200 = 25. Values below the range
        // clamp to 0 and values above it to 100.
        long percent = (progress * 100) / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 分转元展示 */
    private String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // 1999 gives "19.99", and 200 gives "2.00", which is cut to "2".
        String output = String.format(Locale.US, "%.2f", yuan);
        if (output.endsWith(".00")) {
            return output.substring(0, output.length() - 3);
        }
        return output;
    }

    /** 聊天消息撤回判定（3分钟内） */
    public boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        long MAX_DIFF = 3 * 60 * 1000L;
        // Recallable up to and including three minutes after sending; a non-positive createTime is
        // never recallable.
        return System.currentTimeMillis() - createTime <= MAX_DIFF;
    }

    /** 身高体重文案 */
    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        String CM_UNIT = "cm";
        String KG_UNIT = "kg";
        // Each part appears only when positive, and the slash only when both are present. So (170,
        // 0) gives "170cm", and (170, 60) gives "170cm / 60kg".
        if (heightCm > 0) builder.append(heightCm).append(CM_UNIT);
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weightKg).append(KG_UNIT);
        }
        return builder.toString();
    }

    /** 下一页游标计算 */
    public static int calculateNextOffset(int offset, int limit) {
        // Negative inputs count as zero.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /** 通知摘要 */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the summary stays on one line. Text longer
        // than 12 characters keeps its first 12 plus "...".
        String normalized = content.replace("\n", " ").trim();
        int limit = 12;
        if (normalized.length() <= limit) return normalized;
        return normalized.substring(0, limit) + "...";
    }

    /** 判断当前时间是否展示VIP到期提醒 */
    private static boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True only while expiry is ahead and no more than 24 hours away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /** 星座映射 */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 12, day 25 sets idx to 12, which % 12 wraps to Capricorn.
        if (day >= cutDays[idx]) idx = month;
        return signs[idx % 12];
    }

    /** 财富值展示 */
    public String formatWealthValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 性别文案 */
    private static String getGenderText(String gender) {
        // Matching ignores case; null or any other code gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 年龄计算 */
    public int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // The year difference drops by one until this year's birth month and day are reached. A
        // future birthday clamps to 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    /** 消息类型摘要 */
    public String resolveMessageDigest(int type) {
        // Types outside 1 to 5 give an empty digest.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 魅力值展示 */
    private String formatCharmValue(long value) {
        // Same thresholds and units as formatWealthValue.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** VIP折扣价格计算 */
    public static int getVipPackagePrice(int origin, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 first, and integer division truncates, so 999 at 85
        // gives 849.
        return origin * safeDiscount / 100;
    }

    /** VIP剩余天数计算 */
    private static int getVipRemainDays(long expire) {
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long DAY_MS = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days. 1 ms left gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + DAY_MS - 1) / DAY_MS);
    }

    /** 语音时长格式化 */
    protected String formatVoiceDuration(int seconds) {
        // Negative input is treated as 0 and shows "00:00".
        int totalSec = Math.max(seconds, 0);
        int HOUR_BASE = 3600;
        int MIN_BASE = 60;
        int hour = totalSec / HOUR_BASE;
        int min = (totalSec % HOUR_BASE) / MIN_BASE;
        int sec = totalSec % MIN_BASE;
        // 3725 seconds gives "1:02:05". Under an hour only minutes and seconds show, so 125 gives
        // "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /** 照片墙显示策略 */
    protected int getImageGridSpan(int imgCount) {
        // Zero or one image uses 1 column. Two and four fill 2 columns evenly, and every other
        // count uses 3.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /** 是否还有更多数据 */
    protected boolean hasMoreData(int totalCount, int itemCount) {
        // False when itemCount is zero or negative; otherwise true whenever totalCount is at least
        // itemCount.
        return itemCount > 0 && totalCount >= itemCount;
    }
}
