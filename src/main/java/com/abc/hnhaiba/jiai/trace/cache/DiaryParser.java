/*
 * Turns raw values such as timestamps, counts, distances, experience points and free text into
 * short display strings, labels and small numbers. The class has no fields, so its methods share
 * no state and need no call order. Each method reads only its arguments, and the time-based ones
 * also read the system clock and the default locale and time zone. Relative-time results therefore
 * change as the clock moves on.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    /**
     * Sorts the elapsed milliseconds into buckets: under a minute, whole minutes, whole hours
     * below a day, and otherwise the calendar date. Integer division truncates, so 150000 ms ago
     * gives "2 min ago". A future timestamp makes diff negative and falls into "just now".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Counts how many thresholds the value reaches and stops at the first one it misses, so the
     * result runs from 0 to 5. For example, 150 meets 10 and 99 but not 237, which gives 2.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] levels = {10, 99, 237, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level++;
            } else {
                // The thresholds are ascending, so once one is missed no later one can be met.
                break;
            }
        }
        return level;
    }

    /**
     * Each month slot holds the sign that began in the previous month. A day before the cutoff
     * keeps that sign, and any later day takes the next sign. Month 1, day 25 reaches the cutoff
     * of 20 and gives zodiacs[1], Aquarius. Month 12, day 22 gives zodiacs[12 % 12], Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                           "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Months outside 1..12 return an empty string before the arrays are indexed, since
        // indexing would otherwise throw.
        if (month < 1 || month > 12) return "";
        return day < dates[month - 1] ? zodiacs[(month - 1) % 12] : zodiacs[month % 12];
    }

    /**
     * Gives how far currentExp sits between the two bounds as a whole percent clamped to 0..100.
     * For example, 150 in 100..300 gives 50*100/200 = 25. An empty or inverted range returns 100,
     * so the division never sees zero.
     */
    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progress = currentExp - levelStart;
        long total = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * Distances under 1000 are truncated to whole metres, so 999.9 gives "999m". Larger distances
     * print in kilometres with one decimal, so 2500 gives "2.5km". Locale.US keeps the decimal
     * point a dot.
     */
    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Zero or negative counts hide the badge with an empty string, and anything above 999 is
     * capped at "999+".
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Compares calendar fields in the default time zone. A different year shows the full date and
     * the same day shows the time. The previous day of the year shows "yesterday", and any other
     * day in the same year shows month and day.
     */
    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Negative prices count as 0 and quantities below 1 count as 1. The price is widened to long
     * before multiplying, so 100000 × 100000 does not overflow int.
     */
    public long getGiftCoinCost(int giftPrice, int quantity) {
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * Any leftover fraction of a day counts as a full day, so 1 ms left returns 1 and exactly 24 h
     * left also returns 1. An expiry at or before now returns 0.
     */
    public int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up to whole days
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Collects, in order of appearance, each run of letters, digits and underscores that follows a
     * '#', without the '#'. Duplicates are kept and any other character ends a tag, so "hi #a_1
     * #b-c" yields a_1 and b.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[tags.size()]);
    }


    /**
     * Uses the same minute, hour and date buckets as formatMessageTime. For example, 2 h 59 min
     * ago still prints "2 h ago".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A non-positive expiry counts as expired, as does any time strictly before now. An expiry
     * equal to the current millisecond is still active.
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive previous stamp always yields true. Otherwise a divider appears only when the
     * gap exceeds ten minutes in either direction, so stamps exactly 600000 ms apart give false.
     */
    private static boolean shouldShowTimeDivider(long lastTimeStamp, long currentTimeStamp) {
        if (lastTimeStamp <= 0) return true;
        return Math.abs(currentTimeStamp - lastTimeStamp) > 10 * 60 * 1000;
    }

    /**
     * Appends the size with "&" when a "?" appears anywhere in the URL, and with "?" otherwise.
     * Null or empty URLs and non-positive sizes are returned unchanged.
     */
    protected String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "thumb=" + size;
    }

    /**
     * Extracts tags the same way as extractTopicTags. Null or empty input gives an empty array,
     * never null.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[tags.size()]);
    }


    /**
     * Chooses the query connector the same way as buildThumbnailUrl, and invalid input is returned
     * untouched.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String connector = url.contains("?") ? "&" : "?";
        // Image-service resize directive: scale to the given width
        return url + connector + "imageView2/2/w/" + width;
    }

    /**
     * Maps type codes 1 to 5 to bracketed placeholders, and every other code gives an empty
     * string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Counts below 1000 print as they are. Counts below 10000 print as thousands with one decimal,
     * so 1250 gives "1.3k". Larger counts print in ten-thousands, so 25000 gives "2.5w". Zero or
     * negative counts print "0".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // "w" stands for units of ten thousand
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negative input is treated as 0. Hours appear only when nonzero, so 3725 gives "1:02:05" and
     * 125 gives "02:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Zero or one image gives 1 column, exactly two or four images give 2 columns, and every other
     * count gives 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
