/*
 * Stateless formatting and check helpers: VIP badges, post and chat times, hashtags, zodiac sign
 * from a birth month and day, prices, durations, chat ids, phone masking and validation, image URL
 * parameters, counts, distances and paging. No fields are kept, so each call is independent of the
 * others. Methods that read the clock or Calendar.getInstance depend on the current time and on
 * the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TraceController {
    /**
     * Levels 1 and 2 get fixed names, and level 3 or higher has the number appended, so 4 becomes
     * "SVIP4". Zero or below shows nothing.
     */
    protected String resolveVipBadge(int vipLevel) {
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
     * Works like PromiseValidator.getPostTimeText. A different year gives the full date; in the
     * same year, a day-of-year difference of 0 gives HH:mm, a difference of 1 gives "yesterday",
     * and anything else gives MM-dd.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar c = Calendar.getInstance();
        Calendar ctime = Calendar.getInstance();
        ctime.setTimeInMillis(timestamp);
        if (c.get(Calendar.YEAR) != ctime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(ctime.getTime());
        }
        if (c.get(Calendar.DAY_OF_YEAR) - ctime.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(ctime.getTime());
        } else if (c.get(Calendar.DAY_OF_YEAR) - ctime.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ctime
                .getTime());
    }

    /**
     * Matches the rule of PromiseValidator.parseHashTags: ASCII word characters after '#', in
     * order, with duplicates kept, and an empty array for null or empty input.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * names starts at Capricorn for index 0, and days holds, for each month, the first day that
     * belongs to the next sign. Reaching that day moves the index forward one sign: month 3, day
     * 21 gives index 3, "Aries", while day 20 stays "Pisces". Month 12, day 22 gives index 12,
     * which % 12 wraps to "Capricorn". day itself is not range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Uses the same buckets as formatConversationTime, but the absolute fallback uses a slash
     * between month and day.
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * A previousTime of zero or below means there is no earlier message, so a divider always
     * shows. Otherwise the gap must exceed three minutes in either direction; exactly three
     * minutes shows none.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * discount is a percentage clamped to 0 to 100, and integer division truncates: 999 at 85
     * gives 84915 / 100 = 849.
     */
    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * The float division is shown to one decimal, so 10 calls over 3 months gives "3.3". Zero or
     * negative months returns "0" instead of dividing.
     */
    private String calculateMonthlyAverage(int totalCalls, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f",
                (float) totalCalls / months);
    }

    /**
     * Follows the same layout rules as PromiseValidator.formatCallDuration.
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Formats the cents with two decimals, then drops a trailing ".00": 1500 gives "15", while
     * 1550 stays "15.50".
     */
    public String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0D);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Orders the pair lexicographically, so both participants get the same id: ("b", "a") and
     * ("a", "b") both give "a:b". TraceParser.getPrivateChatId joins with "-", so the two methods
     * give different ids for the same pair.
     */
    public static String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        return fromUserId.compareTo(toUserId) < 0
                ? fromUserId + ":" + toUserId
                : toUserId + ":" + fromUserId;
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Adds a resize query parameter, joined with '&' when the URL already has a '?', so "a.jpg" at
     * width 200 becomes "a.jpg?x-oss-process=image/resize,w_200". A null or empty URL, or a width
     * of zero or below, returns the source unchanged.
     */
    public String buildThumbnailUrl(String sourceUrl, int targetWidth) {
        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Up to 999 the count shows plain. Thousands get "k", so 1500 gives "1.5k", and ten thousands
     * and up get "w", so 12345 gives "1.2w". Zero or negative shows "0".
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000F);
    }

    /**
     * String.matches must match the whole string: eleven digits, the first "1" and the second 3 to
     * 9.
     */
    private static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Below a kilometre the value is truncated to whole metres, so 999.9 gives "999m". From 1000
     * up it is one-decimal kilometres, so 1234 gives "1.2km", and a negative distance gives "".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Uses the same window test as PromiseValidator.needShowVipDialog, but the window is seven
     * days.
     */
    public static boolean needShowVipDialog(long expire_time) {
        long time = 7 * 24 * 60 * 60 * 1000;// 7 天
        long diff = expire_time - System.currentTimeMillis();
        return diff > 0 && diff <= time;
    }

    /**
     * Same buckets as PromiseValidator.formatMessageTime: truncated minutes and hours, a month-day
     * time after a day, and "just now" for future timestamps.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A zero or negative total gives false; otherwise more data remains while currentPage is below
     * totalPage.
     */
    public boolean hasMoreData(int currentPage, int totalPage) {
        if (totalPage <= 0) {
            return false;
        }
        return currentPage < totalPage;
    }

    /**
     * Both ends are inclusive, so 2000 ms and 15000 ms are both accepted.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
