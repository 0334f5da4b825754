/*
 * Stateless text, time, paging and pricing helpers that trim notification text, format durations
 * and distances, build ids and thumbnail URLs, derive zodiac signs, extract hashtags and decide
 * paging or dialog display. There are no fields and no method calls another. The expiry and dialog
 * checks read the system clock, and date formatting uses the device default locale.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
    /**
     * Newlines become spaces, and the trimmed text is cut at 30 characters plus "...".
     */
    public static String buildNotificationContent(String message) {
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 30 ? normalized.substring(0, 30) + "..." : normalized;
    }

    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int secondPart = safeSeconds % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondPart)
                : String.format(Locale.US, "%02d:%02d", minute, secondPart);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    private String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        return userId.compareTo(targetId) < 0 ? (userId + ":" + targetId) : (targetId + ":" + userId);
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * A previous time of zero or less means there is no earlier message, so a divider always
     * shows. Otherwise the gap must exceed five minutes in either direction, because abs ignores
     * order.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Liking adds one with no upper bound, while unliking floors at 0, so 0 stays 0.
     */
    public static int updatePraiseCount(int current, boolean liked) {
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    /**
     * Negative inputs are clamped to 0 before adding: offset 20 with page size 10 gives 30, and -5
     * with 10 gives 10.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Unlike similar parsers, null, blank or non-numeric input here falls back to 0.
     */
    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * After trimming, the name must be 1 to 12 characters of ASCII letters, digits or underscore;
     * "ab c" fails on the inner space.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Lexicographic ordering makes the id the same for both sides, joined with "_": ("u2","u1")
     * gives "u1_u2".
     */
    protected String getPrivateChatId(String left, String right) {
        if (left == null || right == null) return "";
        return left.compareTo(right) < 0 ? (left + "_" + right) : (right + "_" + left);
    }

    /**
     * Appends a resize-to-width parameter, choosing "&" or "?" by whether a query already exists;
     * a null or empty URL, or a non-positive width, returns the input unchanged.
     */
    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    public static int getNextPageOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public String getPostTimeText(long createdAt) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createdAt);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Returns the run of ASCII letters, digits or underscores after each #, so "#a1 #b!" gives
     * ["a1","b"].
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month's own index is kept before the cut day; on or after it, month % 12 moves to
        // the next sign and wraps December to Capricorn. March 21 gives Aries, and December 22
        // gives Capricorn.
        return signs[day < cutDay[month - 1] ? month - 1 : month % 12];
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only when expiry is still ahead and at most three days away; an already expired value
     * gives false.
     */
    public static boolean needShowVipDialog(long vipExpire) {
        long remain = vipExpire - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected long getGiftCoinCost(int quantity, int priceCent) {
        return (long) Math.max(quantity, 0) * Math.max(priceCent, 1);
    }

    /**
     * A full page suggests more may follow: 10 loaded with page size 10 gives true, and a
     * non-positive page size gives false.
     */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
