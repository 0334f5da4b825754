/*
 * Stateless formatters and checks for profile, feed, chat and level screens. Counts and durations
 * become short strings, timestamps become relative labels, and input such as nicknames, phone
 * numbers and topic tags is checked, masked or split up. There are no fields and no method calls
 * another, so the order of calls never matters. The clock-based methods read
 * System.currentTimeMillis or a fresh Calendar on each call.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * Levels 1 and 2 have fixed names, and 3 and up append the number (3 gives "SVIP3"). Zero or
     * less gives "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Below 1000 the count prints as is, below 10,000 in thousands (2500 gives "2.5k"), and above
     * that in units of ten thousand with a w suffix (12,000 gives "1.2w"). The float result is
     * rounded by %.1f, so 9999 prints "10.0k".
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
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
     * Same h:mm:ss or mm:ss split as formatVoiceDuration: 59 gives "00:59" and 3600 gives
     * "1:00:00".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Allows a greeting only while fewer than 5 have been sent today and at least 30 s have passed
     * since the last one; a lastTimestamp of 0 passes the time check at once.
     */
    public boolean canSendGreeting(long lastTimestamp, int todayCount) {
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastTimestamp >= 30_000L;
    }

    /**
     * Gives the position of current between the level bounds as a percent clamped to 0..100: 150
     * in 100..300 gives 25. Equal or reversed bounds return 100 and skip the division by zero.
     */
    public static int getLevelProgress(long current, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long progress = (current - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Negative seconds clamp to 0; the hour part has no padding and appears only from 3600 seconds
     * up.
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Keeps the first 3 and last 4 characters with four stars between: "abcdefghijk" gives
     * "abc****hijk". Input shorter than 7 characters, or null, is returned unchanged, and a
     * 7-character input such as "abcdefg" gives "abc****defg".
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same clamped percent as getLevelProgress: 50 exp in 0..200 gives 25.
     */
    protected int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long percent = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Bills each started minute, because (seconds + 59) / 60 rounds up: 61 s at 10 per minute is 2
     * minutes, so 20. Zero or negative inputs charge 0, and the product is taken in long.
     */
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Collects each #word made of ASCII letters, digits and underscores, without the #, in the
     * order they appear. Repeated tags are kept, and "#a-b" gives only "a". The pattern is
     * compiled on each call.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Two columns only for 2 or 4 images; more than one image otherwise gives three.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Scales to a 30-day month with one decimal: 10 over 60 days gives "5.0".
     */
    private String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        float perMonth = total * 30f / days;
        return String.format(Locale.US, "%.1f", perMonth);
    }

    /**
     * Matches "M" or "F" in either case; null and every other value give "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Shows a divider for the first message or when the two times are more than 5 minutes apart,
     * in either order; exactly 5 minutes shows none.
     */
    private boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60_000L;
    }

    /**
     * Clamps the percent to 0..100 and returns that share of the price, rounded down: 99 at 50
     * gives 49.
     */
    private int calculateDiscountPrice(int price, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return price * discount / 100;
    }

    /**
     * Compares calendar year and day of the year rather than elapsed hours. The same day shows
     * HH:mm, the day before shows "yesterday", other days show MM-dd, and another year shows the
     * full date. So 31 Dec seen on 1 Jan falls into the full-date branch, and a future time in the
     * same year gives a negative interval and shows MM-dd.
     */
    public static String formatMomentPublishTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(milliseconds);
        if (calendar.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(current.getTime());
        }
        int interval = calendar.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR);
        return interval == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(current.getTime())
                : (interval == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(current.getTime()));
    }

    /**
     * Trims first, then needs 1 to 16 ASCII letters, digits or underscores, so an inner space
     * fails the pattern.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 1 ms left counts as one day and 36 hours as two; a time already past gives 0.
     */
    public static int calculateVipLeftDays(long expireMillis) {
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up to whole days
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Flattens line breaks and cuts at 19 characters, so with the "..." the preview is at most 22
     * characters.
     */
    protected String buildNotificationContent(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        return clean.length() > 19 ? clean.substring(0, 19) + "..." : clean;
    }
}
