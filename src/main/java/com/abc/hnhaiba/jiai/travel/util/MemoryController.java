/*
 * Stateless helpers that turn counts, millisecond timestamps, cent prices, distances and short
 * texts into display strings, and answer yes/no checks about expiry, recall windows, nicknames and
 * greetings. No fields are kept, so members can be called in any order. Several compare against
 * System.currentTimeMillis, so their results shift with the clock. Most methods map negative,
 * zero, null or out-of-range input to a fixed fallback instead of throwing.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    private static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds the remaining time up to whole days by adding one day minus 1 ms before dividing:
        // 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private long getGiftCoinCost(int giftCount, int oneGiftCost) {
        // The count is floored at 0 and the unit cost at 1, and the product is taken in long, so 3
        // gifts at cost 0 come to 3 and a negative count to 0.
        return (long) Math.max(giftCount, 0) * Math.max(oneGiftCost, 1);
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division printed with one decimal in the US locale, so the separator is always a
        // dot: a total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to 3 minutes after sending, inclusive. A send time ahead of the
        // clock gives a negative gap and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 3L * 60 * 1000;
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, while an expiry equal to the current
        // millisecond still counts as valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1 km the metres are truncated, not rounded: 999.9 gives "999m", while 1500 gives
        // "1.5km".
        if (distanceMeter < 1000) return ((int) distanceMeter) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // boundaryDay holds the first day of the sign that starts in each month. Before that day
        // the earlier sign applies, so January 10 gives index 0 (Capricorn) and January 25 gives
        // index 1. December 25 gives index 12, and the modulo wraps that back to Capricorn. The
        // day itself is not range-checked.
        int index = day < boundaryDay[month - 1] ? month - 1 : month;
        return name[index % 12];
    }

    private static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop the ".00": 1200 gives "12", and 1250 gives "12.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only inside the last 24 hours before expiry, not after it.
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    private static String buildShareLink(String wxPath, String code) {
        if (wxPath == null || wxPath.isEmpty()) return "";
        if (code == null || code.isEmpty()) return wxPath;
        // Uses & when the path already has a query, so "p?a=1" with code "x" gives "p?a=1&code=x".
        // The code is appended without URL encoding.
        String split = wxPath.contains("?") ? "&" : "?";
        return wxPath + split + "code=" + code;
    }

    public String formatVoiceDuration(int durationSec) {
        int safe = Math.max(durationSec, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // Hours appear only from 3600 s up: 3725 gives "1:02:05", and 125 gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatWealthValue(long value) {
        // Negative values print as "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // Length is counted after trimming, and every remaining character must be an ASCII letter,
        // digit or underscore, so "  ab " passes.
        return length >= 2 && length <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // The "w" suffix counts tens of thousands: 12000 gives "1.2w", and 1500 gives "1.5k".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative delta and lands in "just now". Past a day, the date
        // is printed in the default time zone.
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches a "sys_" prefix or the exact id "10000", both case-sensitive.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Allows at most 10 greetings, spaced at least 30 s apart. A lastSendTime of 0 always
        // passes the spacing test.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    private static String getLastMessageDigest(String rawText) {
        if (rawText == null) return "";
        String content = rawText.replace("\n", " ").trim();
        // Newlines become spaces before trimming. Only texts longer than 31 characters are cut to
        // 31 and given "...".
        return content.length() > 31 ? content.substring(0, 31) + "..." : content;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts from 1 s to 30 s, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }
}
