/*
 * Formats prices, counts, unread badges, times and durations, and checks nicknames, phone numbers,
 * greetings and balances. Nothing is shared between methods, and none calls another. Time-based
 * results depend on the system clock and the default time zone at each call.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {
    public static String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) return "0";
        // 45 over 900 days gives "1.5"; non-positive days give "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) total * 30 / days);
    }

    /**
     * Adds the code as a code parameter, using '&' after an existing query. So "a" with "k" gives
     * "a?code=k".
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Rounds the duration up to whole minutes before pricing, so a duration of 61 at price 10
     * gives 20.
     */
    private long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (((duration + 59) / 60) * (long) pricePerMinute);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Counts above 99 collapse to "99+", and a non-positive count shows nothing.
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * July 23 is not before 23, so month % 12 picks names[7], Leo; July 10 stays at names[6],
     * Cancer.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return names[day < days[index] ? index : month % 12];
    }

    /**
     * The trimmed name must be 1 to 12 ASCII letters, digits or underscores.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safe = nickname.trim();
        return safe.length() >= 1 && safe.length() <= 12 && safe.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive count gives an empty string; 2500 gives "2.5k".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Drops a trailing ".00", so 990 fen gives "9.90" and 1000 gives "10".
     */
    public static String formatPriceText(long fen) {
        double yuan = fen / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Shows a divider when there is no earlier time or the gap exceeds five minutes in either
     * direction.
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    private static boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * Turns newlines into spaces and keeps at most 18 characters before adding "...".
     */
    private static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        String safe = raw.replace("\n", " ").trim();
        return safe.length() > 18 ? safe.substring(0, 18) + "..." : safe;
    }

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
     * Allows up to ten greetings a day, each at least 10 seconds after the previous one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = safeDuration % 3600 / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Caps at "999+", where formatUnreadCount caps at 99.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Under a day, whole units are truncated. A future timestamp gives a negative diff and shows
     * "just now".
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Multiplies in long, so a large price and quantity do not overflow int.
     */
    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

}
