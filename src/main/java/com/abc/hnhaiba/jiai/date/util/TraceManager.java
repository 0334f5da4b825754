/*
 * Standalone helpers that turn raw values into display text or yes/no checks: relative and
 * calendar time labels, count and badge abbreviations, hashtag extraction, SMS code and membership
 * checks, phone masking and tag joining. The class has no fields and none of its methods call one
 * another, so each can be changed on its own. The time-based methods read the system clock and the
 * default locale and time zone on every call, so their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户资料展示相关工具类。
 */
public class TraceManager {

    /**
     * Picks a label by the age of the timestamp: under a minute, under an hour, under a day, else
     * a calendar date. A future timestamp gives a negative diff and falls into "just now".
     * Example: diff 150000 ms is 150000 / 60000 = 2, so "2 min ago".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        // The thresholds are int products; the largest, 86400000, still fits in an int.
        if (diff < 1000 * 60) {
            return "just now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min ago";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h ago";
        } else {
            // The date uses the default time zone, so the same timestamp can print a different day
            // on another device.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 1, never an exception. Negative
     * numbers such as "-3" are returned as parsed.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Each part is written only when positive: (170, 60) gives "170cm, 60kg", (0, 60) gives
     * "60kg", and (0, 0) gives an empty string.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written, so a lone weight has no
            // leading comma.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Zero or negative counts give an empty string so no badge is shown; 100 or more collapses to
     * "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null or empty input yields an empty array, never null.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, and the '#' is dropped: "#a #b_1
        // #é" gives ["a", "b_1"]. Repeated tags are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Accepts exactly four characters, each passing Character.isDigit, which is true for Unicode
     * digits as well as 0-9.
     */
    protected boolean checkSmsCode(String smsCode) {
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
     * Counts of 1000 and up are divided and printed with one decimal, rounded half up: 1234 gives
     * "1.2k", 12345 gives "1.2w", and 9999 gives 9.999, printed as "10.0k".
     */
    public static String formatCommentCount(int count) {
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
     * Negative values print as "0" through the Math.max. 2500000 gives "2.5m"; 999999 rounds to
     * "1000.0k" because it stays in the middle band.
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Null, empty or non-positive width returns the url unchanged. The separator follows any
     * existing '?': "a.jpg" with 200 gives "a.jpg?thumb=200", "a.jpg?x=1" gives
     * "a.jpg?x=1&thumb=200".
     */
    public static String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + widthPx;
    }

    protected boolean isMemberExpired(long expireTs) {
        // Zero or negative means no expiry set and counts as expired; a time equal to now is still
        // treated as valid because the comparison is strict.
        return expireTs <= 0 || expireTs < System.currentTimeMillis();
    }

    /**
     * Strings shorter than 7 characters, and null, come back unchanged. The result keeps the first
     * 3 and last 4 characters: "12345678901" gives "123****8901", and a 7-character input keeps
     * all its characters around the stars.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time: a different year prints
     * a full date, the same day prints the clock time, the previous day "yesterday", and anything
     * else month-day.
     */
    private String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Because the year check comes first, a post from the last day of the previous year seen
        // on the first day of the new year shows a full date, not "yesterday". A future post in
        // the same year gives a negative diff and prints month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only '\n' becomes a space; trimming happens afterwards. Longer than 12 characters keeps
        // the first 12 and appends "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 12 ? clean.substring(0, 12) + "..." : clean;
    }

    private boolean canAffordGift(long userAmount, int totalPrice, int giftCount) {
        // The cast to long comes before the multiply so large prices and counts do not wrap:
        // 100000 * 50000 is 5000000000, beyond int range.
        return userAmount >= (long) totalPrice * giftCount;
    }

    /**
     * Same rule as buildBodyInfo but with " / " between parts.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Non-positive timestamps give an empty string; otherwise the date is formatted in the default
     * time zone.
     */
    private static String getMemberExpireText(long expireTs) {
        if (expireTs <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTs));
    }

    /**
     * Null and blank entries are skipped and do not count toward the limit; after 3 kept tags the
     * loop stops. Example: [" a ", null, "", "b", "c", "d"] gives "a | b | c".
     */
    public String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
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
     * Same rule as isMemberExpired: non-positive is expired, equal to now is not.
     */
    private boolean isVipExpired(long expireTs) {
        return expireTs <= 0 || expireTs < System.currentTimeMillis();
    }

    /**
     * Same joining rule as joinProfileTags but keeps up to 5 non-blank tags.
     */
    private String buildUserTagText(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }
}
