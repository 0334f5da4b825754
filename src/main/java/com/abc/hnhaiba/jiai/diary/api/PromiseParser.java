/*
 * Parsing, validation and display helpers: safe integer parsing, SMS code checks, count and price
 * labels, distances, grid column counts and relative time labels. Calendar-based methods compare
 * the given time with the current date in the default time zone, and elapsed-time methods read the
 * system clock on each call. The class keeps no state and its methods do not call one another.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    public int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-int-range text yields 0; surrounding spaces are
        // trimmed first, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int computeLikeCountAfterToggle(int count, boolean liked) {
        // Unliking never drops the count below 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is skipped when non-positive, joined by ", " when both exist: 170 and 60 give
        // "170cm, 60kg".
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    // Rounds the remaining time up to whole days.
    protected int getVipRemainDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, one day plus
        // 1 ms gives 2.
        return (int) (((remaining + 86400000) - 1) / 86400000);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String formatVisitorCount(int count) {
        // Zero or negative shows "0" rather than an empty string; 1500 gives "1.5k" and 25000
        // gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // True for an "official_" prefix or the exact id "10000"; null or empty is false.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to Image, Voice, Video, Gift and Call tags; any other type yields "".
        return messageType != 1 ? messageType != 2 ? messageType != 3 ? messageType != 4 ? messageType != 5 ? "" : "[Call]" : "[Gift]" : "[Video]" : "[Voice]" : "[Image]";
    }

    // Converts cents to a price text, dropping a ".00" suffix.
    public static String formatPriceText(long cents) {
        // 1999 gives "19.99" and 500 gives "5"; only an exact ".00" is dropped, so 150 stays
        // "1.50".
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0d));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(time);
        // The year check comes first because day-of-year differences only make sense within one
        // year; a post from December 31 seen on January 1 shows the full date, not "yesterday".
        // Within a year, the same day shows HH:mm, one day earlier shows "yesterday", and anything
        // else, including a future day, shows MM-dd.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        return dayDiff == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Under 1000 the value is truncated to whole metres; from 1000 it shows kilometres to
            // one decimal, 1234 giving "1.2km".
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    // Charges every started minute.
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up: 61 seconds bills 2 minutes.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private static String getUnreadBadgeText(int count) {
        // Zero or negative hides the badge; above 99 shows "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(time);
        // Same rules as formatMomentPublishTime: a different year shows yyyy-MM-dd, the same day
        // HH:mm, the previous day "yesterday", otherwise MM-dd.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        return dayDiff == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Negative input gives ""; 999.9 shows "999m" and 1234 shows "1.2km".
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    private static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two, every other count three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long keeps price times count from wrapping before the comparison.
        return balance >= ((long) price) * ((long) count);
    }

    protected String getChatTimeLabel(long time) {
        // Division floors, so 125,000 ms shows "2 min ago"; a future time shows "just now", and a
        // day or more shows the date in the default time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed / 60000);
            sb.append(" min ago");
            return sb.toString();
        } else if (elapsed < 86400000) {
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed / 3600000);
            sb.append(" h ago");
            return sb.toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Non-positive months give "0"; 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", Float.valueOf((float) total / months));
    }
}
