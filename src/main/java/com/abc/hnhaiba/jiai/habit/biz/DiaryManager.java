/*
 * Stateless helpers for parsing input, scoring profiles, formatting times, money, counts and
 * distances, and building share links and tag lists. Nothing is stored between calls, so the
 * methods are independent and have no required order. Time labels read the system clock on each
 * call. Calendar.getInstance uses the default time zone, so day and year comparisons follow the
 * local calendar.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {
    /**
     * Null, blank or non-numeric text, and values outside the int range, all give 0 instead of
     * throwing. Surrounding spaces are trimmed before parsing.
     */
    protected int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Null or empty IDs are never treated as official.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("system_")) return true;
        return "10001".equals(userId);
    }

    /**
     * An avatar or bio made only of whitespace adds nothing, and tags beyond six add nothing.
     */
    protected int calculateProfileCompletion(String name, String avatar, String bio, int tagCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        // The name counts 30 here, so the highest reachable score is 30+20+20+6×5 = 100.
        return Math.min(score, 100);
    }

    /**
     * Timestamps in the same year compare by day of the year. Today gives HH:mm, one day back
     * gives "yesterday", and other days give MM-dd; a different year gives the full date.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Stops at the first threshold not met. An intimacy of 100 passes 10 and 89 but not 241,
     * giving 2.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 89, 241, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Under a day it shows truncated minutes or hours, and older times show only the date. A
     * future timestamp gives "just now".
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Flattens newlines to spaces and keeps at most 20 characters before adding "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        return s.length() > 20 ? s.substring(0, 20) + "..." : s;
    }

    /**
     * Trims tags, skips null or blank ones, and joins up to 3 with ", ".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * The discount is clamped to 0..100 percent, and integer division truncates. A price of 199 at
     * 50 gives 99.
     */
    private static int calculateDiscountPrice(int price, int discount) {
        int safe = Math.max(0, Math.min(100, discount));
        return price * safe / 100;
    }

    /**
     * Uses the default calendar for both dates. Someone born in June and asked in May counts one
     * year less.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one until the birth month and day are reached. A non-positive birthday gives
        // 0, and the result is never negative.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Cents become a string with two decimals, minus a trailing ".00". 99 gives "0.99" and 1000
     * gives "10".
     */
    private String formatPriceText(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    public String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    /**
     * Zero or less shows as empty rather than "0". 1500 gives "1.5k" and 12000 gives "1.2w".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Widening the price to long keeps price × count from overflowing int.
     */
    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * No base URL gives an empty link, and no code leaves the URL unchanged. Otherwise "code=" is
     * joined with "?", or with "&" when a query already exists.
     */
    private static String buildShareLink(String shareUrl, String code) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "code=" + code;
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative offsets or sizes count as 0, so the next offset is never below the current one when
     * that is non-negative.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Collects each "#" followed by letters, digits or underscores, without the "#". "hi #a_1 #b!"
     * gives {"a_1", "b"}, and null or empty text gives an empty array rather than null.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A negative distance gives an empty string. Under 1000 the meters are truncated, so 999.9
     * gives "999m", while 1500 gives "1.5km".
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Negative values show "0". Thousands use "k" and millions use "m", each with one decimal.
     */
    private static String formatWealthValue(long count) {
        if (count < 1_000L) return String.valueOf(Math.max(count, 0L));
        if (count < 1_000_000L) return String.format(Locale.US, "%.1fk", count / 1_000.0);
        return String.format(Locale.US, "%.1fm", count / 1_000_000.0);
    }
}
