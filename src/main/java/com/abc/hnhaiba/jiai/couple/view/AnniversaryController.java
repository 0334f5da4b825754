/*
 * Formatting and rule helpers for user-facing text: money in cents, topic tags, gift and praise
 * counts, durations, per-minute charges, paging offsets, distances, recall windows, previews, star
 * signs, sex labels, profile scores, ages and relative times. There are no fields and no method
 * calls another. Those that read System.currentTimeMillis(), Calendar.getInstance() or
 * Locale.getDefault() depend on the device clock, time zone and locale; the rest depend on their
 * arguments alone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    protected String formatCentToYuan(long cent) {
        // Divides by 100 with two decimals in US locale and drops a ".00" tail: 1250 gives "12.50"
        // and 1200 gives "12".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> result = new java.util.ArrayList<>();
        // Collects each "#" followed by ASCII letters, digits or underscore, in order and with
        // repeats kept: "#a x #b_1 #" gives ["a", "b_1"]. The result is never null.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    protected int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        // Surrounding spaces are trimmed first; text that isn't a number or is out of int range
        // gives 0, while "-3" still parses to -3.
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            return oldCount + 1;
        }
        return Math.max(0, oldCount - 1);
    }

    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static long getMinuteCharge(int seconds, int unitPrice) {
        if (seconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * unitPrice;
    }

    public static long calculateCallCost(int seconds, int unitPrice) {
        if (seconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Rounds up to whole minutes before multiplying: 61 seconds at 10 per minute costs 20.
        long minutes = (seconds + 59) / 60;
        return minutes * unitPrice;
    }

    private static boolean hasMoreData(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    private static int getNextPageOffset(int page, int size) {
        // Treats pages as zero-based and clamps negatives to zero: page 2 with size 20 gives
        // offset 40.
        return Math.max(page, 0) * Math.max(size, 0);
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below a kilometre the metres are truncated, so 999.9 gives "999m"; from 1000 one decimal
        // is used, so 1234 gives "1.2km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    private static boolean canRecallMessage(long createdAt) {
        if (createdAt <= 0) {
            return false;
        }
        // Recall is allowed up to and including five minutes after creation; a non-positive
        // createdAt is refused.
        return System.currentTimeMillis() - createdAt <= 5 * 60 * 1000;
    }

    private static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; beyond 22
        // characters it is cut and "..." appended.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 22) {
            return clean.substring(0, 22) + "...";
        }
        return clean;
    }

    private static int computeLikeCountAfterToggle(int oldCount, boolean isLiked) {
        if (isLiked) {
            return oldCount + 1;
        }
        return Math.max(0, oldCount - 1);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each month's entry is the first day of the next sign; from that day on the index moves
        // up one. March 25: 25 >= 21, index 3, "Aries". December 25: index 12 wraps to 0,
        // "Capricorn".
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private String resolveSexLabel(String sex) {
        // Comparison is case-insensitive, and a null argument fails both checks, giving "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        // Scores as calculateProfileCompletion in this class: 30 for any non-empty avatar, 20 each
        // for non-blank nickname and signature, 5 per photo up to six, capped at 100.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        // The date is rendered in the device's default time zone and locale, so the same timestamp
        // can show a different day elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(timestamp));
    }

    public static int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar userCal = Calendar.getInstance();
        userCal.setTimeInMillis(birthDate);
        // Starts from the year difference and subtracts one while this year's birthday is still
        // ahead; a future birth date is clamped to 0.
        int age = now.get(Calendar.YEAR) - userCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < userCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == userCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < userCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatConversationTime(long timestamp) {
        // Buckets the elapsed time: 90 seconds gives "1 min ago", 3 h 59 min gives "3 h ago", and
        // a timestamp in the future gives "just now". From 24 hours on, a calendar date is shown.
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
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

}
