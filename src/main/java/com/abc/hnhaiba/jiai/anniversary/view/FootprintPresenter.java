/*
 * Stateless helpers that turn raw numbers, timestamps, ids and text into display labels, coin
 * costs and yes/no checks for a view layer. No method touches a field, so each call stands alone
 * and calls may come in any order. Several results depend on System.currentTimeMillis() or the
 * default Calendar and time zone, so they change with the device clock. Null or empty text input
 * gives an empty array, false or the input unchanged instead of an exception, and negative counts
 * and durations are floored at zero.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FootprintPresenter {

    /**
     * Negative input is treated as 0 and shows "00:00". Hours appear only from 3600 seconds on:
     * 3725 gives "1:02:05", while 125 gives "02:05". Locale.US keeps the digits ASCII.
     */
    public static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order and with
     * repeats kept. For example, "#a-b #c" gives ["a", "c"] because the match stops at '-'. The
     * pattern is compiled again on every call.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Accepts exactly 11 digits: a 1, then 3 through 9, then nine more. matches() must cover the
     * whole string, so spaces or a leading '+' fail.
     */
    private boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    /**
     * True only for a positive timestamp at most three minutes old. A future timestamp gives a
     * negative difference, so it also passes.
     */
    private boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 3 * 60 * 1000L;
    }

    /**
     * Counts the ascending thresholds that the value reaches and stops at the first one it misses.
     * For example, 300 reaches 10, 75 and 206 but not 520, which gives 3. The result is always
     * between 0 and 5.
     */
    public static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 75, 206, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Uses '&' when the URL already holds a '?', so "a.jpg?v=1" at width 200 becomes
     * "a.jpg?v=1&imageView2/2/w/200". A null or empty URL, or a width of 0 or less, returns the
     * input unchanged.
     */
    private static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives the time, and the day-of-year just before gives "yesterday". The year check
     * runs first, so a post from the last day of last year, seen on the first day of this year,
     * shows a full date. Any other day in the same year, including a future one, shows month and
     * day.
     */
    private static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (nowDay - targetDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Bills every started minute: adding 59 before the integer division rounds up. So 61 seconds
     * at 10 coins is 2 minutes, or 20 coins. The long cast makes the multiplication 64-bit.
     */
    public static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        return (long) ((durationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * 0 or less gives an empty badge, and 1 and 2 have fixed names. Any higher value appends the
     * number, so 3 gives "SVIP3".
     */
    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }

    /**
     * Rounds the remaining milliseconds up to whole days, so 1 ms left counts as 1 day and exactly
     * 86400000 ms is also 1 day. An expiry at or before now gives 0.
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        return (int) ((remainMs + 86400000L - 1) / 86400000L);
    }

    /**
     * Minutes are floored: under 3 minutes shows "Online", and 150 minutes becomes "Active 2 h
     * ago". A day or more shows "Offline". A future time gives a negative difference and shows
     * "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000L;
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        long hour = min / 60;
        if (hour < 24) return "Active " + hour + " h ago";
        return "Offline";
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "13812345678"
     * becomes "138****5678". Null or a length under 7 returns the input unchanged. At exactly 7
     * characters, every original character still shows.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Counts are floored, so 90 seconds is "1 min ago". Anything a day or older shows its date in
     * the default time zone. A future time shows "just now".
     */
    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Checks the length after trimming, which must be 2 to 20 characters, all ASCII letters,
     * digits or underscores. Inner spaces therefore fail.
     */
    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        String trim = name.trim();
        return trim.length() >= 2 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }

    private boolean isOfficialAccount(String id) {
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("system_") || "8888".equals(id);
    }

    /**
     * A negative offset or page size counts as 0, so (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 100 and above collapse to "99+", and zero or less shows nothing.
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A negative count costs 0, and a unit price below 1 is charged as 1. The long cast keeps
     * 100000 × 100000 from overflowing int.
     */
    public static long getGiftCoinCost(int count, int unitPriceCoin) {
        return (long) Math.max(count, 0) * Math.max(unitPriceCoin, 1);
    }

}
