/*
 * Stateless helpers for chat, greeting and VIP screens: relative message times, call and voice
 * durations, VIP days left, recall and greeting limits, conversation keys, thumbnail URLs, zodiac
 * signs, balance checks and compact number text. Several methods read System.currentTimeMillis, so
 * their results change with the clock, but none keep state and calls need no order.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    private static String calculateMonthlyAverage(int totalFans, int months) {
        int safeMonths = Math.max(0, months);
        if (safeMonths <= 0) {
            return "0";
        }
        // Divides total fans by months: 25 and 2 give "12.5". Zero or negative
        // months give "0".
        float avg = (float) totalFans / safeMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Results go by elapsed time: under a minute is "just now", 125000 ms is "2 min ago", 3 hours
     * is "3 h ago", and a day or more becomes a yyyy-MM-dd date in the default time zone; a future
     * time gives a negative diff and so "just now".
     */
    public static String formatMessageTime(long messageTimeMillis) {
        long nowMillis = System.currentTimeMillis();
        long diff = nowMillis - messageTimeMillis;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (int) (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (int) (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(messageTimeMillis));
    }

    /**
     * Negative seconds count as 0; 59 gives "00:59" and 3661 gives "1:01:01".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Partial days round up: 1 ms left is 1 day, exactly 24 h is 1, 24 h plus 1 ms is 2, and a
     * past or current expiry gives 0.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((remain + dayMillis - 1) / dayMillis);
    }

    public boolean isValidPhone(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive previous time always shows the time; otherwise the gap in either direction
     * must exceed 180000 ms.
     */
    public boolean needShowMessageTime(long prevMsgTimeMillis, long currMsgTimeMillis) {
        if (prevMsgTimeMillis <= 0) {
            return true;
        }
        long diff = Math.abs(currMsgTimeMillis - prevMsgTimeMillis);
        return diff > 3 * 60 * 1000L;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Parts are joined with ", "; 170 and 0 give "170cm".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Refused once 20 greetings are sent today; otherwise at least 30 s must have passed since the
     * last one, so a last time of 0 always clears the cooldown.
     */
    private boolean canSendGreeting(long lastGreetTimeMillis, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        return nowMillis - lastGreetTimeMillis >= 30 * 1000L;
    }

    /**
     * The ids are ordered by String.compareTo, so ("b", "a") and ("a", "b") both give "a-b";
     * either null gives an empty key.
     */
    private String buildConversationKey(String accountA, String accountB) {
        if (accountA == null || accountB == null) {
            return "";
        }
        // order-independent key for the pair
        if (accountA.compareTo(accountB) < 0) {
            return accountA + "-" + accountB;
        }
        return accountB + "-" + accountA;
    }

    /**
     * Uses the same ceiling division as getVipRemainDays: 36 h left gives 2.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((remain + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * Appends an image resize parameter with the width, joined by & when a query exists; null,
     * empty or non-positive size returns the input unchanged.
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * Unliking never goes below 0, and liking adds 1 with no upper cap.
     */
    private static int updatePraiseCount(int current, boolean isPraised) {
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Newlines become spaces, then text over 31 chars is cut to 31 plus "...".
     */
    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String normalText = lastMessage.replace("\n", " ").trim();
        if (normalText.length() > 31) {
            return normalText.substring(0, 31) + "...";
        }
        return normalText;
    }

    private static String formatVoiceDuration(int calculatedDuration) {
        int safeDuration = Math.max(calculatedDuration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The index moves to the next sign on or after each month's cutoff day and wraps after
     * December: 1/19 gives Capricorn and 1/20 gives Aquarius.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        int[] daysLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (day < daysLimit[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Five-minute window measured from now; non-positive times can never be recalled.
     */
    public static boolean canRecallMessage(long messageTimeMillis) {
        if (messageTimeMillis <= 0) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        return nowMillis - messageTimeMillis <= 5 * 60 * 1000L;
    }

    /**
     * The product is formed in long, so 100000 times 100000 gives 10000000000 instead of wrapping
     * as int.
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }

    /**
     * Below 1000 the number is shown, floored at 0; 12345 gives "12.3k".
     */
    private String formatWealthValue(long coin) {
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        } else if (coin < 1000000) {
            double k = coin / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            double m = coin / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }

}
