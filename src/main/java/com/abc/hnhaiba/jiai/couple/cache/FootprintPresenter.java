/*
 * Turns chat, profile, paging, gift and price values into display text and yes/no checks. There
 * are no fields and no method calls another. Each works from its arguments, and the last-active,
 * recall and calendar-based time methods also read the system clock and default time zone, so
 * their results for a fixed timestamp change as time passes. Numbers use the US locale and dates
 * the default locale. The two gap checks use different windows: ten minutes for
 * shouldShowTimeDivider and three minutes for needShowMessageTime.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {
    /**
     * A previousTime of zero or less means there is no earlier item, so a divider always shows.
     * Otherwise the gap must exceed 600000 ms, ten minutes. The absolute value makes the order of
     * the two times irrelevant, and a gap of exactly ten minutes shows no divider.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 600000;
    }

    /**
     * The 1 to 16 length limit applies after trimming, so surrounding spaces are accepted but
     * ignored. The trimmed text must be only ASCII letters, digits and underscores, so an inner
     * space fails.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Treats page as zero-based, so page 2 of size 20 starts at 40. A negative page or size counts
     * as 0 and gives offset 0.
     */
    public static int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    /**
     * discountPercent is the share of the price kept, clamped to 0..100. Integer division
     * truncates: 999 at 85 gives 84915 / 100 = 849.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    /**
     * Skips null and blank entries, trims the rest, joins them with " | " and stops after four.
     * Example: {" a ", null, "", "b"} gives "a | b".
     */
    public static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Compares calendar year and day of year in the default time zone rather than elapsed time.
     * The same day gives HH:mm, the previous day of the same year gives "yesterday", another year
     * gives the full date, and every other case gives month-day.
     */
    private String formatMomentPublishTime(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Negative input counts as 0, and hours show only when present: 59 gives "00:59" and 3725
     * gives "1:02:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Zero or less gives "" so nothing shows. From 1000 it counts thousands with "k", and from
     * 10000 units of ten thousand with "w": 1234 gives "1.2k", 12345 gives "1.2w", and 9999 rounds
     * to "10.0k".
     */
    public static String formatFansCount(int count) {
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
     * Divides in float and prints one decimal, so 10 over 3 months gives "3.3". Zero or negative
     * months give "0" instead of dividing.
     */
    public static String getAveragePerMonth(int amount, int months) {
        if (months <= 0) {
            return "0";
        }
        float value = amount / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Each part is left out when zero or less, and the comma goes only between two parts: 170 and
     * 60 give "170cm, 60kg", while 0 and 60 give "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A count below 1 counts as one and a negative price as 0. Casting to long before multiplying
     * keeps the product from wrapping at the int limit.
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        int price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    /**
     * Uses the same clamp and truncating division as calculateDiscountPrice.
     */
    private int getVipPackagePrice(int basePrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * percent / 100;
    }

    /**
     * Newlines become spaces, and the trimmed text is cut to 21 characters plus "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    /**
     * Follows the same calendar rule as formatMomentPublishTime.
     */
    private String getPostTimeText(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit: 11 digits, with 1 first and 3 to 9 second, and no
        // spaces or prefix.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * The match is case-insensitive. Null or any other code gives "Unknown", since
     * equalsIgnoreCase returns false for null.
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Works like shouldShowTimeDivider but with a 180000 ms, three-minute, gap.
     */
    public boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 180000;
    }

    /**
     * Elapsed minutes are truncated. Under 3 shows "Online", under an hour shows the minutes, and
     * under 1440 shows whole hours, so 125 minutes gives "Active 2 h ago". A future timestamp
     * gives negative minutes and so "Online".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Allows recall up to and including 120000 ms, two minutes, after sending. Non-positive times
     * are refused, and a time in the future passes.
     */
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 120000;
    }

    /**
     * A total of zero or less stops loading even when nothing has been loaded.
     */
    private static boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
