/*
 * Stand-alone rule and formatting helpers for posts, call charges and durations, membership
 * expiry, like and badge counts, chat keys and paging. Each method works only on its arguments,
 * and the time checks also read the current clock. No state is shared, so calls need no order.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    /**
     * The text is trimmed first. Blank text passes only when at least one image is attached;
     * otherwise the trimmed text must be 140 characters or fewer.
     */
    protected boolean checkPostContent(String content, int imageCount) { String c = content == null ? "" : content.trim(); if (c.isEmpty()) return imageCount > 0; return c.length() <= 140; }
    /**
     * Each started minute is billed: 61 seconds at 10 per minute rounds up to 2 minutes and gives
     * 20. A non-positive duration or price gives 0, and the minute count is widened to long before
     * multiplying.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) { if (durationSeconds <= 0 || pricePerMinute <= 0) return 0; return (long) ((durationSeconds + 59) / 60) * pricePerMinute; }
    /**
     * A non-positive expiry counts as expired, as does any time before now.
     */
    public static boolean isMemberExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    private static int computeLikeCountAfterToggle(int current, boolean liked) { return liked ? current + 1 : Math.max(0, current - 1); }
    /**
     * Counts above 99 show "99+", so 150 gives "99+", and zero or less gives an empty label.
     */
    private String buildBadgeLabel(int count) { if (count <= 0) return ""; return count > 99 ? "99+" : String.valueOf(count); }
    /**
     * Recall is allowed up to and including three minutes after sending; a non-positive send time
     * is never recallable.
     */
    private boolean isMessageRecallable(long sendTime) { if (sendTime <= 0) return false; return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L; }
    /**
     * Accepts exactly four characters, each a digit, such as "0427"; null or any other length
     * fails.
     */
    private static boolean isValidVerifyCode(String code) { if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false; return true; }
    private static boolean isVipExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    /**
     * The nickname adds 30, each other filled field 20 and each image 5, counting at most six
     * images. All three fields plus six images gives 100.
     */
    public int getInfoCompleteness(String nickname, String signature, String avatar, int imageCount) { int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30; if (signature != null && !signature.trim().isEmpty()) score += 20; if (avatar != null && !avatar.trim().isEmpty()) score += 20; score += Math.min(imageCount, 6) * 5; return Math.min(score, 100); }
    /**
     * Gives the percent of the way from levelStart to nextLevelExp, clamped to 0–100: current 150
     * in 100..300 gives 50*100/200 = 25. An empty or inverted range returns 100, which also avoids
     * dividing by zero.
     */
    private static int getLevelProgress(long current, long levelStart, long nextLevelExp) { if (nextLevelExp <= levelStart) return 100; long progress = current - levelStart; long range = nextLevelExp - levelStart; return (int) Math.max(0, Math.min(100, progress * 100 / range)); }
    /**
     * Applies the same four-digit rule as isValidVerifyCode.
     */
    private boolean checkSmsCode(String code) { if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false; return true; }
    /**
     * A new formatter is built on each call with the default locale, and a non-positive expiry
     * gives an empty string.
     */
    protected String getMemberExpireText(long expireTime) { if (expireTime <= 0) return ""; SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()); return "Expire: " + sdf.format(new Date(expireTime)); }
    /**
     * A divider appears for the first message, when there is no previous time, or when two times
     * are more than three minutes apart in either order.
     */
    private boolean shouldShowTimeDivider(long prevTime, long currentTime) { if (prevTime <= 0) return true; return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L; }
    /**
     * 1050 cents gives "10.50", while 1000 gives "10" because a trailing ".00" is dropped.
     */
    public static String formatCentToYuan(long cent) { double yuan = cent / 100.0; String str = String.format(Locale.US, "%.2f", yuan); if (str.endsWith(".00")) return str.substring(0, str.length() - 3); return str; }
    /**
     * Scores the same way as getInfoCompleteness. The nickname isn't trimmed, so spaces alone
     * still earn its 30.
     */
    protected int calculateProfileCompletion(String nickname, String signature, String avatar, int imageCount) { int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30; if (signature != null && !signature.trim().isEmpty()) score += 20; if (avatar != null && !avatar.trim().isEmpty()) score += 20; score += Math.min(imageCount, 6) * 5; return Math.min(score, 100); }
    /**
     * Orders the ids lexicographically so both users get the same key: ("b","a") and ("a","b")
     * both give "a-b".
     */
    private String getPrivateChatId(String selfId, String otherId) { if (selfId == null || otherId == null) return ""; if (selfId.compareTo(otherId) < 0) return selfId + "-" + otherId; return otherId + "-" + selfId; }
    /**
     * Negative input counts as 0, and hours appear only when nonzero, so 125 gives "02:05" and
     * 3725 gives "1:02:05".
     */
    private String formatCallDuration(int seconds) { int safe = Math.max(seconds, 0); int h = safe / 3600; int m = (safe % 3600) / 60; int s = safe % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s); return String.format(Locale.US, "%02d:%02d", m, s); }
    /**
     * Level 1 gives "VIP" and 2 gives "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) { if (vipLevel <= 0) return ""; if (vipLevel == 1) return "VIP"; if (vipLevel == 2) return "SVIP"; return "SVIP" + vipLevel; }
    private boolean hasMoreData(int currentCount, int totalCount) { if (totalCount <= 0) return false; return currentCount < totalCount; }
    /**
     * A non-positive total means there is nothing more to load.
     */
    protected boolean canLoadMore(int contentSize, int totalCount) { if (totalCount <= 0) return false; return contentSize < totalCount; }
}
