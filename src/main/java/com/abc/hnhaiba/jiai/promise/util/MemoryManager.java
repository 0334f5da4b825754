/*
 * Independent, stateless helpers for counts, ages, zodiac signs, membership expiry, prices and
 * input checks. No method calls another. Results rely on arguments alone, except where the system
 * clock or the default calendar and locale are read.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * Zero or negative counts show nothing, unlike formatCommentCount, which shows "0".
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Accepts 1 to 60 seconds, both ends inclusive.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    /**
     * Two or four photos use two columns. Any other count above one uses three, so 3 and 5 both
     * give 3.
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * True for ids with the "sys_" prefix or exactly "8888". Null and empty ids return false.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percentage is the share that is paid, so 100 keeps the full price and 0 gives 0.
        // Integer division truncates: 999 at 85 gives 849.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * A non-positive timestamp means unknown and gives 0. Birthdays in the future clamp to 0 as
     * well.
     */
    private int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted while this year's birthday, counted by month and day, is still ahead.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected String getConstellation(int month, int day) {
        // Day is not range-checked, only month.
        if (month < 1 || month > 12) return "";
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the boundary keep the sign at the month's index, and later days take the
        // next one. March 10 gives "Pisces", March 25 gives "Aries", and December 25 wraps via 12
        // % 12 to "Capricorn".
        int idx = month - 1;
        return names[day < boundary[idx] ? idx : month % 12];
    }

    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        // The cast makes the multiplication run in long, so 50,000 × 50,000 does not overflow int.
        return balance >= (long) price * quantity;
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as already expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Rounds up to whole days, so 1 ms left counts as one day.
        return (int) ((leftMs + 86400000L - 1) / 86400000L);
    }

    public String formatConversationTime(long timeMillis) {
        // Within a day, elapsed time is truncated, so 90 minutes shows "1 h ago". A future
        // timestamp shows "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Scores 30 for the avatar, 20 each for intro and tags, and 5 per count up to six. The total
     * is capped at 100.
     */
    private static int getInfoCompleteness(String avatarUrl, String intro, String tags, int priceCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(priceCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Accepts 2 to 15 seconds inclusive.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }

    public static String formatVisitorCount(int count) {
        // Zero yields an empty string here rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse into "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public static String getAveragePerMonth(int amount, int activeMonths) {
        if (activeMonths <= 0) return "0";
        // Float division with one decimal, so 1,000 over 3 months gives "333.3".
        float avg = amount / (float) activeMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Trimmed names must have 2 to 16 ASCII letters, digits or underscores.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 16 && nickname.matches("[A-Za-z0-9_]+");
    }
}
