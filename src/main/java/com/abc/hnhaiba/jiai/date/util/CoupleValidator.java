/*
 * Stateless checks and display formatters for a chat and social feed: nickname, phone and post
 * validation, message previews, counters, prices, call charges and image-grid sizing. The class
 * has no fields, and no method calls another, so each one can be changed on its own. The recall
 * and membership checks read System.currentTimeMillis on every call, so their answer depends on
 * when they run. Number formats pass Locale.US, so the decimal separator is a dot whatever the
 * device locale.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    /**
     * A non-positive sendTime never counts as recallable. Otherwise the window runs up to and
     * including 120,000 ms after sending. A sendTime in the future gives a negative difference, so
     * it also passes.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * The 1 to 16 length limit applies to the trimmed value, and matches needs the whole string to
     * fit the pattern. So "  bob_1 " passes as "bob_1", while inner spaces or non-ASCII letters
     * fail.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line. The
        // cut keeps 27 characters and adds "...", so the result is at most 30 characters.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 27) {
            return text;
        }
        return text.substring(0, 27) + "...";
    }

    /**
     * Zero and negatives give an empty string. Below 1000 the plain number is shown. Up to 9999 it
     * is divided by 1000 with one decimal, so 1234 gives "1.2k". From 10000 it is divided by
     * 10000, so 15000 gives "1.5w".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isValidPhone(String phone) {
        // The string must be exactly 11 digits, with 1 first and 3 to 9 second. "13812345678"
        // passes; "12812345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Cents are printed with two decimals and a trailing ".00" is dropped, so 500 gives "5", 150
     * gives "1.50" and 1999 gives "19.99".
     */
    public String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty, so a post needs real text or at least one media
        // item. The 300-character cap applies to the trimmed text even when media is attached.
        boolean valid = !text.isEmpty() || mediaCount > 0;
        return valid && text.length() <= 300;
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // still active because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match takes the run of ASCII letters, digits and underscores after a '#'. So
        // "#trip_2 and #Sun!" yields "trip_2" and "Sun". A lone '#' yields nothing, and repeated
        // tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    public long getMinuteCharge(int seconds, int minuteCost) {
        if (seconds <= 0 || minuteCost <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes, so 61 seconds bills 2
        // minutes and 60 bills 1. The long cast keeps the product from wrapping around int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minuteCost;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String resolveMessageDigest(int messageType) {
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

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() <= 16) {
            return value;
        }
        return value.substring(0, 16) + "...";
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height was written. So 170 and 60 give "170cm /
            // 60kg", while 0 and 60 give "60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Unlike formatCommentCount, a non-positive count shows "0" rather than an empty string.
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or none gives 1. Two or four give 2. Three, or five and more, give 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isBalanceEnough(long balance, int quantity, int unitPrice) {
        // Widening quantity to long before multiplying keeps the cost in 64-bit arithmetic, so
        // large orders compare correctly.
        return balance >= (long) quantity * unitPrice;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
