/*
 * Formats prices, counts, times, distances and image URLs, and checks message and recording
 * limits, as standalone methods with no fields and no calls between them. Some pairs return the
 * same value for the same input, such as resolveZodiacSign and getConstellation, or
 * isMessageRecallable and canRecallMessage. Methods that measure elapsed or remaining time read
 * System.currentTimeMillis() on each call and expect epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * Returns 1 for null, blank or non-numeric text. Trimmed numeric text, negatives included,
     * parses as is.
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The cast applies to price before the multiplication, so the product is computed in long.
     * Negative prices become 0 and quantities below 1 count as 1: (-5, 0) gives 0 and (30, 0)
     * gives 30.
     */
    public long calculateGiftTotal(int unitPrice, int quantity) {
        int price = Math.max(unitPrice, 0);
        int count = Math.max(quantity, 1);
        return (long) price * count;
    }

    /**
     * Newlines become spaces, and text longer than 25 characters is cut to 25 plus "...".
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    /**
     * Months outside 1..12 return "" before the arrays are indexed.
     */
    public static String resolveZodiacSign(int birthdayMonth, int birthdayDay) {
        if (birthdayMonth < 1 || birthdayMonth > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutoffDays holds the day each month's second sign starts. Month 1, day 25 gives "Aquarius". Month
        // 12, day 22 gives index = 12, which % 12 wraps to "Capricorn".
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthdayMonth - 1;
        if (birthdayDay >= cutoffDays[index]) {
            index = birthdayMonth;
        }
        return signs[index % 12];
    }

    /**
     * Divides by 100, prints two decimals and drops only ".00". So 1990 gives "19.90", 2000 gives
     * "20", and 2050 stays "20.50".
     */
    public String formatPriceText(long priceFen) {
        String result = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Switches label at one minute, one hour and one day. Times older than a day print month-day
     * and time in the default locale and time zone, and a future time yields "just now".
     */
    protected String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Non-positive parts are dropped, and this variant joins the two parts with ", ", so both
     * present gives "170cm, 60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(", ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * Liking adds one. Unliking removes one but stops at 0.
     */
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        if (isLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Blank URLs and non-positive widths return the input unchanged. Otherwise the resize
     * parameter is joined with "?" or "&", depending on whether a query already exists.
     */
    public static String appendImageResizeParam(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String join = originUrl.contains("?") ? "&" : "?";
        return originUrl + join + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Returns the same sign as resolveZodiacSign for every input.
     */
    private static String getConstellation(int birthdayMonth, int birthdayDay) {
        if (birthdayMonth < 1 || birthdayMonth > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthdayMonth - 1;
        if (birthdayDay >= cutoffDays[index]) {
            index = birthdayMonth;
        }
        return signs[index % 12];
    }

    /**
     * Partial minutes round up before multiplying by the rate, so 90 seconds count as 2 minutes.
     */
    private long getMinuteCharge(int durationSeconds, int chatCoinPerMinute) {
        if (durationSeconds <= 0 || chatCoinPerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * chatCoinPerMinute;
    }

    /**
     * True up to 120,000 ms after sending. Non-positive send times are rejected.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * Values from 1000 to 9999 show one decimal with k (1500 gives "1.5k"). From 10000 up, the
     * value is divided by 10000 with a w suffix.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Below 1000, meters are truncated to whole numbers. Larger values show kilometers to one
     * decimal, and negative values give "".
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * After newlines become spaces and the text is trimmed, anything longer than 13 characters is
     * cut to 13 plus "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    /**
     * Returns origin unchanged when it is null or empty or when size is not positive.
     */
    protected String buildThumbnailUrl(String origin, int size) {
        if (origin == null || origin.isEmpty() || size <= 0) return origin;
        String join = origin.contains("?") ? "&" : "?";
        return origin + join + "imageView2/2/w/" + size;
    }

    /**
     * Values above 99 show "99+", and non-positive values give "".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Zero or one image gives 1, two or four give 2, and every other count gives 3.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts 2,000 to 30,000 ms inclusive.
     */
    public boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 30000;
    }
}
