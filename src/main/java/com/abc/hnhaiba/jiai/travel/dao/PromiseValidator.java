/*
 * Stateless helpers that turn plain values (counts, timestamps, scores, prices, strings) into
 * display labels, levels, prices or yes/no checks. No method reads a field or calls another, so
 * they can be called in any order. The instance methods need an object only because they are not
 * static. The time-based ones read the device clock and default locale on every call.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    public static long calculateCallCost(int durationSeconds, int pricePerMinuteCoins) {
        if (durationSeconds <= 0 || pricePerMinuteCoins <= 0) return 0;
        // Partial minutes round up, so 61 seconds bills 2 minutes; the long cast comes before the
        // multiply, so the product is computed in 64 bits.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinuteCoins;
    }

    private String getUnreadBadgeText(int unreadCount) {
        // Zero or negative counts give an empty badge, and counts above 99 are capped as the text
        // "99+".
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99\u002B" : String.valueOf(unreadCount);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A time in another calendar year, past or future, always shows the full year-month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows "yesterday", and
        // anything else, including future days (negative), shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // For example, 1500 gives "1.5k" and 25000 gives "2.5w"; Locale.US keeps the decimal point
        // a dot.
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: exactly 11 digits, the first being 1 and
        // the second 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Counts the thresholds reached in ascending order and stops at the first miss, giving 0 to 5;
     * for example, 300 passes 10, 69 and 286 but not 520, so the level is 3.
     */
    private int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 69, 286, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return level;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary map to index month-1 and later days to month. March 25
        // against boundary 21 gives index 3, Aries; December 22 gives 12, which the modulo wraps
        // to Capricorn. The day is not range-checked.
        int signIndex = day < dayBoundary[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and so reads "just now"; a diff of 7,200,000 ms
        // gives "2 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatWealthValue(long coins) {
        // Negative amounts show as "0"; 12,340 shows "12.3k" and 2,500,000 shows "2.5m".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1_000_000) return String.format(Locale.US, "%.1fk", coins / 1000.0);
        return String.format(Locale.US, "%.1fm", coins / 1_000_000.0);
    }

    public static int calculateProfileCompletion(String nickname, String avatar,
                                                 String motto, int imageCount) {
        int completion = 0;
        // The nickname is not trimmed, so whitespace alone still earns 30, while avatar and motto
        // must be non-blank; with images worth 5 each up to 6, all parts give 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (motto != null && !motto.trim().isEmpty()) completion += 20;
        // A negative image count is not floored and lowers the total.
        completion += Math.min(imageCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99\u002B" : String.valueOf(unreadCount);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Returns tag names without the '#', in order of appearance, with duplicates kept; a tag ends
     * at the first character outside ASCII letters, digits and underscore, so "#trip-day" yields
     * "trip".
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public int resolveClosenessLevel(int score) {
        // Same counting as getIntimacyLevel with its own thresholds; for example, 100 reaches 10
        // and 74 but not 227, giving 2.
        int[] levelScores = {10, 74, 227, 520, 1314};
        int level = 0;
        for (int scoreThreshold : levelScores) {
            if (score >= scoreThreshold) level++;
            else break;
        }
        return level;
    }

    private boolean checkPostContent(String text, int imageCount) {
        String normalized = text == null ? "" : text.trim();
        // Blank text is acceptable only with at least one image; non-blank text must be at most
        // 500 characters after trimming, whatever the image count.
        if (normalized.isEmpty()) return imageCount > 0;
        return normalized.length() <= 500;
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is the share paid, clamped to 0..100, and integer division truncates: 199 at
        // 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first; text that is not an int, including values
            // beyond the int range, gives 0, while "-3" parses to -3.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 1 to 30 seconds pass.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
