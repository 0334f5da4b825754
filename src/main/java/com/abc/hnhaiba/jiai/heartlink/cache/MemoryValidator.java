/*
 * Validates user input such as mobile numbers, nicknames and greeting limits, and formats
 * chat-related values: conversation keys, publish and message times, call cost and length, VIP
 * badges, praise counts and distances. Every method reads only its arguments and, for the
 * time-based ones, the system clock and the default locale and time zone. There are no fields and
 * no calls between methods, so the helpers can be used in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    public boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string. The number needs exactly 11 digits, starting
        // with 1 and then a digit from 3 to 9, and any surrounding space fails it.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Orders the two ids with String.compareTo so both participants get the same key: ("b","a")
     * and ("a","b") both give "a_b". Because the order is lexicographic, "10" sorts before "9".
     * Equal ids give "x_x", and either id null gives "".
     */
    public String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * The year is checked before day-of-year, giving a full date, then HH:mm for today,
     * "yesterday" for the previous day, and MM-dd otherwise. All of this uses the default time
     * zone.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * Bills every started minute: (seconds + 59) / 60 makes 60 seconds one minute and 61 seconds
     * two. At price 30, 61 seconds costs 60. The minutes are widened to long before multiplying.
     * Zero or negative input costs 0.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    /**
     * Allows at most five sends, each at least 60 seconds after the last one. The count is checked
     * first, so the sixth attempt fails whatever the time. A lastSendTime of 0 always passes the
     * time test.
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60000L;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Only ids with the "official_" prefix or exactly "10001" count.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "13812345678"
     * becomes "138****5678". Null and strings shorter than 7 are returned as they are.
     */
    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        // The window is two minutes, and the limit itself still counts. A send time in the future
        // gives a negative difference, which passes.
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }

    /**
     * Gives the same mapping as getVipLevelName: 1 is "VIP", 2 is "SVIP", and 5 is "SVIP5".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Uses float division and then one decimal, so 1000 over 3 gives "333.3". A month count of
     * zero or less returns "0" before any division.
     */
    protected String getAveragePerMonth(int totalIncome, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Counts elapsed time like the chat label. From 24 hours onward it shows the full date with
     * the year and no time.
     */
    protected String formatMessageTime(long timeMillis) {
        long deltaMillis = System.currentTimeMillis() - timeMillis;
        if (deltaMillis < 60000L) {
            return "just now";
        }
        if (deltaMillis < 60 * 60 * 1000L) {
            return (deltaMillis / 60000L) + " min ago";
        }
        if (deltaMillis < 24 * 60 * 60 * 1000L) {
            return (deltaMillis / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Counts below 1000 are shown as they are. Thousands get one decimal and "k", so 1234 gives
     * "1.2k", and rounding makes 9999 give "10.0k". From 10000 up the divisor is 10000 with suffix
     * "w", so 25000 gives "2.5w". Zero and negative counts give "".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Negative seconds are clamped to 0 and give "00:00". Hours appear only when non-zero and are
     * not padded, so 75 gives "01:15" and 3725 gives "1:02:05".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private int calculateProfileCompletion(
            String avatarUrl,
            String nickname,
            String mobile,
            int vipLevel
    ) {
        // The highest reachable total is 100: the avatar at 30, two fields at 20 each, plus
        // vipLevel capped at 6 for 30. vipLevel is not floored.
        int completion = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }
        if (mobile != null && !mobile.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(vipLevel, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Blank or unparsable text defaults to 1. A parsed zero or negative value is returned as it
     * is, so "0" gives 0.
     */
    public static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * Applies the same character rule as the other nickname check but requires 2 to 12 characters
     * after trimming, so a single "a" fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        if (text.length() < 2 || text.length() > 12) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * currentlyLiked is the state before the toggle: true removes one like, never going below
     * zero, and false adds one.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean currentlyLiked) {
        if (currentlyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }
}
