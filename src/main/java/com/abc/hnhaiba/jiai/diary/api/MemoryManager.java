/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display values or small
 * derived quantities: level progress, relative time text, profile completion, VIP badges, tag
 * lines, costs, prices, distances and levels. No fields are shared, so the methods can be called
 * in any order. Each one reads only its arguments, and the time-based ones also read the system
 * clock when called. Bad or missing input falls back to an empty string, 0 or the input itself
 * rather than throwing.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    /**
     * Integer division gives whole percent through the level, then the result is clamped to
     * 0..100; a span of zero or less returns 100 before any division by zero. Example: current
     * 150, start 100, next 300 gives 50*100/200 = 25.
     */
    public static int getLevelProgress(long currentExp, long levelExpStart, long nextLevelExpStart) {
        if (nextLevelExpStart <= levelExpStart) return 100;
        long progress = (currentExp - levelExpStart) * 100 / (nextLevelExpStart - levelExpStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Buckets the age of the timestamp: under a minute, whole minutes under an hour, whole hours
     * under a day, otherwise month/day and time in the default locale. Example: 150000 ms ago
     * gives 150000/60000 = 2, "2 min ago". A future timestamp makes diff negative and gives "just
     * now".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Degree adds 30 (checked without trim, so a blank-only degree still counts), occupation 20,
     * blood type 20, and each photo 5 up to six photos. The total is capped at 100. Example:
     * occupation set and 3 photos gives 20 + 15 = 35.
     */
    private int calculateProfileCompletion(String degree, String occupation,
                                           String bloodType, int photoCount) {
        int score = 0;
        if (degree != null && !degree.isEmpty()) score += 30;
        if (occupation != null && !occupation.trim().isEmpty()) score += 20;
        if (bloodType != null && !bloodType.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number: 3 gives "SVIP3". Zero
     * or negative gives an empty string.
     */
    public String resolveVipBadge(int vip) {
        if (vip <= 0) return "";
        if (vip == 1) return "VIP";
        if (vip == 2) return "SVIP";
        return "SVIP" + vip;
    }

    /**
     * Null and blank tags are skipped and not counted, so the output is the first three non-blank
     * trimmed tags. Example: {" a", "", "b", "c", "d"} gives "a | b | c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Whitespace is trimmed before parsing. Null, blank, non-numeric and out-of-int-range text all
     * give 0, and negative numbers pass through.
     */
    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only when expiry is still ahead and at most 24 hours (86400000 ms) away.
     * Already-expired times return false.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 86400000L;
    }

    /**
     * Under 10 minutes counts as online. After that come whole minutes below an hour, whole hours
     * below 1440 minutes, and otherwise offline. Example: 125 minutes ago gives 125/60 = 2,
     * "Active 2 h ago".
     */
    public static String getOnlineStatusText(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long min = diff / 60000;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * Each match yields the ASCII letters, digits and underscores after '#', without the '#', in
     * text order with duplicates kept. Example: "#a #b-c #a" gives a, b, a.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Rounds the remaining time up to whole days, so any part of a day counts. Example: 1 ms left
     * gives 1, exactly one day gives 1, and one day plus 1 ms gives 2.
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Unpraising never drops the count below 0.
     */
    private static int updatePraiseCount(int current, boolean isPraise) {
        if (isPraise) return current + 1;
        return Math.max(0, current - 1);
    }

    /**
     * A negative count becomes 0 and a price below 1 becomes 1. The long cast comes before the
     * multiply, so the product cannot wrap as an int. Example: count 3 at price 0 gives 3.
     */
    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * The result can be maxLength + 3 characters long because the ellipsis is appended after the
     * cut. A non-positive limit returns the name unchanged, and null becomes "".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Each started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes.
     */
    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * Uses '&' when the URL already has a query and '?' otherwise. Null, empty or a non-positive
     * width returns the input as is, so null stays null.
     */
    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * Treats the price as hundredths with a US decimal point: 1999 gives "19.99", and 2000 gives
     * "20.00", which is cut to "20".
     */
    private String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Below 1000 the value is truncated to whole meters; above that it shows one-decimal
     * kilometres, so 1540 gives "1.5km". Negative input gives "".
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Thresholds are ascending and the loop stops at the first one missed, so the level is 0..5.
     * Example: 300 passes 10, 86 and 250 but fails 520, giving 3.
     */
    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 86, 250, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Widening to long before multiplying keeps price * count from overflowing int.
     */
    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * 0 or 1 image uses one column, 2 or 4 images use two, and any other count uses three.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
