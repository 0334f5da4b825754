/*
 * Stateless helpers for validating phone numbers and nicknames, formatting durations, times,
 * distances, badges and tag lists, and computing completeness scores, discounts and affordability.
 * There are no fields and no method calls another. The expiry and relative-time helpers read the
 * system clock on each call, and calendar dates use the device default locale.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    private boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * After trimming, the name needs 1 to 12 ASCII letters, digits or underscores, and null fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int secondPart = safeSeconds % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondPart)
                : String.format(Locale.US, "%02d:%02d", minute, secondPart);
    }

    private static boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] dayLine = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month's own sign applies before the cut day, and month % 12 steps to the next sign,
        // wrapping December to index 0: January 25 gives Aquarius.
        return signs[day < dayLine[month - 1] ? month - 1 : month % 12];
    }

    /**
     * The trimmed text, with newlines turned into spaces, is cut at 27 characters plus "...", so
     * 30 characters become 30 in total.
     */
    protected String buildNotificationContent(String message) {
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    /**
     * No earlier message (zero or less) always shows a divider; otherwise the gap in either
     * direction must exceed ten minutes.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * A year change shows the full date; within the year the same day shows HH:mm, one day back
     * shows "yesterday", and other days show MM-dd.
     */
    private String formatMomentPublishTime(long createdAt) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createdAt);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Zero or negative months gives "0"; otherwise one decimal is shown, so 10 over 4 gives "2.5".
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Blank and null tags are skipped, and up to five trimmed tags are joined with " | ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * Counts above 99 collapse to "99+", and zero or less shows nothing.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive limit returns the name untouched; otherwise "abcdef" with limit 3 gives
     * "abc...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * Joins at most three non-blank trimmed tags with ", ", counting only the tags it keeps.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Nickname 30, signature 20 and city 20, plus 5 per tag up to 6 tags, capped at 100; two tags
     * with a nickname only gives 40.
     */
    private static int getInfoCompleteness(String nickname, String signature, String city, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The percent is clamped to 0..100 and integer division truncates: 999 at 85 gives 84915 / 100
     * = 849.
     */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * The long cast happens before the multiply, so 5000 times 3 is compared as 15000 without int
     * overflow.
     */
    protected boolean canAffordGift(long balanceFen, int priceFen, int count) {
        return balanceFen >= (long) priceFen * count;
    }

}
