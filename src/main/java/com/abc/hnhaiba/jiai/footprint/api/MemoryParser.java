/*
 * Turns raw numbers, timestamps, distances, URLs and short codes into display text, and answers
 * small yes/no questions such as paging, balance, cooldown and voice-length checks. Every method
 * reads only its arguments, the kilometre constant or the system clock, so the methods keep no
 * state between calls and can be called in any order. Paging is split across two kinds of method:
 * calculateNextOffset advances an offset by a page size, and canLoadMore or hasMoreData compare
 * that offset with a total. Results from the time-based methods change with the moment of the
 * call.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    /** Match distances at or above this threshold to km units. */
    private static final double KM_THRESHOLD_METER = 1000;

    /**
     * Negative offsets and limits are clamped to zero before adding: offset 20 with limit 10 gives
     * 30, and offset -5 with limit -1 gives 0.
     */
    protected int calculateNextOffset(int currentOffset, int limit) {
        int normalizedOffset = Math.max(currentOffset, 0);
        int pageSize = Math.max(limit, 0);
        return normalizedOffset + pageSize;
    }

    /**
     * True only when total is positive and offset is still below it; a zero total always
     * gives false.
     */
    public static boolean canLoadMore(int offset, int total) {
        return total > 0 && offset < total;
    }

    /**
     * A maxLength of zero or less means no limit. Otherwise the first maxLength chars are kept and
     * "..." is added, so "abcdef" with 3 gives "abc...".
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

    /**
     * Counts below 1000 print as they are. Larger counts are divided by 1000 with a "k" suffix, or
     * by 10000 with a "w" suffix, with one decimal in US format: 1500 gives "1.5k", 25000 gives
     * "2.5w", and 9999 rounds to "10.0k".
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
     * Zero or less gives an empty string so nothing is shown, and 1000 and above collapse to
     * "999+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Uses "&" when the URL already has a query and "?" otherwise: "a.jpg" with 200 gives
     * "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200". Null, empty or a
     * non-positive width returns the input untouched.
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * The level is the number of thresholds the score reaches, 0 to 5; a score of 300 passes 10,
     * 70 and 267, so it gets level 3.
     */
    public static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 70, 267, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // Casting price to long before multiplying keeps the product out of int overflow; 100000 ×
        // 50000 is 5,000,000,000 here.
        return balance >= (long) price * count;
    }

    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Five or more greets block regardless of time. Otherwise at least 30,000 ms must have passed
     * since lastGreetTime by the system clock.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 30000;
    }

    private static String formatCommentCount(int count) {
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

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 1000 ms and 60000 ms both pass.
        return durationMillis >= 1000
                && durationMillis <= 60000;
    }

    protected String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff and so "just now". Minutes and hours are
        // truncated, so 119 seconds reads "1 min ago". From one day on, the date is shown in the
        // default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String resolveSexLabel(String sex) {
        // equalsIgnoreCase returns false for null, so a null code falls through to "Unknown", as
        // does any other value.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatDistance(double meters) {
        // Below the threshold metres are truncated, so 999.9 shows "999m". From 1000 on,
        // kilometres are shown with one decimal, so 1500 shows "1.5km".
        if (meters < 0) {
            return "";
        }
        if (meters < KM_THRESHOLD_METER) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String formatDisplayPhone(String rawPhone) {
        // Keeps the first three and last four chars with four stars between them. At exactly seven
        // chars nothing is hidden: "1234567" becomes "123****4567".
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * Counts reached thresholds like getIntimacyLevel but with its own values; 100 passes 10 and
     * 95, giving 2.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 95, 280, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /** Formats an amount in cents, dropping a ".00" suffix. */
    private String formatPriceText(long priceCents) {
        // Cents are divided as a double and rounded to two places, then a whole amount drops its
        // decimals: 2000 gives "20", 1999 gives "19.99" and 2050 keeps "20.50".
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String appendInviteCode(String shareBaseUrl, String inviteCode) {
        // A missing base URL gives an empty string, while a missing code leaves the base
        // unchanged. Otherwise from=code is added after "?" or "&", as in appendImageResizeParam.
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "from=" + inviteCode;
    }

    private static boolean hasMoreData(int offset, int total) {
        // Same test as canLoadMore; offset 20 with total 20 means nothing is left.
        return total > 0 && offset < total;
    }
}
