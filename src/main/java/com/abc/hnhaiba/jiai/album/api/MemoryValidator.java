/*
 * Stateless helpers for chat, profile and gifting. They build a stable chat id from two user ids,
 * shorten notification text, and format counts, distances and durations. They also extract
 * hashtags, map values to levels and zodiac signs, and check phone numbers, recall windows,
 * durations and balances. There are no fields, and no method calls another. Clock-based checks
 * read System.currentTimeMillis on each call.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class MemoryValidator {
    /**
     * Orders the two ids lexicographically so both users get the same key: ("b","a") and ("a","b")
     * both give "a-b". If either id is null the result is empty.
     */
    protected String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + currentUserId;
    }

    /**
     * Turns newlines into spaces before trimming. Text longer than 19 characters then keeps its
     * first 19 and gets "...".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        int limit = 19;
        if (text.length() > limit) {
            return text.substring(0, limit) + "...";
        }
        return text;
    }

    /**
     * Returns empty for zero or less; 1500 gives "1.5k" and 20000 gives "2.0w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Collects the word after each "#", made of ASCII letters, digits or underscore, in order and
     * with duplicates kept. "hi #cat and #cat_2!" gives {"cat", "cat_2"}. The pattern is compiled
     * on every call.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Shows "Online" within ten minutes, then minutes, then whole hours under a day, else
     * "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Counts consecutive thresholds reached from the lowest. 300 clears 10, 76 and 218 but not
     * 520, giving 3. Below 10 gives 0, and 1314 or more gives 5.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 76, 218, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * days holds the first day of the later sign in each month. A day before it keeps the sign at
     * month-1; otherwise the next sign applies. March 25 gives index 3, Aries, and December 25
     * gives index 12, wrapped by % 12 to Capricorn. The day itself is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * True within three minutes of the timestamp, including timestamps in the future.
     */
    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 3 * 60 * 1000L;
    }

    /**
     * Falls back to 0 on null, blank or unparseable input.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Prints "0" for zero or less; above that it uses the same k/w form as getPraiseText.
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses a two-minute window, one minute shorter than isMessageRecallable.
     */
    public static boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 2 * 60 * 1000L;
    }

    /**
     * Shows truncated meters below 1 km and one decimal of km above.
     */
    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Joins up to four non-blank trimmed tags with " | ", so {"a", "", "b"} gives "a | b".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int limit = 4;
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= limit) break;
        }
        return builder.toString();
    }

    /**
     * 3725 s gives "1:02:05", and 65 s gives "01:05".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * matches anchors both ends, so the whole string must be eleven digits: a 1, then 3 to 9, then
     * nine more. Spaces or a country prefix fail.
     */
    private boolean checkMobileNumber(String value) {
        if (value == null) {
            return false;
        }
        return value.matches("1[3-9]\\d{9}");
    }

    /**
     * Rounds up to whole minutes: 60 s is 1 minute and 61 s is 2.
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Accepts 2 to 15 seconds inclusive, the same bounds as isVoiceDurationValid.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * Widens unitPrice to long before the multiply, which keeps the product from overflowing int.
     */
    private static boolean isBalanceEnough(long currentBalance, int unitPrice, int count) {
        long total = (long) unitPrice * count;
        return currentBalance >= total;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * Same computation as isBalanceEnough.
     */
    protected boolean canAffordGift(long userCoins, int unitPrice, int count) {
        long total = (long) unitPrice * count;
        return userCoins >= total;
    }
}
