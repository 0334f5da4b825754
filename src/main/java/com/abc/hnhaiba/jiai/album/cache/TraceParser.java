/*
 * Stateless helpers for chat and profile screens. They cover online status, message time and
 * digest text, age, profile completeness, count and price text, call cost and duration, and
 * account-id checks. Beyond their arguments they read only the system clock and the default
 * calendar, time zone and locale. Nothing is stored, and no method calls another.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    public static String getOnlineStatusText(long lastLoginTime) {
        // Minutes are truncated before comparing. "Online" covers under 5 minutes, then minutes up
        // to an hour, then whole hours up to a day; after that the status is "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / (60 * 1000L);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    private String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Line breaks become spaces and the text is trimmed. Anything over 24 characters keeps the
        // first 24 plus "...".
        String value = text.replace("\n", " ").trim();
        if (value.length() > 24) {
            return value.substring(0, 24) + "...";
        }
        return value;
    }

    private int calculateAge(long birthMillis) {
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Starts from the year difference and subtracts one if this year's birthday has not come
        // yet. A future birth date is clamped to 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Scores 30 for a non-empty avatar and 20 each for a nickname and signature that are non-blank
     * after trimming. Media add 5 each, counting at most six, and the total is clamped to 100.
     */
    private int getInfoCompleteness(String avatar, String nickname, String signature, int mediaCount) {
        int value = 0;
        if (avatar != null && !avatar.isEmpty()) {
            value += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            value += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            value += 20;
        }
        value += Math.min(mediaCount, 6) * 5;
        return Math.min(value, 100);
    }

    /**
     * Writes only positive parts, joined by ", " when both are present, so (170, 60) gives "170cm,
     * 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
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
     * Unlike the other count formatters, zero or less gives an empty string. Otherwise 1500 gives
     * "1.5k" and 25000 gives "2.5w".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry always counts as expired. Otherwise the VIP has expired once the
        // expiry time is strictly before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getGenderText(String gender) {
        // A null or unrecognised code reads "Unknown"; "m" and "f" match regardless of case.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Relative text up to a day: "just now" under a minute, then whole minutes, then whole hours.
     * Older messages show month, day and time in the default time zone.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Seconds round up to whole minutes: 125 seconds is 3 minutes, so at 2 per minute it costs 6.
     */
    private static long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Zero or negative gives an empty string, not "0". Otherwise the count uses the same k/w
     * scaling, so 1234 gives "1.2k".
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Maps codes 1 to 5 to bracketed labels; every other code gives an empty string.
     */
    protected String getMessageTypeLabel(int messageType) {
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

    /**
     * A blank nickname or signature earns nothing, and a negative postCount lowers the sum.
     */
    public int calculateProfileCompletion(String avatar, String nickname, String signature, int postCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // The avatar adds 30 and the other text fields 20 each here, so the maximum is 100,
        // reached with six posts.
        percent += Math.min(postCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Zero or less hides the badge with an empty string, and counts above 99 show "99+".
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // Ids with the "official_" prefix, or equal to the one listed literal id, count as
        // official accounts.
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    private String formatCallDuration(int seconds) {
        // Negative input is treated as 0. Hours appear only from one hour up and are not
        // zero-padded, so 3725 gives "1:02:05" and 125 gives "02:05".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int second = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, second);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, second);
    }

    private static long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast keeps the
        // product from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private String formatPriceText(long fen) {
        // Whole amounts drop ".00", so 1500 gives "15" and 1505 gives "15.05".
        double yuan = fen / 100.0;
        String price = String.format(Locale.US, "%.2f", yuan);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private static boolean canLoadMore(int currentSize, int totalCount) {
        // A non-positive total never allows loading more. Otherwise more can load while fewer
        // items than the total have been loaded.
        return totalCount > 0 && currentSize < totalCount;
    }
}
