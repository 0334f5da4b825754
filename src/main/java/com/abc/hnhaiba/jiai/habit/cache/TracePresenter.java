/*
 * Produces chat and feed display text from timestamps, durations, money and counts, and applies
 * limits for greetings, message recall and moment posts. The class has no fields. Time-based
 * methods read the system clock, or a Calendar in the default time zone, on each call, so their
 * output changes as time passes. getPostTimeText and formatMomentPublishTime share one body, as do
 * several other pairs here and in the other Trace classes.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    private long calculateCallCost(int seconds, int perMinutePrice) {
        // Non-positive seconds or price cost nothing. Otherwise each started minute is billed, so
        // 61 seconds at 10 per minute costs 20.
        if (seconds <= 0) {
            return 0L;
        }
        if (perMinutePrice <= 0) {
            return 0L;
        }
        // Every started minute is billed
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    public String formatLastActiveTime(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        // A user counts as online for under ten minutes. A future timestamp gives negative minutes
        // and also shows "Online".
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Posts from another calendar year show the full date, even if they are from yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference within one year decides the format: 0 shows the time of day
        // and 1 shows "yesterday". Any other value, including a negative one for a future
        // timestamp, falls through to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns off truncation. Otherwise "abcdef" with 3 becomes
        // "abc...", so the result can be maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Same rule as checkPostContent: blank text needs at least one image, and non-blank text
        // may have at most 200 characters after trimming.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    protected boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        long withinWindow = 2 * 60 * 1000L;
        // The two-minute window is measured from sentTime and is inclusive.
        return System.currentTimeMillis() - sentTime <= withinWindow;
    }

    private String formatMomentPublishTime(long timestamp) {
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

    public String formatCallDuration(int seconds) {
        // Negative input is treated as 0.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // Hours appear only when non-zero, so 3725 seconds gives "1:02:05" and 125 gives "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0D));
        // Whole amounts drop ".00", so 1500 gives "15".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public boolean canSendGreeting(long lastSentTime, int sentCount) {
        int sendLimit = 20;
        long minIntervalMs = 10000L;
        // Refused once 20 greetings have been sent. Otherwise at least 10 seconds must have passed
        // since lastSentTime, and a lastSentTime of 0 always passes.
        if (sentCount >= sendLimit) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= minIntervalMs;
    }

    protected int getIntimacyLevel(int value) {
        // One level per threshold reached, 0..5
        int[] thresholds = {10, 73, 258, 520, 1314};
        int level = 0;
        // With these thresholds, 300 passes 10, 73 and 258 and gives 3, which differs from the
        // bounds in TraceController.
        for (int index = 0; index < thresholds.length && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0D));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0D));
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            // Non-positive counts print "0" rather than an empty string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign in each month; late December wraps back to Capricorn
        int[] cuspDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The day is not range-checked, so day 40 in any month counts as past the cusp.
        int index = day < cuspDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String getOnlineStatusText(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most seven days away.
        return remaining > 0L && remaining <= 7L * 24 * 60 * 60 * 1000L;
    }

    public static String getChatTimeLabel(long timestamp) {
        long elapsed = System.currentTimeMillis() - timestamp;
        // Under a minute shows "just now", 90 seconds gives "1 min ago", and after a full day the
        // date and time are shown instead.
        if (elapsed < 60000L) {
            return "just now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min ago";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String buildConversationKey(String first, String second) {
        if (first == null || second == null) {
            return "";
        }
        // Same ordering as the key in TraceManager but joined with a colon, so the two methods
        // produce different keys for the same pair.
        if (first.compareTo(second) < 0) {
            return first + ":" + second;
        }
        return second + ":" + first;
    }

    private int calculateDiscountPrice(int price, int discountPercent) {
        // The percentage is clamped to 0..100 and treated as the share of the price kept. So 199
        // at 85 gives 199 × 85 / 100 = 169, with the remainder truncated.
        int clampedDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * clampedDiscount / 100;
    }
}
