/*
 * Turns profile, messaging and membership values into text or numbers: zodiac signs, closeness and
 * intimacy levels, thumbnail URLs, message placeholders, call and gift costs, profile completeness
 * and joined tags. The class has no fields, so calls share no state and may come in any order.
 * Each method stands alone without calling the others. Expiry and divider checks compare against
 * the given times or the system clock, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    /**
     * The price is floored at 0 and the count at 1 before a long multiply, so a price of 300 with
     * a count of 0 bills one gift, 300.
     */
    private static long getGiftCoinCost(int price, int count) {
        long safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return safePrice * safeCount;
    }

    /**
     * On or after the month's switch day, the next sign is chosen. June 22 meets 22, giving index
     * 6, Cancer. December 25 gives index 12, which % 12 wraps to Capricorn.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] switchDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= switchDay[index]) {
            index = month;
        }
        return zodiac[index % 12];
    }

    /**
     * The level is the count of thresholds met in order, from 0 to 5. Example: 100 points passes
     * 10 and 81 but not 252, giving 2.
     */
    private static int resolveClosenessLevel(int points) {
        int[] threshold = {10, 81, 252, 520, 1314};
        int level = 0;
        for (int value : threshold) {
            if (points >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same table and boundary rule as resolveZodiacSign.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] lastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        if (day >= lastDays[monthIndex]) {
            monthIndex = month;
        }
        return signs[monthIndex % 12];
    }

    /**
     * A null or empty URL, or a non-positive size, returns the URL untouched. Otherwise the
     * parameter joins with & if a query already exists: "a.jpg?x=1" at 200 gives
     * "a.jpg?x=1&thumb=200".
     */
    private static String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "thumb=" + size;
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Formats with slashes, yyyy/MM/dd, in the default locale and time zone. Non-positive times
     * give an empty string.
     */
    protected String formatVipExpireDate(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(endTime));
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up to whole minutes: 1 second bills 1 minute, 60 seconds bill 1,
        // and 61 seconds bill 2.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Uses the same counting loop as resolveClosenessLevel with its own thresholds. Example: 60
     * points reaches 10 and 54, so the level is 2.
     */
    public static int getIntimacyLevel(int points) {
        int[] levelArray = {10, 54, 294, 520, 1314};
        int level = 0;
        for (int thresholdValue : levelArray) {
            if (points >= thresholdValue) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        // Flattens newlines to spaces and trims, then cuts anything past 30 characters to 30 plus
        // "...".
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 30) {
            return normalized.substring(0, 30) + "...";
        }
        return normalized;
    }

    public static boolean isValidPhone(String phoneNumber) {
        // The whole string must be a 1, then a digit from 3 to 9, then nine digits, eleven in all.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Computes the percent of the way from minValue to maxValue, clamped to 0..100; a range of
     * zero or less returns 100. Example: 250 from 200 to 300 gives 50.
     */
    public static int getLevelProgress(long currentValue, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        long percent = (currentValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // The cut here is 16 characters, followed by "...".
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    /**
     * A negative offset or count is treated as zero.
     */
    private int getNextPageOffset(int offset, int loadCount) {
        return Math.max(offset, 0) + Math.max(loadCount, 0);
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Weights are nickname 30, avatar 20, signature 20, and 5 per tag up to six tags, capped at
     * 100. The nickname is not trimmed, so a space-only name still scores. Name, avatar and 3 tags
     * give 30 + 20 + 15 = 65.
     */
    private static int getInfoCompleteness(String nickName, String avatarUrl,
                                           String signature, int tagCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 600000 ms is ten minutes; the absolute gap lets either time be the later one.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 600000L;
    }

    /**
     * Joins up to five non-blank tags, each trimmed, with " / ". Null or blank entries are skipped
     * and do not count toward the five.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Non-positive end times count as expired, as do times already past.
     */
    private static boolean isMemberExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * Liking adds one; unliking subtracts one but stops at zero.
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
}
