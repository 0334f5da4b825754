/*
 * Stateless helpers that turn raw app values into display text or yes/no decisions: timestamps,
 * counts, prices, ids, URLs and free text. No fields are shared, and each method reads only its
 * arguments. The time-based methods also read the clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on when they run and, for the Calendar ones, on
 * the default time zone. The methods do not depend on each other and can be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
    /**
     * A zero or negative expireTime counts as expired, as does any instant already past. Because
     * the comparison is strict, the exact current millisecond still counts as valid.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Returns url unchanged, null included, when it is empty or width is not positive. Otherwise
     * it joins the resize segment with '?' or, if a query already exists, with '&': "a.jpg?x=1"
     * with 200 gives "a.jpg?x=1&imageView2/2/w/200".
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives the empty string;
     * getMessageTypeLabel uses the same mapping.
     */
    private static String resolveMessageDigest(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type != 5) {
            return "";
        }
        return "[Call]";
    }

    /**
     * True only when expiry is in the future and at most 86,400,000 ms (24 hours) away; an expired
     * time gives a negative remaining and false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 86400000;
    }

    /**
     * Keeps the word after each '#', without the '#', in order with repeats: "#fun at #Java_8!"
     * gives {"fun", "Java_8"}. Any character outside letters, digits and underscore ends a tag.
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    /**
     * Negative values print as "0". From 1000 on, one decimal with a k or m suffix is used: 12345
     * gives "12.3k" and 2500000 gives "2.5m". Locale.US keeps the decimal separator a dot.
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0d));
    }

    /**
     * Null and empty ids are never system ones; otherwise the "system_" prefix or the exact id
     * "8888" matches.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * The format follows how far back the time lies in the calendar: another year gives a full
     * date, the same day gives HH:mm, the previous day gives "yesterday", and other days this year
     * give MM-dd. Because the year is checked first, December 31 seen on January 1 shows a full
     * date, not "yesterday". A later day this year makes dayDiff negative and also gives MM-dd.
     */
    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        // fields 1 and 6 are YEAR and DAY_OF_YEAR
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(6) - postTime.get(6);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime()) : dayDiff == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Returns blank for zero or less and the plain number below 1000. Below 10000 it shows
     * thousands with one decimal (1500 gives "1.5k"), and from 10000 it shows tens of thousands
     * with a "w" suffix (123456 gives "12.3w").
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * Zero or negative birthdays give 0, as does a birthday that has no year to count yet.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; a year is taken off while this year's
        // birthday is still ahead.
        int age = now.get(1) - birth.get(1);
        // Example: born 2000-05-15 and checked on 2024-05-10, the month matches but 10 < 15, so
        // the age is 24 - 1 = 23.
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is returned as 0.
        return Math.max(age, 0);
    }

    /**
     * Negative inputs count as zero, so offset 20 with pageSize -5 gives 20.
     */
    private int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A divider is needed before the first message (lastTime <= 0), or when the gap exceeds
     * 180,000 ms (3 minutes). The absolute value lets the gap count in either direction.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 180000;
    }

    /**
     * Null or empty url gives "", and a missing from value returns url as is. Otherwise "from=" is
     * joined with '?' or '&' depending on whether url already has a query.
     */
    public String buildShareLink(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + from;
    }

    /**
     * The match ignores case, so "m" gives Male and "f" gives Female; null or anything else gives
     * Unknown.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        return "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        // Before the month's start day, the sign at index month - 1 applies, and from that day the
        // next one (index month). Modulo 12 wraps late December back to Capricorn. Month 3 day 25:
        // 25 >= 21 picks index 3, Aries. Month 12 day 25: 12 % 12 = 0, Capricorn.
        return signs[(day >= startDays[monthIndex] ? month : monthIndex) % 12];
    }

    /**
     * Surrounding spaces are ignored. Null, blank or non-numeric text, and numbers outside int
     * range, all give 0.
     */
    public static int parseGiftCount(String text) {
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
     * Converts cents to units with two decimals and drops ".00" on whole amounts: 1999 gives
     * "19.99", 2000 gives "20", and 1950 stays "19.50".
     */
    public String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0d));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Only codes 1 to 5 have a label, and every other code gives "".
     */
    public String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type != 5) {
            return "";
        }
        return "[Call]";
    }

    /**
     * Scores the avatar 30, nickname 20 and signature 20, where text that is blank after trimming
     * counts as missing. Each photo adds 5, for at most 6 photos, and the total is capped at 100.
     * Avatar, nickname and 3 photos give 30 + 20 + 15 = 65.
     */
    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 30;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    /**
     * Another page is expected only when the last one came back full; a short page or a
     * non-positive pageSize ends paging.
     */
    private boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
