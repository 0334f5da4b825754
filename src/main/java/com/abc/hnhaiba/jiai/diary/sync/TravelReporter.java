/*
 * Stateless helpers for chat and profile screens: nickname and phone checks, per-minute call
 * charges, distance, height-weight and money text, conversation ids, time labels and remaining VIP
 * days. No fields are held, and several methods read System.currentTimeMillis() on each call.
 * getDistanceText only delegates to formatDistance. getMinuteCharge and calculateCallCost share
 * the same rounding-up charge rule.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类
 */
public class TravelReporter {

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 12 ASCII letters, digits or underscores.
        return trimmed.length() >= 2
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // started minutes are charged in full
        long minutes = (durationSeconds + 59) / 60;
        // Example: 61 seconds gives (61 + 59) / 60 = 2 minutes, while exactly 60 seconds gives 1.
        return minutes * pricePerMinute;
    }

    public String formatDistance(double meters) {
        // Negative distances give an empty string. Metres are truncated, so 999.9 shows "999m",
        // and 1,234 shows "1.2km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one when its id has the "official_" prefix or equals
        // "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    private String formatHeightWeight(int height, int weight) {
        // The separator appears only when both parts are present: 175 and 0 give "175cm", while
        // 175 and 60 give "175cm / 60kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String getDistanceText(double meters) {
        return formatDistance(meters);
    }

    protected String formatConversationTime(long timestamp) {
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
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Uses the same rounding-up charge as getMinuteCharge.
        long minute = (callSeconds + 59) / 60;
        return minute * pricePerMinute;
    }

    private static int calculateVipLeftDays(long expireTime) {
        // Even 1 ms left counts as one day. Exactly 86,400,000 ms is one day, and one more ms
        // makes two.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // round up to whole days
        return (int) ((left + 86399999L) / 86400000L);
    }

    private int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86399999L) / 86400000L);
    }

    private static String getPraiseText(int count) {
        // Non-positive counts show "0" here.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPrivateChatId(String uid, String peerId) {
        if (uid == null || peerId == null) {
            return "";
        }
        // Ordering the two ids lexicographically gives both participants the same id: ("b", "a")
        // and ("a", "b") both give "a:b".
        if (uid.compareTo(peerId) < 0) {
            return uid + ":" + peerId;
        }
        return peerId + ":" + uid;
    }

    private static int parseUserLevel(String level) {
        // Null, blank or non-numeric text falls back to level 1. Zero or negative numbers are
        // returned as parsed.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 2 to 15 seconds are accepted.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatCentToYuan(long cent) {
        // Only an exact ".00" is dropped: 1,500 gives "15", while 1,550 stays "15.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        // Under 5 minutes counts as online, and a future time also gives negative minutes and
        // "Online".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private String calculateMonthlyAverage(int totalCount, int activeMonthCount) {
        if (activeMonthCount <= 0) {
            return "0";
        }
        // Float division with one decimal under Locale.US: 10 over 4 gives "2.5", and non-positive
        // months give "0".
        float avg = totalCount / (float) activeMonthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 21 characters keeps the first 21 plus
        // "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }
}
