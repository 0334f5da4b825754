/*
 * Stateless display, parsing and validation helpers: relative post times, one-line message
 * digests, hashtag extraction, per-minute call billing, distances, age, content-type placeholders
 * and thumbnail URLs. Instance state is never read or written; the only field is a constant gap
 * that decides whether a time divider separates two messages. No method calls another, so they can
 * be used in any order, and each result depends only on the arguments, the clock and the default
 * time zone and locale. Null or out-of-range input mostly yields an empty string, zero or false
 * rather than an exception, though buildThumbnailUrl returns its url argument as given.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    /**
     * The label comes from calendar fields in the default time zone, not elapsed time: another
     * year gives the full date, the same day of year gives HH:mm, the day before gives
     * "yesterday", and any other day this year gives MM-dd. A later day this year makes dayDiff
     * negative and lands in MM-dd. Because the year test runs first, a post from the last day of
     * the previous year shows its full date, not "yesterday".
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Blank, non-numeric or out-of-int-range text all give 0 because Integer.parseInt throws
     * NumberFormatException on them; " 12 " gives 12, and "-3" passes through as -3.
     */
    protected int parseGiftCount(String text) {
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
     * An id is official when it starts with "sys_" or equals "10000" exactly; null and empty ids
     * never are.
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    /**
     * Newlines become spaces and the ends are trimmed before measuring in UTF-16 chars, so a
     * 40-char message gives its first 29 chars plus "...", 32 in all.
     */
    public String getLastMessageDigest(String rawText) {
        if (rawText == null) {
            return "";
        }
        String singleLine = rawText.replace("\n", " ").trim();
        int maxLen = 29;
        if (singleLine.length() <= maxLen) {
            return singleLine;
        }
        return singleLine.substring(0, maxLen) + "...";
    }

    /**
     * Only positive parts are written, and the comma only when height is already present: 170 and
     * 60 give "170cm, 60kg", 0 and 60 give "60kg", two non-positive values give "".
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder text = new StringBuilder();
        if (heightCm > 0) {
            text.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(weightKg).append("kg");
        }
        return text.toString();
    }

    /**
     * Age drops by one while today's month and day are before the birthday's. A future birthday is
     * clamped to 0.
     */
    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // If the birthday month is later than today's, a raw year difference of 24 becomes 23
        // below.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Five minutes in milliseconds.
     */
    private static final long MESSAGE_TIME_DIVIDER_MS = 5 * 60 * 1000L;

    /**
     * A non-positive previous timestamp means there is no earlier message, so a divider is shown.
     * Math.abs makes argument order irrelevant, and a gap of exactly five minutes shows none.
     */
    private boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - lastTimestamp) > MESSAGE_TIME_DIVIDER_MS;
    }

    /**
     * Returns the ASCII letters, digits and underscores after each "#", in order and keeping
     * repeats: "#a #b_1 #a!" gives a, b_1, a.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same calendar-field rules as getPostTimeText, usable without an instance.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    /**
     * String.matches must cover the whole string, so only 11 digits starting with 1 and then 3 to
     * 9 pass; spaces or a leading "+" fail.
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A 30-char text gives its first 28 chars plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        int maxChars = 28;
        return text.length() > maxChars ? text.substring(0, maxChars) + "..." : text;
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // started minutes are billed in full
        int minutes = (durationSeconds + 59) / 60;
        // 61 seconds round up to 2 minutes, so at price 5 the charge is 10; the long cast stops
        // the product from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * Any code outside 1 to 5 gives an empty placeholder.
     */
    private String resolveMessageDigest(int contentType) {
        switch (contentType) {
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
     * Below 1000 the value is truncated, so 999.9 gives "999m"; 1234 gives "1.2km", with Locale.US
     * keeping a dot as the decimal sign.
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * True only while a positive total has not yet been reached. A total of 0 or less always gives false.
     */
    public boolean hasMoreData(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected int updatePraiseCount(int current, boolean isAdd) {
        if (isAdd) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * No active months gives "0" because float division by zero would yield Infinity or NaN; 10
     * over 3 gives "3.3".
     */
    private static String calculateMonthlyAverage(int total, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / activeMonths);
    }

    /**
     * Casting before multiplying keeps price times minutes from overflowing int; an equal balance
     * is enough.
     */
    private static boolean isBalanceEnough(long balance, int pricePerMinute, int minutes) {
        return balance >= (long) pricePerMinute * minutes;
    }

    /**
     * "a.jpg" with 200 gives "a.jpg?thumb=200", while "a.jpg?v=1" gives "a.jpg?v=1&thumb=200".
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }
}
