/*
 * Stateless helpers for display text and validity checks: record and voice lengths, distance,
 * balance, moment content, price, unread badges, message time dividers, VIP expiry and reminders,
 * post times, comment and like counts, paging offsets, resized image URLs, greeting limits and
 * nickname truncation. The class has no fields, and no method calls another. The time-related
 * methods compare against System.currentTimeMillis() or Calendar.getInstance() on each call. Date
 * text uses the default locale and time zone, while number text uses Locale.US.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryParser {

    /**
     * Accepts 2 s to 60 s inclusive.
     */
    private boolean checkRecordDuration(long durationMillis){
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * Negative input gives an empty string. Below 1000 the meters are truncated, so 999.9 gives
     * "999m". Otherwise one decimal in km, so 1234 gives "1.2km".
     */
    private static String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    /**
     * The long cast comes before the multiply, so a large price times count does not wrap as int.
     * Neither argument is clamped.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Content is trimmed, so whitespace-only text counts as empty and then needs at least one
     * image. Non-empty text may be up to 140 characters.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 140;
    }

    /**
     * 2000 cents gives "20" because the trailing ".00" is cut. 1050 gives "10.50".
     */
    protected String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Zero or negative gives an empty string, and above 99 gives "99+".
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive previous time means there is no previous message, so the time is shown.
     * Otherwise the gap must exceed 10 minutes in either direction; exactly 10 minutes shows
     * nothing.
     */
    public boolean needShowMessageTime(long lastMessageTime, long messageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(messageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    /**
     * Rounds up to whole days, so 1 ms left counts as 1 day and exactly 24 h as 1. Past expiry
     * gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * True only while expiry is still ahead and at most 7 days away, inclusive. An expired
     * membership returns false.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        return left <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * The same year but a day-of-year difference of 0 shows HH:mm, and 1 shows "yesterday". Any
     * other difference, including a negative one for a future time, shows MM-dd. A different
     * calendar year always shows the full date, so Dec 31 seen on Jan 1 is not "yesterday".
     */
    public String getPostTimeText(long postTime) {
        Calendar present = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(postTime);

        boolean currentYear = present.get(Calendar.YEAR) == date.get(Calendar.YEAR);
        if (!currentYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }

        int dayOfYear = present.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);

        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        }
        else if (dayOfYear == 1){
            return "yesterday";
        }
        else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
        }
    }

    /**
     * Accepts 1 s to 15 s inclusive.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    /**
     * Same branching as getPostTimeText: full date for another year, HH:mm for today, "yesterday"
     * for a difference of 1, otherwise MM-dd.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar present = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(publishTime);

        boolean currentYear = present.get(Calendar.YEAR) == date.get(Calendar.YEAR);
        if (!currentYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }

        int dayOfYear = present.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);

        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        }
        else if (dayOfYear == 1){
            return "yesterday";
        }
        else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
        }
    }

    /**
     * A non-positive expiry counts as expired. An expiry exactly equal to now is not yet expired,
     * because the test is strict.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w", each with one decimal.
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }

        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Null, empty or a non-positive width returns the input as is. Otherwise the resize parameter
     * is joined with "&" when a query already exists, else with "?".
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Same rule as needShowMessageTime, but with a 5-minute gap.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long messageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(messageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * At 5 greetings the answer is false regardless of time. Below that, 10 s must have passed
     * since the last one.
     */
    private static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Negative inputs are clamped to 0 first, so (-5, 10) gives 10.
     */
    protected int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below 0, so 0 stays 0.
     */
    private int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Null gives "". A non-positive maxLength turns truncation off. ("abcdef", 3) gives "abc...",
     * so the result can be 3 characters longer than maxLength.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

}
