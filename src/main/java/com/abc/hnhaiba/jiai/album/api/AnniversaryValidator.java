/*
 * Stateless helpers that turn raw account, chat and profile values into display text or simple
 * yes/no checks. No method calls another or reads a field, so calls can come in any order. The
 * expiry and relative-time methods read the system clock, and the date fallbacks use the default
 * locale and time zone. Number formats pin Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * The name is trimmed first, so " ab_1 " passes; what remains must be 1 to 16 ASCII letters,
     * digits or underscores, and a space or any other character inside fails it.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        return normalized.length() >= 1
                && normalized.length() <= 16
                && normalized.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming; text over 26 characters is cut to 26 and gets "...",
     * so the result is at most 29 characters long.
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 26) {
            return value.substring(0, 26) + "...";
        }
        return value;
    }

    /**
     * Zero and negative levels get no badge; levels above 2 append the number, so 3 gives "SVIP3".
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
     * A non-positive expiry counts as expired, as does any time already behind the clock.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Null and empty ids are rejected first; after that a "system_" prefix or an exact match on
     * the one literal id qualifies.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Values under 1000 print whole, with negatives clamped to "0"; 1500 gives "1.5k" and 2500000
     * gives "2.5m".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Zero and negatives give ""; 1234 gives "1.2k", and from 10000 the unit becomes tens of
     * thousands, so 12345 gives "1.2w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Follows the same rule as formatFansCount: 999 stays "999", 5600 gives "5.6k" and 25000 gives
     * "2.5w".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The rate is clamped to 0..100 and integer division truncates, so a price of 999 at rate 85
     * gives 84915 / 100 = 849.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    public static String getVipLevelName(int vipLevel) {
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
     * Counts how many of the ascending thresholds the score reaches, giving 0 to 5; 300 passes 10,
     * 68 and 286, so it is level 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 68, 286, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Blank or non-numeric input falls back to 1, but a parsed zero or negative is returned as is,
     * so "-3" gives -3.
     */
    public int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException error) {
            return 1;
        }
    }

    /**
     * Integer division buckets the gap, so 90 minutes shows "1 h ago", and a time ahead of the
     * clock gives a negative gap and shows "just now". From one day on, a new formatter prints
     * month, day and time.
     */
    private String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Counts thresholds reached as in resolveClosenessLevel, with its own values; a score of 100
     * passes 10 and 73, giving 2.
     */
    public int getIntimacyLevel(int score) {
        int[] thresholds = {10, 73, 253, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 1999 cents gives "19.99" and 2000 gives "20" because a trailing ".00" is dropped, but 1950
     * keeps "19.50".
     */
    public String formatPriceText(long priceCents) {
        String value = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Uses the same buckets as formatMessageTime; only the fallback pattern differs, with a slash
     * between month and day.
     */
    protected String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Counts above 999 collapse to "999+"; zero and negatives show nothing.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative input gives ""; meters under 1000 are truncated, so 999.9 gives "999m", while 1540
     * gives "1.5km".
     */
    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Negative input is clamped to 0, and the hour shows only when present: 3725 gives "1:02:05"
     * and 125 gives "02:05".
     */
    private String formatCallDuration(int durationSecond) {
        int safeSecond = Math.max(durationSecond, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Scales like formatCharmValue: 999 stays "999" and 12000 gives "12.0k".
     */
    protected String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }
}
