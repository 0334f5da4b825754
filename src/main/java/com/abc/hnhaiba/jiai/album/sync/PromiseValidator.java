/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or yes/no checks:
 * durations, large values, phone masking, hashtags, relative times, badges, membership expiry and
 * profile completion. The class has no fields, so the methods share no state and can be called in
 * any order. Methods that read System.currentTimeMillis or Calendar.getInstance give results that
 * change with the current clock, and the date ones also depend on the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    /**
     * Counts how many of the ascending thresholds the value reaches, stopping at the first one it
     * misses, so the level runs from 0 to 5. For 300 it passes 10, 70 and 273, fails 520, and
     * returns 3; anything below 10, including negatives, gives 0.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = new int[]{10, 70, 273, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                // Stopping here is correct only because the thresholds are sorted ascending: once
                // one is missed, no later one can be met.
                break;
            }
        }
        return level;
    }

    /**
     * Negatives are clamped to zero before the split into hours, minutes and seconds. The hour
     * field appears only when it is non-zero, so 59 gives "00:59" and 3725 gives "1:02:05";
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * Below 1000 the plain number is shown, with negatives clamped to "0". Below a million it is
     * divided by 1000 to one decimal, so 1500 becomes "1.5k"; above that it is divided by a
     * million, so 2,500,000 becomes "2.5m".
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Keeps the first three and the last four characters with four asterisks between them, so an
     * 11-digit number hides its middle four. Null or anything shorter than 7 characters is
     * returned unchanged; at exactly 7 characters nothing is hidden and the stars are only
     * inserted.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A zero or negative expiry counts as expired, as does any time already past.
     */
    public static boolean isMemberExpired(long expireAt) {
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    /**
     * Collects, in order and keeping duplicates, the run of ASCII letters, digits and underscores
     * after each '#', without the '#' itself. "hi #cat and #dog_2!" yields ["cat", "dog_2"]. Null
     * or empty input gives an empty array, never null.
     */
    public static String[] parseHashTags(String value) {
        if (value == null || value.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Newlines become spaces and the ends are trimmed before measuring, so the 16-character limit
     * counts only visible text. Longer text keeps 16 characters plus "...", and null becomes "".
     */
    private static String trimMessagePreview(String value) {
        if (value == null) {
            return "";
        }
        String normalized = value.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    /**
     * Two gates apply. Ten or more greetings blocks outright whatever the time; otherwise at least
     * one minute must have passed since lastGreetAt.
     */
    private boolean isGreetCooldownFinished(long lastGreetAt, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 60 * 1000L;
    }

    /**
     * Buckets the age of a timestamp: under a minute is "just now", under an hour is whole
     * minutes, and under a day is whole hours, truncated so 90 minutes reads "1 h ago". Older ones
     * get a month-day time. A future timestamp gives a negative diff and so reads "just now".
     */
    private String formatMessageTime(long timestamp) {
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses the same normalisation as trimMessagePreview but with a 22-character limit.
     */
    private String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 22) {
            return normalized.substring(0, 22) + "...";
        }
        return normalized;
    }

    /**
     * Works in whole elapsed minutes: under 3 reads "Online", under an hour "Active N min ago",
     * and under a day truncated hours, so 150 minutes reads "Active 2 h ago". A day or more reads
     * "Offline", and a lastSeenAt in the future gives negative minutes and so "Online".
     */
    public static String getOnlineStatusText(long lastSeenAt) {
        long diff = System.currentTimeMillis() - lastSeenAt;
        long minutes = diff / (60 * 1000L);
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
     * Zero or negative gives "" so no badge text shows, and anything above 99 is capped at "99+".
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Compares calendar fields, not elapsed time. A different year shows the full date; because
     * the year check comes first, a post from the last day of a year seen on the first day of the
     * next gets the full date, not "yesterday". In the same year, a later timestamp gives a
     * negative delta and falls through to month-day.
     */
    private String getPostTimeText(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int deltaDay = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (deltaDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (deltaDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Follows the same rule as buildBadgeLabel, but the cap is "999+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * equalsIgnoreCase is called on the literal, so null input is handled and, like any other
     * value, gives "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * True only while the expiry is still ahead and at most one day away; an expiry already past
     * returns false.
     */
    public boolean needShowVipDialog(long expireAt) {
        long expire_time = expireAt;
        long time = 24 * 60 * 60 * 1000;// 1 天
        long diff = expire_time - System.currentTimeMillis();
        return diff > 0 && diff <= time;
    }

    /**
     * Adds 30 for a non-empty nickname, 20 each for a non-blank avatar and bio, and 5 per photo
     * for at most six photos. A nickname with two photos gives 40, and everything filled gives
     * 100. The nickname check does not trim, so a nickname of spaces still scores.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Rounds the remaining milliseconds up to whole days, so one millisecond left and exactly 24
     * hours left both count as 1. An expiry now or past gives 0.
     */
    private int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Applies the same rule as isMemberExpired.
     */
    private boolean isVipExpired(long expireAt) {
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    /**
     * A zero or negative total means no more pages. Otherwise more remain while currentPage is
     * below the total, so page 3 of 3 stops.
     */
    protected boolean canLoadMore(int currentPage, int totalPages) {
        if (totalPages <= 0) {
            return false;
        }
        return currentPage < totalPages;
    }
}
