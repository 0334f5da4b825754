/*
 * Stateless helpers that turn raw app values (counts, prices, timestamps, URLs, phone numbers,
 * nicknames) into display text or yes/no checks. Each method stands alone: none reads or writes
 * shared state, so they can be called in any order. The time-based methods read the current system
 * clock, and the Calendar and SimpleDateFormat ones also use the default time zone and locale, so
 * their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lightweight anniversary presentation rules.
 */
public class AnniversaryPresenter {

    /**
     * Null, blank or non-integer text falls back to level 1. Surrounding whitespace is trimmed
     * first, so " 3 " gives 3, and negative numbers pass through unchanged.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Widening to long before multiplying keeps large products from overflowing int. A negative
     * count counts as 0 and a price below 1 counts as 1, so 3 gifts at price 0 cost 3.
     */
    public static long getGiftCoinCost(int giftCount, int pricePerGift) {
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Picks "&" when the URL already has a query and "?" otherwise, so "a.jpg?x=1" with width 200
     * becomes "a.jpg?x=1&imageView2/2/w/200". A null or empty URL, or a width of 0 or less,
     * returns the input unchanged.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives HH:mm, the previous day of the same year gives "yesterday", and anything else
     * gives MM-dd. A post from the last day of the previous year therefore shows a full date, and
     * a future time in the same year gives a negative difference and falls to MM-dd.
     */
    private String getPostTimeText(long publishTime) {
        Calendar todayCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected boolean hasMoreData(int offset, int total) {
        // True only while the offset is still below a positive total. A total of zero or less always
        // gives false.
        return total > 0 && offset < total;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 60000 ms pass, 999 ms does not.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 604,800,000 ms (seven days) away; an
        // already expired VIP gives false.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Starts from the year difference and subtracts one when this year's birth month and day are
     * not yet reached. For example, a birth month equal to the current month with a birth day of
     * 20 against today's 10 subtracts one. A non-positive timestamp gives 0, and a birthday in the
     * future is clamped to 0.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string: exactly 11 digits, starting with 1, and a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Length is counted in UTF-16 chars. A maxLen of 0 or less turns truncation off, and "abcdef"
     * with maxLen 3 gives "abc...".
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * An unset previous time (0 or less) always shows the time. Otherwise the gap must exceed 10
     * minutes in either direction, so a gap of exactly 600,000 ms gives false.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, while an expiry equal to the current
        // millisecond does not.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", so 100 and 5000 look the same.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Uses a higher cap than buildBadgeLabel: 1000 gives "999+", 999 gives "999".
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    /**
     * Masks the middle digits, keeping the first three and the last four.
     */
    private static String formatDisplayPhone(String phone) {
        // Seven characters are the minimum for keeping 3 and 4; at exactly seven nothing is hidden
        // and "****" is only inserted between the kept parts.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Formats in the default time zone; a non-positive expiry yields an empty string.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Blank or null text is valid only with at least one image. Non-blank text must be at most 300
     * chars after trimming, whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * Locale.US keeps "." as the separator, and only an exact ".00" is dropped: 1500 gives "15",
     * 1550 gives "15.50", and -200 gives "-2".
     */
    public static String formatPriceText(long cent) {
        String display = String.format(Locale.US, "%.2f", cent / 100.0);
        if (display.endsWith(".00")) {
            return display.substring(0, display.length() - 3);
        }
        return display;
    }

    public int updatePraiseCount(int count, boolean isPraised) {
        // Unpraising floors at 0, so a stale count of 0 stays 0; praising adds one without any
        // cap.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }
}
