/*
 * Static and instance helpers that turn counts, distances, amounts in cents, timestamps and free
 * text into short display strings, plus a few parsing and paging helpers. The class has no fields,
 * and none of its methods calls another, so they can be used in any order. The time-based methods
 * read System.currentTimeMillis on each call, so their result shifts as the clock moves.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * Empty for zero or negative, the plain number for 1 to 99, and "99+" above that, so 150 shows
     * "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String getLastMessageDigest(String lastMsgContent) {
        if (lastMsgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; longer text
        // keeps its first 22 characters plus "...", 25 in all.
        String clean = lastMsgContent.replace("\n", " ").trim();
        return clean.length() > 22 ? clean.substring(0, 22) + "..." : clean;
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off and returns the nickname whole.
        return maxLen > 0 && nickname.length() > maxLen
                ? nickname.substring(0, maxLen) + "..."
                : nickname;
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast drops the fraction, so 999.9 gives "999m"; from 1000 up the value is
            // kilometres with one decimal, so 2500 gives "2.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the metres are truncated, so 12.7 gives "12m"; from 1000 up, 1200 gives
            // "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String formatCentToYuan(long cent) {
        // Locale.US keeps a dot as the decimal mark; a whole amount drops ".00", so 1200 cents
        // gives "12" while 1250 gives "12.50".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since the timestamp: under 5 is "Online", 90 gives "Active 1 h ago", and a
        // day or more is "Offline". A future timestamp gives a negative value and shows "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    private static String formatCharmValue(long charm) {
        // Negative charm shows "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private int parseSafeInt(String numberText) {
        // Null, blank or non-numeric text gives 0; surrounding spaces are trimmed before parsing.
        if (numberText == null || numberText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public static String calculateMonthlyAverage(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division shown with one decimal, so 7 over 3 gives "2.3".
        return String.format(Locale.US, "%.1f", (float) count / (float) months);
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores; group 1 drops the "#", so
        // "#a #b-c" yields "a" and "b".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatConversationTime(long timeMillis) {
        // Under a minute, including future times, is "just now"; after a day the date and time are
        // shown in the default time zone.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthdayCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // Subtracts one while this year's month and day have not yet reached the birthday's month and
        // day.
        if (nowCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping to zero makes a birthday in the future give age 0.
        return Math.max(age, 0);
    }

    protected String getVipLevelName(int level) {
        // Level 1 is "VIP", 2 is "SVIP", and 3 or more append the number, as "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private String formatVoiceDuration(int seconds) {
        // Negative input counts as zero; 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = total % 3600 / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String formatPriceText(long cent) {
        // A whole amount drops ".00", so 500 cents gives "5" and 505 gives "5.05".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static int updatePraiseCount(int current, boolean isPraised) {
        // Un-praising never drops the count below zero.
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    private static String resolveSexLabel(String sex) {
        // Matching ignores case, and null or any other value falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

}
