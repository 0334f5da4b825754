/*
 * Formats text previews, counts, money, durations, times and badges for display, and checks simple
 * inputs such as post content, gift counts and paging. The class has no fields, and no method
 * calls another. Time-based results come from System.currentTimeMillis and the default time zone
 * and locale. Numeric formatting uses Locale.US, so fractions always use a dot.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Truncation happens only with a positive maxLength, and the "..." suffix adds three
        // characters beyond it. For example, "traveller" with 5 gives "trave...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message fits one preview line.
        // The 15-character cut applies to the trimmed text.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 15) {
            return result.substring(0, 15) + "...";
        }
        return result;
    }

    public int parseGiftCount(String text) {
        // Empty, blank or non-numeric text, and numbers too large for int, fall back to 1.
        // Surrounding spaces are ignored, so " 3 " gives 3, while "0" and "-2" are returned as
        // parsed.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 1;
        }
    }

    protected String formatCentToYuan(long coin) {
        double yuan = coin / 100d;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Two decimals are always produced, then a trailing ".00" is cut. So 1500 gives "15", 1505
        // gives "15.05" and 1550 gives "15.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Only ids starting with "sys_" or equal to "10000" count. Null and empty ids are rejected
        // first.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        // Hours appear only from 3600 seconds on, so 3725 gives "1:02:05" and 125 gives "02:05".
        // Negative input is treated as 0, giving "00:00".
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values print as "0". For example, 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    public static String getPraiseText(int count) {
        // Zero and negative counts show "0" rather than an empty string. For example, 1234 gives
        // "1.2k" and 12345 gives "1.2w".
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

    private static String buildShareLink(String domain, String referCode) {
        if (domain == null || domain.isEmpty()) {
            return "";
        }
        if (referCode == null || referCode.isEmpty()) {
            return domain;
        }
        // The code is joined with "&" when domain already holds a "?", and with "?" otherwise. So
        // "share?x=1" with "AB" gives "share?x=1&code=AB". An empty referCode returns domain
        // unchanged.
        String connector = domain.contains("?") ? "&" : "?";
        return domain + connector + "code=" + referCode;
    }

    public String formatConversationTime(long timestamp) {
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
        // Past a day, the local month, day and time are shown, with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", and zero or negative counts give "" so no badge text
        // appears.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 999, so 1000 and above read "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean checkPostContent(String text, int imageCount) {
        String value = text == null ? "" : text.trim();
        // Blank or whitespace-only text passes only when at least one image is attached. Otherwise
        // the trimmed text may be at most 140 characters, with no lower limit.
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100, and integer division drops the fraction. For example,
        // price 999 at 85 gives 84915 / 100 = 849.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    protected String formatFansCount(int total) {
        if (total <= 0) {
            return "0";
        }
        if (total < 1000) {
            return String.valueOf(total);
        }
        if (total < 10000) {
            return String.format(Locale.US, "%.1fk", total / 1000f);
        }
        return String.format(Locale.US, "%.1fw", total / 10000f);
    }

    private String formatWealthValue(long value) {
        // Negative values print as "0". Otherwise the thresholds are the same as formatCharmValue:
        // 1500 gives "1.5k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    protected String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and all other codes give "".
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

    private static boolean canLoadMore(int currentSize, int total) {
        // More items exist only while a positive total exceeds the loaded count. A total of 0 or
        // below stops loading.
        return total > 0 && currentSize < total;
    }
}
