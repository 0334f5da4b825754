/*
 * Stateless formatting and validation helpers for display: counts become short labels, durations
 * and distances become text, prices and call or gift costs are computed, and URLs gain a resize
 * query parameter. The class holds no fields, and no method calls another, so each can be used on
 * its own in any order. Only needShowVipDialog reads the system clock; every other method depends
 * solely on its arguments.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 ms pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    public String[] parseHashTags(String text) {
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        ArrayList tags = new ArrayList();
        // A tag is a run of ASCII letters, digits and underscores; group 1 drops the '#', so "hi
        // #a_1 #b!" gives ["a_1", "b"] and any other character ends the tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    public String formatLikeCount(int count) {
        // Zero or negative counts show nothing. 1500 gives "1.5k" and 25000 gives "2.5w";
        // Locale.US keeps the decimal separator a dot.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    public int getVipPackagePrice(int price, int discountPercent) {
        // The discount is clamped to 0..100 before multiplying, and integer division truncates:
        // price 199 at 80 gives 15920 / 100 = 159.
        return (price * Math.max(0, Math.min(100, discountPercent))) / 100;
    }

    public String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to Image, Voice, Video, Gift and Call tags; any other type yields an
        // empty string.
        return messageType != 1 ? messageType != 2 ? messageType != 3 ? messageType != 4 ? messageType != 5 ? "" : "[Call]" : "[Gift]" : "[Video]" : "[Voice]" : "[Image]";
    }

    protected long getGiftCoinCost(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1; both are widened to long before
        // multiplying so the product does not wrap in int arithmetic.
        return ((long) Math.max(price, 0)) * ((long) Math.max(count, 1));
    }

    private String buildBadgeLabel(int count) {
        // Zero or negative hides the badge; anything above 99 is capped at "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private int computeLikeCountAfterToggle(int count, boolean liked) {
        // Unliking never drops the count below 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    // Charges every started minute.
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up: 61 seconds gives 120 / 60 = 2 minutes,
        // while 60 seconds gives 1.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected String buildThumbnailUrl(String url, int width) {
        StringBuilder sb;
        if (url == null || url.isEmpty() || width <= 0) {
            // Null, empty or a non-positive width returns the url unchanged.
            return url;
        }
        // "&" is used when the url already has a query string, "?" otherwise; "a.jpg" with width
        // 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
        if (url.contains("?")) {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("&");
        } else {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
        }
        sb.append("x-oss-process=image/resize,w_");
        sb.append(width);
        return sb.toString();
    }

    private int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getDistanceText(double meters) {
        // Negative input yields "". Under 1000 the value is truncated, so 999.9 shows "999m"; from
        // 1000 it shows kilometres to one decimal, 1234 giving "1.2km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            int wholeMeters = (int) meters;
            StringBuilder sb = new StringBuilder();
            sb.append(wholeMeters);
            sb.append("m");
            return sb.toString();
        }
        return String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to 0. The hours field appears only when non-zero: 3725 gives
        // "1:02:05", 65 gives "01:05".
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    // Counts how many thresholds the intimacy value has reached.
    private static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 54, 222, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the result is 0..5; intimacy 300
        // reaches 10, 54 and 222 and gives 3.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase also accepts "m" and "f"; null or any other value yields "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        return "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    // Joins at most three non-blank tags.
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Tags are trimmed before being joined with ", ": {" a ", null, "b", "c", "d"} gives
            // "a, b, c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four use two, and every other count uses
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean needShowVipDialog(long expireTime) {
        // True only while the expiry lies within the next 86,400,000 ms (one day); already expired
        // or further off gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 86400000;
    }

    // Month is 1-based; the day decides whether the previous or the current sign applies.
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // signs[m] is the sign that begins late in 1-based month m, so before the cutoff month
        // drops to index and picks the earlier sign. January 15 gives signs[0] "Capricorn",
        // January 25 gives signs[1] "Aquarius", and December 25 wraps through 12 % 12 to
        // "Capricorn".
        if (day < cutoffDays[index]) {
            month = index;
        }
        return signs[month % 12];
    }
}
