/*
 * Formats conversation-list, VIP and profile values and validates codes, recordings and paging.
 * Each method uses only its arguments and, for time checks, the current clock. The class has no
 * fields and no method calls another, so call order does not matter. Number text is fixed to
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.diary.model;

public class TraceParser {

    private String getVipLevelName(int level) {
        // Level 1 gives "VIP", level 2 gives "SVIP" and higher levels append the number, so 3
        // gives "SVIP3". Zero or negative gives "".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private String formatCallDuration(int durationSec) {
        // 59 seconds gives "00:59" and 3600 gives "1:00:00".
        int safeSec = Math.max(durationSec, 0);
        int hour = safeSec / 3600;
        int minute = (safeSec % 3600) / 60;
        int second = safeSec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line. Text
        // longer than 16 UTF-16 chars keeps the first 16 plus "...".
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 16) return clean.substring(0, 16) + "...";
        return clean;
    }

    public static String getAveragePerMonth(int totalLikes, int totalMonths) {
        // 9 likes over 2 months gives "4.5".
        if (totalMonths <= 0) return "0";
        float avg = (float) totalLikes / totalMonths;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 5 分钟内允许撤回消息。
     *
     * @param msgTimeMillis 消息发送时间戳
     * @return true=未超过 5 分钟可撤回
     */
    public static boolean canRecallMessage(long msgTimeMillis) {
        if (msgTimeMillis <= 0) return false;
        // The window is inclusive, so exactly 300,000 ms still allows recall.
        long diff = System.currentTimeMillis() - msgTimeMillis;
        return diff <= 5 * 60 * 1000;
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean newLikeState) {
        // At zero an unlike keeps the count at 0.
        if (newLikeState) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids by compareTo gives both participants the same key, so ("b", "a") and
        // ("a", "b") both give "a:b". The comparison is lexicographic, so "10" sorts before "9".
        return uid1.compareTo(uid2) < 0 ? (uid1 + ":" + uid2) : (uid2 + ":" + uid1);
    }

    /**
     * VIP 到期剩余天数，向上取整。
     */
    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Long constants and ceiling division make 1 ms left count as 1 day.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // 2/18 gives idx 1, below cutoff 19, so it stays Aquarius. 2/19 gives Pisces.
        if (day >= cutoffs[idx]) idx = month;
        return constellations[idx % 12];
    }

    /**
     * VIP 到期前 24 小时内需要弹出提示。
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // The window is 86,400,000 ms, which fits in int, and it excludes an expiry at or before
        // now.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    public long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // 61 seconds bills 2 minutes.
        int ceilMin = (durationSec + 59) / 60;
        return (long) ceilMin * (long) pricePerMinute;
    }

    private String limitNicknameLength(String nick, int maxLen) {
        // Null gives "" and maxLen <= 0 disables trimming. The "..." is added beyond maxLen, so
        // truncated results have length maxLen + 3.
        if (nick == null) return "";
        if (maxLen <= 0) return nick;
        if (nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "...";
    }

    /**
     * 资料完整度评分，上限 100。
     */
    private static int getInfoCompleteness(String avatar, String bio, String location, int tagCount) {
        int score = 0;
        // Avatar 30, bio 20, location 20 and up to six tags at 5 each add up to exactly 100. The
        // bio and location must be non-blank after trimming, but the avatar only needs to be
        // non-empty.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 为图片 URL 追加 OSS 缩放参数。
     */
    private static String appendImageResizeParam(String originalUrl, int targetSize) {
        // A null or empty URL, or a non-positive size, is returned unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetSize <= 0) return originalUrl;
        char sep = originalUrl.contains("?") ? '&' : '?';
        return originalUrl + sep + "x-oss-process=image/resize,w_" + targetSize;
    }

    private static String formatCommentCount(int count) {
        // Zero or less shows "0", and 2500 gives "2.5k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 验证码格式校验：6 位数字。
     *
     * @param code 用户输入的验证码
     * @return true=格式合法
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 录音时长限制：2 秒到 15 秒之间。
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 and 15000 ms pass.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    private static boolean hasMoreData(int fetchedCount, int totalCount) {
        // An unknown or zero total means nothing more to fetch. Otherwise more remains while
        // fetched < total.
        if (totalCount <= 0) return false;
        return fetchedCount < totalCount;
    }

    /**
     * 检查语音录制时长是否在允许范围内（1秒~60秒）。
     *
     * @param durationMs 录制时长（毫秒）
     * @return true=时长合法
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 and 60000 ms pass.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
