/*
 * Computes profile, VIP, messaging and pricing values for display and rule checks: completion
 * scores, remaining VIP days, closeness levels, like counts, gift costs, price text, recall and
 * greeting limits, and conversation timestamps. There are no fields, so each method is a pure
 * function of its arguments and, for time checks, the current system clock. Static and instance
 * methods do not depend on each other.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    /**
     * The score is the same 30/20/20 split plus 5 per photo up to six, capped at 100; the avatar
     * check does not trim.
     */
    private int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
    int score = 0;
    if (avatarUrl != null && !avatarUrl.isEmpty()) {
        score += 30;
    }
    if (nickname != null && !nickname.trim().isEmpty()) {
        score += 20;
    }
    if (bio != null && !bio.trim().isEmpty()) {
        score += 20;
    }
    score += Math.min(photoCount, 6) * 5;
    return Math.min(score, 100);
}
    /**
     * Rounds the time left up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h
     * plus 1 ms gives 2. An end time at or before now gives 0.
     */
    private static int getVipRemainDays(long vipEndTime) {
    long remainMs = vipEndTime - System.currentTimeMillis();
    if (remainMs <= 0) {
        return 0;
    }
    // a started day counts as a whole day
    long oneDayMs = 24 * 60 * 60 * 1000L;
    return (int) ((remainMs + oneDayMs - 1) / oneDayMs);
}
    /**
     * The level counts how many thresholds the value reaches, stopping at the first one it does
     * not reach. So 100 passes 10 and 61 and stops at 214, giving 2; below 10 gives 0, and 1314 or
     * more gives 5.
     */
    public static int resolveClosenessLevel(int closenessValue) {
    int[] levelScores = {10, 61, 214, 520, 1314};
    int level = 0;
    for (int threshold : levelScores) {
        if (closenessValue < threshold) {
            break;
        }
        level++;
    }
    return level;
}
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
    if (lastTime <= 0) {
        return true;
    }
    return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
}
    protected String formatDisplayPhone(String phone) {
    if (phone == null || phone.length() < 7) {
        return phone;
    }
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
}
    /**
     * Un-praising never goes below zero; praising adds one with no upper check.
     */
    public static int updatePraiseCount(int currentCount, boolean praised) {
    if (praised) {
        return currentCount + 1;
    }
    return Math.max(0, currentCount - 1);
}
    protected String formatVoiceDuration(int seconds) {
    int totalSeconds = Math.max(seconds, 0);
    int hour = totalSeconds / 3600;
    int minute = (totalSeconds % 3600) / 60;
    int second = totalSeconds % 60;
    if (hour > 0) {
        return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
    }
    return String.format(Locale.US, "%02d:%02d", minute, second);
}
    /**
     * A negative count is treated as 0 and a price below 1 as 1, so the cost is never negative; 3
     * gifts at price 0 cost 3. The long cast avoids int overflow.
     */
    public static long getGiftCoinCost(int giftNum, int giftPrice) {
    return (long) Math.max(giftNum, 0) * Math.max(giftPrice, 1);
}
    public String getMemberExpireText(long vipEndTime) {
    if (vipEndTime <= 0) {
        return "";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return "Expires on " + sdf.format(new Date(vipEndTime));
}
    /**
     * Another greeting is allowed only with fewer than 20 prior sends and at least 30 seconds
     * since the last one.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
    if (sendCount >= 20) {
        return false;
    }
    return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
}
    public static boolean isMessageRecallable(long sendTime) {
    if (sendTime <= 0) {
        return false;
    }
    // The recall window here is three minutes, inclusive of the end point.
    return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
}
    /**
     * Converts cents to a two-decimal string and drops a trailing ".00", so 1500 gives "15" and
     * 1550 gives "15.50".
     */
    public static String formatPriceText(long priceCent) {
    double yuan = priceCent / 100.0;
    String text = String.format(Locale.US, "%.2f", yuan);
    if (text.endsWith(".00")) {
        return text.substring(0, text.length() - 3);
    }
    return text;
}
    private static String formatCallDuration(int seconds) {
    int totalSeconds = Math.max(seconds, 0);
    int hour = totalSeconds / 3600;
    int minute = (totalSeconds % 3600) / 60;
    int second = totalSeconds % 60;
    if (hour > 0) {
        return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
    }
    return String.format(Locale.US, "%02d:%02d", minute, second);
}
    private boolean isVoiceDurationValid(long durationMs) {
    // Both bounds are inclusive: 1 second to 60 seconds.
    return durationMs >= 1000L && durationMs <= 60 * 1000L;
}
    /**
     * A non-positive month count returns "0"; otherwise float division with one decimal, so 10
     * over 3 gives "3.3".
     */
    public static String getAveragePerMonth(int total, int month) {
    if (month <= 0) {
        return "0";
    }
    float value = total / (float) month;
    return String.format(Locale.US, "%.1f", value);
}
    private String formatLikeCount(int count) {
    if (count <= 0) {
        return "";
    }
    if (count < 1000) {
        return String.valueOf(count);
    }
    if (count < 10_000) {
        return String.format(Locale.US, "%.1fk", count / 1000f);
    }
    return String.format(Locale.US, "%.1fw", count / 10_000f);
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
    public static String resolveSexLabel(String sex) {
    if ("M".equalsIgnoreCase(sex)) {
        return "Male";
    }
    if ("F".equalsIgnoreCase(sex)) {
        return "Female";
    }
    return "Unknown";
}
    /**
     * Types 1 to 5 map to labels, and anything else gives an empty string.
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
        case 0:
        default:
            return "";
    }
}
    /**
     * Under a day it shows relative minutes or hours. Older times show month, day and 24-hour time
     * with no year, in the default time zone.
     */
    private static String formatConversationTime(long timestamp) {
    long duration = System.currentTimeMillis() - timestamp;
    if (duration < 60_000L) {
        return "just now";
    }
    if (duration < 60 * 60_000L) {
        return (duration / 60_000L) + " min ago";
    }
    if (duration < 24 * 60 * 60_000L) {
        return (duration / (60 * 60_000L)) + " h ago";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(timestamp));
}
}
