/*
 * Stateless profile and conversation helpers: sign lookup, gender and message-type labels,
 * nickname rules, phone masking, tag joining, conversation keys and ids, time and duration text,
 * call charges and intimacy levels. The methods share no state; the time-based ones read the
 * system clock.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * For month 10, day 24: days[9] is 24, which is not less, so the index becomes 10, giving
     * "Scorpio".
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Matches "M" or "F" ignoring case; null or any other value gives "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Trims first, then requires 1 to 12 ASCII letters, digits or underscores, so "  ab_1 " passes
     * and "a b" fails.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "12345678901" gives "123****8901". Null or anything shorter than 7 characters is returned as
     * is.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Works like the other tag joins, but with " / " and a cap of five tags.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * True for an id starting with "sys_" or equal to "10001".
     */
    public boolean isOfficialAccount(String conversationId) {
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("sys_") || "10001".equals(conversationId));
    }

    /**
     * The months guard prevents a division by zero; the result has one decimal.
     */
    private String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalValue / (float) months);
    }

    /**
     * After a day, shows the full year-month-day in the default locale.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses a long product so a large price × count does not overflow int.
     */
    public boolean isBalanceEnough(long currentBalance, int giftCoinPrice, int giftCount) {
        return currentBalance >= (long) giftCoinPrice * giftCount;
    }

    /**
     * Splits the clamped seconds into hours, minutes and seconds, showing hours only when nonzero:
     * 75 gives "01:15" and 3725 gives "1:02:05".
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives "".
     */
    private String getMessageTypeLabel(int messageType) {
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
     * Adds ", " only when both parts are present.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Rounds up to started minutes: 60 seconds costs one minute and 61 seconds costs two.
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Falls back to 1 for null, blank or non-numeric text.
     */
    private int parseUserLevel(String grade) {
        if (grade == null || grade.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(grade.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Puts the smaller id first with a ':' separator, so ("u2", "u1") and ("u1", "u2") both give
     * "u1:u2"; a null id gives "".
     */
    protected String buildConversationKey(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        return selfId.compareTo(targetId) < 0 ? selfId + ":" + targetId : targetId + ":" + selfId;
    }

    /**
     * Success adds one; failure subtracts one, floored at zero.
     */
    protected int computeLikeCountAfterToggle(int likeCount, boolean likeApiSuccess) {
        if (likeApiSuccess) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Counts how many thresholds the value reaches, giving 0 to 5; 300 reaches 10, 76 and 209, so
     * the level is 3.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] levelThresholds = {10, 76, 209, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) level++;
        }
        return level;
    }

    /**
     * True for an id starting with "system_" or equal to "8888".
     */
    private static boolean isSystemConversation(String conversationId) {
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("system_") || "8888".equals(conversationId));
    }

    /**
     * Caps the badge at "99+"; zero or a negative count shows nothing.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Recall is allowed within two minutes of a positive send time.
     */
    private static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }
}
