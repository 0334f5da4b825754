/*
 * Converts counts, timestamps, phone numbers and message text into short display strings, plus
 * checks on nicknames and message recall. The methods do not call one another. getPraiseText and
 * formatCommentCount share the PRAISE_LEVEL and THOUSAND constants, so changing those changes
 * both. The time helpers subtract the given time from System.currentTimeMillis at call time, so
 * results depend on the device clock and shift as time passes.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {
    private static final int PRAISE_LEVEL1 = 1000;
    private static final int PRAISE_LEVEL2 = 10000;
    /**
     * Three minutes in milliseconds; the int product fits before it is widened to long.
     */
    private static final long MESSAGE_RECALL_LIMIT_MS = 3 * 60 * 1000;

    private static final float THOUSAND = 1000f;
    private static final float TEN_THOUSAND = 10000f;

    /**
     * Values under 1000 are truncated to whole metres, e.g. 999.9 gives "999m"; larger values show
     * kilometres with one decimal.
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < THOUSAND) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / THOUSAND);
    }

    /**
     * Under 1000 the exact count shows. From 1000 to 9999 it divides by 1000 with one decimal,
     * e.g. 1500 gives "1.5k". From 10000 up it divides by 10000 with suffix "w", e.g. 25000 gives
     * "2.5w". Zero or negative shows "0".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < PRAISE_LEVEL1) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < PRAISE_LEVEL2) {
            return String.format(Locale.US, "%.1fk", praiseCount / THOUSAND);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / TEN_THOUSAND);
    }

    /**
     * Newlines are flattened to spaces and the text trimmed before measuring, so the result is at
     * most 22 characters plus "...".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 22) {
            return normalized;
        }
        return normalized.substring(0, 22) + "...";
    }

    /**
     * Collects the word after each "#" in order, duplicates included; a tag ends at the first
     * character outside ASCII letters, digits and underscore. For example, "#trip! #trip" gives
     * {"trip", "trip"}. Null or empty input gives an empty array, never null.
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

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Allows 1 to 12 trimmed characters of ASCII letters, digits or underscore.
     */
    public static boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A month of zero or less returns "0" instead of dividing by zero; otherwise the result has
     * one decimal, e.g. 10 over 4 gives "2.5".
     */
    private String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * The level is the number of ascending bounds the score reaches, 0 to 5; e.g. 300 reaches 10,
     * 87 and 293 and gives 3.
     */
    private int resolveClosenessLevel(int score) {
        int[] bound = {10, 87, 293, 520, 1314};
        int level = 0;
        for (int value : bound) {
            if (score >= value) {
                level++;
            }
        }
        return level;
    }

    /**
     * A send time of zero or less is never recallable; otherwise recall is allowed up to and
     * including three minutes after sending.
     */
    protected boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMs
                <= MESSAGE_RECALL_LIMIT_MS;
    }

    /**
     * Minutes are truncated: under 3 reads as online, and under a day shows minutes or whole
     * hours, e.g. 150 minutes gives "Active 2 h ago". A time ahead of the clock gives negative
     * minutes and so "Online".
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutesAgo < 3) {
            return "Online";
        }
        if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 24 * 60) {
            return "Active " + (minutesAgo / 60) + " h ago";
        }
        return "Offline";
    }

    protected String formatLastActiveTime(long lastActiveMs) {
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Keeps the first three and last four characters around a fixed "****", so "12345678901" gives
     * "123****8901". With exactly 7 characters nothing is hidden, and "1234567" becomes
     * "123****4567". Null or shorter input is returned as is.
     */
    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 4);
    }

    /**
     * Past one day only the date shows, in the default locale and time zone.
     */
    public String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Negative inputs are clamped to 0 before adding, so the offset never moves backwards.
     */
    private static int getNextPageOffset(int offset, int pageCount) {
        return Math.max(offset, 0) + Math.max(pageCount, 0);
    }

    /**
     * "..." is added after maxLength characters, so output can be maxLength + 3 long; a
     * non-positive maxLength turns truncation off.
     */
    private String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "...";
    }

    /**
     * Same bands as getChatTimeLabel, but older times show month, day and time with slashes.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String resolveVipBadge(int vipLevel) {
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

    private static String formatMessageTime(long timestamp) {
        // diff is how long before the current clock timestamp lies.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Same thresholds and suffixes as getPraiseText.
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < PRAISE_LEVEL1) {
            return String.valueOf(count);
        }
        if (count < PRAISE_LEVEL2) {
            return String.format(Locale.US, "%.1fk", count / THOUSAND);
        }
        return String.format(Locale.US, "%.1fw", count / TEN_THOUSAND);
    }
}
