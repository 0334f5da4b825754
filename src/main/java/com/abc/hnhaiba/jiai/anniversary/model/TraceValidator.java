/*
 * Turns raw timestamps, counts, prices and profile fields into display text and yes/no checks. The
 * class keeps no fields and its methods do not call one another, so each can be used alone in any
 * order. The time-based ones compare against System.currentTimeMillis at the moment of the call,
 * so their answers shift as the clock moves. Most out-of-range input is clamped or mapped to an
 * empty or default string rather than thrown.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {
    // ── time ──

    public static String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates, so 299,999 ms ago gives 4 minutes and "Online". A future
        // timestamp gives a negative count, which also lands in "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 1439 minutes still passes: 1439 / 60 = 23 gives "Active 23 h ago". From 1440 minutes on
        // the result is "Offline".
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Same ladder as formatLastActiveTime, except that the online window is 10 minutes instead
        // of 5.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // ── validation ──

    public boolean isValidPhone(String phone) {
        // String.matches must cover the whole input: exactly 11 digits, starting with 1, with 3 to
        // 9 in second place. Spaces or a leading plus sign fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean canRecallMessage(long sendTime) {
        // A zero or negative send time is treated as unknown and is never recallable.
        if (sendTime <= 0) return false;
        // The window is inclusive: a message sent exactly 180,000 ms ago can still be recalled.
        return System.currentTimeMillis() - sendTime <= 180_000L;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of 0 or less means there is nothing more to load, even when loadedCount is 0.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is checked after trimming, so outer spaces are allowed. Inner spaces fail the
        // pattern, and 17 or more characters are rejected.
        return trim.length() >= 1 && trim.length() <= 16 && trim.matches("[A-Za-z0-9_]+");
    }

    // ── format ──

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only after a height was written. So height 0 with weight 70
            // gives "70kg", and both zero give "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // Example: 3725 s gives h=1, m=2, s=5, so "1:02:05". 125 s gives "02:05", and negative
        // input, clamped above, gives "00:00".
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Rounding happens after the range check, so 1500 gives "1.5k" and 9999 gives "10.0k".
        // 12345 falls to the next line and gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ── gift ──

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // The cast to long comes before the multiply, so the product cannot overflow int. A
        // negative price becomes 0 and a count below 1 counts as 1, so the total is at least 0.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    // ── message ──

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The absolute value lets out-of-order timestamps compare too. The gap must be strictly
        // over 3 minutes, and a missing previous time always forces a divider.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos are capped at 6, worth 5 points each. The nickname is not trimmed, so a
        // spaces-only nickname still scores. A negative photoCount subtracts points.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // ── static ──

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signNames = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // splitDays holds the first day of the next sign within each month. Month 1, day 25: 25 >=
        // 20 gives index 1, Aquarius. December, day 25 gives index 12, which % 12 wraps to
        // Capricorn. The day itself is not range-checked.
        int zodiacIndex = (day < splitDays[month - 1]) ? (month - 1) : month;
        return signNames[zodiacIndex % 12];
    }

    public static boolean isSystemConversation(String friendId) {
        if (friendId == null || friendId.isEmpty()) return false;
        // An id matches only by exact prefix or exact equality, with no trimming or case folding.
        return friendId.startsWith("system_") || "10000".equals(friendId);
    }

    public static int getVipPackagePrice(int originPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The discount is clamped to 0..100 percent, and integer division truncates. Example:
        // price 999 at 85 gives 84915 / 100 = 849.
        return originPrice * safeDiscount / 100;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The "..." is appended after the cut, so the result can be maxLength + 3 characters long.
        // A maxLength of 0 or less turns truncation off.
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    // ── misc ──

    protected String getMemberExpireText(long expireDate) {
        if (expireDate <= 0) return "";
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireDate));
    }

    protected String ellipsizeNickname(String text, int maxLength) {
        if (text == null) return "";
        return (maxLength > 0 && text.length() > maxLength) ? text.substring(0, maxLength) + "..." : text;
    }
}
