/*
 * Stateless helpers that turn chat, gift and membership values into display text or simple yes/no
 * decisions. They format times, distances, prices, counts and labels, parse numbers leniently and
 * check gift costs. No method reads a field or calls another, so there is no shared state and no
 * required call order. The time-based methods read the system clock, and formatMessageTime also
 * uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    /**
     * Zero or a negative time means no membership, so it counts as expired. Otherwise the test is
     * strictly "before now", so a time equal to the current millisecond is still active.
     */
    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive values are left out, and the separator is written only after a height. So (170,
     * 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // A divider is shown before the first message or after a gap of more than five minutes.
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes out-of-order timestamps count like forward gaps, and a gap of exactly
        // 300000 ms shows no divider.
        return Math.abs(currentTime - previousTime) > 300000;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates, so 4 min 59 s gives 4 and "Online", and 90 minutes gives
        // "Active 1 h ago". From 1440 minutes (one day) on the result is "Offline". A future time
        // gives negative minutes, which also shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        return minutes < 5 ? "Online" : minutes < 60 ? "Active " + minutes + " min ago" : minutes < 1440 ? "Active " + (minutes / 60) + " h ago" : "Offline";
    }

    protected String formatDistance(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        // Below 1 km the metres are truncated, so 999.9 gives "999m". Above that, Locale.US keeps
        // a dot as the decimal mark, so 1234 gives "1.2km".
        return meters < 1000.0d ? ((int) meters) + "m" : String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" gives "138****5678".
        // Null or text shorter than 7 characters comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all give 0, so a real "0" cannot be told
     * apart from a failed parse.
     */
    public static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The percentage is clamped to 0..100.
    private static int getVipPackagePrice(int price, int percent) {
        // Integer division rounds down: price 199 at 85 percent gives 16915 / 100 = 169.
        return (price * Math.max(0, Math.min(100, percent))) / 100;
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives "" so plain text messages
     * show no prefix.
     */
    protected String getMessageTypeLabel(int type) {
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

    public static long getGiftCoinCost(int unitPrice, int count) {
        // A negative unit price counts as 0 and a count below 1 counts as 1, so (10, 0) costs 10.
        // Casting to long before the multiply keeps large totals from wrapping.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    // Formats an amount in cents, dropping a trailing ".00".
    private String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0d));
        // 1999 gives "19.99" and 2000 gives "20". Only an exact ".00" is dropped, so 1050 stays
        // "10.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query, otherwise "?". So "a.jpg" with width 200
        // gives "a.jpg?imageView2/2/w/200". Null, empty or a non-positive width returns the input
        // as is.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // A message can be recalled within two minutes of sending.
    private static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        // A sent time in the future gives a negative elapsed value and so counts as recallable.
        // Exactly 120000 ms is still inside the window.
        return System.currentTimeMillis() - sentTime <= 120000;
    }

    protected String formatMessageTime(long time) {
        // Thresholds are one minute, one hour and one day. For example, 3599999 ms gives "59 min
        // ago". Future times give negative elapsed and show "just now".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min ago";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces first, so the preview stays on one line. Text over 25 characters
        // is cut to 25 plus "...", 28 characters in all.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "..." : trimmed;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // 100 or more is capped, so 150 gives "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates null, which, like any other value,
        // gives "Unknown".
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    public static boolean canAffordGift(long balance, int unitPrice, int count) {
        // Both values are widened before multiplying, so large products do not wrap. Nothing is
        // clamped here, so a count of 0 lets any non-negative balance pass.
        return balance >= ((long) unitPrice) * ((long) count);
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A page filled to pageSize suggests more may follow, and a short page ends loading. A
        // pageSize of zero or less gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
