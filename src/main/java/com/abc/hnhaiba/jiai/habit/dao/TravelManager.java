/*
 * Formats and checks values for a social feed and chat: distances, relative post and message
 * times, like, comment and VIP badges, experience progress, call cost, thumbnail parameters and
 * topic tags. The class has no fields, so each method uses only its arguments and, for time-based
 * checks, the current clock and default locale and time zone. Any call order works. Several checks
 * use fixed windows, such as 10-second greet cooldowns, 5-minute recall, and 3- or 10-minute time
 * dividers, all measured against System.currentTimeMillis or the other argument.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    /**
     * Negatives give "". Below 1000 the value is truncated to whole meters, so 999.9 gives "999m".
     * From 1000 up it shows kilometers with one decimal, so 1500 gives "1.5km".
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Five sends block greeting no matter how much time has passed. Below five, at least 10
     * seconds must have passed since the last greet.
     */
    public boolean isGreetCooldownFinished(long lastGreetTimeMillis, int sentCount) {
        long cooldownMs = 10 * 1000L;
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTimeMillis >= cooldownMs;
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3"; zero or less gives no badge.
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Recall is allowed within five minutes of the message, inclusive; non-positive times are
     * refused.
     */
    public static boolean isMessageRecallable(long msgTimeMillis) {
        if (msgTimeMillis <= 0L) return false;
        long recallLimit = 5 * 60 * 1000L;
        return System.currentTimeMillis() - msgTimeMillis <= recallLimit;
    }

    /**
     * Ages are floored: 90 seconds give "1 min ago" and two and a half hours give "2 h ago". A
     * future time makes diff negative and shows "just now". From one day on, the date and time use
     * the default locale and time zone.
     */
    public static String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 3600 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Returns the share of the current level reached, clamped to 0..100, and 100 when the level
     * has no width. With start 100, next 300 and current 150, the value is 50*100/200 = 25.
     * Integer division drops any fraction.
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long value = (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, value));
    }

    /**
     * A non-positive previous time always shows the stamp. Otherwise the gap must exceed ten
     * minutes, in either direction thanks to Math.abs.
     */
    public static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0L) return true;
        long interval = 10 * 60 * 1000L;
        return Math.abs(currentMessageTime - lastMessageTime) > interval;
    }

    /**
     * A post from another calendar year shows the full date, so one from the previous year's last
     * day is never called "yesterday". Within the same year, a day-of-year difference of 0 shows
     * the clock time, 1 shows "yesterday", and any other value, including a negative one for a
     * later date, shows month-day.
     */
    protected String getPostTimeText(long postTimeMillis) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMillis);
        Calendar nowCal = Calendar.getInstance();

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * A date on or after the month's cutoff moves to the next sign. For example, month 3 day 21
     * gives Aries, while day 20 stays Pisces; December after the cutoff wraps to Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the month's cutoff day the next sign starts
        int idx = month - 1;
        if (day >= cutDays[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    /**
     * A null or empty url, or a non-positive width, returns the url unchanged. Otherwise a resize
     * parameter for that width is appended, joined with "&" if the url already has a query.
     */
    protected String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        String sign = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sign + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 2500 gives "2.5k" and 12000 gives "1.2w"; zero and negatives give "".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses a three-minute gap, measured in either direction; a non-positive previous time always
     * shows the divider.
     */
    public boolean shouldShowTimeDivider(long lastMessageTimeMillis, long currentTimeMillis) {
        if (lastMessageTimeMillis <= 0L) return true;
        long interval = 3 * 60 * 1000L;
        return Math.abs(currentTimeMillis - lastMessageTimeMillis) > interval;
    }

    /**
     * Blank text is valid only with at least one media item. Non-blank text must be at most 300
     * characters after trimming, whatever the media count.
     */
    private boolean isMomentContentValid(String text, int mediaCount) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) return mediaCount > 0;
        if (value.length() > 300) return false;
        return true;
    }

    /**
     * Collects each run of ASCII letters, digits or underscore after a "#", in order and keeping
     * duplicates: "#a x #b_1 #a" gives a, b_1, a. A "#" followed by any other character yields
     * nothing.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True for ids starting with "system_" or equal to "10001".
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * True for ids starting with "official_" or equal to "8888".
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Zero and negatives give "0" here rather than an empty string; larger counts follow the same
     * k and w steps.
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Each started minute is billed whole: 61 seconds round up to 2 minutes, so at 30 coins a
     * minute the cost is 60. Widening to long before multiplying keeps the product from wrapping.
     */
    public long calculateCallCost(int durationSeconds, int priceCoinsPerMinute) {
        if (durationSeconds <= 0 || priceCoinsPerMinute <= 0) return 0L;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * priceCoinsPerMinute;
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        if (durationMillis < 1000L) return false;
        if (durationMillis > 30 * 1000L) return false;
        return true;
    }
}
