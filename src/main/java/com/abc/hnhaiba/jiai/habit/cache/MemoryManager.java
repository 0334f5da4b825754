/*
 * Stand-alone helpers for nickname checks, counts, VIP days, gift cost, tags, distance, thumbnails
 * and image-grid layout. The class has no fields, so calls share no state and can run in any
 * order. Time-based checks read the system clock, and the other methods use only their arguments.
 * Two nickname checks apply different rules: 2–12 characters in one and 1–20 in the other.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory manager.
 *
 * <p>Formats VIP, membership, user and message state into display-ready business
 * data.</p>
 */
public class MemoryManager {

    /**
     * Length is counted after trimming and must be 2–12 ASCII letters, digits or underscores.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses float division and one decimal: 10 over 4 months gives "2.5"; non-positive months give
     * "0" and avoid division by zero.
     */
    public static String getAveragePerMonth(int value, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", value / (float) months);
    }

    /**
     * Zero or negative gives "", so nothing is shown; 1500 gives "1.5k" and 12000 gives "1.2w".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A message can be recalled up to and including five minutes after sending; a non-positive
     * send time gives false.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * Example: 1 ms left gives 1 day, and exactly two days left gives 2.
     */
    public int calculateVipLeftDays(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Any partial day counts as a full day
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) costs 50; the long
     * product does not overflow.
     */
    private static long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Keeps at most three non-blank trimmed tags, joined with " / ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) sb.append(" / ");
            sb.append(tag.trim());
            appended++;
            if (appended >= 3) break;
        }
        return sb.toString();
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: February 18 has days[1] = 19 and 18 < 19, so idx 1 gives Aquarius.
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * 2000 cents gives "20" and 2050 gives "20.50"; only an exact ".00" is removed.
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        // True while loadedCount is below totalCount. A totalCount of zero or less always gives
        // false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Stricter than isGreetCooldownFinished: there is a cap of five greetings and a 30-second gap,
     * inclusive.
     */
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10_000;
    }

    /**
     * Types 1–5 map to bracketed placeholders; any other value gives "".
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Below 1000 the meters are truncated to whole meters (999.9 gives "999m"); above that
     * one-decimal km is used (2300 gives "2.3km"); negative gives "".
     */
    public static String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The resize parameter is joined with "&" if the source already has a query, otherwise with
     * "?". Null, empty or non-positive size returns the source unchanged.
     */
    private String buildThumbnailUrl(String source, int size) {
        return source != null && !source.isEmpty() && size > 0 ? source + (source.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size : source;
    }

    /**
     * Zero or one image gives 1 column, 2 or 4 give 2 (four lays out 2 × 2), and every other count
     * gives 3.
     */
    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Looser than checkNicknameLegal: 1–20 characters after trimming, same character set.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }
}
