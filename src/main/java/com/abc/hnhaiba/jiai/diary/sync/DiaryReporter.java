/*
 * Stateless helpers that format distances, counts, durations, dates, phone numbers and image URLs
 * for display, and that compute small scores, levels and charges. There are no fields and no
 * method calls another. Only the time checks depend on when they run, since they read the system
 * clock. Amounts are carried as whole integer units and widened to long before multiplying.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * Below 1000 the meters are truncated, so 850.7 gives "850m"; otherwise one decimal of
     * kilometres is shown, so 1234 gives "1.2km". Negative input gives an empty string.
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * A zero or negative expiry counts as expired, as does any time already past.
     */
    protected boolean isMemberExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * Rounds the duration up to whole minutes before pricing: 61 seconds at 100 per minute bills 2
     * minutes, or 200. Any non-positive input bills 0.
     */
    protected long getMinuteCharge(int seconds, int pricePerMinuteFen) {
        if (seconds <= 0 || pricePerMinuteFen <= 0) return 0;
        return (long) ((seconds + 59) / 60) * pricePerMinuteFen;
    }

    /**
     * Same k/w steps as other counters, but zero or less gives an empty string instead of "0".
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Nickname 30, signature 20 and avatar 20, plus 5 per tag for up to 6 tags, for a maximum of
     * exactly 100. A blank signature or avatar scores nothing, while the nickname check does not
     * trim.
     */
    private static int getInfoCompleteness(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Beyond a day the label switches to month, day and clock time; shorter gaps use the relative
     * minute and hour wording.
     */
    private String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int secondPart = safeSeconds % 60;
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondPart)
                : String.format(Locale.US, "%02d:%02d", minute, secondPart);
    }

    /**
     * Keeps the first three and last four characters around "****", so "13812345678" gives
     * "138****5678"; null or anything shorter than 7 characters is returned as is.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Both bounds are inclusive, so 2000 and 60000 pass while 1999 fails.
     */
    public static boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 60000;
    }

    /**
     * Picks "&" when the URL already has a query and "?" otherwise, so "a.jpg" with 300 gives
     * "a.jpg?imageView2/2/w/300".
     */
    private String appendImageResizeParam(String url, int maxSide) {
        if (url == null || url.isEmpty() || maxSide <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + maxSide;
    }

    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Skips null or blank tags, trims the rest and joins at most four with " / "; the limit counts
     * only kept tags.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * A negative count costs 0 and the price is raised to at least 1; the long cast comes before
     * multiplying, so large products do not wrap as int.
     */
    private static long getGiftCoinCost(int giftCount, int giftPriceCent) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPriceCent, 1);
    }

    /**
     * Counts how many ascending thresholds the value reaches: 300 passes 10, 95 and 243, giving
     * level 3, and anything under 10 gives 0.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] levels = {10, 95, 243, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) level = i + 1;
        }
        return level;
    }

    /**
     * Allowed only below five greetings today and at least 10000 ms after the last one.
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    /**
     * A different year shows the full date. Within the year, the same day shows the clock time,
     * the day before shows "yesterday", and any other day shows month and day; January 1 against
     * December 31 falls under the year rule.
     */
    private static String formatMomentPublishTime(long createdAt) {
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
}
