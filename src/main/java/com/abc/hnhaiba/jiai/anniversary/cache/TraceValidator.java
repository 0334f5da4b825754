/*
 * Provides display and checking helpers: online-status and conversation-time labels, VIP days
 * left, lenient integer parsing, count and distance formatting, SMS-code and phone checks,
 * closeness level, and call or gift charges. The methods do not call one another, and the only
 * shared state is the static constants. CLOSENESS_LEVEL_SCORE feeds resolveClosenessLevel,
 * MAX_SEND_COUNT feeds canSendGreeting, ONLINE_THRESHOLD_MINUTES feeds getOnlineStatusText and
 * KM_TO_M feeds getDistanceText. The time-based methods read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    private static final int ONLINE_THRESHOLD_MINUTES = 3;
    private static final int MAX_SEND_COUNT = 5;
    private static final double KM_TO_M = 1000.0;

    /**
     * Liking adds one. Unliking subtracts one but never goes below 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Minutes are truncated, so a gap of 2 minutes 50 seconds counts as 2 and reads "Online". A
     * gap of 150 minutes reads "Active 2 h ago".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < ONLINE_THRESHOLD_MINUTES) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * An expiry at or before now gives 0. Any leftover part of a day counts as a whole day, so one
     * day plus one millisecond remaining gives 2.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // round up to whole days
        return (int) ((remainMillis + 24 * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Surrounding spaces are trimmed, so " 7 " gives 7. Null, blank, non-numeric input and values
     * outside the int range all give 0.
     */
    protected int parseUserLevel(String levelValue) {
        if (levelValue == null || levelValue.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Calling equalsIgnoreCase on the literal accepts a null argument, so null and any other value
     * give "Unknown". Lowercase "m" or "f" still match.
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Parses the same way as parseUserLevel: a trimmed decimal int, or 0 for null, blank or
     * unparsable text.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The product is taken in long,
     * so 500 and 4 give 2000 without int overflow.
     */
    private long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Uses the same thresholds as a chat clock: "just now", minutes, then hours. Past a day it
     * shows month-day and hour:minute in the default locale.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Refuses once MAX_SEND_COUNT (5) sends are reached. Otherwise at least one minute must have
     * passed since lastSendTime, and a lastSendTime of 0 always passes that check.
     */
    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= MAX_SEND_COUNT) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /**
     * Zero or a negative count gives an empty string. Otherwise 2500 gives "2.5k" and 30000 gives
     * "3.0w".
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * String.matches requires the whole string to match, so only exactly 11 digits pass, starting
     * with 1 and followed by a digit from 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Ascending thresholds for levels 1 to 5. resolveClosenessLevel depends on this order.
     */
    private static final int[] CLOSENESS_LEVEL_SCORE = new int[]{10, 88, 226, 520, 1314};

    /**
     * Counts thresholds met until the first miss. A score of 100 passes 10 and 88, giving level 2.
     */
    public static int resolveClosenessLevel(int score) {
        int level = 0;
        for (int i = 0; i < CLOSENESS_LEVEL_SCORE.length && score >= CLOSENESS_LEVEL_SCORE[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * A non-positive height or weight is left out, and the separator appears only when both are
     * present. (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean isSystemConversation(String conversationId) {
        return conversationId != null && (conversationId.startsWith("system_") || "10000".equals(conversationId));
    }

    /**
     * Newlines become spaces before trimming. Text longer than 27 characters is cut to 27 and
     * followed by "...", so the result is at most 30 characters.
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "..." : clean;
    }

    /**
     * Requires exactly six characters. Character.isDigit accepts any Unicode decimal digit, not
     * only 0 to 9.
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Distances below 1000 are truncated to whole meters. Larger ones are divided by KM_TO_M and
     * shown with one decimal, so 2500 gives "2.5km".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / KM_TO_M);
    }

    /**
     * 61 seconds rounds up to 2 minutes, so a price of 10 charges 20. A non-positive duration or
     * price gives 0.
     */
    public long getMinuteCharge(int callDurationSeconds, int audioPrice) {
        if (callDurationSeconds <= 0 || audioPrice <= 0) return 0L;
        // every started minute is charged
        long durationMinutes = (callDurationSeconds + 59) / 60;
        return durationMinutes * audioPrice;
    }

    /**
     * The cost is multiplied in long before comparing, and a balance equal to the cost counts as
     * enough.
     */
    private boolean isBalanceEnough(long coinBalance, int callPricePerMinute, int durationMinutes) {
        return coinBalance >= (long) callPricePerMinute * durationMinutes;
    }
}
