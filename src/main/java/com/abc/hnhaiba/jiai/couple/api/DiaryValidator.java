/*
 * Checks and display formatters for profiles, posts, chats, membership and call billing. The class
 * has no fields, so its methods are independent and need no call order; formatDisplayPhone is the
 * only one that calls another, passing its input to maskPhoneNumber. Methods that use Calendar or
 * SimpleDateFormat work in the default time zone and locale. Those that compare against now read
 * the clock on each call.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    /**
     * Keeps the first three and last four characters around "****"; null and strings shorter than
     * 7 characters are returned as given.
     */
    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * A negative offset or page size counts as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Appends a thumb width parameter after "?" or "&", depending on whether the URL already has a
     * query; null, empty or a non-positive width leaves the URL unchanged.
     */
    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    /**
     * True only in the last 7 days before expiry, that is remaining time above 0 and at most
     * 604800000 ms; the 7L keeps the product in long, and a past expiry gives false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Converts cents to a two-decimal string with a dot and drops ".00" from whole amounts: 2000
     * gives "20", while 1990 keeps "19.90".
     */
    private static String formatPriceText(long amountCents) {
        String priceText = String.format(Locale.US, "%.2f", amountCents / 100D);
        return priceText.endsWith(".00") ? priceText.substring(0, priceText.length() - 3) : priceText;
    }

    /**
     * Compares calendar fields of now and the birthday in the default time zone, starting from the
     * plain difference of their years.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day; a birthday
        // in the future is clamped to 0, and timestamps at or before the epoch give 0.
        if (nowCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Trims the text first; empty text is valid only when at least one image is attached, and
     * otherwise up to 300 trimmed characters pass whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String textContent = content == null ? "" : content.trim();
        if (textContent.isEmpty()) {
            return imageCount > 0;
        }
        return textContent.length() <= 300;
    }

    /**
     * Splits elapsed time into bands: under a minute is "just now", under an hour whole minutes,
     * under a day whole hours (90 minutes gives "1 h ago"), and older times show local month/day
     * and time. A fresh SimpleDateFormat is built on each call, so no formatter instance is shared
     * between callers.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String calculateMonthlyAverage(int messageCount, int aliveDays) {
        // Guards the float division, which would otherwise print Infinity or NaN; 10 messages over
        // 90 days gives "3.3".
        if (aliveDays <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) messageCount * 30 / aliveDays);
    }

    /**
     * Gives 30 for a non-empty nickname, 20 each for a non-blank signature and avatar, and 5 per
     * photo for up to 6 photos, capped at 100; all three texts plus 6 photos gives exactly 100.
     */
    public int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * A duration or price of zero or less costs nothing. For example, 61 s at 10 per minute gives
     * (61+59)/60 = 2 minutes and a cost of 20; the long cast makes the multiply run in long.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // started minutes are billed in full
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Accepts only 11 digits made of a 1, then a digit from 3 to 9, then nine more; String.matches
     * needs the whole string to match, so spaces or a leading "+" fail.
     */
    private static boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    public String formatDisplayPhone(String rawPhone) {
        return maskPhoneNumber(rawPhone);
    }

    /**
     * Replaces newlines with spaces and trims; text longer than 26 characters is cut to its first
     * 26 plus "...".
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        return cleanContent.length() > 26 ? cleanContent.substring(0, 26) + "..." : cleanContent;
    }

    /**
     * Maps type codes 1 to 5 to bracketed labels; any other code gives an empty string.
     */
    protected String getMessageTypeLabel(int messageType) {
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
     * A time of 0 or less gives ""; otherwise the date is printed in the default locale and time
     * zone after the "Expires on" prefix.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Buckets by local calendar: another year shows the full date, the same day shows the time, a
     * dayDiff of 1 shows "yesterday", and anything else shows month-day. Because the year check
     * comes first, a post from Dec 31 viewed on Jan 1 shows the full date. A later date in the
     * same year gives a negative dayDiff and falls through to month-day.
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(publishCalendar.getTime());
    }

    /**
     * Same rule as checkPostContent: trimmed text of up to 300 characters, or no text and at least
     * one image.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String textContent = content == null ? "" : content.trim();
        if (textContent.isEmpty()) {
            return imageCount > 0;
        }
        return textContent.length() <= 300;
    }

    /**
     * 0 or 1 image uses one column, exactly 2 or 4 use two, and every other count uses three.
     */
    public static int getImageGridSpan(int imageCount) {
        return imageCount <= 1 ? 1 : imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /**
     * Static form of getChatTimeLabel with the same bands and the "MM/dd HH:mm" fallback.
     */
    public static String formatConversationTime(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
