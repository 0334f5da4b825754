/*
 * Stateless helpers for levels, level progress, relative and calendar times, counts, distances,
 * prices and conversation checks. Time-based methods read the system clock and the default
 * calendar, time zone and locale on every call; the rest depend only on their arguments. There are
 * no fields, so no state is shared, and no method calls another.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    /**
     * Counts the consecutive thresholds met, stopping at the first one missed. A score of 300
     * meets 10, 83 and 253 but not 520, so the level is 3.
     */
    protected int getIntimacyLevel(int score) {
        int level = 0;
        int[] levels = {10, 83, 253, 520, 1314};
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Within the same calendar year, the day-of-year difference chooses between HH:mm for today,
     * "yesterday" for one day back and MM-dd otherwise. A different year shows the full date, even
     * when it was the day before.
     */
    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    /**
     * True only within two minutes of sending, boundary included; non-positive times always give
     * false.
     */
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    protected long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills as 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Gives the truncated percentage of the way from currentNeed to nextNeed, clamped to 0–100.
     * For current 150, currentNeed 100 and nextNeed 300: 50 * 100 / 200 = 25. A range that does
     * not increase returns 100 before the division, so it never divides by zero.
     */
    private static int getLevelProgress(long current, long currentNeed, long nextNeed) {
        if (nextNeed <= currentNeed) {
            return 100;
        }
        long progress = (current - currentNeed) * 100 / (nextNeed - currentNeed);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // Ids with the "sys_" prefix, or equal to the one listed literal id, count as system
        // conversations.
        return targetId.startsWith("sys_") || "8888".equals(targetId);
    }

    /**
     * Under a minute reads "just now", under an hour gives whole minutes, under a day gives whole
     * hours, and anything older shows month, day and time. A future timestamp gives a negative
     * difference and reads "just now".
     */
    private static String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Zero or less gives "0"; 1000 to 9999 gives thousands with "k"; from 10000 the count is
     * divided by 10000 and ends in "w".
     */
    public String formatVisitorCount(int count) {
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
     * An avatar counts when non-empty. Nickname and bio count only when non-blank after trimming.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int progress = 0;
        if (avatar != null && !avatar.isEmpty()) {
            progress += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            progress += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            progress += 20;
        }
        // The avatar adds 30, the other text fields 20 each and photos at most 30, so the score
        // peaks at 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private static boolean canSendGreeting(long lastClickTime, int sendCount) {
        // Ten sends block the greeting for good. Below that, at least 30 seconds must separate
        // greetings.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastClickTime >= 30000;
    }

    public static boolean checkPostContent(String text, int imageCount) {
        // Empty trimmed text passes only with images; otherwise the text length must be at most
        // 200 characters.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    private static String formatDistance(double meters) {
        // Negative distances give an empty string. Under 1000 the value is truncated to whole
        // meters, so 999.9 gives "999m". Larger values show kilometres with one decimal, so 1500
        // gives "1.5km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Uses the same clamped percentage as getLevelProgress, as an instance method.
     */
    private int calculateExpPercent(long current, long currentNeed, long nextNeed) {
        if (nextNeed <= currentNeed) {
            return 100;
        }
        long percent = (current - currentNeed) * 100 / (nextNeed - currentNeed);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatPriceText(long fen) {
        // Drops ".00" only for whole amounts, so 1500 gives "15" while 1510 gives "15.10".
        double yuan = fen / 100.0;
        String price = String.format(Locale.US, "%.2f", yuan);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * The limit counts characters, not words. A nickname longer than maxWords keeps that many
     * characters plus "...". A non-positive maxWords turns truncation off.
     */
    public static String ellipsizeNickname(String nickname, int maxWords) {
        if (nickname == null) {
            return "";
        }
        if (maxWords <= 0 || nickname.length() <= maxWords) {
            return nickname;
        }
        return nickname.substring(0, maxWords) + "...";
    }

    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // The first message, with no earlier time, always gets a divider. Later ones get one only
        // after a gap of more than five minutes.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000;
    }

    /**
     * Uses the same bands as the other last-active formatters, but "Online" lasts only under 3
     * minutes.
     */
    protected String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minutes = diff / (60 * 1000);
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

    private String formatVipExpireDate(long expireTime) {
        // Non-positive times give an empty string; otherwise the expiry date is printed in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String getGenderText(String gender) {
        // Comparing on the literal turns a null gender into "Unknown" instead of an exception.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Exactly 2 or 4 items use two columns, 0 or 1 use one, and every other count uses three.
     */
    public static int calculateGridColumns(int size) {
        if (size <= 1) {
            return 1;
        }
        if (size == 2 || size == 4) {
            return 2;
        }
        return 3;
    }
}
