/*
 * Stateless helpers that compute display text and simple decisions for greetings, likes, profile
 * completeness, VIP status, gifts, online state, distance, prices and message timestamps. There
 * are no fields, and no method calls another. Time-based checks compare epoch milliseconds with
 * System.currentTimeMillis() at call time. Numbers are formatted with Locale.US, while dates
 * follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 回忆功能展示辅助类
 */
public class MemoryPresenter {

    protected boolean isGreetCooldownFinished(long lastGreetTs, int greetCount) {
        // This variant allows 5 greetings. After that it always refuses, and below that 60 s must
        // have passed since the last one.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTs >= 60 * 1000L;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never takes the count below 0, so 0 with liked=false stays 0. Liking adds 1
        // with no upper bound.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * The nickname is counted without trimming, but intro and photoPath are trimmed. For example,
     * a nickname, a photo and 3 photos score 30 + 20 + 15 = 65, and a negative sameCount
     * subtracts.
     */
    public int getInfoCompleteness(String nickname, String intro, String photoPath, int sameCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (photoPath != null && !photoPath.trim().isEmpty()) score += 20;
        score += Math.min(sameCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getVipLevelName(int vipDailyFee) {
        // The level number is appended from 3 upward: 3 gives "SVIP3", while 0 and negatives give
        // an empty string.
        if (vipDailyFee <= 0) return "";
        if (vipDailyFee == 1) return "VIP";
        if (vipDailyFee == 2) return "SVIP";
        return "SVIP" + vipDailyFee;
    }

    /** 计算平均值，保留一位小数 */
    protected String getAveragePerMonth(int totalFee, int vipTotalDays) {
        if (vipTotalDays <= 0) return "0";
        // A month counts as 30 days, so 300 over 90 days → "100.0". Zero or
        // negative days give "0" with no decimal.
        float avgMonth = totalFee * 30f / vipTotalDays;
        return String.format(Locale.US, "%.1f", avgMonth);
    }

    /** 格式化 VIP 到期日期 */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is slash-separated with a "Valid until" prefix, and non-positive times give an
        // empty string.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + fmt.format(new Date(expireTime));
    }

    private boolean canAffordGift(long coinBalance, int giftPrice, int giftNum) {
        // The cost is multiplied in long so large price × count values stay exact. A balance equal
        // to the cost is enough.
        return coinBalance >= (long) giftPrice * giftNum;
    }

    protected String getOnlineStatusText(long lastUpdateTime) {
        // The online threshold here is 10 minutes, with minutes floored. For example, 75 idle
        // minutes shows "Active 1 h ago".
        long idleMinutes = (System.currentTimeMillis() - lastUpdateTime) / 60000L;
        if (idleMinutes < 10) return "Online"; // 10分钟内视为在线
        if (idleMinutes < 60) return "Active " + idleMinutes + " min ago";
        if (idleMinutes < 24 * 60) return "Active " + (idleMinutes / 60) + " h ago";
        return "Offline"; // 24小时未更新视为离线
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Distances under 1000 m are truncated to whole meters, so 999.9 gives "999m". Otherwise
        // the value is shown in km with one decimal: 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns the limit off. Otherwise the name is cut and "..." is
        // added: "abcdef" with 3 gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100 and integer division truncates: 199 at 85 gives 16915 /
        // 100 = 169.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected boolean isVipExpired(long expireTimestamp) {
        // A non-positive timestamp counts as expired. A timestamp equal to now is not yet expired.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    private String getPraiseText(int count) {
        // Above 9999 the "w" suffix shows units of 10000: 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 判断是否为系统会话 */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The match is case-sensitive: the ID must start with "official_" or equal "10001"
        // exactly.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /** 根据月、日计算星座 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month-1 is the sign that ends in that month, and index month is the sign that
        // starts there. The boundary array holds the later sign's first day, so March 25 gives idx
        // 3 (Aries) and March 10 gives Pisces. December 25 gives idx 12, which wraps to Capricorn.
        int idx = (day < boundaries[month - 1]) ? month - 1 : month;
        return constellations[idx % 12];
    }

    /** 按分钟向上取整计费 */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is billed, so 121 s counts as 3 minutes at pricePerMinute each.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /** 相邻消息间隔超过 3 分钟才显示时间戳 */
    private static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // A non-positive previous time is treated as the first message, so the timestamp is shown.
        // The absolute value makes order irrelevant, and a gap of exactly 180000 ms hides it.
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000L;
    }

    private int calculateNextOffset(int currentOffset, int limit) {
        // A negative offset or limit is clamped to 0 before the two are added.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 ms and 30000 ms are valid, and 1999 ms is not.
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    /** VIP 剩余天数，不足一天按一天计 */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by the milliseconds in a day. For example, 1 ms left gives 1,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }
}
