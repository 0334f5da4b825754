/*
 * Builds display text and validation results: badge and like counts, body info, cent amounts as
 * yuan, online status, durations, VIP days and profile tags and hashtags. It also checks the
 * recall window, greet cooldown, phone numbers, moment content, system conversations and record
 * length. The class keeps no state, so each method works from its arguments alone. Several also
 * read System.currentTimeMillis, so their result shifts with the clock.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * Counts above 99 collapse to "99+", and 0 or less gives an empty label.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Ten or more greets block it outright; otherwise 60 seconds must pass since the last greet.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int currentGreetCount) {
        if (currentGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * A message can be recalled for 120 seconds after its time. A time ahead of the clock gives a
     * negative diff and also passes, while a time of 0 or less never does.
     */
    public boolean canRecallMessage(long messageTime) {

        if (messageTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();

        long diff = now - messageTime;

        return diff <= 120 * 1000;
    }

    /**
     * Zero or negative gives "" here; 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    /**
     * Each part appears only when positive, and the separator only between two parts, so (170, 60)
     * gives "170cm, 60kg" and (0, 60) gives "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * Whole amounts drop ".00": 1500 gives "15", 1550 gives "15.50" and -1500 gives "-15".
     */
    private static String formatCentToYuan(long cents) {
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private boolean shouldShowRenewTip(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long leftMillis = expireTimestamp - now;
        return leftMillis > 0 && leftMillis <= 3 * 24 * 60 * 60 * 1000;
    }

    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed as a full minute
        int billMinute = (seconds + 59) / 60;
        // 61 seconds bills (61 + 59) / 60 = 2 minutes, so at price 10 the charge is 20, computed
        // in long.
        return (long) billMinute * pricePerMinute;
    }

    /**
     * matches needs the whole string to be 11 digits: a leading 1, then 3 to 9, then nine more
     * digits. Spaces or a country prefix fail.
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Blank tags are skipped without counting; the rest are trimmed and joined with " | ", and at
     * most five are kept.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Blank or unparsable text gives 0, so a real 0 and bad input look the same.
     */
    public static int parseSafeInt(String rawValue) {
        if (rawValue == null || rawValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected int parseUserLevel(String levelStr) {

        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses whole minutes since last activity: under 3 is "Online", 125 gives "Active 2 h ago" and
     * a day or more is "Offline". A future time counts as online.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;

        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[]{};
        }

        List<String> hashList = new ArrayList<>();

        Pattern hashPattern = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher = hashPattern.matcher(content);

        while (matcher.find()) {
            String hash = matcher.group(1);
            hashList.add(hash);
        }

        return hashList.toArray(new String[0]);
    }

    /**
     * Text is trimmed before counting. Blank text with images is valid, and any text must be at
     * most 140 characters whatever the image count.
     */
    protected boolean isMomentContentValid(String momentContent, int imageCount) {
        String content = momentContent == null ? "" : momentContent.trim();
        boolean hasText = !content.isEmpty();

        if (!hasText) {
            // A moment without text is valid only when it has images
            return imageCount > 0;
        }

        return content.length() <= 140;
    }

    protected String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String formatCallDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The result rounds up: 1 ms left gives 1 day, exactly two days gives 2, and an expiry at or
     * before now gives 0.
     */
    public static int calculateVipLeftDays(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long leftMillis = expireTimestamp - now;

        if (leftMillis <= 0) {
            return 0;
        }

        // Round partial days up
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * True for ids starting with "system_" or exactly "10001"; null or empty is false.
     */
    public static boolean isSystemConversation(String conversationId) {

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        if (conversationId.startsWith("system_")) {
            return true;
        }

        if ("10001".equals(conversationId)) {
            return true;
        }

        return false;
    }

    /**
     * Both bounds are inclusive, so 2000 and 30000 pass and 1999 fails.
     */
    protected boolean checkRecordDuration(long duration) {

        return duration >= 2000 && duration <= 30000;
    }
}
