/*
 * Profile and messaging helpers driven by the score, tag, recording and time constants: profile
 * completeness, tag joining, relative conversation time, online status, paging, VIP prompts,
 * distance and badge text, call charges, image and invite URL parameters, zodiac signs and
 * intimacy levels. The only fields are static final constants, so there is no mutable state and
 * calls need no order. The time-based methods read System.currentTimeMillis and, for older dates,
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    /**
     * With these weights the highest reachable score is 100 (30 + 20 × 2 + 6 × 5), equal to this
     * cap.
     */
    private static final int FULL_PROFILE_SCORE = 100;
    private static final int NICKNAME_SCORE = 30;
    private static final int AVATAR_SCORE = 20;
    private static final int SIGNATURE_SCORE = 20;
    private static final int PHOTO_SCORE = 5;
    /**
     * Caps joinProfileTags at three kept tags.
     */
    private static final int MAX_TAG_DISPLAY_COUNT = 3;
    private static final String THUMB_PARAM = "thumb";
    /**
     * Bounds for checkRecordDuration, both inclusive, in milliseconds.
     */
    private static final long MIN_RECORD_DURATION_MS = 1000;
    private static final long MAX_RECORD_DURATION_MS = 60_000;
    /**
     * Thresholds for relative times, in milliseconds.
     */
    private static final long ONE_MINUTE_MS = 60_000;
    private static final long ONE_HOUR_MS = 3_600_000;
    private static final long ONE_DAY_MS = 86_400_000;

    // 格式化共享用户资料标签
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            // Pre-increment counts the tag just added, so with MAX_TAG_DISPLAY_COUNT 3 the loop
            // stops right after the third non-blank tag; null and blank tags are skipped and the
            // rest trimmed, e.g. {"a", " ", "b"} gives "a / b".
            if (++count >= MAX_TAG_DISPLAY_COUNT) break;
        }
        return sb.toString();
    }

    // 格式化会话时间
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative difference and reads "just now"; 90 minutes is
        // 5,400,000 ms and gives "1 h ago", and a day or more falls back to a full date.
        if (diff < ONE_MINUTE_MS) return "just now";
        if (diff < ONE_HOUR_MS) return (diff / ONE_MINUTE_MS) + " min ago";
        if (diff < ONE_DAY_MS) return (diff / ONE_HOUR_MS) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 月均通联
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public int getInfoCompleteness(String nickname, String signature, String headerUrl, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += NICKNAME_SCORE;
        if (signature != null && !signature.trim().isEmpty()) completeness += SIGNATURE_SCORE;
        if (headerUrl != null && !headerUrl.trim().isEmpty()) completeness += AVATAR_SCORE;
        // Min caps photos at six, so they add at most 30 and the total reaches 100 only with all
        // three text fields filled.
        completeness += Math.min(photoCount, 6) * PHOTO_SCORE;
        return Math.min(completeness, FULL_PROFILE_SCORE);
    }

    private String getOnlineStatusText(long lastOperationTime) {
        long diff = System.currentTimeMillis() - lastOperationTime;
        long minutes = diff / (60 * 1000);
        // Minutes are truncated and compared in ascending order, with Online under 3 minutes, then
        // minutes, then whole hours under a day.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 手机号脱敏
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only when expiry is more than 0 ms and at most 7 days away.
        return remain > 0 && remain <= 7 * ONE_DAY_MS;
    }

    public static String formatDistance(double distanceMeters) {                 // 距离主页格式化
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        // Distances under 1000 m are truncated to whole meters; larger distances get one decimal
        // in km, e.g. 2345 gives "2.3km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String buildBadgeLabel(int unreadCount) {                 // 未读角标文本
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Every started minute is billed, e.g. 61 seconds gives (61+59)/60 = 2 minutes; zero or
     * negative input gives 0.
     */
    public static long getMinuteCharge(int seconds, int unitPrice) {                 // 分钟计费
        if (seconds <= 0 || unitPrice <= 0) return 0;
        long minute = (seconds + 59) / 60;
        return minute * unitPrice;
    }

    public boolean checkRecordDuration(long durationMs) {                 // 录音时长校验
        return durationMs >= MIN_RECORD_DURATION_MS && durationMs <= MAX_RECORD_DURATION_MS;
    }

    public long getGiftCoinCost(int quantity, int unitPrice) {                 // 礼物总币值
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    protected String appendImageResizeParam(String imgUrl, int widthPx) {                 // 图片缩略参数拼接
        if (imgUrl == null || imgUrl.isEmpty() || widthPx <= 0) return imgUrl;
        String splitChar = imgUrl.contains("?") ? "&" : "?";
        // Null, empty or non-positive input comes back unchanged; otherwise the parameter is added
        // after "&" when a query exists, else after "?", e.g. "a.jpg" with 120 gives
        // "a.jpg?thumb=120".
        return imgUrl + splitChar + THUMB_PARAM + "=" + widthPx;
    }

    public String resolveZodiacSign(int month, int day) { // 星座判定
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The index moves one sign on when day reaches the month's cutoff, and % 12 wraps index 12
        // back to Capricorn, e.g. December 25 gives index 12, then 0.
        int index = day < cutDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected boolean isVipExpired(long expireTime) { // VIP 是否过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int getIntimacyLevel(int intimacyValue) {
        // The level is the number of thresholds reached, from 0 to 5, e.g. 300 reaches the first
        // three and gives 3.
        int[] levels = new int[]{10, 99, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) level++;
        }
        return level;
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {                 // 等级经验进度
        if (nextLevelExp <= levelStartExp) return 100;
        // Values outside 0–100 are clamped, e.g. current 150, start 100, next 200 gives 50.
        long value = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    private static String appendInviteCode(String rawUrl, String inviteCode) {                 // 邀请码拼接
        if (rawUrl == null || rawUrl.isEmpty()) return "";
        // A null or empty URL gives "" rather than null, and a missing code leaves the URL
        // unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return rawUrl;
        String split = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + split + "inviteCode=" + inviteCode;
    }

}
