/*
 * Stateless helpers that format counts, durations, ages, prices and post times, size image grids
 * and check gift costs. Nothing is stored between calls, and the methods do not call one another.
 * The time-based methods read the system clock or a default Calendar, so their results depend on
 * the current moment, time zone and locale. Many guard non-positive or out-of-range input with a
 * fixed fallback rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The guard avoids dividing by zero; (7, 2) gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0. 3725 splits into 1 h, 2 min and 5 s, giving "1:02:05",
        // while 125 gives "02:05" with no hour part.
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int remainSeconds = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private long calculateGiftTotal(int unitPrice, int count) {
        // Prices below 0 count as 0 and counts below 1 as 1, so the total is one unit price at
        // minimum. Both are widened to long before multiplying.
        long price = Math.max(unitPrice, 0);
        long quantity = Math.max(count, 1);
        return price * quantity;
    }

    protected int calculateAge(long birthMillis) {
        // birthMillis is epoch ms; zero or negative returns 0. Someone born in a June and checked
        // in the May 24 years later gets 24 less one, 23.
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Age is the year difference, less one while this year's month and day are before the birth
        // month and day. A result below 0 is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static String getOnlineStatusText(long timeMillis) {
        long now = System.currentTimeMillis();
        // Whole minutes elapsed; a future time gives a negative count and reads "Online". The
        // online window here is under 5 minutes.
        long minutes = (now - timeMillis) / 60000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public String formatCharmValue(long value) {
        // Negative values print "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static String formatPriceText(long coins) {
        // Amounts are in hundredths: 1999 gives "19.99" and 2000 gives "20".
        String price = String.format(Locale.US, "%.2f", coins / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The " | " separator appears only when both parts are present: (180, 70) gives "180cm
            // | 70kg".
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed hours. A different year shows
     * the full date. Within the year, a day-of-year difference of 0 shows the time, 1 shows
     * "yesterday", and anything else shows month and day.
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A post from the last day of the previous year has a different year, so it takes the
        // full-date branch rather than "yesterday".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Truncated whole percent of the level span, clamped to 0–100: (250, 200, 400) gives
        // 50*100/200 = 25. An empty or inverted span gives 100.
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    public String resolveMessageDigest(int messageType) {
        // Codes 1–5 map to bracketed labels; any other code gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int calculateVipLeftDays(long expireMillis) {
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division to whole days: 1 ms left is 1 day, and expired or now is 0.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static long getGiftCoinCost(int unitPrice, int count) {
        // Same clamping as calculateGiftTotal: (50, 0) is charged as one unit, 50.
        long price = Math.max(unitPrice, 0);
        long quantity = Math.max(count, 1);
        return price * quantity;
    }

    protected String formatFansCount(int count) {
        // Zero or negative gives "0". 12345 gives "1.2w", and 1500 gives "1.5k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables cutting. ("abcdef", 4) gives "abcd...", and null
        // gives "".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean canAffordGift(long balance, int unitPrice, int count) {
        // The cast to long is applied before multiplying, so large unit prices times counts cannot
        // wrap.
        return balance >= (long) unitPrice * count;
    }

    public int calculateGridColumns(int imageCount) {
        // One column for 0 or 1 image, two for exactly 2 or 4, and three for every other count.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canLoadMore(int loaded, int total) {
        return total > 0 && loaded < total;
    }

    public boolean isBalanceEnough(long balance, int amount, int count) {
        return balance >= (long) amount * count;
    }
}
