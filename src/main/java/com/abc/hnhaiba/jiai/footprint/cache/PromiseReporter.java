/*
 * Parses, masks, formats and gates values for messages, calls, VIP status, greetings and
 * distances. Each method stands alone and keeps no state. The parsers fall back to a fixed default
 * instead of throwing. The time checks compare against the system clock at the moment of the call,
 * so their answer can change between calls.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    /**
     * Surrounding spaces are trimmed first. Blank, non-numeric or out-of-int-range text yields 0.
     */
    public static int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int parseSafeInt(String text) {
        // Follows the same parse rule as parseUserLevel, but the fallback is 1 instead of 0.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A message can be recalled for up to two minutes after sending, boundary included. A send
     * time that is not positive is never recallable.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long limit = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * Level 1 and level 2 have fixed names, and higher levels append the number, so 3 gives
     * "SVIP3".
     */
    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Both rules must hold: fewer than five sends today and at least 30 seconds since the last
     * one. A last send time of 0 passes the gap check.
     */
    public static boolean canSendGreeting(long lastSendTime, int dailyCount) {
        int limit = 5;
        if (dailyCount >= limit) return false;
        long cooldown = 30 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 up it
     * shows kilometres to one decimal, so 2500 gives "2.5km".
     */
    public static String getDistanceText(double distanceMetre) {
        if (distanceMetre < 0) return "";
        double max = 1000;
        if (distanceMetre < max) {
            int meters = (int) distanceMetre;
            return meters + "m";
        }
        double kilometers = distanceMetre / max;
        return String.format(Locale.US, "%.1fkm", kilometers);
    }

    public static String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters around four stars, so "13812345678" gives
        // "138****5678". Null or shorter input comes back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String calculateMonthlyAverage(int monthlyIncome, int daysOfMonth) {
        if (daysOfMonth <= 0) return "0";
        float daily = (float) monthlyIncome / daysOfMonth;
        return String.format(Locale.US, "%.1f", daily);
    }

    /**
     * Unliking subtracts one but never goes below zero.
     */
    protected int computeLikeCountAfterToggle(int current, boolean liked) {
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Uses the same single-line preview rule, cut at 25 characters.
        int maxLength = 25;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    public int updatePraiseCount(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        int maxLength = 21;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /**
     * Any expiry time that is not positive counts as already expired.
     */
    public static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Older than a day shows month, day and time, without the year.
     */
    private String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;

        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, so the check is four digit characters, not
     * four ASCII digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative input counts as 0. Hours appear only when nonzero, so 3725 gives "1:02:05" and 65
     * gives "01:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        double thresholdMeters = 1000.0;

        if (meters < thresholdMeters) {
            int displayMeters = (int) meters;
            return displayMeters + "m";
        }
        double kilometers = meters / thresholdMeters;
        return String.format(Locale.US, "%.1fkm", kilometers);
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A divider shows when there is no earlier message time, or when the gap is more than five
        // minutes in either direction.
        if (previousTime <= 0) return true;
        long interval = 5 * 60 * 1000L;
        return Math.abs(currentTime - previousTime) > interval;
    }
}
