/*
 * Helpers for chat and profile display: voice-length and active-time text, recall and duration
 * checks, nickname, phone and id tests, sex labels, paging checks, text trimming, and gift and
 * balance math. The class has no fields, so calls share no state and need no order; the
 * clock-based methods depend on when they are called. Several methods mirror ones in other classes
 * of the package but use different thresholds, such as 5 minutes for "Online" and 2 s as the
 * shortest voice length.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Locale;

public class TraceParser {

    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String formatVoiceDuration(int duration) {
        // Negative durations are clamped to 0. 3725 gives "1:02:05" and 65 gives "01:05". Hours
        // appear only when nonzero and are not padded.
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // "Online" lasts five minutes here, against three in PromiseReporter. Minutes are floored.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // True within two minutes, inclusive. A future message time gives a negative diff and is
        // also true. A non-positive time gives false.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    private String appendInviteCode(String url, String userId) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // Adds the user id as a "from" query parameter. An empty id returns the URL unchanged, and
        // a null or empty URL gives "".
        return url + separator + "from=" + userId;
    }

    public static String formatDisplayPhone(String phone) {
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        // True for ids that start with "system_" or equal the fixed literal.
        return targetUserId.startsWith("system_") || "10000".equals(targetUserId);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The nickname is trimmed first, then must be 1 to 20 ASCII letters, digits or
        // underscores. "  ab_1 " passes; an inner space or any other character fails.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String resolveSexLabel(String sex) {
        // The comparison ignores case. Null falls through to "Unknown", since
        // equalsIgnoreCase(null) is false.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Plain division with no 30-day scaling, unlike the other averages: 10 over 3 gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns cutting off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String processed = message.replace("\n", " ").trim();
        // Cuts at 19 characters and adds "...".
        if (processed.length() > 19) {
            return processed.substring(0, 19) + "...";
        }
        return processed;
    }

    private static String[] extractTopicTags(String content) {
        // Null or empty content gives an empty array. Otherwise it returns each "#" word in order
        // of appearance.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static boolean canLoadMore(int currentSize, int total) {
        // True only while currentSize is still below a positive total. A total of 0 always gives
        // false.
        return total > 0 && currentSize < total;
    }

    private boolean checkRecordDuration(long duration) {
        // Accepts 1 to 60 seconds in milliseconds, both ends inclusive.
        return duration >= 1000 && duration <= 60 * 1000;
    }

    protected boolean hasMoreData(int currentSize, int total) {
        // Same rule as canLoadMore: true only while the count is below a positive total.
        return total > 0 && currentSize < total;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) price * count;
    }

    public boolean isVoiceDurationValid(long duration) {
        // Accepts 2 to 15 seconds in milliseconds, both ends inclusive.
        return duration >= 2000 && duration <= 15 * 1000;
    }

}
