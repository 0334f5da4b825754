/*
 * Stateless helpers for call charges, profile scores, like counts, ages and display text for
 * counts, durations, dates and message previews. The class has no fields, and no method calls
 * another. Results from methods that read System.currentTimeMillis or Calendar.getInstance depend
 * on the clock and the default time zone when they are called. Number formats use Locale.US so the
 * decimal point stays a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {
    /**
     * Billing uses whole minutes rounded up, so 61 s at price 5 is 2 minutes, or 10. The long cast
     * stops minutes times price from overflowing int.
     */
    private static long getMinuteCharge(int durationSeconds, int oneMinutePrice) {
        if (durationSeconds <= 0 || oneMinutePrice <= 0) return 0L;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * oneMinutePrice;
    }
    /**
     * Minutes are truncated: under 10 gives "Online", 125 gives "Active 2 h ago" and a day or more
     * gives "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinute < 10) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }
    /**
     * Tags come back in order with duplicates kept, each without its #; null or empty input gives
     * an empty array.
     */
    public String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) return new String[]{};
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(postContent);
        while (matcher.find()) results.add(matcher.group(1));
        return results.toArray(new String[0]);
    }
    public int updatePraiseCount(int currentCount, boolean praised) {
        // Liking adds one with no cap, and unliking never goes below zero.
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }
    public static boolean isVipExpired(long expireTime) {
        // Non-positive times count as expired, and an expireTime equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * Null, blank or non-numeric input falls back to 1. The text is trimmed first, so " 3 " gives
     * 3, and negative numbers are returned unchanged.
     */
    private int parseGiftCount(String inputStr) {
        if (inputStr == null || inputStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(inputStr.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    /**
     * The nickname adds 30, the intro and hobby 20 each, and each avatar 5 up to 6 avatars, so a
     * full profile scores exactly 100. The intro and hobby must be non-blank, but the nickname
     * only non-empty. A negative avatarCount subtracts.
     */
    protected int getInfoCompleteness(String nickname, String intro, String hobby, int avatarCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        score += Math.min(avatarCount, 6) * 5;
        return Math.min(score, 100);
    }
    /**
     * Same rounded-up per-minute charge as getMinuteCharge.
     */
    private long calculateCallCost(int durationSeconds, int oneMinutePrice) {
        if (durationSeconds <= 0 || oneMinutePrice <= 0) return 0L;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * oneMinutePrice;
    }
    public String formatVipExpireDate(long expireTime) {
        // Gives the date only, in the default locale and time zone.
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
    private static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        // Allowed up to and including 2 minutes after sending.
        long limit = 2 * 60 * 1000L;
        return diff <= limit;
    }
    /**
     * Negative input shows "00:00". The hour is shown only when non-zero and is not padded: 75 s
     * gives "01:15" and 3725 s gives "1:02:05".
     */
    private String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
    /**
     * Empty text passes only with images; otherwise the trimmed text may have at most 200
     * characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }
    /**
     * (170, 60) gives "170cm | 60kg", and (0, 0) gives "".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) stringBuilder.append(height).append("cm");
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(" | ");
            stringBuilder.append(weight).append("kg");
        }
        return stringBuilder.toString();
    }
    private String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces before the trim, so a long preview is at most 19 characters plus
        // "...".
        String text = message.replace("\n", " ").trim();
        if (text.length() > 19) return text.substring(0, 19) + "...";
        return text;
    }
    /**
     * Subtracts a year while this year's month and day have not reached the birth month and day; both
     * use the default time zone, and future dates give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        // Zero or negative timestamps give 0, so times before the epoch are never used.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Both months come from Calendar and are zero-based alike. With a 24-year gap and a
        // birthday five days later in the same month, the result is 23.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }
    /**
     * The trimmed name must be 1 to 12 ASCII letters, digits or underscores.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 12) return false;
        return text.matches("[A-Za-z0-9_]+");
    }
    /**
     * 1500 gives "1.5k" and 25,000 gives "2.5w"; zero or less gives "".
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
    /**
     * Counts how many of the five rising thresholds are reached, so the result runs from 0 to 5;
     * 300 reaches three and gives 3.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 97, 253, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++;
        }
        return level;
    }
    private String formatCommentCount(int count) {
        // Unlike formatFansCount, zero or less shows "0" rather than "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    public static String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the URL untouched; otherwise the
        // resize parameter follows ? or &.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
}
