/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for a social app: coin and call charges, paging offsets, image URLs, profile completion,
 * relative times, counts, badges and expiry labels. The class has no fields, and no method calls
 * another, so they can be called in any order. The time-based methods read
 * System.currentTimeMillis() or Calendar.getInstance() on every call, so the same input can give
 * different text later. Date patterns use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The long cast comes before the
     * multiply, so 1,000,000 × 5,000 gives 5,000,000,000 instead of wrapping as int.
     */
    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Each negative argument is clamped to 0 before adding, e.g. (20, 10) gives 30 and (-5, 10)
     * gives 10.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Null, empty or a non-positive width returns the input unchanged. Otherwise the parameter is
     * joined with "&" if a query string already exists, e.g. "a.jpg?v=2", 200 gives
     * "a.jpg?v=2&thumb=200".
     */
    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * The avatar adds 30, nickname and signature 20 each. Tags add 5 each, capped at 6, so the
     * full score is 100. Avatar is not trimmed, so a blank avatar still counts. A negative
     * tagCount lowers the score.
     */
    public int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Any started minute is billed as a full minute.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up: 61 s gives 120 / 60 = 2 minutes, 60 s gives
        // 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Negative input gives an empty string. Below 1000 the meters are truncated, not rounded, so
     * 999.9 shows "999m". From 1000 up it shows one decimal in km, so 1234 gives "1.2km".
     * Locale.US keeps the decimal point a dot.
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
     * Text is trimmed first, so whitespace-only content counts as empty. Empty text is valid only
     * if at least one image is attached. Non-empty text is valid up to 300 characters, whatever
     * the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Timestamps from an earlier year show the full date. Within the same year, a day-of-year
     * difference of 0 shows the time and 1 shows "yesterday". Any other difference, including a
     * negative one from a future timestamp, shows month-day. Dec 31 seen on Jan 1 is a different
     * year, so it gets the full date, not "yesterday".
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        boolean sameYear = now.get(Calendar.YEAR) == publishTime.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * Whole amounts drop the ".00", so 2000 gives "20". Other amounts keep both decimals, so 1050
     * gives "10.50" and 1999 gives "19.99".
     */
    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Remaining time is rounded up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24
     * h plus 1 ms gives 2. Past or current expiry gives 0.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Below 1000 the exact number is shown. Up to 9999 it is in thousands with one decimal, so
     * 1500 gives "1.5k". From 10000 it is in units of ten thousand, so 25000 gives "2.5w".
     */
    public String formatCommentCount(int count) {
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
     * Both bounds are inclusive, so 1000 ms and 15000 ms are accepted.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    /**
     * The buckets use integer division: 90 s gives "1 min ago" and 7,200,000 ms gives "2 h ago". A
     * future timestamp makes diff negative and shows "just now". From 24 h on, an absolute date
     * and time is shown.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Once 10 have been sent this returns false, however much time has passed. Below that limit,
     * at least 30 s must have passed since lastGreetTime.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int sentCount) {
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Exactly 4 characters, each passing Character.isDigit. That method also accepts non-ASCII
     * Unicode digits.
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3". Zero or negative gives no badge.
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * A non-positive expiry gives an empty string. Otherwise the date is formatted with dashes in
     * the default time zone.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }
}
