/*
 * Stateless helpers that turn prices, scores, durations, distances and ids into display strings or
 * small yes/no decisions. No method keeps a field or calls another, so each can be changed on its
 * own. The methods that read System.currentTimeMillis give results that depend on when they run.
 * The decimal output is formatted with Locale.US, so its separator is a dot whatever the device
 * locale.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class AnniversaryController {

    /**
     * Cents are shown with two decimals, and only an exact ".00" is cut: 1999 gives "19.99", 2000
     * gives "20" and 150 gives "1.50".
     */
    public static String formatPriceText(long priceCents) {
        String priceText = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /**
     * Zero or negative parts are left out, and the comma goes in only when a height was written:
     * (170, 0) gives "170cm" and (0, 0) gives "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * The level is how many thresholds the score reaches, from 0 to 5. For example, 250 passes 10,
     * 79 and 202, so it returns 3. The array must stay ascending for the count to act as a level.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 79, 202, 520, 1314};
        int result = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) result++;
        }
        return result;
    }

    /**
     * A non-positive time counts as expired, so a missing expiry is treated like a past one.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Levels above 2 keep the "SVIP" prefix with the number appended, so 3 gives "SVIP3".
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Negative input is clamped to zero, and hours appear only when non-zero: 3725 gives "1:02:05"
     * and 125 gives "02:05".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Anything over 15
     * characters keeps 15 plus "...".
     */
    public static String buildNotificationContent(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        return normalized.length() > 15 ? normalized.substring(0, 15) + "..." : normalized;
    }

    public static int calculateProfileCompletion(String nickname, String bio, String videoUrl, int photoCount) {
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) result += 30;
        if (bio != null && !bio.trim().isEmpty()) result += 20;
        if (videoUrl != null && !videoUrl.trim().isEmpty()) result += 20;
        // The nickname gives 30, the other two text fields 20 each and photos 5 each up to six.
        // The most this can reach is 100, so the cap at 100 never applies to positive input.
        result += Math.min(photoCount, 6) * 5;
        return Math.min(result, 100);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Blank text passes only when at least one image is attached; otherwise the trimmed text may
     * hold up to 140 characters.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * The float division keeps the fraction, so 10 over 4 months gives "2.5". A month count of
     * zero or less returns "0" before any division.
     */
    public String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 it is
     * shown in km with one decimal, so 2500 gives "2.5km".
     */
    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("sys_") || "10001".equals(id);
    }

    /**
     * Uses "&" when the base already holds a "?", so "a?x=1" with code "c" gives "a?x=1&from=c".
     * The code is appended unencoded.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Both ids are put in lexicographic order first, so ("b","a") and ("a","b") give the same key,
     * "a_b".
     */
    public static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA;
    }

    /**
     * Any partial day rounds up: 1 ms left gives 1 day, exactly 24 h gives 1, and 24 h plus 1 ms
     * gives 2.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Refused once 20 greetings were sent today; otherwise allowed when at least 60 seconds have
     * passed since lastTime.
     */
    private boolean canSendGreeting(long lastTime, int todayCount) {
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastTime >= 60_000;
    }

    /**
     * Widening price to long before multiplying keeps price times count from wrapping around int.
     */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Counts of 2 and 4 use two columns, so 4 shows as a 2x2 grid. A count of 0 or 1 uses one
     * column, and every other count uses three.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
