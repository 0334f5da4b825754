/*
 * Stateless formatting and checking helpers for list and profile displays: compact counts,
 * relative and calendar time labels, call durations, prices, tag strings, zodiac names and
 * closeness levels. The class has no fields, so each method works only from its arguments, and the
 * time-based ones also read the current clock or default calendar on every call. No call order is
 * needed, and none of the methods calls another.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * A non-positive total means nothing more to load, even when loadedCount is 0; otherwise
     * loading continues while loadedCount stays below the total.
     */
    public boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /**
     * Null or blank entries are skipped and do not count toward the cap; the rest are trimmed,
     * joined with " | " and capped at four, so {" a ", null, "b"} gives "a | b".
     */
    protected String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Null, blank or non-numeric input falls back to level 1; any parsed integer, including zero
     * or a negative, is returned as is, so "-3" gives -3.
     */
    private int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatCharmValue(long charmValue) {
        // Values below 1000 print whole, with negatives shown as "0"; from 1000 the value is
        // scaled to one decimal, so 1500 gives "1.5k" and 2500000 gives "2.5m", and Locale.US
        // keeps the decimal point a dot.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000D);
    }

    private String formatLastActiveTime(long lastOnline) {
        // Whole minutes since lastOnline, truncated; a time in the future gives a negative count
        // and so shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        // 1440 minutes is one day; 150 minutes gives "Active 2 h ago", and a day or more shows
        // "Offline".
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed time, so a post at
     * 23:59 seen at 00:01 the next day reads "yesterday".
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Any other year, earlier or later, shows the full date, so a post on Dec 31 seen on Jan 1
        // gets a full date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A post later in the current year gives a negative difference and falls through to the
        // month-day form.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    /**
     * From 1000 the count is shown in thousands and from 10000 in units of ten thousand marked
     * "w", one decimal each: 1500 gives "1.5k", 12345 gives "1.2w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /**
     * A non-positive time never allows recall; otherwise recall is open for up to two minutes
     * (120000 ms) inclusive, and a time in the future also passes.
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Each part appears only when positive, joined by " / " when both do: (170, 60) gives "170cm /
     * 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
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

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary keeps the sign that began the prior month (index month
        // - 1), otherwise the next sign: month 1 day 25 reaches index 1, Aquarius, and month 12
        // day 25 reaches index 12, which the modulo wraps to Capricorn.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }


    /**
     * Null, blank or unparsable input counts as one gift; a parsed zero or negative is kept.
     */
    private int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        // Count is floored at 0 and price at 1, and the cast to long comes before the multiply so
        // large products do not wrap; count 3 with price 0 gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // Discount is a percentage clamped to 0..100 and integer division truncates: 199 at 85
        // gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public static int resolveClosenessLevel(int days) {
        // Thresholds are ascending, so counting those met gives a level from 0 to 5; 300 days
        // meets 10, 52 and 292 for level 3.
        int[] thresholds = new int[]{10, 52, 292, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (days >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is treated as zero, and the hour field appears only when nonzero: 3725
        // gives "1:02:05", 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public String getMemberExpireText(long memberExpire) {
        // A non-positive expiry yields no text; otherwise the date uses the default locale and
        // time zone.
        if (memberExpire <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberExpire));
    }

    private static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000L && duration <= 60000L;
    }

    /**
     * Future timestamps give a negative difference and read "just now"; 90 minutes back (5400000
     * ms) lands in the hour band as "1 h ago", and a day or more shows month, day and time.
     */
    protected String getChatTimeLabel(long timeStamp) {
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 60L * 60000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 24L * 60L * 60000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * Same bands as the chat label, but past a day it shows the full date without a time.
     */
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses a single column, two and four use two, and every other count uses
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
