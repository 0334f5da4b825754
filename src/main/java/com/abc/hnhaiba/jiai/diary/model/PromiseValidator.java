/*
 * Checks and formats chat, profile and call values: nickname and recording validity, count and
 * distance text, level and intimacy progress, recall and renewal windows, and call cost. The class
 * has no fields and no method calls another. The time-window methods read
 * System.currentTimeMillis() on each call, so their results depend on the clock at call time but
 * not on call order. Numbers are formatted with Locale.US, while the expiry date uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /**
     * 昵称合法性：仅允许字母、数字、下划线，2~16 个字符。
     *
     * @param nickname 原始昵称
     * @return true=合法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimming comes first, so " ab " passes as "ab" and the pattern is applied only to the
        // trimmed text.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int getLevelProgress(long currentWealth, long levelStartWealth, long levelEndWealth) {
        // An empty or inverted range reports full progress. Otherwise the integer percent is
        // clamped to 0..100, so start 100, end 300 and current 250 give 150 * 100 / 200 = 75.
        if (levelEndWealth <= levelStartWealth) return 100;
        long progress = currentWealth - levelStartWealth;
        long range = levelEndWealth - levelStartWealth;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * 将秒数转为 MM:SS 格式时间文案，满一小时时为 H:MM:SS。
     */
    public static String formatVoiceDuration(int voiceSeconds) {
        // Negative input clamps to 0, and hours never wrap. 3725 gives "1:02:05" and 125 gives
        // "02:05".
        int sec = Math.max(voiceSeconds, 0);
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int remainSec = sec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, remainSec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, remainSec);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 3/21 gives idx 2, and day 21 reaches cutoff 21, so idx becomes 3, Aries. 3/20 stays at
        // Pisces.
        int idx = month - 1;
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * 点赞数显示：超过 999 以 k 为单位，超过 9999 以 w 为单位。
     */
    public String formatLikeCount(int count) {
        // 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private String formatCharmValue(long charm) {
        // Negative charm shows "0", 4200 gives "4.2k" and 1,500,000 gives "1.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Negative distances give "". A fraction below one metre truncates, so 0.5 shows "0m".
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 将字符串安全解析为整数，异常时返回 1（默认数量）。
     *
     * @param str 原始字符串
     * @return 解析出的整数，默认 1
     */
    public static int parseSafeInt(String value) {
        // Overflowing text such as "3000000000" fails parseInt and gives 1. An explicit "0" or a
        // negative number is returned as parsed.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 最后活跃时间格式化：根据时间差返回活跃状态文案。
     * 5分钟内 "Online"，1小时内 "Active X min ago"，以此类推。
     *
     * @param lastActiveMillis 最后活跃时间戳
     * @return 格式化后的活跃时间文案
     */
    protected String formatLastActiveTime(long lastActiveMillis) {
        // Integer division floors to whole minutes, so 150 minutes shows "Active 2 h ago". A
        // future timestamp gives a negative difference and so shows "Online".
        long diffMin = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 评论数显示：无评论时返回空串，超过 999 以 k 为单位，超过 9999 以 w 为单位。
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据亲密度值计算显示等级。
     */
    private static int getIntimacyLevel(int intimacyVal) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // The level is the count of thresholds met, so 300 gives 3 and anything from 1314 up gives
        // 5.
        int[] thresholds = {10, 62, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyVal >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 消息撤回时间窗口（2 分钟）。
     *
     * @param sentTime 消息发送时间戳
     * @return true=在可撤回时间内
     */
    private static boolean isMessageRecallable(long sentTime) {
        // A non-positive send time is never recallable. The bound is inclusive, so exactly 120,000
        // ms still passes, and a future send time gives a negative difference and passes.
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * 根据消息类型返回会话列表中显示的摘要文案，未知类型返回空串。
     *
     * @param msgType 消息类型
     * @return 会话列表中的摘要文案
     */
    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * VIP 过期前 7 天内显示续费提示。
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        // An already-expired or exactly-now expiry fails because remain must be positive. Exactly
        // seven days remaining passes, and the L suffix keeps the product long.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentTime) {
        // With no previous message a divider is always shown. Math.abs also counts out-of-order
        // timestamps, and the gap must exceed ten minutes strictly.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    public int calculateVipLeftDays(long expireMs) {
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by a day, 86,400,000 ms, which fits in int. 1 ms left gives 1
        // day, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 格式化 VIP 过期日期。
     */
    public static String getMemberExpireText(long expireMs) {
        // A non-positive timestamp gives an empty string rather than a 1970 date.
        if (expireMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireMs));
    }

    /** 从文本中提取 #话题 标签名 */
    public static String[] parseHashTags(String content) {
        // A bare "#" or "#-x" yields nothing, because the group needs at least one letter, digit
        // or underscore.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 通话费用：按分钟向上取整计费。
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // A non-positive duration or price costs 0. (s + 59) / 60 rounds up, so 60 s bills 1
        // minute and 61 s bills 2, and the long product avoids int overflow.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int ceilMin = (durationSeconds + 59) / 60;
        return (long) ceilMin * (long) pricePerMinute;
    }

    /**
     * 录音时长校验：1~30 秒。
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 1000 and 30000 ms are valid and 999 ms is not.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
