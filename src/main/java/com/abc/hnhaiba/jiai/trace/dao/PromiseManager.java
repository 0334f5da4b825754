/*
 * Builds display text for stats, prices, counts, chat times and expiry dates, and decides
 * greeting, renewal, recall, paging and nickname rules. The class has no fields, so each method
 * uses only its arguments and, where time matters, the system clock, default calendar and default
 * locale. No method calls another, so they can be used independently in any order.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Uses float division to one decimal, so 10 over 3 gives "3.3". Zero or negative months
        // give "0" rather than dividing by zero.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    protected String formatWealthValue(long wealthValue) {
        // Below 1000 shows whole numbers with negatives as "0"; otherwise "k" or "m" with one
        // decimal, so 1500 gives "1.5k".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0L));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the cutoff keeps the previous sign at month - 1, and later days move to
        // index month. So 10 March gives Pisces and 21 March gives Aries, and December's index 12
        // wraps to 0.
        int base = (day < days[idx]) ? idx : month;
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return names[base % 12];
    }

    protected int parseSafeInt(String value) {
        // Null, blank or non-numeric input defaults to 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static boolean canSendGreeting(long lastTime, int todayCount) {
        // Five or more today blocks sending; below that, 30 seconds must have passed since
        // lastTime.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // "a.jpg?x=1" at width 120 gives "a.jpg?x=1&thumb=120"; a null or empty URL or
        // non-positive width is returned unchanged.
        return url + sep + "thumb=" + width;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while still active and expiring within the next 24 hours; an expired or
        // exactly-now time is false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        // 1000 to 9999 uses "k" and larger counts use "w" per ten thousand, so 25000 gives "2.5w".
        // Zero or less gives an empty string.
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" gives "138****5678"; null or under 7 chars is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        long count = Math.max(giftCount, 1);
        // A negative price becomes 0 and a count below 1 becomes 1, multiplied in long.
        return price * count;
    }

    private static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        // Under a minute, including future times, gives "just now". 90 seconds gives "1 min ago"
        // and 90 minutes gives "1 h ago", and 24 hours or more shows month, day and time.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private int resolveClosenessLevel(int intimacy) {
        int level = 0;
        // Counts every threshold reached; with ascending thresholds this is the index of the first
        // unmet one. So 300 gives 3, anything from 1314 up gives 5, and below 10 gives 0.
        int[] thresholds = {10, 63, 220, 520, 1314};
        for (int t : thresholds) {
            if (intimacy >= t) level++;
        }
        return level;
    }

    public static long getMinuteCharge(int voiceSeconds, int callCoinPerMinute) {
        if (voiceSeconds <= 0 || callCoinPerMinute <= 0) return 0L;
        // Charges each started minute: 61 seconds gives 2 minutes, computed in long.
        int minutes = (voiceSeconds + 59) / 60;
        return (long) minutes * callCoinPerMinute;
    }

    protected String formatPriceText(long cents) {
        // Converts cents to two decimals and drops a trailing ".00": 1500 gives "15", 1550 gives
        // "15.50" and 5 gives "0.05".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        int len = value.length();
        // The trimmed length must be 2 to 20, and matches requires the whole string to be ASCII
        // letters, digits or underscores.
        if (len < 2 || len > 20) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    public static String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(momentTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A difference of 0 shows the time and 1 shows "yesterday"; other values, including
        // negative ones for later dates this year, show month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allowed up to and including 5 minutes after sending; a non-positive sendTime is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public static boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // True for the "sys_" prefix or exactly "8888".
        return uid.startsWith("sys_") || "8888".equals(uid);
    }

    private static boolean canLoadMore(int loadedCount, int total) {
        // No total gives false. Otherwise it is true while the loaded count is below the total.
        if (total <= 0) return false;
        return loadedCount < total;
    }
}
