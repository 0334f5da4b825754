/*
 * Turns cents, counts, durations, distances and timestamps into short display text, and checks
 * phone numbers, SMS codes and paging. No fields exist, so the methods share no state and need no
 * call order. The relative-time and VIP helpers read the current clock, and decimals use Locale.US
 * so the separator is a dot.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    public String formatCentToYuan(long amountCent) {
        // Drops a trailing .00, so 1200 gives "12" but 1250 gives "12.50".
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Zero or negative counts give an empty label, and counts above 999 collapse to "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static int calculateDiscountPrice(int price, int discount) {
        int stable = Math.max(0, Math.min(100, discount));
        // Discount is clamped to 0..100 and the product is truncated, so 199 at 85 gives 169.
        return (price * stable) / 100;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    private boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, the first being 1 and the second 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Uses & when the URL already has a query, so "a?x=1" with "42" gives "a?x=1&code=42".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + shareCode;
    }

    public String formatCharmValue(long charm) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalValue / (float) months);
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // The hour field appears only when it is nonzero, so 3725 gives "1:02:05" and 125 gives
        // "02:05".
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below 1000 the value is truncated to whole metres, so 999.9 gives "999m"; 1530 gives
        // "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        // A future timestamp makes delta negative and reads "just now". Minutes and hours are
        // floored, and a date is shown from 24 hours on.
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From 10000 the unit is ten thousand with a w suffix, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int parseUserLevel(String lvText) {
        // Null, blank or unparsable text, including out-of-range numbers, gives 0, the same result
        // as a real level 0.
        if (lvText == null || lvText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(lvText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation; the added "..." makes results up to maxLen
        // + 3 long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digit characters.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored, so 9 min 59 s still reads Online, and so does a time in the future.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days round up, so 1 ms left counts as 1 day and exactly 86400000 ms also counts
        // as 1.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    // A full page suggests more items may follow.
    private boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
