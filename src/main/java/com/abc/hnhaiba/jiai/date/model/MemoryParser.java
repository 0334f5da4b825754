/*
 * Stateless helpers that parse user input and format profile, message and payment values for
 * display. They cover gift counts, SMS codes, hashtags, relative and calendar-day times,
 * durations, money, level progress, paging and post validation. There are no fields, and no method
 * calls another. Time methods read the current clock and default time zone each time they run.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * Blank or non-numeric input falls back to 1, and surrounding spaces are trimmed, so " 3 "
     * gives 3. Zero and negative numbers parse as given.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Each '#' followed by ASCII letters, digits or underscores yields one tag without the '#'.
     * "#a#b" gives ["a", "b"], and duplicates are kept.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Compares calendar days in the default zone. The year check comes first, so a post from the
     * previous 31 December shows the full date rather than "yesterday".
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Adds a resize parameter after "&" or "?" depending on whether a query exists, e.g.
     * "a.jpg?v=2" with 300 gives "a.jpg?v=2&x-oss-process=image/resize,w_300".
     */
    private String appendImageResizeParam(String imageUrl, int widthPx) {
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        String splitter = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitter + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * Requires exactly six digit characters. Character.isDigit also accepts non-ASCII digits.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Non-positive gives "". 1000 to 9999 shows thousands with one decimal, e.g. 2500 gives
     * "2.5k".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Unlike the chat labels, anything a day or older shows only the full date, with no time. A
     * future timestamp shows "just now".
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Splits seconds into h:mm:ss, with hours only when non-zero, e.g. 59 gives "00:59" and 3600
     * gives "1:00:00".
     */
    protected String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Zero or negative counts as expired. An expiry exactly equal to now is still valid because
     * the comparison is strict.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Maps types 1 to 5 to bracketed labels. Any other value gives an empty digest.
     */
    private String resolveMessageDigest(int messageType) {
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
     * Same rules as getPostTimeText: time today, "yesterday", month-day within the year, and the
     * full date for other years.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Clamped whole percent of progress through the level. Current below start gives 0 and above
     * next gives 100. A zero or inverted width returns 100 before dividing.
     */
    public int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long progress = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Joins whichever parts are positive, e.g. (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg"
     * and (0, 0) gives "".
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written.
            if (builder.length() > 0) builder.append(", ");
            builder.append(weightKg);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * Two-decimal yuan with a trailing ".00" dropped: 1999 gives "19.99" and 2000 gives "20".
     */
    public static String formatCentToYuan(long centValue) {
        String text = String.format(Locale.US, "%.2f", centValue / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * A zero or negative total means nothing more can load, whatever the current count.
     */
    public static boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    /**
     * Text is trimmed first. Empty text is valid only when there is at least one image. Non-empty
     * text is valid up to 500 characters regardless of imageCount.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * Percent is clamped to 0..100 and division truncates, e.g. (99, 33) gives 32.
     */
    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    /**
     * Float division printed to one decimal, e.g. (7, 2) gives "3.5". Non-positive months give
     * "0".
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Same pattern as parseHashTags: "#x #y" gives ["x", "y"], and an empty text gives an empty
     * array.
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Each month's cutoff day moves the result to the next sign, with modulo 12 wrapping late
     * December to Capricorn, e.g. (4, 20) gives "Taurus".
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] tailDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= tailDays[index]) index = month;
        return signs[index % 12];
    }
}
