/*
 * Stateless validators and formatters for posts, nicknames, prices, distances, durations, activity
 * times and counters. Nothing is stored between calls, and time checks read
 * System.currentTimeMillis when they are invoked. Invalid or missing input maps to a fixed
 * fallback such as "", 0 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after each #, stopping at any other
        // character: "#tag1 #tag_2!" gives ["tag1", "tag_2"]. Duplicates and order are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isValidNickname(String nicknameNullable) {
        if (nicknameNullable == null) return false;
        String trimmed = nicknameNullable.trim();
        int length = trimmed.length();
        if (length < 1 || length > 12) return false;
        // Length is checked after trimming, 1 to 12 chars, and the whole string must match, so an
        // inner space fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        int clamped = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * clamped / 100;
    }

    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches a prefix or one exact id, case-sensitive.
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }

    protected boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        if (sentCountToday >= 20) return false;
        long delta = System.currentTimeMillis() - lastSendTime;
        // At most 20 per day, each at least 30 seconds after the last.
        return delta >= 30_000L;
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // The int cast truncates, so 999.9 shows "999m"; 1500 shows "1.5km" with one rounded
        // decimal.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int clamped = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * clamped / 100;
    }

    protected String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    private static boolean checkPostContent(String text, int attachCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return attachCount > 0;
        // A post with no text is valid only with an attachment; with text, the trimmed length must
        // be 300 UTF-16 chars or fewer.
        return trimmed.length() <= 300;
    }

    private static boolean canRecallMessage(long messageSentTime) {
        if (messageSentTime <= 0) return false;
        // Recall is allowed up to two minutes after sending. A non-positive time is rejected; a
        // future one gives a negative delta and passes.
        return System.currentTimeMillis() - messageSentTime <= 2 * 60 * 1000L;
    }

    // Remaining days, rounded up to whole days
    protected int calculateVipLeftDays(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding a day minus 1 ms before dividing rounds up: 1 ms left gives 1, and 86,400,001 ms
        // gives 2.
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Null, blank, non-numeric or out-of-range text returns 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 3 minutes shows Online; 125 minutes gives "Active 2 h ago"; a day or more shows
        // Offline.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String formatVisitorCount(int visitorCount) {
        // Zero or less shows "0" rather than an empty string.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division with one rounded decimal: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

}
