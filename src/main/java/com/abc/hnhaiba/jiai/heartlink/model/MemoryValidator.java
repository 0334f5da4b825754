/*
 * Display and check helpers for account ids, prices, distances, message timing, paging,
 * message-type labels, notification previews, thumbnail URLs, membership expiry, zodiac signs and
 * counts. Everything works from arguments alone, except that shouldShowRenewTip also reads the
 * clock, so no state is shared. Prices arrive as integer hundredths and distances as meters, and
 * both are scaled only when formatted.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    /**
     * Treats the "sys_" prefix or the exact id "10000" as official; null or empty ids never are.
     */
    public static boolean isOfficialAccount(String userId) {
        return userId != null && !userId.isEmpty() && (
                userId.startsWith("sys_") || "10000".equals(userId));
    }

    /**
     * Divides by 100 to two decimals and drops a trailing ".00": 1,990 gives "19.90" and 2,000
     * gives "20".
     */
    protected String formatPriceText(long priceFen) {
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Meters under 1 km are truncated to whole meters; larger distances print kilometers with one
     * decimal, and negative distances give an empty string.
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1_000.0);
    }

    /**
     * The gap must exceed five minutes (300,000 ms) in either direction; a previous time of zero
     * or less always shows a timestamp.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 300_000;
    }

    /**
     * Negative seconds count as zero; hours are left unpadded, while minutes and seconds are
     * padded to two digits.
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds)
                : String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * A total of zero or less means nothing more to load, even when currentCount is also zero.
     */
    public boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * A count of 1 or less gives 1, exactly 2 or 4 gives 2, and every other count gives 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Negative distances give an empty string; 2,340 gives "2.3km".
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1_000.0);
    }

    /**
     * Negative offset or page size counts as 0 before the two are added.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming, so multi-line text reads as one line. Results longer
     * than 17 characters keep the first 17 followed by "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 17 ? normalized.substring(0, 17) + "..." : normalized;
    }

    /**
     * Appends the resize path as a query parameter, using "&" when a "?" already exists. A null or
     * empty URL, or a size of zero or less, returns the URL unchanged.
     */
    public String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    /**
     * Zero or negative times give an empty string; the date uses slashes and the default time
     * zone.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * A day before the month's cutoff keeps the previous sign: October 23 gives index 9, Libra,
     * while October 24 gives 10, Scorpio. For December the index becomes 12, and the modulo wraps
     * it to Capricorn.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        int zodiacIndex = month;
        if (day < cutoffDays[index]) {
            zodiacIndex = index;
        }
        return constellations[zodiacIndex % 12];
    }

    /**
     * True only while expiry lies at most one day (86,400,000 ms) ahead; an expiry already past
     * returns false.
     */
    public static boolean shouldShowRenewTip(long expiredTime) {
        long remainMs = expiredTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 24 * 60 * 60 * 1000;
    }

    /**
     * Clamps the percentage, so currentExp below minExp gives 0 and above maxExp gives 100; an
     * empty or inverted range returns 100.
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long ratio = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * Zero or negative counts give an empty string; 2,500 gives "2.5k" and 123,456 gives "12.3w".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Blank text passes only when there is an image; other text must be at most 140 characters
     * after trimming.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * 3,725 gives "1:02:05" and 125 gives "02:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds)
                : String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Skips values of zero or less and separates the two with " / ", so 170 and 60 give "170cm /
     * 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

}
