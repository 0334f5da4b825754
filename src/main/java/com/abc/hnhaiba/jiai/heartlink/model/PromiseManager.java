/*
 * Display and checking helpers for membership dates, message recall windows, counts, durations,
 * share links and age. The class has no fields, so methods can be called in any order. The date,
 * recall and age helpers read the current clock and the default time zone or locale on each call,
 * while number formats use Locale.US. Null, empty or non-positive input gives an empty string,
 * zero, false or a fixed fallback label rather than an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * An expiry of 0 or less means no date and gives "". Otherwise the date is formatted in the
     * default time zone.
     */
    protected String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    /**
     * Same rule as getMemberExpireText, with a different label prefix.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Negative offset or page size counts as 0, so offset 40 with size 20 gives 60.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Appends from=<from> without URL encoding, using "&" if the base already has a "?". An empty
     * from leaves the URL unchanged, and an empty base gives "" even when from is set.
     */
    private static String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (from == null || from.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + from;
    }

    /**
     * Values up to 999 are shown raw. Below 10000 they are shown in thousands with one decimal, so
     * 1234 gives "1.2k". From 10000 up they are divided by 10000 and get a "w" suffix, so 25000
     * gives "2.5w". Zero or negative gives "0".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same scale as formatCommentCount, except that zero or negative counts give ""
     * instead of "0".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Timestamps in the same year are grouped by day of year in the default time zone. Today shows
     * HH:mm, the day before shows "yesterday", and any other day, future days included, shows
     * month-day. Other years show the full date.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * After trimming, the nickname must be 1–20 ASCII letters, digits or underscores. Input made
     * only of spaces trims to empty and fails.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Allows a recall up to three minutes after sending, inclusive. A send time in the future
     * gives a negative difference and so counts as recallable.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Same check as isMessageRecallable, but with a five-minute window.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * Needs exactly four characters, each of which passes Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Matches "M" or "F" in any case. Calling equalsIgnoreCase on the literal lets a null gender
     * fall through to "Unknown".
     */
    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * True for ids that start with "official_" or equal one fixed id. Both checks are
     * case-sensitive.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * Maps type codes 1–5 to bracketed placeholder text; any other code gives "".
     */
    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Accepts values from 1000 to 60000, both ends included.
     */
    protected boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 60000;
    }

    /**
     * Shows the hours field only from 3600 up: 75 gives "01:15", and 3661 gives "1:01:01".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Turns newlines into spaces and trims, then cuts text longer than 18 characters to its first
     * 18 plus "...". So a 20-character message shows 18 characters and the ellipsis, while exactly
     * 18 stays whole.
     */
    public String buildNotificationContent(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 18) return normalized.substring(0, 18) + "...";
        return normalized;
    }

    /**
     * A negative distance gives "". Under 1000 the fraction is dropped, so 12.9 gives "12m".
     * Otherwise it gives kilometres with one decimal, so 2340 gives "2.3km".
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Same h:mm:ss or mm:ss layout as formatVoiceDuration.
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Takes the difference in years, minus one if the birth month and day are still ahead this
     * year. Input of 0 or less gives 0, and a future date is clamped to 0.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }
}
