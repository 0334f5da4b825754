/*
 * Formatting and check helpers for phones, gifts, membership dialogs, profile completion,
 * thumbnails, charm values, moment and chat times, prices, message recall, and paging. The class
 * has no fields, so each method uses only its arguments. Some methods also read the system clock
 * or the default calendar. No method relies on another or on a call order.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters with four stars between. Null or input under 7
        // characters is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int parseGiftCount(String countText) {
        // Blank or non-numeric text gives 0. Text padded with spaces, such as " 12 ", parses after
        // trimming.
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only in the final seven days before expiry, and never after it.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Weights of 30, 20, 20 and up to 30 for photos give 100 at most.
     */
    private static int calculateProfileCompletion(String nickname, String headImg, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Uses & when a query already exists. Null, empty or non-positive input is returned
        // unchanged.
        return url + separator + "thumb=" + size;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off truncation. Otherwise "traveler" with maxLength 5
        // gives "trave...", three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // Months of zero or fewer give "0". Otherwise the result is a float quotient with one
        // decimal, so 7 over 2 gives 3.5.
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or negative counts hide the badge, and counts of 100 or more show 99+.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 counts as 1, so price 50 with count 0
        // totals 50. The long cast keeps the product exact.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Negative values show 0. For example, 1500 gives 1.5k and 2500000 gives 2.5m.
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Appends the resize path with & or ?, depending on whether the URL already has a query.
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    private String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timeMillis);

        // A different calendar year shows the full date, so the day-of-year difference below only
        // compares days within one year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        }
        // A difference of 1 is the previous calendar day. Larger gaps show month and day.
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(publish.getTime());
    }

    private String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // Labels by elapsed time: under a minute is "just now", 125 seconds gives "2 min ago", and
        // 5 hours gives "5 h ago". A day or more shows month, day and time.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    /**
     * Same weights as calculateProfileCompletion, so 100 is the reachable top.
     */
    protected int getInfoCompleteness(String nickname, String headImg, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatPriceText(long cents) {
        // Formats cents as units with two decimals and drops a trailing .00. For example, 1500
        // gives 15, 1550 gives 15.50, and 5 gives 0.05.
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // Recall is allowed up to and including two minutes after sendTime.
        return now - sendTime <= 2 * 60 * 1000;
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A time label appears for the first message, or when the gap exceeds five minutes in
        // either direction.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        // An unknown or zero total means no further page.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    public boolean isBalanceEnough(long balanceCents, int requiredCents, int count) {
        // The long cast keeps requiredCents times count from overflowing int before the
        // comparison.
        long totalCost = (long) requiredCents * count;
        return balanceCents >= totalCost;
    }
}
