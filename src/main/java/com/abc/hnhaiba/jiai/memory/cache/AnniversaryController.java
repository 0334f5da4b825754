/*
 * Stateless helpers for chat and profile screens: greeting rate limits, unread badges, phone
 * masking, per-minute call billing, star-sign lookup, online-status text, VIP days left, paging
 * offsets and photo grid layout. Methods that take a timestamp compare it with
 * System.currentTimeMillis, so their results change over time. Nothing is shared between calls and
 * no call order is needed.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatVoiceDuration(int seconds) {
        // Negative seconds show as 00:00, and hours appear only when nonzero: 3725 gives 1:02:05,
        // 125 gives 02:05.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remain = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain)
                : String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count limit wins regardless of time; below it, 30000 ms must have passed, so a
        // lastGreetTime of 0 passes the wait.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private boolean checkPostContent(String content, int mediaCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        // Same rule as elsewhere but with a 200-character limit.
        return text.length() <= 200;
    }

    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatDisplayPhone(String phone) {
        // Null or under 7 characters comes back unchanged; otherwise exactly four stars replace
        // the middle whatever its length, so a 7-character input keeps all its characters around
        // the stars.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static long calculateCallCost(int durationSec, int minuteRate) {
        if (durationSec <= 0 || minuteRate <= 0) return 0;
        // (sec + 59) / 60 rounds up so a started minute is billed in full: 61 s at rate 5 gives 2
        // x 5 = 10.
        return (long) ((durationSec + 59) / 60) * minuteRate;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Stricter than canSendGreeting: at most 10 greetings and 60000 ms between them.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Before the cut day the sign is the month's own entry; on or after it, month % 12 gives
        // the next one and wraps December to index 0: month 3 day 25 gives Aries, month 12 day 25
        // gives Capricorn.
        return constellations[day < days[idx] ? idx : (month % 12)];
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        // An empty url yields an empty string, and a missing code leaves the url unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Any '?' already present means a query exists, so "a?x=1" becomes "a?x=1&code=X" and
        // "a/b" becomes "a/b?code=X".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored: under 3 is Online, under 60 shows minutes, under 1440 whole hours
        // (150 gives 2 h); a future time gives negative minutes and shows Online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        final long dayMs = 24 * 3600 * 1000L;
        // Partial days round up, so 1 ms left counts as 1 day and exactly two days counts as 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0 so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use 2 columns (four forms a 2x2 grid); 0 or 1 uses 1 column, any
        // other count 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Between 1 and 30 seconds, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // Widening price to long before multiplying keeps large totals from overflowing int.
        return balance >= (long) giftPrice * count;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
