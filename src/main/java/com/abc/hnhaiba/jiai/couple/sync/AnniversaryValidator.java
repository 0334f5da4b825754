/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * checks for chat, profile and gift screens: URL query parameters, counts and badges, distances,
 * durations, charges and input formats. No method keeps state or calls another, so any of them can
 * be called alone and in any order. Many of them map null, empty, zero or negative input to an
 * empty string, zero, false or the input unchanged instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.Locale;

public class AnniversaryValidator {
    /**
     * Null, blank and non-numeric text all yield 0, so a 0 result covers both "0" and unparsable
     * input; the text is trimmed first, so " 42 " gives 42.
     */
    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins the width option with '&' when the URL already has a query and '?' otherwise, e.g.
     * "a.jpg?v=1" with 300 gives "a.jpg?v=1&imageView2/2/w/300"; null, empty or a non-positive
     * width returns the input unchanged.
     */
    protected String appendImageResizeParam(String imgUrl, int maxWidth) {
        if (imgUrl == null || imgUrl.isEmpty() || maxWidth <= 0) {
            return imgUrl;
        }
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + maxWidth;
    }

    /**
     * Negative counts become 0 and prices below 1 become 1, and the long cast before multiplying
     * keeps large products from overflowing int, e.g. 3 gifts priced 0 cost 3 coins.
     */
    private long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * maxLength counts characters before the "..." suffix, so "abcdef" with 4 gives "abcd..."
     * (seven chars); a non-positive limit turns truncation off.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's boundary day the index is month-1; on or after it, month%12, which
        // wraps December to 0. E.g. 1/10: 10<20 gives Capricorn; 12/25: 25>=22 gives 12%12=0,
        // Capricorn; 3/21: 21>=21 gives index 3, Aries. The day itself is not range-checked.
        return names[day < boundaryDays[month - 1] ? (month - 1) : month % 12];
    }

    private String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    /**
     * Types 1 to 5 map to a bracketed placeholder; any other value returns an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType != 5) {
            return "";
        }
        return "[Call]";
    }

    /**
     * Recall is allowed up to and including 120000 ms after sendTime, measured against the device
     * clock; a sendTime ahead of the clock gives a negative difference and also passes.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so outer spaces are ignored, but inner spaces fail the
        // pattern, which admits only ASCII letters, digits and underscore.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the count shows as is; 1000 to 9999 in thousands with one decimal (1500 gives
     * "1.5k"); from 10000 in units of ten thousand with "w" (25000 gives "2.5w"). Rounding can
     * lift 9999 to "10.0k".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Counts above 999 collapse to "999+"; zero or negative gives "" so no badge shows.
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Under 1000 the metres are truncated, not rounded (999.9 gives "999m"); from 1000 it shows
     * kilometres with one decimal, 2340 giving "2.3km".
     */
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return ((int) distance) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Negative inputs count as 0 before adding, so offset -5 with page size 20 gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A null or empty share URL yields "" rather than null; a missing code returns the URL
     * unchanged; otherwise the code joins with '&' or '?' as the URL requires.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    protected boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: 11 digits, a leading 1 and a second
        // digit 3 to 9, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Every started minute is billed in full: (seconds+59)/60 rounds up, so 61 s bills two
     * minutes; the long cast comes after the int division and before the price multiply.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Hours appear only when at least one: 3545 s gives "59:05", 3725 s gives "1:02:05"; negatives
     * clamp to "00:00".
     */
    protected String formatCallDuration(int durationSeconds) {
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
     * Both bounds are inclusive: 2 to 60 seconds, in milliseconds.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * Two and four images use two columns; three and five or more use three; zero or negative
     * counts get one column.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Count and price are used as given, with no clamping; the cast makes the product long so it
     * cannot overflow int.
     */
    protected boolean canAffordGift(long coinBalance, int giftCount, int giftPrice) {
        return coinBalance >= ((long) giftCount * giftPrice);
    }
}
