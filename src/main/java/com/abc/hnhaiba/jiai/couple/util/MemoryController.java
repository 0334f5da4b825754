/*
 * Stateless helpers that validate user input and turn raw counts, prices and epoch-millisecond
 * times into display text for profiles, chat, gifts and calls. Each method computes its result
 * from its arguments alone, plus the current clock, default time zone and default locale for the
 * time-based ones, so there is no shared state and no required call order. Time helpers read
 * System.currentTimeMillis() or Calendar.getInstance() at call time, so the same input can give a
 * different label later.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * The name is trimmed before checking, so surrounding spaces are allowed but inner spaces fail
     * the pattern; e.g. " ab_1 " passes with length 4, while "a" or a 17-character name fails.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public static String getPostTimeText(long postMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        // A different calendar year always shows the full date, even for a post from the previous
        // evening across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time and 1 shows
        // "yesterday". Anything else, including a future post that gives a negative value, falls
        // through to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String formatLastActiveTime(long lastActiveMillis) {
        // Integer division floors to whole minutes; e.g. 125 idle minutes gives "Active 2 h ago",
        // and 1440 minutes or more reports "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps price times count from overflowing int; a
        // negative price counts as 0 and a count below 1 counts as 1, so e.g. (50, 0) costs 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        // e.g. 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05"; under an hour the
        // hour field is dropped, so 65 prints "01:05".
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatMessageTime(long messageMillis) {
        // Buckets by elapsed milliseconds with floor division; e.g. 90 minutes gives "1 h ago",
        // and a future time, with a negative difference, reads "just now".
        long diffMillis = System.currentTimeMillis() - messageMillis;
        if (diffMillis < 60000) return "just now";
        if (diffMillis < 3600000) return (diffMillis / 60000) + " min ago";
        if (diffMillis < 86400000) return (diffMillis / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageMillis));
    }

    public boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Matching is exact and case-sensitive, both on the prefix and on the fixed id.
        return sessionId.startsWith("sys_") || "8888".equals(sessionId);
    }

    private static int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100 percent and the division comes last, so flooring
        // happens once; e.g. 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Appends with & when a query string already exists, otherwise starts one with ?.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + targetWidth;
    }

    private static int getVipRemainDays(long vipEndTime) {
        long lastMillis = vipEndTime - System.currentTimeMillis();
        // An end time at or before now returns 0 before the ceiling division; e.g. 25 hours left
        // gives 2 days.
        if (lastMillis <= 0) return 0;
        // Partial days count as a whole day
        return (int) ((lastMillis + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    public boolean needShowMessageTime(long lastTimeMillis, long currentTimeMillis) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise it is shown only when the gap exceeds three minutes in either direction.
        if (lastTimeMillis <= 0) return true;
        return Math.abs(currentTimeMillis - lastTimeMillis) > 3 * 60 * 1000;
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 27
        // characters keeps its first 27 plus "...", for at most 30.
        String text = content.replace("\n", " ").trim();
        return text.length() > 27 ? text.substring(0, 27) + "..." : text;
    }

    protected boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        // Recall is allowed up to and including exactly three minutes after sending; a
        // non-positive send time is rejected.
        return System.currentTimeMillis() - sendTimeMillis <= 3 * 60 * 1000;
    }

    protected int calculateExpPercent(long currentExp, long startExp, long nextLevelExp) {
        // A zero or negative level span returns 100 before dividing, which avoids division by
        // zero; otherwise e.g. 150 exp in a 100..300 level gives 50 * 100 / 200 = 25, clamped to
        // 0..100.
        if (nextLevelExp <= startExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - startExp) * 100 / (nextLevelExp - startExp)));
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String formatWealthValue(long value) {
        // Negative values print as "0". From 1000 up the value is scaled with one decimal, e.g.
        // 2500 gives "2.5k", and Locale.US keeps the decimal point a dot.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private boolean canAffordGift(long balance, int unitPrice, int count) {
        // Long multiplication keeps price times count from overflowing int.
        return balance >= (long) unitPrice * count;
    }

    public static boolean isVipExpired(long endTimeMillis) {
        return endTimeMillis <= 0 || endTimeMillis < System.currentTimeMillis();
    }

    public boolean checkSmsCode(String code) {
        // Accepts exactly four characters, each a digit by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean hasMoreData(int resultSize, int pageSize) {
        // A full page, meaning the result size is at least the page size, signals that more may
        // follow; a zero page size never does.
        return pageSize > 0 && resultSize >= pageSize;
    }

}
