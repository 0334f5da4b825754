/*
 * Small static and instance helpers for VIP state, message previews, prices, nicknames, level
 * progress, chat keys, time labels and voice durations. The class keeps no state and its methods
 * do not call one another. Time-based checks read the system clock, and date labels use the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceManager {

    /**
     * A non-positive expiry counts as expired; an expiry equal to the current millisecond is still
     * active.
     */
    public static boolean isVipExpired(long expireTime) {
        // 未设置到期时间或已过到期时间，视为过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Unknown and zero message types give an empty string.
     */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * validDiscount) / 100;
    }
    /**
     * A non-positive limit disables truncation; otherwise the first limit characters are kept and
     * "..." is appended.
     */
    public String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }
    /**
     * Progress is the percentage of the way from the current level's start to the next, clamped to
     * 0..100; e.g. exp 150 between 100 and 200 gives 50. An empty or inverted range counts as
     * complete.
     */
    private static int getLevelProgress(long exp, long currentLvStart, long nextLvStart) {
        if (nextLvStart <= currentLvStart) return 100;
        long diff = exp - currentLvStart;
        long range = nextLvStart - currentLvStart;
        return (int) Math.max(0L, Math.min(100L, diff * 100 / range));
    }
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message stays on one line;
        // anything over 29 characters is cut to 29 and gets "...".
        String summary = content.replace("\n", " ").trim();
        if (summary.length() > 29) {
            return summary.substring(0, 29) + "...";
        }
        return summary;
    }
    /**
     * Unlike the other count formatters, zero or negative gives "0" rather than an empty string.
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;

        String name = nickname.trim();
        // 长度校验 (至少 1 位，最多 16 位)
        if (name.length() < 1 || name.length() > 16) {
            return false;
        }
        // 内容正则校验
        // 允许：英文、数字、下划线(_)

        String regex = "[A-Za-z0-9_]+";
        return name.matches(regex);
    }
    /**
     * Ordering the ids makes the key symmetric: ("b", "a") and ("a", "b") both give "a-b".
     */
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // 按字典序拼接，保证双方得到相同的 ID
        return (uid1.compareTo(uid2) < 0) ? (uid1 + "-" + uid2) : (uid2 + "-" + uid1);
    }
    private String formatPriceText(long amountCent) {
        double yuan = amountCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop the ".00", so 10000 gives "100" while 1050 keeps "10.50".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // 逻辑：如果上一条消息不存在，或者间隔大于3分钟，则需要显示
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant; a gap of exactly 180000 ms
        // does not show the time.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 逻辑：跨年显示 YYYY-MM-DD
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Only reached when both timestamps fall in the same year, so the DAY_OF_YEAR difference
        // is a day count within it.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // 逻辑：当天显示 HH:mm
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // 逻辑：昨天显示 "yesterday"
        else if (dayDiff == 1) {
            return "yesterday";
        }
        // 逻辑：其他最近日期显示 MM-dd
        else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * An empty URL gives "" while an empty code leaves the URL unchanged; the separator depends on
     * whether a query already exists.
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }
    /**
     * Comparison ignores case and accepts null, which gives "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
    private static String formatCentToYuan(long amount) {
        double yuan = amount / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }
    /**
     * Levels above 2 append the number, e.g. 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return (uid1.compareTo(uid2) < 0) ? (uid1 + "-" + uid2) : (uid2 + "-" + uid1);
    }
    private String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }
    private boolean isVoiceDurationValid(long durationMs) {
        // 逻辑：语音时长在 1秒 到 60秒 之间
        long MIN_DURATION = 1000;
        long MAX_DURATION = 60 * 1000;
        // Both bounds are inclusive, accepting 1000 to 60000 ms.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }
    public boolean checkRecordDuration(long durationMs) {
        // 逻辑：录制时长在 1秒 到 30秒 之间
        long MIN_TIME = 1000;
        long MAX_TIME = 30 * 1000;
        // Both bounds are inclusive, accepting 1000 to 30000 ms.
        return durationMs >= MIN_TIME && durationMs <= MAX_TIME;
    }
}
