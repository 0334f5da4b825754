/*
 * Formatting and rule helpers for a social profile and chat screen: zodiac signs, VIP days and
 * names, message-type labels, counts, prices, durations, profile completion, closeness levels and
 * input checks. The methods share no state and do not call each other, so they can be used in any
 * order. The time-based checks read the system clock on every call.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Locale;

public class FootprintController {
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Past the month's cutoff day the sign moves to the next month's index, and the modulo
        // wraps December to 0, so December 22 gives "Capricorn".
        if (day >= days[idx]) idx = month;
        idx = idx % 12;
        return names[idx];
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long restTime = vipExpireTime - System.currentTimeMillis();
        if (restTime <= 0) return 0;
        // This rounds up to whole days, so even one millisecond left counts as 1 day.
        return (int) ((restTime + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    private static String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 get bracketed labels; any other value, including 0, gives "" so that plain
        // text shows its own content.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String formatVisitorCount(int count) {
        // Zero and negative counts show "0" here rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ids are ordered so that both users get the same key, joined by ":".
        return userA.compareTo(userB) < 0 ? (userA + ":" + userB) : (userB + ":" + userA);
    }

    private static int calculateProfileCompletion(String bio, String avatar, String city, int photoCount) {
        int score = 0;
        // Bio is not trimmed, so a bio of only spaces still scores 30, while avatar and city must
        // have non-space text. For example, bio plus avatar plus 3 photos gives 30 + 20 + 15 = 65.
        if (bio != null && !bio.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Photos add 5 each up to 6; a negative count lowers the score, because only the upper
        // bound is capped.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        // For example, month 3 and day 21 move index 2 to 3 % 12 = 3, giving "Aries".
        if (day >= cutoffs[signIndex]) signIndex = month % 12;
        return signs[signIndex];
    }

    protected boolean checkSmsCode(String code) {
        // This code must be exactly 6 characters, and each must pass Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Null is treated as empty text; empty text is valid only with at least one image, and any
        // other text must be at most 500 characters after trimming.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // Billing rounds up to whole minutes, so 61 seconds bills 2 minutes; the long multiply
        // keeps large totals from overflowing.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMin;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking stops at 0, while liking adds 1 with no upper cap.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm");
        if (weight > 0) {
            // This variant joins height and weight with ", ".
            if (result.length() > 0) result.append(", ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    public static String formatPriceText(long coinPrice) {
        double yuan = coinPrice / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // The value is shown in hundredths, e.g. 990 gives "9.90" and 500 gives "5".
        if (formatted.endsWith(".00")) formatted = formatted.substring(0, formatted.length() - 3);
        return formatted;
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isMemberExpired(long expireTime) {
        // Zero or negative expiry times always count as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int resolveClosenessLevel(int interactionScore) {
        int[] thresholds = new int[]{10, 53, 289, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            // The level is the number of ascending thresholds reached, from 0 to 5, e.g. 300
            // passes 10, 53 and 289 but not 520, giving 3.
            if (interactionScore >= threshold) level++; else break;
        }
        return level;
    }

    protected int parseGiftCount(String countText) {
        // Null, blank and unparsable text all give 0.
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatVoiceDuration(int durationSec) {
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int minute = (durationSec % 3600) / 60;
        int second = durationSec % 60;
        // Hours appear only when nonzero, e.g. 3725 gives "1:02:05" and 125 gives "02:05".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 2 to 15 seconds.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
