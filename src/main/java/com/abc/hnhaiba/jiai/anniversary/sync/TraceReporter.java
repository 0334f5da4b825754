/*
 * Stateless display and rule helpers for chat, calls, VIP and profiles. They abbreviate counts,
 * compute age, VIP days left, per-minute call cost and the VIP reminder window, and decide
 * message-time gaps and greeting limits. They also build activity text, hashtag and tag lists,
 * call durations, star signs, badges and the SMS code check. Nothing is stored between calls;
 * methods that read System.currentTimeMillis change their result with the clock, and the rest
 * depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /**
     * Zero and negative counts give an empty string here; 1500 gives "1.5k" and 25,000 gives
     * "2.5w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A timestamp of zero or less is taken as unknown and returns 0; Calendar works in the default
     * time zone.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one until today's month and day reach the birthday's. A future birthday
        // gives 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 86,400,000 ms gives
     * 1, and one more ms gives 2. An expired time gives 0.
     */
    protected int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Each started minute is billed in full, so 61 seconds counts as 2 minutes and costs 60 at
     * price 30; the long cast keeps large totals from wrapping.
     */
    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A previous time of zero or less always shows the time. Otherwise the gap must exceed 180,000
     * ms, and Math.abs makes the order of the two times irrelevant.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * Seven days is 604,800,000 ms; an expiry already past never triggers.
     */
    public boolean needShowVipDialog(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * Ten sends in a day block any more. Otherwise at least 60,000 ms must have passed, so a last
     * send time of 0 passes at once.
     */
    protected boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        if (dailySendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    /**
     * 300 reaches 10, 78 and 258, giving level 3.
     */
    public static int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = {10, 78, 258, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
        }
        return level;
    }

    /**
     * Minutes truncate toward zero. Under 3 minutes is "Online", 45 gives "Active 45 min ago", 150
     * gives "Active 2 h ago", and a full day or more gives "Offline". A future timestamp gives
     * negative minutes and so "Online".
     */
    private String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        return "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    /**
     * Captures the ASCII word after each '#', without the '#', in match order and keeping repeats;
     * null or empty content gives an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Negative input clamps to 0; 125 gives "02:05" and 3725 gives "1:02:05", with the hour not
     * padded.
     */
    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Skips null or blank tags, trims the rest, joins them with ", " and stops after five: {" a ",
     * null, "b"} gives "a, b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut day gives the earlier sign names[month-1]. January 25 (cut
        // 20) gives Aquarius, and December 25 gives index 12, which wraps to Capricorn.
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Zero or less gives "0" here; 2,300 gives "2.3k" and 45,000 gives "4.5w".
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Needs exactly six chars that each pass Character.isDigit, which also accepts non-ASCII
     * digits.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Any count of 100 or more shows "99+", and zero or less shows nothing.
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
}
