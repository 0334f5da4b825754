/*
 * Formatting and validation helpers for posts, profiles, gifts, calls and membership, each a pure
 * function of its arguments and, for the membership methods, the current clock. The class has no
 * fields, so methods share no state and need no call order. Many rules match those in the sibling
 * classes, with their own separators, suffixes and limits.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag: tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are joined with " | " here, and only non-blank tags, trimmed, up to four, are
            // included.
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit; null fails.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 1000 to 9999 use "k" with one decimal, larger values are divided by 10000 and suffixed
        // "w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        // A count below 1 is charged as one gift and a negative price as 0.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private static String getGenderText(String sex) {
        // Null or any value other than m/M and f/F falls through to "Unknown".
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same start-day lookup as the parser's getConstellation: day on or after endDays[month -
        // 1] moves to the next sign, with index 12 wrapping to Capricorn.
        int constellation = day < endDays[month - 1] ? month - 1 : month;
        return constellations[constellation % 12];
    }

    protected String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        // A missing code leaves the link unchanged; a missing link yields an empty string even
        // when a code is given.
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "from=" + inviteCode;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; otherwise names longer than the limit keep
        // maxLength characters plus "...".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same single-line preview as the presenter but with a 30-character cut.
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "..." : trimmed;
    }

    protected String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;
        // Hours appear only when non-zero, as in "1:02:05"; shorter durations show "mm:ss".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Seconds are rounded up to whole minutes before pricing, so 90 seconds at 5 per minute
        // costs 10.
        int minutes = (seconds + 60 - 1) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String formatVisitorCount(int value) {
        // Unlike the like count, an empty visitor count shows "0" instead of an empty string.
        if (value <= 0) return "0";
        if (value < 1000) return String.valueOf(value);
        if (value < 10000) return String.format(Locale.US, "%.1fk", value / 1000f);
        return String.format(Locale.US, "%.1fw", value / 10000f);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Months at or below zero return "0"; otherwise one decimal is kept, so 10 over 3 months
        // gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected int calculateVipLeftDays(long vipEndTimeMillis) {
        long remain = vipEndTimeMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Remaining time is rounded up to whole days, so even one millisecond left counts as 1 day
        // and exactly 24 hours counts as 1.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // Here neither price nor count is clamped, and the cast to long makes the product long
        // arithmetic.
        return balance >= (long) giftPrice * count;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image spans one column, two or four span two, and three or five and more span three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
