/*
 * Stateless helpers that turn raw profile, chat and billing values into display text or yes/no
 * decisions: badge counts, activity labels, dates, distances, prices, ages, zodiac signs and level
 * numbers. The class keeps no fields, so the methods share no state and can be called in any
 * order. Several read the current clock or default time zone and locale, so their output depends
 * on when and where they run. Inputs at or below zero usually mean "unset" and map to an empty
 * string, zero or true rather than an error.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * Counts how many thresholds the score has reached, stopping at the first one it misses, so
     * the level runs from 0 to 5; a score of 300 passes 10, 73 and 278 but not 520, giving 3, and
     * anything from 1314 up gives 5.
     */
    private static int resolveClosenessLevel(int closenessScore) {
        int[] levelThresholds = new int[]{10, 73, 278, 520, 1314};
        int closenessLevel = 0;
        for (int levelIndex = 0; levelIndex < levelThresholds.length && closenessScore >= levelThresholds[levelIndex]; levelIndex++) {
            closenessLevel++;
        }
        return closenessLevel;
    }

    /**
     * Counts of zero or below give an empty string so no badge text appears, and the text is
     * capped: 1000 becomes "999+" while 999 stays "999".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * A divider is needed when there is no earlier time (zero or negative) or the two times are
     * more than three minutes apart in either direction; a gap of exactly 180000 ms does not
     * qualify.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        long thresholdMillis = 3 * 60 * 1000L;
        return Math.abs(currentTime - previousTime) > thresholdMillis;
    }

    /**
     * Non-positive times give an empty string; otherwise a new formatter is built on each call and
     * renders the date in the default time zone, so no formatter instance is shared between calls.
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Only positive parts are written, and the separator is added only when both are present:
     * (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder profileBuilder = new StringBuilder();
        if (height > 0) {
            profileBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (profileBuilder.length() > 0) {
                profileBuilder.append(" | ");
            }
            profileBuilder.append(weight).append("kg");
        }
        return profileBuilder.toString();
    }

    /**
     * Age in whole years from a millisecond birthday, measured against the current date in the
     * default time zone; non-positive timestamps give 0.
     */
    public static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar targetCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayTimestamp);
        int computedAge = targetCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // One year comes off when this year's month and day haven't yet reached the birthday's.
        if (targetCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (targetCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && targetCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            computedAge--;
        }
        // Clamping to 0 makes a birthday later this year or in the future yield 0 rather than a
        // negative age.
        return Math.max(computedAge, 0);
    }

    /**
     * Valid when the trimmed text is empty but at least one image is attached, or when it has 1 to
     * 300 characters; null counts as empty, so null text with no images is invalid.
     */
    private boolean isMomentContentValid(String momentContent, int imageCount) {
        String trimmedContent = momentContent == null ? "" : momentContent.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedContent.length() <= 300;
    }

    /**
     * Dividing by 100.0 and formatting with a US locale gives two decimals with a dot separator,
     * then a trailing ".00" is dropped: 2000 gives "20" but 1990 keeps "19.90".
     */
    private static String formatPriceText(long priceInCent) {
        String decimalText = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        return decimalText.endsWith(".00") ? decimalText.substring(0, decimalText.length() - 3) : decimalText;
    }

    /**
     * Whole minutes since the last activity pick the bucket: under 5 is "Online", under 60 shows
     * minutes, under a day shows truncated hours (150 minutes gives "Active 2 h ago"), and a day
     * or more is "Offline". A time in the future gives negative minutes and so reads "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (offlineMinutes < 5) {
            return "Online";
        } else if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        } else if (offlineMinutes < 24 * 60) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Each month's cutoff day decides between two signs: before it the index stays at the month's
     * own slot, on or after it moves one on. March 25 meets the cutoff 21, giving index 3,
     * "Aries"; December 22 gives index 12, which the modulo wraps to 0, "Capricorn".
     */
    protected String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        int[] zodiacBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = birthDay < zodiacBoundaries[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        return zodiacNames[index % 12];
    }

    /**
     * Negative distances give an empty string; under 1000 the metres are truncated rather than
     * rounded (999.9 gives "999m"), and from 1000 up one decimal of kilometres is shown, so 2340
     * gives "2.3km".
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * A non-positive month count returns "0" (not "0.0") instead of dividing by zero; otherwise
     * the float quotient is shown with one decimal, so 25 over 4 gives "6.3".
     */
    public static String calculateMonthlyAverage(int totalValue, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalValue / activeMonths);
    }

    /**
     * Gives the same text as calculateMonthlyAverage for the same inputs, computing the float
     * quotient first and then formatting it.
     */
    public static String getAveragePerMonth(int totalValue, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        float averageValue = (float) totalValue / activeMonths;
        return String.format(Locale.US, "%.1f", averageValue);
    }

    /**
     * Uses the same buckets as formatLastActiveTime, but "Online" ends at 3 minutes instead of 5,
     * so 4 minutes gives "Active 4 min ago" here.
     */
    public String getOnlineStatusText(long lastActionTime) {
        long minutesAgo = (System.currentTimeMillis() - lastActionTime) / (60 * 1000L);
        if (minutesAgo < 3) {
            return "Online";
        }
        if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 24 * 60) {
            return "Active " + (minutesAgo / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * A non-positive expiry counts as never set and therefore expired; otherwise the membership is
     * expired only once the time is strictly before now.
     */
    public boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * The percentage is clamped to 0..100 and is the share of the price kept; multiplying before
     * dividing makes integer division truncate the result, so 999 at 85 gives 84915 / 100 = 849.
     */
    public static int calculateDiscountPrice(int originalPirce, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPirce * safeDiscount / 100;
    }

    /**
     * Only a non-empty ID that has the official_ prefix or equals "10001" exactly counts.
     */
    private static boolean isSystemConversation(String conversationUserId) {
        if (conversationUserId == null || conversationUserId.isEmpty()) {
            return false;
        }
        return conversationUserId.startsWith("official_") || "10001".equals(conversationUserId);
    }

    /**
     * Applies the same rule as isMomentContentValid, but with a 140-character limit on the trimmed
     * text.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    /**
     * Joins the first three non-blank tags, trimmed, with ", "; null or blank entries are skipped
     * and do not count toward the three, so {" a ", null, "", "b", "c", "d"} gives "a, b, c".
     */
    private String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int addedTagCount = 0;
        for (String userTag : userTags) {
            if (userTag == null || userTag.trim().isEmpty()) {
                continue;
            }
            if (addedTagCount > 0) {
                tagText.append(", ");
            }
            tagText.append(userTag.trim());
            addedTagCount++;
            if (addedTagCount >= 3) {
                break;
            }
        }
        return tagText.toString();
    }

    /**
     * Values under 1000 are shown as they are, with negatives shown as 0; below a million one
     * decimal of thousands is shown, so 1200 gives "1.2k", and from a million one decimal of
     * millions.
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }
}
