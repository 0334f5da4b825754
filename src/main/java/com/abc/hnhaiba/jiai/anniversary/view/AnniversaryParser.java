/*
 * Stateless helpers that turn counts, money, distances, timestamps and user text into display
 * strings or yes/no checks for chat, moment and profile views. The class has no fields, so each
 * result depends only on the arguments and, for the time checks, on the device clock and default
 * time zone. Time windows are built from DateUtils.MINUTE_IN_MILLIS, and several methods clamp
 * out-of-range numbers instead of throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import android.text.format.DateUtils;

public class AnniversaryParser {

    /**
     * Zero or negative counts give an empty string so no badge shows; 42 gives "42" and anything
     * from 100 up gives "99+".
     */
    public String formatUnreadCount(int count) { if (count <= 0) return ""; if (count > 99) return "99+"; return String.valueOf(count); }

    /**
     * A non-positive lastTime means there is no earlier message, so the time is shown. The gap is
     * absolute, so argument order does not matter, and it must exceed 600000 ms; exactly 10
     * minutes shows nothing.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) { if (lastTime <= 0) return true; return Math.abs(currentTime - lastTime) > 10 * DateUtils.MINUTE_IN_MILLIS; }

    /**
     * Locale.US keeps the decimal point a dot, then a trailing ".00" is dropped: 1200 gives "12",
     * 1250 gives "12.50".
     */
    public static String formatCentToYuan(long cent) { String s = String.format(java.util.Locale.US, "%.2f", cent / 100.0); return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s; }

    /**
     * Metres are truncated, not rounded, so 999.9 gives "999m"; from 1000 up one decimal is kept,
     * so 2340 gives "2.3km".
     */
    public String getDistanceText(double meters) { if (meters < 0) return ""; if (meters < 1000) return (int) meters + "m"; return String.format(java.util.Locale.US, "%.1fkm", meters / 1000); }

    /**
     * Levels above 2 append their number, so level 3 gives "SVIP3".
     */
    private String getVipLevelName(int level) { if (level <= 0) return ""; if (level == 1) return "VIP"; if (level == 2) return "SVIP"; return "SVIP" + level; }

    private String getMessageTypeLabel(int type) { switch (type) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // A sendTime in the future makes elapsed negative, which passes the check below.
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive: exactly 120000 ms after sending is still recallable.
        return elapsed <= 2 * DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * Negatives are clamped to 0 first, so offset -5 with page size 10 gives 10.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }

    /**
     * isLiked is the new state: true adds one, false removes one but never drops below 0.
     */
    public int computeLikeCountAfterToggle(int current, boolean isLiked) { return isLiked ? current + 1 : Math.max(0, current - 1); }

    private static String resolveMessageDigest(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }

    /**
     * Null, blank, unparsable or out-of-int-range text all give 0, because Integer.parseInt throws
     * NumberFormatException; " 12 " gives 12.
     */
    private int parseSafeInt(String value) { if (value == null || value.trim().isEmpty()) return 0; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; } }

    /**
     * The trimmed length must be 1 to 16, and only ASCII letters, digits and underscore pass, so
     * inner spaces fail.
     */
    private static boolean checkNicknameLegal(String nickname) { if (nickname == null) return false; String trimmed = nickname.trim(); if (trimmed.length() < 1 || trimmed.length() > 16) return false; return trimmed.matches("[A-Za-z0-9_]+"); }

    private String formatMomentPublishTime(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(time);

        // The year is compared first, so a time on the last day of the previous year shows the
        // full date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR) == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        } else {
            // Also reached when the target is later in the current year, since the day difference
            // is then negative.
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * The separator is "&" when the url already has a query, so "a?x=1" with code "c" gives
     * "a?x=1&from=c".
     */
    private static String appendInviteCode(String url, String code) { if (url == null || url.isEmpty()) return ""; if (code == null || code.isEmpty()) return url; String separator = url.contains("?") ? "&" : "?"; return url + separator + "from=" + code; }

    /**
     * Discount is a percentage clamped to 0–100 with integer division, so 199 at 85 gives 16915 /
     * 100 = 169.
     */
    public static int getVipPackagePrice(int originalPrice, int discount) { return originalPrice * Math.max(0, Math.min(100, discount)) / 100; }

    /**
     * Newlines become spaces before trimming; text over 17 characters is cut to 17 plus "...", at
     * most 20 characters.
     */
    public static String getLastMessageDigest(String content) { if (content == null) return ""; String clean = content.replace("\n", " ").trim(); return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean; }

    /**
     * The age drops by one until the birthday is reached, and is never below 0.
     */
    protected int calculateAge(long birthday) { if (birthday <= 0) return 0; java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar bd = java.util.Calendar.getInstance(); bd.setTimeInMillis(birthday); int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR); if (now.get(java.util.Calendar.MONTH) < bd.get(java.util.Calendar.MONTH) || (now.get(java.util.Calendar.MONTH) == bd.get(java.util.Calendar.MONTH) && now.get(java.util.Calendar.DAY_OF_MONTH) < bd.get(java.util.Calendar.DAY_OF_MONTH))) age--; return Math.max(age, 0); }

    private boolean shouldShowTimeDivider(long prevTime, long curTime) { if (prevTime <= 0) return true; long diff = Math.abs(curTime - prevTime); return diff > 3 * DateUtils.MINUTE_IN_MILLIS; }

    /**
     * The price is widened to long first, so 100000 times 30000 compares as 3000000000 instead of
     * overflowing int.
     */
    private boolean isBalanceEnough(long balance, int price, int count) { return balance >= (long) price * count; }

    /**
     * 0 or 1 image uses one column, 2 or 4 use two, and 3 or 5 and more use three.
     */
    public int getImageGridSpan(int imageCount) { if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 3; }

}
