/*
 * Holds display formatters and simple rule checks for chat, profile, membership and call screens.
 * The class has no fields, and each method depends only on its arguments, the system clock, the
 * default time zone and the default locale. Tag lists are joined with a cap, counts and amounts
 * are rounded to short text, and time checks compare elapsed milliseconds with fixed windows.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    /**
     * Skips null or blank entries without counting them and stops after four kept tags, so {" a ",
     * "", "b"} gives "a | b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int taken = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (taken > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            taken++;
            if (taken >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Returns the input as is for a null or empty URL or a non-positive width; otherwise appends a
     * resize parameter, using '?' or '&' depending on whether a query already exists.
     */
    public static String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * A non-positive expiry counts as expired rather than unlimited.
     */
    private static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Whole-string match: 11 digits, a leading 1, and a second digit of 3 to 9.
     */
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Rounds any started minute up by adding 59 before integer division, e.g. 61 seconds gives (61
     * + 59) / 60 = 2 minutes, then multiplies by the rate; zero or negative inputs cost nothing.
     */
    public static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0L;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPerMinute;
    }

    /**
     * Like joinProfileTags, but keeps up to five tags and joins them with " / ".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int taken = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (taken > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            taken++;
            if (taken >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * A non-positive month count returns "0" before any division; otherwise float division is
     * printed with one decimal, e.g. 10 over 3 gives "3.3".
     */
    protected String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * Matches either the prefix or the one exact id; null and empty ids never count as system
     * conversations.
     */
    private static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        return targetId.startsWith("official_") || "8888".equals(targetId);
    }

    /**
     * Divides the minor-unit amount by 100, prints two decimals and drops a trailing ".00": 1990
     * gives "19.90" and 2000 gives "20".
     */
    private static String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Returns the word after each '#' in order, duplicates kept and without the '#'; null or empty
     * text yields an empty array.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Joins the positive parts with " | "; a single part appears with no separator.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * A non-positive expiry yields an empty string; otherwise the date is formatted in the default
     * time zone.
     */
    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Hides the badge for zero or negative counts and caps it at "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Same branching as PromiseReporter.getPostTimeText: different year, same day, previous day,
     * then other days in the same year.
     */
    private String getPostTimeText(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Recall is allowed up to and including exactly two minutes after sending; a non-positive send
     * time always refuses.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Under 1000 the value is truncated rather than rounded, so 999.9 gives "999m"; from 1000 it
     * switches to kilometres with one decimal, e.g. 1500 gives "1.5km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * equalsIgnoreCase accepts lower-case codes and returns false for null, so null falls through
     * to "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Elapsed time is floored per unit: 59 seconds is "just now", 90 minutes is "1 h ago", and a
     * day or more shows the full date.
     */
    public static String formatConversationTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Widens the price to long before multiplying, so a large count cannot overflow int before the
     * comparison.
     */
    private boolean canAffordGift(long currentPoint, int giftPrice, int count) {
        return currentPoint >= (long) giftPrice * count;
    }

    /**
     * Accepts 2 to 30 seconds, inclusive at both ends.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 30_000;
    }
}
