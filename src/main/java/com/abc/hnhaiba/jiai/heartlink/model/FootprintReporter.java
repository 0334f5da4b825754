/*
 * Stateless helpers that turn raw values from a chat and social app into display text or yes/no
 * answers: post text checks, VIP day counts, shortened counts, time labels, a zodiac lookup and a
 * profile score. No fields are kept, so calls can come in any order. Methods that read
 * System.currentTimeMillis or Calendar.getInstance return results that depend on the moment of the
 * call and on the device clock and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class FootprintReporter {

    /**
     * Content is trimmed first, so whitespace-only text counts as empty. Empty text passes only
     * when at least one image is attached; otherwise the trimmed text may be at most 200
     * characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * Rounds the time left up to whole days. For example, 1 ms left gives 1, exactly 86,400,000 ms
     * gives 1, and one more ms gives 2. An expiry now or in the past gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long d = expireTime - System.currentTimeMillis();
        if (d <= 0) return 0;
        // For a positive d, adding one day minus 1 ms before dividing turns truncating division
        // into ceiling division.
        return (int) ((d + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * Negative input is clamped to 0 and shows as "00:00". The hours field appears only from 3600
     * seconds up: 3725 gives "1:02:05" and 125 gives "02:05". Locale.US keeps the digits ASCII.
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600, m = (safeSeconds % 3600) / 60, s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * An out-of-range month returns an empty string; the day is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days[month-1] is the day the next sign begins, so a date on or after it takes index
        // month and an earlier date takes month-1. For example, January 25 gives index 1,
        // "Aquarius", and January 5 gives index 0, "Capricorn". December 25 gives 12 % 12 = 0, so
        // the modulo wraps it to "Capricorn".
        return signs[(day >= days[month-1] ? month : month-1) % 12];
    }

    /**
     * Same rule as checkPostContent, but trimmed text may be up to 500 characters.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * Null, blank or non-numeric input gives 0, and so does a number outside the int range,
     * because parseInt throws NumberFormatException. Surrounding spaces are allowed: " 7 " gives
     * 7.
     */
    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero or a negative count gives an empty string. From 1000 the value is shown in thousands
     * with one decimal: 1500 gives "1.5k". From 10000 it is shown in units of ten thousand: 23000
     * gives "2.3w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * True only while expiry lies within the next three days, that is 0 < d <= 259,200,000 ms; an
     * already expired VIP gives false.
     */
    private boolean needShowVipDialog(long expireTime) {
        long d = expireTime - System.currentTimeMillis();
        return d > 0 && d <= 3 * 86_400_000L;
    }

    /**
     * The first message (lastTime <= 0) always gets a divider. After that a divider needs a gap of
     * more than 10 minutes in either direction, so exactly 600,000 ms gives none.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60_000L;
    }

    /**
     * Same ceiling rule as calculateVipLeftDays: 36 hours left gives 2.
     */
    public static int getVipRemainDays(long expireTime) {
        long d = expireTime - System.currentTimeMillis();
        if (d <= 0) return 0;
        return (int) ((d + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * A tag is '#' followed by ASCII letters, digits or underscores, and it ends at the first
     * other character. For example, "#Hi-there #go" yields "Hi" and "go". Order and duplicates are
     * kept.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive expiry always counts as expired, while an expiry equal to the current
     * millisecond does not.
     */
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Only codes 1 to 5 have a bracketed label; any other code yields an empty string.
     */
    public static String getMessageTypeLabel(int messageType) {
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
     * Compares calendar fields in the default time zone. A different year gives a full date, the
     * same day gives HH:mm, the previous day of the year gives "yesterday", and anything else
     * gives MM-dd. Because the day difference is computed only within one year, December 31 seen
     * on January 1 takes the full-date branch.
     */
    public String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * Recall stays allowed up to and including 120,000 ms after sending; a non-positive send time
     * never allows it.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60_000L;
    }

    /**
     * Units are truncated: 119 s gives "1 min ago" and 90 minutes gives "1 h ago". Any diff under
     * a minute, including a negative one from a future timestamp, gives "just now". From 24 hours
     * on, a default-zone date is shown.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Negative values show "0". Then 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * The avatar counts when non-empty; nickname and signature count only when non-blank. Photos
     * add 5 each up to six, so the highest reachable score is 100.
     */
    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // Example: an avatar and a nickname plus 8 photos give 30 + 20 + 6 × 5 = 80.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A non-positive total is treated as unknown and stops paging; otherwise more can load while
     * loaded < total.
     */
    private boolean canLoadMore(int loaded, int total) {
        if (total <= 0) return false;
        return loaded < total;
    }

    /**
     * Zero or one image uses 1 column, 2 or 4 images use 2 (a 2×2 square for four), and every
     * other count, such as 3 or 5, uses 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
