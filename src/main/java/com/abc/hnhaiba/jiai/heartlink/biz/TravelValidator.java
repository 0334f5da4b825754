/*
 * Formats and checks chat, profile and payment values: phone masking, relative time labels,
 * distances, hundredths-based prices, badge counts, conversation ids and simple validity tests.
 * There are no fields, so each method depends only on its arguments and, for the time labels and
 * isVipExpired, the current clock. Several helpers share the same thresholds and differ only in
 * the output pattern, e.g. the date format used once a message is older than a day.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.util.Locale;

public class TravelValidator {
    /**
     * Keeps the first three and last four characters, e.g. "13812345678" gives "138****5678"; null
     * or shorter than 7 characters is returned as is.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same thresholds as formatMessageTime, but anything older than a day shows "MM-dd HH:mm".
     */
    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * Under 1000 the value is truncated to whole meters, e.g. 999.9 gives "999m"; from 1000 up
     * kilometers with one decimal, e.g. 2500 gives "2.5km"; negative gives "".
     */
    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Price is in hundredths, e.g. 1999 gives "19.99", 2000 gives "20"; only an exact ".00" is
     * dropped, so 2050 stays "20.50".
     */
    private String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Counts above 99 collapse to "99+", and zero or negative counts hide the badge.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * The trimmed name must be 2–20 characters of ASCII letters, digits or underscore only.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Sorting the pair gives both users the same id, e.g. ("u2", "u1") gives "u1:u2"; a null id
     * gives "".
     */
    protected String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + ":" + targetUserId
                : targetUserId + ":" + myUserId;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Partial minutes round up, e.g. 61 s is 2 minutes; the product is taken in long.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Older than a day shows "MM/dd HH:mm".
     */
    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * Negative inputs count as 0, e.g. (20, 10) gives 30 and (-5, 10) gives 10.
     */
    private int calculateNextOffset(int currentSize, int pageSize) {
        int safeCurrent = Math.max(currentSize, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrent + safePageSize;
    }

    /**
     * Adds the width fragment after "?" or, when a query exists, "&"; null, empty or non-positive
     * width returns the url unchanged.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * True for ids starting with "sys_" or equal to "10001"; null or empty is false.
     */
    public static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        return targetUserId.startsWith("sys_") || "10001".equals(targetUserId);
    }

    /**
     * January starts at Capricorn; on or after the month's cut day the next sign applies, and
     * December's index 12 wraps via % 12, e.g. (3, 21) gives Aries, (12, 25) gives Capricorn. The
     * day is not range-checked.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] cutDays = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        // From the cut day on, the next sign applies
        if (day >= cutDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * A non-positive expiry counts as expired.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Flattens newlines and cuts at 22 characters plus "...".
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    /**
     * Zero or negative shows "0" rather than hiding the figure.
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Codes 1–5 map to bracketed labels; any other code gives "".
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Multiplying in long keeps large totals exact, e.g. price 100000 times quantity 50000 exceeds
     * the int range.
     */
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
