/*
 * Stateless helpers that turn timestamps, counts, ids and strings into display text or yes/no
 * decisions for member, chat and post screens. Every time-based method reads the current clock or
 * a fresh Calendar on each call, so its result shifts as time passes, and no state is kept between
 * calls. Calendar and date work uses the default time zone and locale, while the one decimal
 * format pins Locale.US. No method calls another, so none depends on call order.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {

    /**
     * Rounds the remaining time up to whole days, so any positive remainder counts as a day: 1 ms
     * left gives (1 + 86,399,999) / 86,400,000 = 1, and exactly two days gives 2.
     */
    public int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // A past expiry, or one equal to now, yields 0 instead of a negative count.
        if (left <= 0) return 0;
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * A non-positive expiry counts as expired whatever the clock says; an expiry equal to the
     * current millisecond is still live.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Counts completed years by taking the year difference and subtracting one until this year's
     * month and day reach the birth date. For example, born 15 Aug 2000 and checked on 10 Aug 2024
     * gives 24 - 1 = 23. A non-positive input returns 0, and a future birthday is clamped to 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Writes only the positive measurements: (170, 0) gives "170cm", (0, 60) gives "60kg", (170,
     * 60) gives "170cm, 60kg", and neither gives "".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written, so a weight on its own
            // has no leading comma.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * True only inside the last three days before expiry; an expired time gives false. The long
     * literal keeps the 259,200,000 ms window in long arithmetic.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Two gates must both pass: fewer than five sends so far (counts 0 to 4) and at least 30
     * seconds since the last send. A lastSendTime of 0 always passes the interval check.
     */
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    /**
     * A null or empty URL collapses to "", and a missing code returns the URL untouched. Otherwise
     * the code is added as a query parameter, using & when a query already exists: "a?x=1" with
     * "Q7" gives "a?x=1&code=Q7".
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "code=" + inviteCode;
    }

    /**
     * Buckets elapsed whole minutes: under 10 is "Online", 10 to 59 reports minutes, 60 to 1439
     * reports whole hours (150 minutes gives "Active 2 h ago"), and a day or more is "Offline". A
     * future timestamp gives negative minutes and lands in "Online".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Reports the percentage of the way from minExp to maxExp, clamped to 0 to 100; an empty or
     * inverted range reports 100. For example, 150 in 100..300 gives 50 * 100 / 200 = 25.
     */
    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * Null, blank or non-numeric text maps to level 0, and surrounding spaces are trimmed, so " 7
     * " gives 7.
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Orders the ids lexicographically so both participants derive the same key: ("b", "a") and
     * ("a", "b") both give "a:b". A null id yields "".
     */
    public static String buildConversationKey(String firstId, String secondId) {
        if (firstId == null || secondId == null) {
            return "";
        }
        return firstId.compareTo(secondId) < 0 ? firstId + ":" + secondId : secondId + ":" + firstId;
    }

    /**
     * The thresholds ascend, so the level is the count of thresholds reached, from 0 to 5. For
     * example, 250 reaches 10, 70 and 238 for level 3.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 70, 238, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Blank text is valid only with at least one image. Non-blank text is valid up to 300
     * characters after trimming, whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Chooses a format by calendar distance in the default zone: another year shows the full date,
     * the same day shows the time, the previous day of the year shows "yesterday", and other days
     * of the year show month and day. A future time in the same year gives a negative diffDay and
     * falls through to "MM-dd".
     */
    public static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * A null or empty URL, or a non-positive width, returns the URL as given. Otherwise the resize
     * width is added as a query parameter, using & or ? as needed.
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Widening the price to long before multiplying keeps the product of two ints from wrapping;
     * for example, 100,000 × 100,000 = 10^10.
     */
    private static boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Maps codes 1 to 5 to bracketed placeholders; any other code gives "".
     */
    public static String resolveMessageDigest(int messageType) {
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

    /**
     * A divider is always shown when there is no previous time, and otherwise when the gap in
     * either direction exceeds three minutes.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Negative distances show nothing. Under 1 km the meters are truncated to an integer (999.9
     * gives "999m"); otherwise kilometers show one decimal (1234 gives "1.2km").
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /**
     * A month outside 1 to 12 gives "". Each cutoff is the first day of the sign that starts
     * within that month.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cutoff keep the sign that began in the previous month
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        // For example, month 12, day 25: 25 ≥ 22 gives index 12, and 12 % 12 wraps to Capricorn.
        // Month 1, day 10 stays at index 0, also Capricorn.
        return signs[index % 12];
    }

}
