/*
 * Holds independent helpers that turn levels, times, counts, prices and text into short display
 * strings, bill a call by the started minute, check post text and build a URL with one extra query
 * parameter. There are no fields and no method calls another, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    /**
     * Level 1 maps to "VIP", 2 to "SVIP" and any higher level to "SVIP" plus the number, so 5
     * gives "SVIP5". Zero and negative levels give an empty string.
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String getMemberExpireText(long expireTime) {
        // The millisecond time is shown as year-month-day in the default time zone and locale,
        // after "Expire: ".
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // Every started minute is billed in full.
    private long calculateCallCost(int billingSeconds, int coinPerMinute) {
        if (billingSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up, so 61 seconds gives (61 + 59) / 60 = 2
        // minutes, which is 20 at 10 per minute. The cast to long makes the multiplication itself
        // run in long.
        return (long) ((billingSeconds + 59) / 60) * coinPerMinute;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division, rounded to one decimal with a US locale so the separator is '.'. For
        // example, 10 over 3 gives "3.3". A non-positive month count returns "0" before dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // For example, 7 over 2 gives "3.5". A non-positive month count returns "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // An empty text is only allowed when images are attached.
    protected boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text passes only up to 140 characters after trimming, counted by
        // String.length().
        return trimmed.length() <= 140;
    }

    private static int calculateExpPercent(long exp, long start, long end) {
        if (end <= start) return 100;
        // Integer scale between start and end: exp 150 in 100..300 gives 50 * 100 / 200 = 25.
        // Values outside the range clamp to 0 or 100, and an empty or reversed range reports 100.
        return (int) Math.max(0, Math.min(100, (exp - start) * 100 / (end - start)));
    }

    public int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs are raised to 0 before adding, so offset -5 with page size 20 gives 20.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String getMessageTypeLabel(int digestType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
        switch (digestType) {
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

    protected String buildShareLink(String baseUrl, String inviterUid) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviterUid == null || inviterUid.isEmpty()) return baseUrl;
        // "&" is used when the URL already has a '?', so "a?b=1" with uid 7 becomes
        // "a?b=1&from=7". A null or empty base gives an empty string, and a missing uid returns
        // the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviterUid;
    }

    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 come back as given. Otherwise the first 3 and last 4
        // characters are kept around "****", so "1234567" becomes "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "****" + end;
    }

    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // A started minute is billed in full: 1 second bills 1 minute, and 120 seconds bill 2.
        int billableMinutes = (seconds + 59) / 60;
        return (long) billableMinutes * pricePerMinute;
    }

    protected String formatPriceText(long priceFen) {
        // Divides by 100 and keeps two decimals, then drops a ".00" ending, so 1500 gives "15" and
        // 1550 gives "15.50".
        String formatted = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 60, 252, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order, stopping at the first one not met. A value of 300
        // passes 10, 60 and 252 but not 520, giving level 3, and the range is 0 to 5.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static String trimMessagePreview(String value) {
        if (value == null) return "";
        // Newlines become spaces before trimming. Text over 22 characters is cut to 22 and "..."
        // is appended.
        String normalized = value.replace("\n", " ").trim();
        if (normalized.length() > 22) {
            return normalized.substring(0, 22) + "...";
        }
        return normalized;
    }

    private static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // A non-positive previous time always shows the divider. Otherwise a gap of more than
        // 180000 ms in either direction does.
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 180 * 1000L;
    }

    public String formatUnreadCount(int count) {
        // Zero and negative counts give an empty string, and anything above 99 is capped as "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Blank, null or unparsable input, including values beyond int range, gives 0. A
            // signed text such as "-3" parses to -3.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String trimmed = rawContent.replace("\n", " ").trim();
        // Same normalizing as the preview text, but the cut is at 23 characters.
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...";
        }
        return trimmed;
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or negative counts also get one column. Only 2 and 4 images use two columns, while
        // 3 and 5 or more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
