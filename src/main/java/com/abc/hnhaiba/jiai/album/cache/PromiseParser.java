/*
 * Stateless formatting and parsing helpers: call durations, order-independent conversation keys,
 * hashtags, prices from cents, discounted package prices, lenient integer parsing, paging, post
 * content checks, like toggling, relative times, gender and active-status text, invite links,
 * counts, minute charges, body size text, grid layout and gift affordability. The class keeps no
 * state, and each method works only from its arguments, plus the current clock for the time-based
 * ones. Date output follows the default locale and time zone, while number output uses Locale.US.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * Negative input becomes 0. Hours appear only when nonzero: 3725 gives "1:02:05" and 125 gives
     * "02:05".
     */
    public String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Either id being null gives "". For any pair, the lexicographically smaller id always comes
     * first.
     */
    public String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        // Ordered so both participants get the same key
        return userId.compareTo(peerId) < 0 ? userId + "_" + peerId : peerId + "_" + userId;
    }

    /**
     * "#a #b_1 #a" gives {"a", "b_1", "a"}; empty or null text gives an empty array.
     */
    public static String[] parseHashTags(String text) {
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
     * 1990 cents gives "19.90" and 2000 gives "20"; Locale.US keeps the dot that the suffix check
     * looks for.
     */
    private String formatPriceText(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * The rate is clamped to 0..100 and treated as a percentage, and the integer division
     * truncates: 999 at 85 gives 84915 / 100 = 849.
     */
    private int getVipPackagePrice(int originPrice, int discountRate) {
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 0 after trimming.
     */
    public static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Negative page or size counts as 0, so the offset is never built from negative factors.
     */
    public int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    /**
     * Null text is treated as empty. Text that is empty after trimming passes only if there is at
     * least one image. Non-empty text must be at most 140 characters after trimming, whatever the
     * image count.
     */
    public boolean checkPostContent(String text, int imageCount) {
        String step = text == null ? "" : text.trim();
        if (step.isEmpty()) {
            return imageCount > 0;
        }
        return step.length() <= 140;
    }

    /**
     * Unliking is floored at zero, so a stale count of 0 stays 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        if (nextLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Truncated minutes and hours up to one day, then month, day and time. A future timestamp
     * gives "just now".
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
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

    /**
     * Matching ignores case. Null or any other value gives "Unknown", because equalsIgnoreCase
     * returns false for null.
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Truncated minutes: under 5 is "Online", under 60 shows minutes, under a day shows hours,
     * otherwise "Offline".
     */
    private String formatLastActiveTime(long lastActiveAt) {
        long diffMillis = System.currentTimeMillis() - lastActiveAt;
        long minutes = diffMillis / 60000L;
        if (minutes < 5) {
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
     * A null or empty url gives "", and a missing code leaves the url unchanged. The separator is
     * "&" if the url already contains "?". The code is appended as given, without encoding.
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Returns the same result as parseHashTags for any text.
     */
    protected String[] extractTopicTags(String text) {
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
     * 999 gives "999", 1500 gives "1.5k" and 12000 gives "1.2w"; non-positive counts give "0".
     */
    protected String formatCommentCount(int count) {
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
     * Seconds round up to whole minutes: 120 gives 2 and 121 gives 3.
     */
    private static long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Started minutes are charged in full
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * (170, 60) gives "170cm / 60kg". Non-positive values are left out along with their separator.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Counts 2 and 4 get two columns so they fill even rows; every other count above 1 gets three.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Widening to long before the multiply keeps price * quantity in 64-bit arithmetic.
     */
    public static boolean canAffordGift(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }

    /**
     * Gives the same result as calculateGridColumns for every count.
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
