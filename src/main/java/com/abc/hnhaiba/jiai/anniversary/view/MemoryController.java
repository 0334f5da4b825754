/*
 * Stateless helpers that derive profile scores, zodiac names, sorted conversation keys, compact
 * counts, resized image URLs and VIP or call figures for display. No method reads or writes shared
 * state, so calls are independent. The VIP checks compare against System.currentTimeMillis(). Both
 * id-pairing methods sort the two ids first, so either participant builds the same key.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /**
     * Awards 30 for a non-empty nickname, 20 for a non-blank sign, 20 for a non-blank portrait and
     * 5 per tag up to six tags. The nickname is only checked for emptiness, so " " still scores.
     * For example, a nickname, a portrait and 2 tags give 30 + 20 + 10 = 60.
     */
    protected int calculateProfileCompletion(String nick, String sign, String portrait, int tagCount) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (portrait != null && !portrait.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A month outside 1 to 12 returns an empty string, and the day is not range-checked. For
     * example, March 25 gives index 2, and 25 ≥ 21 moves it to 3, "Aries". March 10 stays at
     * "Pisces". December 25 moves to index 12, which wraps to "Capricorn".
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // From the month's cutoff on, a day moves to the next entry; for month 12 that index is 12,
        // which % 12 wraps to 0.
        if (day >= dates[index]) index = month;

        return signs[index % 12];
    }

    /**
     * Rounds up to whole minutes, so 120 seconds at 3 coins is 2 minutes, or 6 coins. A zero or
     * negative duration or rate costs 0.
     */
    protected long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        return (long) ((durationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * Chooses '&' or '?' by whether a query string already exists. For example, "p.png" at width
     * 300 becomes "p.png?x-oss-process=image/resize,w_300".
     */
    private static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Orders the ids with case-sensitive String.compareTo, so ("b", "a") and ("a", "b") both give
     * "a-b". If either id is null, the result is empty.
     */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    /**
     * Uses the same sorted ordering as getPrivateChatId, joined with ':' instead of '-'.
     */
    protected String buildConversationKey(String myId, String friendId) {
        if (myId == null || friendId == null) return "";
        return myId.compareTo(friendId) < 0 ? myId + ":" + friendId : friendId + ":" + myId;
    }

    /**
     * Values below 1000 show in full. Below 10000 the value shows in thousands with one decimal,
     * so 1520 gives "1.5k", but 9999 rounds to "10.0k". From 10000 up it divides by 10000, so
     * 25000 gives "2.5w".
     */
    private String formatFansCount(int num) {
        if (num <= 0) return "0";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) return String.format(Locale.US, "%.1fk", num / 1000f);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * A null or empty URL gives "", and a missing code returns the URL unchanged. The code is
     * appended exactly as given.
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Requires 11 digits: a 1, then 3 through 9, then nine more. Nothing else may be in the
     * string.
     */
    private static boolean checkMobileNumber(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    /**
     * Negative input counts as 0. For example, 59 gives "00:59" and 3600 gives "1:00:00".
     */
    public String formatCallDuration(int durationSeconds) {
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Liking adds 1 with no upper limit, and unliking never goes below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean targetLiked) {
        if (targetLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * A negative quantity costs nothing, and a price under 1 coin is charged as 1.
     */
    private long getGiftCoinCost(int quantity, int unitPriceCoin) {
        return (long) Math.max(quantity, 0) * Math.max(unitPriceCoin, 1);
    }

    /**
     * Below 1000, the value is truncated to whole meters, so 999.9 shows "999m". From 1000 up it
     * shows kilometers with one decimal, so 1540 shows "1.5km". Negative input gives "".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * True only when the expiry is in the future and at most seven days away. An expiry exactly
     * seven days out counts.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * A zero or negative time counts as expired. A time equal to the current millisecond does not
     * yet count as expired.
     */
    public boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Matches a "system_" prefix or the single id "10000". Null or empty ids return false.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * Turns newlines into spaces before trimming. Text over 12 characters keeps its first 12 plus
     * "...", so the result is at most 15 characters.
     */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 12) return cleaned.substring(0, 12) + "...";
        return cleaned;
    }
}
