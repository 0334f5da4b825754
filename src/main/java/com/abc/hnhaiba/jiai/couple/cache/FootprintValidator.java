/*
 * Formats chat, profile and social values for display and decides a few yes/no rules, such as
 * whether a post, greeting or message recall is allowed. There are no fields and no method calls
 * another. Each method works from its arguments, and formatConversationTime, isMessageRecallable
 * and canSendGreeting also read the system clock. Numbers use the US locale, while the
 * conversation time uses the default locale and time zone. extractTopicTags and parseHashTags
 * apply the same pattern and return the same result.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {
    /**
     * Clamps negatives to 0 and splits the value into hours, minutes and seconds. Hours appear
     * only when nonzero, so 75 gives "01:15" and 3661 gives "1:01:01".
     */
    private static String formatVoiceDuration(int seconds) {
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Values below 1000 print as they are, with negatives shown as "0". Above that it shows
     * thousands with "k" and millions with "m", one decimal each, so 1500 gives "1.5k".
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * True for the first message, where previousTime is zero or less, or when the times are more
     * than 600000 ms, ten minutes, apart in either order.
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 600000;
    }

    /**
     * Blank content is valid only with images attached; non-blank trimmed text may have up to 140
     * characters.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    /**
     * Hides the badge with "" at zero or below and caps it at "99+" above 99.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Blank or non-numeric text gives 0. The text is trimmed first because Integer.parseInt
     * rejects spaces, and negative numbers are returned as parsed.
     */
    protected int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Maps type codes 1 to 5 to bracketed labels and every other code to "".
     */
    private static String resolveMessageDigest(int type) {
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

    /**
     * Zero or less shows "0". From 1000 it counts thousands and from 10000 ten-thousands, so 1000
     * gives "1.0k" and 12000 gives "1.2w".
     */
    protected String formatLikeCount(int count) {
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

    /**
     * Returns each run of ASCII letters, digits and underscores after "#", in order with repeats
     * kept, so "#a #b #a" gives ["a", "b", "a"].
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<String>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Joins the positive height and weight with ", "; a non-positive value is left out along with
     * its separator.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Pages are zero-based, so page 3 of size 10 starts at 30; negative inputs count as 0.
     */
    protected int getNextPageOffset(int currentPage, int pageSize) {
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * Gives relative text from elapsed time: under a minute "just now", under an hour whole
     * minutes, and under a day whole hours, so 90 minutes gives "1 h ago". Older times show month,
     * day and clock time without the year. A future time gives a negative delta and so "just now".
     */
    private static String formatConversationTime(long millis) {
        long delta = System.currentTimeMillis() - millis;
        if (delta < 60000) {
            return "just now";
        }
        if (delta < 3600000) {
            return (delta / 60000) + " min ago";
        }
        if (delta < 86400000) {
            return (delta / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same pattern and result as extractTopicTags.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<String>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Only positive times no more than 120000 ms, two minutes, old are recallable; a future time
     * also passes.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 120000;
    }

    /**
     * Shows the first three and last four characters around "****"; null and strings under 7
     * characters come back unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Joins up to four trimmed, non-blank tags with " / ". Null and blank entries are skipped and
     * don't count toward the four.
     */
    public static String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Negative gives "". Below 1000 it shows whole meters by truncation, so 999.9 gives "999m";
     * otherwise it shows kilometers to one decimal, so 2345 gives "2.3km".
     */
    private static String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        double km = meter / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Ten or more sends block outright. Below that, at least 60000 ms, one minute, must have
     * passed since lastSendTime, and a lastSendTime of 0 leaves a huge interval and so allows
     * sending.
     */
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60000;
    }

    /**
     * Matches "M" or "F" case-insensitively; null or any other value gives "Unknown".
     */
    protected String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * False when the total is zero or less or everything is already loaded.
     */
    private boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
