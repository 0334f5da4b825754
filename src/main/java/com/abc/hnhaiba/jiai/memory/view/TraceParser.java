/*
 * Supplies display helpers for chat lists, moments and profiles, including badges, previews, ages,
 * progress bars and time dividers. The class has no fields, so each method reads only its
 * arguments and, for time-based results, the system clock, default time zone and default locale.
 * Text helpers flatten and cut strings, count helpers cap or abbreviate, and numeric helpers clamp
 * their results to a fixed range before formatting.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    /**
     * Empty for zero or negative counts, and capped at "99+".
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Matches the "sys_" prefix or the one exact id; null and empty ids never match.
     */
    private static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        return targetId.startsWith("sys_") || "10001".equals(targetId);
    }

    /**
     * Truncates below 1000 metres and shows kilometres with one decimal from 1000 upward.
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Prints two decimals after dividing by 100, and drops a trailing ".00".
     */
    private static String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider always shows;
     * otherwise the gap must exceed ten minutes, and abs() makes the order of the two times
     * irrelevant.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Same capping as formatUnreadCount: empty for non-positive counts and "99+" above 99.
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * An empty or inverted range counts as complete; otherwise progress is clamped to 0–100, e.g.
     * exp 150 in 100..300 gives 50 * 100 / 200 = 25.
     */
    protected int calculateExpPercent(long exp, long startExp, long endExp) {
        if (endExp <= startExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - startExp) * 100 / (endExp - startExp)));
    }

    /**
     * A non-positive birth time returns 0, and the final max keeps a birth date later than today
     * from producing a negative age.
     */
    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthdayCal = java.util.Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayMillis);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthdayCal.get(java.util.Calendar.YEAR);
        // Age drops by one until the birthday is reached this year.
        if (nowCal.get(java.util.Calendar.MONTH) < birthdayCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthdayCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthdayCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Parts are comma-separated, and each appears only when positive.
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Skips null or blank tags and keeps at most four, joined with " / ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int taken = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (taken > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            taken++;
            if (taken >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Same conversion as formatPriceText: two decimals, with a trailing ".00" removed.
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Unliking never takes the count below zero; liking simply adds one.
     */
    public static int computeLikeCountAfterToggle(int originalCount, boolean liked) {
        return liked ? originalCount + 1 : Math.max(0, originalCount - 1);
    }

    /**
     * Returns the word after each '#' in order, without the '#', keeping duplicates.
     */
    private String[] extractTopicTags(String text) {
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
     * Flattens newlines, trims, and cuts at 16 characters plus "..."; null gives an empty string.
     */
    private static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String formatted = text.replace("\n", " ").trim();
        return formatted.length() > 16 ? formatted.substring(0, 16) + "..." : formatted;
    }

    /**
     * Same extraction as extractTopicTags; null or empty text gives an empty array.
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
     * Empty for non-positive counts, plain below 1000, then one-decimal k or w.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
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
     * Same flattening as trimMessagePreview, with a 28-character limit.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String formatted = content.replace("\n", " ").trim();
        return formatted.length() > 28 ? formatted.substring(0, 28) + "..." : formatted;
    }

    /**
     * Length is measured after trimming, so surrounding spaces do not count; the trimmed value
     * must be 2 to 16 ASCII letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Different year prints the full date, the same day prints the time, the previous day prints
     * "yesterday", and other days print month and day.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Allows 2 to 60 seconds, inclusive.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60_000;
    }
}
