/*
 * Formats chat and profile values for display, such as durations, relative times, counts, body
 * measurements and days left. It also applies fixed rules for message recall, post content, renew
 * tips and photo grid columns. The class has no fields and no method calls another. Each
 * time-relative method reads System.currentTimeMillis on its own, and the Calendar and date
 * formats use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    public String formatVoiceDuration(int durationSeconds) {
        // Negative input is treated as 0; 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US,"%02d:%02d", minutes, remainSeconds);
    }
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches ids starting with "system_" or equal to "10000"; null or empty is never a system
        // conversation.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }
    public static int calculateVipLeftDays(long endTime) {
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // Partial days round up: 25 hours left gives 2, and even 1 ms left gives 1. An end at or
        // before now gives 0 above.
        return (int) ((remaining + oneDayMs - 1) / oneDayMs);
    }
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // A different calendar year shows the full date. Otherwise the day-of-year difference
        // picks the form: the time for the same day, "yesterday" for one day back, and month and
        // day for the rest.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. Without text at least one image is needed; with text, up to 140
        // trimmed characters are allowed.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under one minute, including a future time, reads "just now"; past a day the full date
        // shows without the time.
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    public static int getIntimacyLevel(int friendliness) {
        // 100 passes 10 and 62 but not 267, giving level 2. The early break relies on the
        // thresholds rising.
        int[] thresholds = new int[]{10, 62, 267, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (friendliness < threshold) {
                break;
            }
            level++;
        }
        return level;
    }
    private long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1; the long cast avoids int
        // overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }
    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // A future time gives a negative difference and passes; otherwise the limit is two
        // minutes, inclusive.
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 2 * 60 * 1000L;
    }
    protected boolean shouldShowRenewTip(long endTime) {
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return false;
        }
        // Shows only while the end is ahead and at most seven days away.
        return remaining <= 7L * 24 * 60 * 60 * 1000L;
    }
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
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 1234 gives "1.2k" and 25000 gives "2.5w"; rounding makes 9999 show "10.0k".
        if (count < 10000) {
            return String.format(Locale.US,"%.1fk", count / 1000f);
        }
        return String.format(Locale.US,"%.1fw", count / 10000f);
    }
    private String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        // Each non-positive value is left out, and the separator appears only when both are
        // present. 170 and 0 give "170cm", 170 and 55 give "170cm / 55kg", and neither gives "".
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Liking adds one; unliking subtracts one without going below 0.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    public int calculateNextOffset(int offset, int limit) {
        // Negative inputs clamp to 0, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces; past 13 characters the preview is cut to 13 plus "...".
        if (normalized.length() > 13) {
            return normalized.substring(0, 13) + "...";
        }
        return normalized;
    }
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 150 gives "Active 2 h ago". 1440 or more reads "Offline", and
        // a future time reads "Online".
        long minutes = diff / (1000L * 60);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count above 99 shows as "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    private int calculateGridColumns(int count) {
        // One item or fewer uses one column, and 2 or 4 items use two, so four images form a 2 by
        // 2 square. 3 items, or 5 and more, use three.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
