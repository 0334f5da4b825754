/*
 * Stateless helpers for chat and social actions: they label conversations, message types, activity
 * times and VIP levels, and decide whether a greeting, recall, gift purchase or voice recording is
 * allowed. No fields are kept, so each call stands alone. Methods that read
 * System.currentTimeMillis or Calendar depend on the moment of the call and the default time zone.
 * Unset or unknown input generally gives an empty string, zero, false or "Unknown".
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    /**
     * Null and empty IDs are rejected first, so the prefix check never runs on null.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // System conversations use the official_ prefix or the fixed ID 10001
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * Formats cents with two decimals in a US locale and strips a trailing ".00": 800 gives "8"
     * while 850 gives "8.50".
     */
    private String formatCentToYuan(long priceInCent) {
        String decimalText = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        return decimalText.endsWith(".00") ? decimalText.substring(0, decimalText.length() - 3) : decimalText;
    }

    /**
     * Whole minutes since the last activity pick the label, with "Online" covering under 3
     * minutes; hours are truncated, so 90 minutes gives "Active 1 h ago", and a day or more gives
     * "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (offlineMinutes < 3) {
            return "Online";
        } else if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        } else if (offlineMinutes < 24 * 60) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Elapsed time picks the label: 45 seconds gives "just now", 125 seconds "2 min ago", 5 hours
     * "5 h ago", and 25 hours the month, day and time in the default time zone.
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders and any other code gives an empty string.
     */
    public String resolveMessageDigest(int messageType) {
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
     * A time label is shown for the first message, or when two messages are more than ten minutes
     * apart in either direction.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        long tenMinutesMs = 10 * 60 * 1000;
        return Math.abs(currentTime - previousTime) > tenMinutesMs;
    }

    /**
     * Remaining time is rounded up to whole days, so 1.5 days left gives 2 and any time already
     * past gives 0.
     */
    protected int calculateVipLeftDays(long vipEndTime) {
        long diffTime = vipEndTime - System.currentTimeMillis();
        if (diffTime <= 0) {
            return 0;
        }
        return (int) ((diffTime + 86399999L) / 86400000L);
    }

    /**
     * Joins the IDs with "_" in compareTo order, so ("u2", "u1") gives "u1_u2"; a null on either
     * side gives an empty string.
     */
    private static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Create a consistent key for a pair of users regardless of order
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        } else {
            return userIdB + "_" + userIdA;
        }
    }

    /**
     * Negative offsets and limits count as 0 before they are added, so (-5, 20) gives 20.
     */
    public int getNextPageOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Non-positive timestamps give 0; otherwise the age is the year difference in the default time
     * zone, clamped so it never goes below 0.
     */
    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayTimestamp);
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // One year comes off when this year's month and day haven't yet reached the birthday's.
        if (nowCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below zero, so 0 stays 0.
     */
    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean targetLiked) {
        if (targetLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Matches "M" or "F" in either case; null and anything else give "Unknown".
     */
    public String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Non-positive levels give an empty string, 1 is "VIP", 2 is "SVIP", and from 3 up the number
     * is appended, so 3 gives "SVIP3".
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A greeting is refused once 10 have been sent today; below that, at least one minute must
     * have passed since the last one, and a lastGreetingTime of 0 always passes that time check.
     */
    public static boolean canSendGreeting(long lastGreetingTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        long oneMinuteMs = 60 * 1000;
        return System.currentTimeMillis() - lastGreetingTime >= oneMinuteMs;
    }

    /**
     * Non-positive times can never be recalled; otherwise a message can be recalled while no more
     * than five minutes have passed, and a future time also passes because the difference is
     * negative.
     */
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long fiveMinutesMs = 5 * 60 * 1000;
        return System.currentTimeMillis() - messageTime <= fiveMinutesMs;
    }

    /**
     * Returns the same placeholders as resolveMessageDigest for each code, and an empty string for
     * unknown codes.
     */
    protected String getMessageTypeLabel(int messageType) {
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
     * The whole string must be 11 digits, starting with 1 and followed by a digit from 3 to 9.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive end time counts as expired, as does any end time strictly before now.
     */
    public boolean isVipExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * The price is widened to long before multiplying, so the total cost of two ints cannot
     * overflow before it is compared with the balance.
     */
    public static boolean canAffordGift(long userCoinBalance, int giftPrice, int count) {
        return userCoinBalance >= (long) giftPrice * count;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Allow voice recording between 1 second and 60 seconds
        return durationMs >= 1000L && durationMs <= 60000L;
    }
}
