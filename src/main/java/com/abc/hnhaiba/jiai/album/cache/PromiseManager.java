/*
 * Stateless display helpers and checks: level progress, VIP expiry and cent-to-yuan text, joined
 * user tags, body size text, message type labels, system conversation detection, distances,
 * relative times and active status, hashtag extraction, phone masking, paging offsets, lenient
 * integer parsing, per-minute charges and voice length limits. The class has no fields, so its
 * methods are independent and can be called in any order. Time-based methods read the current
 * clock and format with the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    /**
     * An empty or inverted range returns 100 so the division never sees zero. Otherwise the
     * truncated percentage is clamped to 0..100; exp 175 in 100..200 gives 75.
     */
    public int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = ((exp - currentLevelExp) * 100L) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatVipExpireDate(long expireAtMillis) {
        if (expireAtMillis <= 0L) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireAtMillis));
    }

    /**
     * Formats cents as yuan with two decimals and drops a ".00" suffix: 2000 gives "20", while
     * 1990 stays "19.90". Locale.US makes the separator a dot, which the suffix check relies on.
     */
    public String formatCentToYuan(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Null and blank tags are skipped and do not count toward the limit. Kept tags are trimmed,
     * joined with " | ", and the loop stops after five. Example: {" a ", "", "b"} gives "a | b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Each part appears only when it is positive, and the separator only when height was written:
     * (0, 50) gives "50kg" and (170, 60) gives "170cm, 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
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
     * Any code other than 1 to 5 yields an empty label.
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
     * An id counts as a system conversation if it starts with "sys_" or equals "10001" exactly.
     * Null or empty ids do not.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * A negative distance gives "". Below 1000 the meters are truncated, so 999.9 gives "999m".
     * From 1000 on, kilometers are shown with one decimal, so 1540 gives "1.5km".
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Uses minute and hour steps, with truncation, up to one day; after that it shows month, day
     * and time without a year. A future timestamp gives "just now".
     */
    protected String getChatTimeLabel(long timestamp) {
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * True only during the final 24 hours before expiry. Times already expired (remaining 0 or
     * less) and times further ahead give false.
     */
    public boolean shouldShowRenewTip(long expireAtMillis) {
        long remaining = expireAtMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Each "#" followed by letters, digits or underscores yields the text after the "#". A match
     * ends at the first other character, so "#foo-bar" gives "foo". Repeats are kept, in order of
     * appearance.
     */
    public String[] parseHashTags(String text) {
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
     * Keeps the first three and last four characters around "****". Null and strings shorter than
     * 7 are returned as given.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative inputs count as 0; page 2 with size 20 gives offset 40.
     */
    private int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    private static String formatMessageTime(long timestamp) {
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
     * Minutes are truncated. Under 5 minutes reads "Online", under an hour shows minutes, under a
     * day shows whole hours, and anything older reads "Offline".
     */
    private static String formatLastActiveTime(long lastActiveAt) {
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

    private static String formatCommentCount(int count) {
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
     * Public form of the same masking: "13812345678" gives "138****5678".
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 1. Surrounding spaces are trimmed first,
     * so " 7 " gives 7.
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Started minutes round up, so 61 seconds at price 5 gives 10. The long cast keeps the product
     * in 64-bit arithmetic.
     */
    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Started minutes are charged in full
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Accepts 1 to 30 seconds inclusive, given in milliseconds.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 30000L;
    }
}
