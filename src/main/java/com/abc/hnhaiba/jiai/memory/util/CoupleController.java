package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting and validation helpers that depend only on their arguments, the clock and the default
 * locale.
 */
public class CoupleController {

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is letters, digits and underscores after "#". "#foo, #a_1!" yields foo and a_1;
        // duplicates are kept in order, and a lone "#" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Formats a post time: full date for other years, time of day for today,
     * "yesterday" for the previous day, otherwise month and day.
     *
     * @param postTime post time (milliseconds)
     */
    protected String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // The year check runs first, so a post from 31 December seen on 1 January shows the full
        // date rather than "yesterday".
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This is a day-of-year difference within one year. A future post gives a negative value
        // and falls through to month-day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Progress within a level as {@code 100 * (current - levelStart) / (levelEnd - levelStart)},
     * clamped to {@code [0,100]}.
     *
     * @param current    current points
     * @param levelStart points at the start of the level
     * @param levelEnd   points at the end of the level
     * @return progress percentage, 0..100
     */
    private int getLevelProgress(long current, long levelStart, long levelEnd) {
        // A zero or inverted span returns 100 instead of dividing by zero.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long span = levelEnd - levelStart;
        long gained = current - levelStart;
        if (gained < 0) {
            gained = 0;
        }
        if (gained > span) {
            gained = span;
        }
        // Example: current 150, start 100, end 300 gives 50 * 100 / 200 = 25.
        return (int) ((gained * 100) / span);
    }

    protected long calculateCallCost(int times, int pricePageForMinute) {
        if (times <= 0 || pricePageForMinute <= 0) {
            return 0;
        }
        // Partial minutes are charged as full minutes.
        int minutes = (times + 59) / 60;
        return (long) minutes * pricePageForMinute;
    }

    private String getMessageTypeLabel(int imType) {
        // Unknown types, including 0, give an empty label.
        switch (imType) {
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
     * Maps a closeness score to a level from 0 to 5.
     */
    public static int resolveClosenessLevel(int score) {
        /* Ascending score thresholds; each one reached raises the level by one. */
        int[] nodes = {10, 51, 206, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the array must stay ascending. A
        // score of 206 gives level 3.
        for (int i = 0; i < nodes.length; i++) {
            if (score >= nodes[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String ellipsizeNickname(String source, int maxCharacters) {
        if (source == null) {
            return "";
        }
        // A non-positive limit disables truncation. Otherwise the result is maxCharacters
        // characters plus three dots.
        if (maxCharacters <= 0 || source.length() <= maxCharacters) {
            return source;
        }
        return source.substring(0, maxCharacters) + "...";
    }

    private String buildUserTagText(String[] source) {
        if (source == null || source.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int visibleCount = 4;
        int count = 0;
        for (String entry : source) {
            // Blank entries are skipped and do not use up one of the four slots.
            if (entry == null || entry.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(entry.trim());
            count++;
            if (count >= visibleCount) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Formats a conversation time relative to now: "just now" within a minute, minutes within
     * an hour, hours within a day, otherwise {@code MM/dd HH:mm}.
     *
     * @param timeMillis conversation time (milliseconds)
     */
    private String formatConversationTime(long timeMillis) {
        // Minute, hour and day lengths in milliseconds.
        long onHandCallTimeMs = 60 * 1000L;
        long noHeatMediaConstant = 60 * onHandCallTimeMs;
        long classPagesCutSeconds = 24 * noHeatMediaConstant;
        // A future time makes the difference negative and shows "just now"; 90 minutes gives "1 h
        // ago".
        long nightAutoBid = System.currentTimeMillis() - timeMillis;
        if (nightAutoBid < onHandCallTimeMs) {
            return "just now";
        }
        if (nightAutoBid < noHeatMediaConstant) {
            return (nightAutoBid / onHandCallTimeMs) + " min ago";
        }
        if (nightAutoBid < classPagesCutSeconds) {
            return (nightAutoBid / noHeatMediaConstant) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 1234 gives "1.2k", and 9999 rounds to "10.0k" rather than switching to "w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        // Units of ten thousand: 15000 gives "1.5w".
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public static String formatLastActiveTime(long lastConnectInMillisSeconds) {
        long diffMinutes = (System.currentTimeMillis() - lastConnectInMillisSeconds) / (60 * 1000L);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Resolves the constellation for a birth date.
     *
     * @param month month, {@code 1..12}
     * @param day   day of month
     * @return the constellation name, or an empty string for an invalid month
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        /* Day of each month on which the next constellation begins. */
        int[] cutpoints = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Same cutpoint rule as the zodiac helpers: 20 January gives Aquarius, and 22 December
        // wraps to Capricorn through month % 12.
        if (day >= cutpoints[index]) {
            return constellations[month % 12];
        }
        return constellations[index % 12];
    }

    private int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and integer division truncates, so 199 at 85 gives 169.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int parseGiftCount(String giftCountSource) {
        if (giftCountSource == null || giftCountSource.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed. "-3" parses to -3, while "1.5" or values past int
            // range yield 0.
            return Integer.parseInt(giftCountSource.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Applies a percentage to the original price; the percentage is clamped to {@code 0-100}.
     *
     * @param originalPrice original price
     * @param discount      percentage of the original price to charge
     * @return the resulting price
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Builds a key that is the same regardless of the order of the two user ids.
     */
    protected String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        // Lexicographic order puts the smaller id first, so ("b","a") and ("a","b") both give
        // "a-b". Note that "10" sorts before "9".
        return firstUserId.compareTo(secondUserId) < 0 ? firstUserId + "-" + secondUserId : secondUserId + "-" + firstUserId;
    }

    private boolean isBalanceEnough(long balance, int count, int unitPrice) {
        // The product is computed in long, so counts times prices past int range still compare
        // correctly.
        return balance >= (long) count * unitPrice;
    }

    protected boolean canAffordGift(long coupon, int sendNum, int sendSpec) {
        return coupon >= (long) sendNum * sendSpec;
    }

}
