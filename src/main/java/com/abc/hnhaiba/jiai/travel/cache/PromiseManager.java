/*
 * Builds notification previews, counters, prices, time labels and simple checks for feed, gift and
 * membership screens. The class has no fields, so methods read their arguments and, for time-based
 * checks, the system clock and default time zone. No method calls another, so there is no required
 * call order. Money and counts are formatted with Locale.US so the decimal mark is a dot.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * Newlines become spaces so the preview stays on one line. After trimming, text longer than 30
     * characters keeps its first 30 plus "...".
     */
    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null)
            return "";
        String content = rawContent.replace("\n", " ").trim();
        return content.length() > 30 ? content.substring(0, 30) + "..." : content;
    }

    /**
     * Another year shows the full date, which wins over "yesterday" across a new year. The same
     * day shows the clock time, the previous day "yesterday", and other days month-day.
     */
    private static String formatMomentPublishTime(long publishTimestamp) {
        Calendar today = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimestamp);

        if (today.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Zero or less gives ""; 1234 gives "1.2k" and 12345 gives "1.2w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0)
            return "";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Zero or less shows "0" here, not an empty string. 1234 gives "1.2k".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0)
            return "0";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Liking adds one. Unliking takes one away but never goes below 0, so an unlike at 0 stays 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Returns "0" when there are no months, to avoid dividing by zero; 10 over 4 gives "2.5".
     */
    public static String getAveragePerMonth(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float average = (float) total / registerMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Works in whole minutes: under 5 gives "Online", under 60 "Active N min ago", and under a day
     * whole hours, so 130 minutes gives "Active 2 h ago". A day or more gives "Offline". A time
     * ahead of the clock makes negative minutes and so gives "Online".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5)
            return "Online";
        if (minutes < 60)
            return "Active " + minutes + " min ago";
        if (minutes < 24 * 60)
            return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String resolveMessageDigest(int messageType) {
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
     * A non-positive expiry counts as expired, as does one earlier than now.
     */
    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Gives whole years in the default time zone, one fewer while this year's birthday is still
     * ahead, floored at 0. A non-positive timestamp gives 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < bday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The value is floored at 0 and the count at 1, so a count of 0 still bills one gift. The long
     * cast keeps the product from overflowing int.
     */
    protected long calculateGiftTotal(int giftValue, int giftCount) {
        int safeValue = Math.max(giftValue, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safeValue * safeCount;
    }

    /**
     * Clamps to 0–100 percent, and integer division drops the fraction, so 999 at 50 gives 499.
     */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        if (discountPercent < 0)
            discountPercent = 0;
        if (discountPercent > 100)
            discountPercent = 100;
        return originPrice * discountPercent / 100;
    }

    /**
     * A post with no text needs an image. Any text, once trimmed, must be 200 characters or fewer.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * Appends a thumb width, using "&" when the URL already has a query. "a.jpg" at 300 gives
     * "a.jpg?thumb=300", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=300". Null, empty or a
     * non-positive width returns the input as given.
     */
    public String appendImageResizeParam(String mediaUrl, int width) {
        if (mediaUrl == null || mediaUrl.isEmpty() || width <= 0) {
            return mediaUrl;
        }
        String separator = mediaUrl.contains("?") ? "&" : "?";
        return mediaUrl + separator + "thumb=" + width;
    }

    /**
     * A non-positive time gives ""; otherwise it shows a dotted year.month.day in the default time
     * zone.
     */
    private String getMemberExpireText(long endTime) {
        if (endTime <= 0)
            return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * Shows two decimals and drops ".00", so 1050 gives "10.50" and 1000 gives "10".
     */
    private static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private static boolean hasMoreData(int loadedCount, int total) {
        // True only when total is positive and loadedCount is still below it.
        return total > 0 && loadedCount < total;
    }

    public static boolean isBalanceEnough(long balance, int amountPerGift, int quantity) {
        // The long cast before multiplying keeps price times quantity from overflowing int.
        return balance >= (long) amountPerGift * quantity;
    }
}
