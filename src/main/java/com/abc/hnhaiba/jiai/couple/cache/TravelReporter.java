/*
 * Gives paging, duration, price, distance, message-text and account-check helpers for a reporting
 * layer, each computed from its arguments alone. No fields are shared, so the methods can be
 * called in any order. The expiry, remaining-day and recall methods read System.currentTimeMillis,
 * so their answers change with time. Formatted numbers use Locale.US, so the decimal mark is
 * always a dot.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Locale;

public class TravelReporter {

    public boolean hasMoreData(int loaded, int total) {
        // True only when a positive total has not yet been reached. A total of 0 always gives false.
        return total > 0 && loaded < total;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are floored to 0 before adding: (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatVoiceDuration(int seconds) {
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05"; 65 seconds prints
        // "01:05"; negatives print "00:00".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d", m, sec);
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id matches on the "system_" prefix or on one exact fixed id; case and surrounding
        // spaces count.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most seven days (604800000 ms) away,
        // inclusive; past or non-positive expiries give false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated, not rounded, so 999.9 gives "999m"; 1250 gives
        // "1.3km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day in milliseconds: 1 ms left gives 1 day, exactly 24 h gives
        // 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 30 seconds inclusive, given in milliseconds.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Three-minute window, 180000 ms inclusive.
        return System.currentTimeMillis() - sendTime <= 180000;
    }

    public String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + maxWidth;
    }

    public int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric text falls back to level 1; spaces are trimmed, so " 7 "
        // gives 7 while "7.5" gives 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // A valid SMS code has exactly six digits
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String buildNotificationContent(String msg) {
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a preview stays on one line. Text longer than
        // 14 characters keeps its first 14 plus "...".
        String text = msg.replace("\n", " ").trim();
        if (text.length() > 14) return text.substring(0, 14) + "...";
        return text;
    }

    protected String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // 12345 cents gives "123.45", 500 gives "5.00" with the ".00" stripped to "5", and 150
        // stays "1.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    // Charges every started minute
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Integer division after adding 59 rounds up: 61 s at 10 per minute is (61+59)/60 = 2
        // minutes, costing 20.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Five-minute window, 300000 ms inclusive.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    private static int calculateDiscountPrice(int price, int discount) {
        // The discount is clamped to 0..100 and read as the percentage kept: price 250 at 80 gives
        // 200, and 150 clamps to full price. Integer division truncates.
        int normalized = Math.max(0, Math.min(100, discount));
        return price * normalized / 100;
    }

    // Joins up to four non-blank tags
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the four; kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    private int updatePraiseCount(int count, boolean liked) {
        // Unliking never drops the count below 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }
}
