/*
 * Formatting, validation and pricing helpers for chat, calls, gifts, visitors and phone numbers.
 * Each method works only on its arguments and the current clock; there are no fields, and no
 * method calls another. Counts and money use Locale.US, so dots are always decimal separators.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

public class MemoryParser {

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // The hour field appears only when at least an hour has passed: 3725 gives "1:02:05", and
        // 65 gives "01:05".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public boolean isValidPhone(String phone) {
        // matches() tests the whole string, so it must be exactly 11 digits, a leading 1, then 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        // Null or shorter than 7 characters is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // Rounds up to whole minutes, and the cast to long happens before multiplying.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 13 characters is cut to 13 plus "...".
        return content.length() > 13 ? content.substring(0, 13) + "..." : content;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] cutoffs = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // Same cutoff scheme as the constellation lookup; month 12 from day 22 wraps to index 0.
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    public long calculateGiftTotal(int unitPrice, int quantity) {
        int price = Math.max(unitPrice, 0);
        // Quantity below 1 counts as 1 and a negative price as 0; a long product holds large
        // totals.
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Inclusive 120000 ms window; a send time in the future gives a negative gap and passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public String formatVisitorCount(int count) {
        // Unlike the praise text, zero or below shows "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean checkSmsCode(String inputCode) {
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII.
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The long literal makes the 7-day window, 604800000 ms, compute in long.
        return left > 0 && left <= 7 * 24 * 3600 * 1000L;
    }

    public static String formatPriceText(long cents) {
        String base = String.format(Locale.US, "%.2f", cents / 100.0);
        // Drops only a ".00" ending: 2000 cents gives "20", but 2050 gives "20.50".
        if (base.endsWith(".00")) return base.substring(0, base.length() - 3);
        return base;
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60_000;
    }
}
