/*
 * Holds independent display and validation helpers for chat, post, membership and gift screens:
 * relative and calendar time labels, count abbreviations, charge totals, zodiac signs and input
 * checks. The class has no fields, so the methods share no state and can be called in any order.
 * None of them calls another. Several read System.currentTimeMillis, so their answers change with
 * the clock, and the date formats use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * Sorts the age of a timestamp into buckets against the current clock. Under a minute, under
     * an hour and under a day give relative text, and anything older gives a yyyy-MM-dd date. A
     * future timestamp makes timeDiff negative, so it reads as just now. Example: 150000 ms ago
     * gives 150000 / 60000 = 2, so "2 min ago".
     */
    public static String formatMessageTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - timestamp;

        if (timeDiff < 60 * 1000) {
            return "just now";
        }
        if (timeDiff < 60 * 60 * 1000) {
            return timeDiff / (60 * 1000) + " min ago";
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, which still fits in an int, so the constant needs no
        // long suffix.
        if (timeDiff < 24 * 60 * 60 * 1000) {
            return timeDiff / (60 * 60 * 1000) + " h ago";
        }

        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int calculateVipLeftDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds up to whole days. Adding one day minus one millisecond before dividing turns any
        // remainder into an extra day, so 1 ms left gives 1 and 86,400,001 ms gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Compares calendar fields rather than elapsed time. The same day shows HH:mm, the previous
     * day of the same year shows yesterday, other days that year show MM-dd, and another year
     * shows the full date. A post from the last day of the prior year, seen on January 1, differs
     * in YEAR, so it gets the full date.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        int currentYear = currentCal.get(Calendar.YEAR);
        int postYear = postCal.get(Calendar.YEAR);
        if (currentYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = currentDay - postDay;

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        // A negative dayDiff, meaning a timestamp later in the current year, also lands here.
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postCal.getTime());
    }

    /**
     * The text is trimmed first, so whitespace-only content counts as empty and is accepted only
     * with at least one image. Non-empty text is accepted up to 500 characters whatever the image
     * count.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message stays on one line. Past
        // 29 characters it keeps the first 29 and appends "...", giving 32 in all.
        String cleanText = content.replace("\n", " ").trim();
        if (cleanText.length() > 29) {
            return cleanText.substring(0, 29) + "...";
        }
        return cleanText;
    }

    /**
     * Abbreviates with one decimal under Locale.US, so the separator is a dot: 1500 gives "1.5k"
     * and 25000 gives "2.5w". Zero and negatives give an empty string.
     */
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Negative values fall into the first branch and are shown as "0"; 2,500,000 gives "2.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The product is taken in long,
     * so a large price times count does not wrap as an int.
     */
    public static long calculateGiftTotal(int price, int count) {
        long safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return safePrice * safeCount;
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are billed as whole minutes: 61 seconds gives (61 + 59) / 60 = 2. The
        // cast to long comes before the multiply, so the product is computed in 64 bits.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Maps a birth month and day to a sign by boundary day: on or after lastDays[month - 1] the
     * result moves to the next sign. Example: March 21 meets 21, giving index 3, Aries. December
     * 22 gives index 12, and % 12 wraps it to Capricorn.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] lastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        if (day >= lastDays[monthIndex]) {
            monthIndex = month;
        }
        return signs[monthIndex % 12];
    }

    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An account is official if it has the system_ prefix or is exactly the id 10000.
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }

    private boolean checkMobileNumber(String mobile) {
        // matches requires the whole string to fit the pattern: eleven digits, starting with 1,
        // then a digit from 3 to 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Orders the two ids with compareTo so both argument orders give the same key: ("b","a") and
     * ("a","b") both give "a_b". A null id gives an empty string.
     */
    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_" + userId2
                : userId2 + "_" + userId1;
    }

    /**
     * Computes the linear percent of points within min..max, clamped to 0..100: 150 in 100..200
     * gives 50. An empty or inverted range counts as complete.
     */
    private int getLevelProgress(long points, long min, long max) {
        if (max <= min) {
            return 100;
        }
        long progress = (points - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean isMemberExpired(long endTime) {
        // A non-positive end time is treated as expired, as is any end time already past.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * Codes 1 to 5 become bracketed placeholders; any other code yields an empty string.
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Two and four images use two columns; three and five or more use three; zero, one or a
     * negative count use one.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Accepts recordings from one to sixty seconds, both ends inclusive.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
