/*
 * Stateless helpers for a profile and chat screen: verify-code checks, post and publish times by
 * calendar day, level progress, like toggling, visitor counts, star signs, integer parsing,
 * paging, VIP and member expiry checks, call and voice durations, image width parameters, joined
 * profile tags, expiry text, conversation keys, message digests, distances and recording limits.
 * The class has no fields, so its methods share no state and need no call order. Methods using
 * Calendar.getInstance or System.currentTimeMillis depend on the current clock and default time
 * zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /**
     * The code must be exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares calendar year and day-of-year rather than elapsed time. A different year shows the
     * full date, the same day shows HH:mm, the previous day shows "yesterday", and any other day
     * shows month-day.
     */
    private String formatMomentPublishTime(long createdAtMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createdAtMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * An empty or inverted range gives 100. Otherwise the truncated percentage is clamped, so exp
     * 50 in 100..200 gives 0.
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = ((exp - currentLevelExp) * 100L) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Returns the same text as formatMomentPublishTime for any timestamp.
     */
    private String getPostTimeText(long createdAtMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createdAtMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Adds one when liked; when unliked it subtracts one, flooring at zero.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        if (nextLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * A non-positive count gives "" here rather than "0"; 4321 gives "4.3k".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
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
     * Cutoff check: January 19 is below 20 and stays "Capricorn", January 20 moves to "Aquarius".
     * December 22 gives index 12, and the modulo wraps it to "Capricorn".
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        final int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int sign = day < days[index] ? index : month;
        return names[sign % 12];
    }

    /**
     * Trims before parsing; null, blank, non-numeric or out-of-range text gives 0.
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Page 3 with size 10 gives 30; negatives are treated as 0.
     */
    protected int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    /**
     * A non-positive expiry counts as expired, as does any time strictly before now.
     */
    protected boolean isVipExpired(long expireAtMillis) {
        return expireAtMillis <= 0L || expireAtMillis < System.currentTimeMillis();
    }

    /**
     * 59 gives "00:59" and 3600 gives "1:00:00"; minutes are zero-padded only in the short form's
     * first field.
     */
    public String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Null, empty or non-positive width returns the url as given. Otherwise "imageView2/2/w/" and
     * the width are appended after "?" or, if the url already has a "?", after "&".
     */
    private static String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + widthPx;
    }

    /**
     * Skips null and blank tags, trims the rest, joins with ", " and stops after three kept tags.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Non-positive gives ""; otherwise the date is written with dots in the default time zone.
     */
    private static String formatVipExpireDate(long expireAtMillis) {
        if (expireAtMillis <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireAtMillis));
    }

    /**
     * Joins with "-", so for the same pair this key differs from the underscore-joined keys built
     * elsewhere in the document.
     */
    protected String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        // Ordered so both participants get the same key
        return userId.compareTo(peerId) < 0 ? userId + "-" + peerId : peerId + "-" + userId;
    }

    /**
     * Same rule as isVipExpired: non-positive or earlier than now.
     */
    private boolean isMemberExpired(long expireAt) {
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming. Text longer than 29 characters is cut to 29 plus
     * "...", so the result is at most 32 characters.
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    /**
     * Negative gives "". 999.9 truncates to "999m", and 2345 gives "2.3km".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Returns the same text as formatCallDuration, for example 75 gives "01:15".
     */
    private String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Accepts 2 to 60 seconds inclusive, given in milliseconds.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000L && durationMs <= 60000L;
    }
}
