/*
 * Provides helpers for membership, calls, feed posts and greetings: days left, per-minute charges,
 * duration and count text, level progress and a greeting cooldown. The class has no fields, and
 * each method stands alone. Those that read System.currentTimeMillis give answers that change as
 * the clock moves.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    // ── time ──

    private int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // Ceiling division by one day: 1 ms left counts as 1 day, exactly 24 h as 1 day, and 24 h
        // plus 1 ms as 2 days.
        if (left <= 0) return 0; return (int) ((left + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    private static long getMinuteCharge(int callDuration, int minuteRate) {
        if (callDuration <= 0 || minuteRate <= 0) return 0;
        // Each started minute is billed: 61 s gives 2 minutes. The minute count is widened to long
        // before the rate is applied.
        return (long) ((callDuration + 59) / 60) * minuteRate;
    }

    private static String formatVoiceDuration(int voiceDuration) {
        voiceDuration = Math.max(voiceDuration, 0);
        // Example: 3725 s gives "1:02:05". 59 s gives "00:59".
        int h = voiceDuration / 3600, m = (voiceDuration % 3600) / 60, s = voiceDuration % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ── format ──

    public String getPraiseText(int count) {
        if (count <= 0) return ""; if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 1;
        // Empty or unparsable text defaults to level 1, not 0.
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 1; }
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // The badge is capped at two digits: 100 and above show "99+".
        if (unreadCount <= 0) return ""; return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        // Uses the yyyy-MM-dd pattern with the default locale and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private static String formatPriceText(long priceYuanCent) {
        String text = String.format(Locale.US, "%.2f", priceYuanCent / 100.0);
        // Cents become two decimals with ".00" dropped: 990 gives "9.90", 1000 gives "10".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    // ── state ──

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male"; if ("F".equalsIgnoreCase(gender)) return "Female"; return "Unknown";
    }

    private static boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and at most one day away.
        return left > 0 && left <= 86400 * 1000L;
    }

    // ── compute ──

    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // Gives progress within the level as a percentage. With min 100, max 200 and current 150,
        // the result is 50. Values below min clamp to 0 and above max to 100. A zero or inverted
        // range returns 100 before any division.
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price becomes 0 and a count below 1 counts as 1. The long cast keeps the
        // product out of int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return ""; return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0"; if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        // Zero or negative gives "0". 9999 gives "10.0k", and 15000 gives "1.5w".
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    // ── extended ──

    private static boolean isMomentContentValid(String content, int imageCount) {
        String clean = (content == null) ? "" : content.trim();
        // Blank text needs at least one image. Non-blank text may be up to 300 characters after
        // trimming.
        if (clean.isEmpty()) return imageCount > 0; return clean.length() <= 300;
    }

    public static int getImageGridSpan(int imageCount) {
        // One image or none gives 1 column, 2 or 4 images give 2, and every other count gives 3.
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 3;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily limit of 5 is checked first. After that, at least 10,000 ms must have passed
        // since the last greeting, inclusive. A lastGreetTime of 0 passes.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    private static boolean isOfficialAccount(String from) {
        // Null and empty ids return false. Otherwise the id needs the "system_" prefix or must
        // equal the listed id.
        return from != null && !from.isEmpty() && (from.startsWith("system_") || "8888".equals(from));
    }
}
