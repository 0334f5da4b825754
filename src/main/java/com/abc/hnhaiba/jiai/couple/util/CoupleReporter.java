/*
 * Formatters and checks for report and chat screens: averages, level progress, call billing,
 * badges, greeting and content limits, hashtags, ages, phone and nickname rules, and message
 * times. No state is kept. Each method reads only its arguments and, where time matters, the
 * current system clock or a default-zone Calendar.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Locale;

public class CoupleReporter {

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Months of zero or less return "0" instead of dividing; 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public int calculateExpPercent(long currentExp, long levelStart, long nextLevelStart) {
        if (nextLevelStart <= levelStart) return 100;
        // Equal or inverted level bounds return 100; otherwise progress is clamped to 0..100.
        long percent = (currentExp - levelStart) * 100L / (nextLevelStart - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // Cost is charged per started minute
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up, so 61 s bills 2 minutes. The long cast
        // makes the multiplication run in long.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // The display is capped at "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private int resolveClosenessLevel(int intimacyValue) {
        int[] thresholds = {10, 63, 288, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // Ascending thresholds, stopping at the first miss: 300 reaches 10, 63 and 288, giving
            // 3.
            if (intimacyValue >= t) level++; else break;
        }
        return level;
    }

    private static boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        if (sentCountToday >= 5) return false;
        long delta = System.currentTimeMillis() - lastSendTime;
        // At most 5 per day, each 60 seconds apart.
        return delta >= 60_000L;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII word characters after # form a tag; duplicates are kept in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches a prefix or one exact id, case-sensitive.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long deltaMin = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 10 minutes shows Online; 90 minutes gives "Active 1 h ago".
        if (deltaMin < 10) return "Online";
        if (deltaMin < 60) return "Active " + deltaMin + " min ago";
        if (deltaMin < 24 * 60) return "Active " + (deltaMin / 60) + " h ago";
        return "Offline";
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Starts from the year difference and subtracts one while this year's birthday month and
        // day are still ahead. Someone born in June and checked in May 24 years later gets 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        // A future birthday gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    protected boolean isValidPhone(String phone) {
        // matches() needs the whole string: 11 digits, the first 1, the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isValidNickname(String nicknameNullable) {
        if (nicknameNullable == null) return false;
        String trimmed = nicknameNullable.trim();
        int length = trimmed.length();
        // The trimmed length must be 2 to 16, with ASCII letters, digits or underscore only.
        if (length < 2 || length > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Keeps at most four trimmed non-blank tags; blanks use no slot.
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Before the month's cutoff day, the index picks the sign for the earlier part of the
        // month, else the next one. January 19 gives index 0, Capricorn; December 22 gives 12,
        // which % 12 wraps back to Capricorn.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range, 1 to 30 seconds.
        return durationMs >= 1_000L && durationMs <= 30_000L;
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Images alone suffice without text; the text limit is 300 trimmed chars.
        return trimmed.length() <= 300;
    }

    public static String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 60 * 60_000L) return (delta / 60_000L) + " min ago";
        if (delta < 24 * 60 * 60_000L) return (delta / (60 * 60_000L)) + " h ago";
        // Older than a day shows month, day and time in the default locale.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 29) {
            // Cut at 29 chars plus "...", after newlines become spaces.
            return cleaned.substring(0, 29) + "...";
        }
        return cleaned;
    }

}
