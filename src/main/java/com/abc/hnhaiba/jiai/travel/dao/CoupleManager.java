/*
 * Stateless helpers for chat and profile display: conversation keys, message digests, relative
 * times, durations, number formatting, parsing and ID checks. There are no fields, so each method
 * works only from its arguments and, for the time-based ones, the current clock. Several methods
 * apply the same rule under different names or with different separators and thresholds, so each
 * one's own constants decide its output.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * Orders the two IDs with String.compareTo, so both argument orders give the same key.
     * Example: ("u2","u1") and ("u1","u2") both give "u1_u2". If either ID is null, the result is
     * "".
     */
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    protected String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels. Any other code, including 0, gives "".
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

    public String formatMessageTime(long timestamp) {
        // Under 60 s gives "just now", and a future timestamp also lands here. Minutes and hours
        // are truncated, so 90 minutes gives "1 h ago". From 24 hours on, the absolute date is
        // shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // A new formatter is built on every call, so no formatter state is shared between calls.
        // It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String calculateMonthlyAverage(int total, int months) {
        // Non-positive months give "0" instead of dividing by zero. Otherwise float division
        // rounds to one decimal: 10 over 3 gives "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // 2 * 60 * 1000 is evaluated as int (120,000) and fits well within range before being
        // widened to long.
        long twoMinutesInMills = 2 * 60 * 1000;

        return currentTime - sendTime <= twoMinutesInMills;
    }

    /**
     * Same rule as canRecallMessage: a positive send time no more than two minutes old.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long twoMinutesInMills = 2 * 60 * 1000;

        return currentTime - sendTime <= twoMinutesInMills;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the "official_" prefix case-sensitively, or the exact ID string "10001".
        return userId.startsWith("official_")
                || "10001".equals(userId);
    }

    /**
     * Same rule as formatHeightWeight but joined with " / ". Example: (170, 60) gives "170cm /
     * 60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Same shape as isOfficialAccount, but the exact-match ID here is "8888".
        return conversationId.startsWith("official_")
                || "8888".equals(conversationId);
    }

    public String formatCallDuration(int durationSeconds) {
        // Negative input clamps to 0. Example: 59 gives "00:59" and 3600 gives "1:00:00".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    protected String buildNotificationContent(String title) {
        if (title == null) {
            return "";
        }

        // Newlines become spaces and the text is trimmed. Anything over 26 characters keeps its
        // first 26 plus "...".
        String cleaned = title.replace("\n", " ").trim();

        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...";
        }

        return cleaned;
    }

    protected int parseGiftCount(String countText) {
        // Null, blank, non-numeric or out-of-range text gives 0. Whitespace around the number is
        // trimmed, so " 12 " gives 12. "-3" parses to -3.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to be 11 digits: a 1, then a digit from 3 to 9, then
        // nine more digits. Spaces or a leading "+" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    public String getDistanceText(double meters) {
        // Same formatting as CoupleController.formatDistance: truncated metres under 1000,
        // otherwise km with one decimal.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String formatWealthValue(long value) {
        // Values below 1000 print as-is, with negatives clamped to "0". Example: 1500 gives "1.5k"
        // and 2,500,000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static int getLevelProgress(long current, long min, long max) {
        // An empty or inverted range counts as complete.
        if (max <= min) {
            return 100;
        }
        // Long arithmetic then a 0 to 100 clamp. Example: current 150 with min 100 and max 200
        // gives 50. Current 50 gives -50, which clamps to 0.
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

    private static int parseSafeInt(String value) {
        // Same fallback rules as parseGiftCount: blank or unparsable text gives 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ==================== 在线状态 ====================

    public String getOnlineStatusText(long lastActiveTime) {
        // Same tiers as the other online-status helpers, with "Online" for under 10 minutes.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static int calculateVipLeftDays(long expireTime) {
        // An expiry already reached gives 0. Example: 25 hours left gives (90,000,000 +
        // 86,399,999) / 86,400,000 = 2, and 1 ms left gives 1.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((diff + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Casting the price to long before multiplying keeps the total from overflowing int.
        // Example: 100,000 × 50,000 = 5,000,000,000 exceeds int but fits in long.
        return balance >= (long) giftPrice * giftCount;
    }
}
