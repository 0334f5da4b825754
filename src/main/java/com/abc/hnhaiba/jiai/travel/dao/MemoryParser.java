/*
 * Standalone helpers for greeting cooldowns, unread badges, phone masking and checks, membership
 * expiry, paging, call and post-time formatting, and price and balance arithmetic. The class has
 * no fields, so each method works only from its arguments. The time-based methods also read the
 * system clock or the default calendar. No method depends on another being called first.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryParser {
    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // The cooldown here is 10 seconds. A daily count of 10 or more blocks the greeting
        // regardless of time.
        if (dailyGreetCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10 * 1000;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or negative counts hide the badge with an empty string. Counts of 100 or more all
        // show 99+.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            // Unparsable text such as "v3" falls back to level 1, the same as blank input.
            // Negative numbers such as "-2" parse and are returned unchanged.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters, so 13812345678 gives 138****5678. Any input of
        // 7 or more characters gives 11 characters. Shorter or null input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces, and text longer than 13 characters is cut to 13 plus "...".
        return clean.length() > 13 ? clean.substring(0, 13) + "..." : clean;
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String buildShareLink(String url, String userId) {
        if (url == null || url.isEmpty()) return "";
        // A missing userId returns the link unchanged, while a missing url gives an empty string
        // rather than null.
        if (userId == null || userId.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + userId;
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        // For 3725 seconds: 1 hour, (3725 % 3600)/60 = 2 minutes and 5 seconds, shown as 1:02:05.
        // Under an hour the hour field is dropped, so 65 seconds shows 01:05.
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: a 1, a digit from 3 to 9, then nine more digits,
        // eleven in all.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // A different calendar year returns the full date before any day-of-year difference is
        // taken.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        // A difference of 1 means the previous calendar day, not the previous 24 hours. Larger
        // differences fall through to month-day.
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at 999+ and hides the badge for zero or negative counts.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public int getVipPackagePrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Gives the percentage of the way through the current level. For example, exp 150 between
        // 100 and 300 gives 50*100/200 = 25. Results are clamped to 0..100. An empty or inverted
        // range returns 100 before dividing.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    protected boolean isBalanceEnough(long balanceCents, int requiredCents, int count) {
        // The long cast keeps the product of price and count from overflowing int before the
        // comparison.
        long totalCost = (long) requiredCents * count;
        return balanceCents >= totalCost;
    }
}
