/*
 * Stateless helpers that turn raw counts, timestamps, tags, phone strings and birth dates into
 * display text, plus small checks for pagination, VIP expiry windows and message timing. The
 * methods share no fields and do not call each other. The time-based ones read
 * System.currentTimeMillis or Calendar.getInstance on every call and format with the default
 * locale and time zone, so their results depend on when and where they run. Many of them map null,
 * blank, non-positive or unparsable input to a fixed fallback instead of throwing.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    /**
     * Counts below 1000 are shown as they are. From 1000 to 9999 the count is divided by 1000 and
     * shown with one decimal and "k", so 2345 gives "2.3k" and 9999 rounds to "10.0k". From 10000
     * up it is divided by 10000 with "w", so 123456 gives "12.3w". Locale.US keeps the decimal
     * separator a dot.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Null and blank tags are skipped, and the others are trimmed and joined with ", ". The loop
     * stops once five tags are kept, so {" a", null, "", "b"} gives "a, b". The separator goes in
     * only before the second and later kept tags, so skipped entries never leave a doubled comma.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Keeps the first three and last four characters with four asterisks between, so "13812345678"
     * becomes "138****5678". Null and strings shorter than 7 come back unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Takes the difference in calendar years and subtracts one if this year's month and day have
     * not yet reached the birth month and day. For example, born 15 June 2000 and checked on 10
     * June 2024 gives 24 - 1 = 23. Birthdays in the future clamp to 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank or non-numeric input falls back to 1, but any integer that parses is returned as is,
     * including 0 and negatives such as "-3".
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Uses the same skip, trim and five-tag limit as buildUserTagText, but joins with " | ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * True only when expiry is strictly in the future and at most 24 hours away. The L suffix
     * makes the millisecond product a long.
     */
    private boolean shouldShowRenewTip(long vipExpireAt) {
        long now = System.currentTimeMillis();
        long diff = vipExpireAt - now;
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The long cast before
     * multiplying keeps large products from overflowing int, and price 500 with count 0 costs 500.
     */
    public static long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * A non-positive maxLength means no limit. A longer name is cut to maxLength UTF-16 units and
     * "..." is appended, so the result is maxLength + 3 long.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming, and anything longer than 18 characters is cut to 18
     * plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 18 ? cleaned.substring(0, 18) + "..." : cleaned;
    }

    private int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day, so any partial day counts in full: 1 hour left gives 1,
        // exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * The relative labels use floor division, so 119 seconds is "1 min ago". Timestamps in the
     * future give a negative diff and show "just now". Anything a day old or older is shown as a
     * date.
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1 * 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Both bounds are inclusive: 1000 ms and 30000 ms are valid.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 30 * 1000L;
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal means a null gender falls through to "Unknown"
        // without an exception.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Allows up to and including 3 minutes after sending. A send time in the future gives a
     * negative delta and also counts as recallable.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long delta = System.currentTimeMillis() - sendTime;
        return delta <= 3 * 60 * 1000L;
    }

    /**
     * Compares calendar year first and then day-of-year, both in the default time zone. A post
     * from 31 December viewed on 1 January is in a different year, so it shows the full date
     * rather than "yesterday".
     */
    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Each month's cutoff day picks between that month's entry and the next one, wrapping with %
     * 12. Month 1 day 25 gives index 1, "Aquarius". Month 12 day 25 gives index 12 % 12 = 0,
     * "Capricorn". The day is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] arr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < endDay[idx]) idx = month - 1;
        else idx = month;
        return arr[idx % 12];
    }

    /**
     * A total of 0 or less always means no more pages.
     */
    private boolean hasMoreData(int size, int total) {
        return total > 0 && size < total;
    }
}
