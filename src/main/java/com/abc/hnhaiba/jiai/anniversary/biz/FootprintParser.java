/*
 * Stateless checks and formatters for chat timing, profile text, charges, levels and post
 * validation, each computing its result from its arguments and, for several, the current clock. No
 * method calls another or shares state, so call order never matters. Limits such as message
 * length, recall window and record duration are literals inside each method, so changing one
 * affects only that method.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) { return 0L; }
        // Started minutes are billed in full: 61 s at 10 per minute rounds to 2 minutes and costs
        // 20; non-positive seconds or price cost 0.
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) { return 0; }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference drops by one until this year's month and day reach the birthday's,
        // e.g. born on March 10, on March 9 the year is not yet counted.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) { age--; }
        return Math.max(age, 0);
    }

    public boolean isVipExpired(long vipExpireAt) {
        // A zero or negative expiry counts as expired; an expiry equal to the current millisecond
        // is still active.
        if (vipExpireAt <= 0) { return true; }
        return vipExpireAt < System.currentTimeMillis();
    }

    /**
     * Null or blank tags are skipped, kept tags are trimmed and joined with " / ", and joining
     * stops after five kept tags; all-blank input gives "".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) { return ""; }
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) { continue; }
            if (count > 0) { sb.append(" / "); }
            sb.append(tag.trim());
            count++;
            if (count >= 5) { break; }
        }
        return sb.toString();
    }

    private boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        // The first message (no previous timestamp) always gets a divider; after that only a gap
        // over five minutes in either direction does.
        if (previousTimestamp <= 0) { return true; }
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000;
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) { return false; }
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

    /**
     * The level is the number of thresholds the score reaches: 9 gives 0, 10 gives 1, 286 gives 3,
     * and 1314 or more gives 5.
     */
    private int getIntimacyLevel(int intimacyScore) {
        int[] levelGate = new int[]{10, 69, 286, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelGate.length; i++) {
            if (intimacyScore < levelGate[i]) { break; }
            level++;
        }
        return level;
    }

    public boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // Same rule as the divider check but with a three-minute gap.
        if (previousTimestamp <= 0) { return true; }
        return Math.abs(currentTimestamp - previousTimestamp) > 3 * 60 * 1000;
    }

    /**
     * signs[i] is the sign at the start of month i+1 and boundary[i] its first day of the
     * following sign; month % 12 wraps December to index 0. Month 1 day 25 gives Aquarius, month
     * 12 day 22 gives Capricorn; the day itself is not range-checked.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) { return ""; }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // from the boundary day on, the next sign in the list applies
        if (day >= boundary[index]) { index = month % 12; }
        return signs[index];
    }

    /**
     * Empty or whitespace-only text is valid only with at least one image; otherwise trimmed text
     * up to 300 chars passes whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) { return imageCount > 0; }
        return safeContent.length() <= 300;
    }

    public boolean canRecallMessage(long createTime) {
        // A createTime in the future gives a negative diff and is recallable; the two-minute limit
        // is inclusive.
        if (createTime <= 0) { return false; }
        long diff = System.currentTimeMillis() - createTime;
        return diff <= 2 * 60 * 1000;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) { return ""; }
        if (unreadCount > 99) { return "99+"; }
        return String.valueOf(unreadCount);
    }

    /**
     * Percent is truncated; experience below levelExp gives a negative value clamped to 0.
     */
    public int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) { return 100; }
        long percent = ((currentExp - levelExp) * 100) / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String buildNotificationContent(String raw) {
        if (raw == null) { return ""; }
        // Same one-line preview as elsewhere with a 21-char cutoff.
        String content = raw.replace("\n", " ").trim();
        if (content.length() <= 21) { return content; }
        return content.substring(0, 21) + "...";
    }

    private boolean checkMobileNumber(String number) {
        if (number == null) { return false; }
        return number.matches("1[3-9]\\d{9}");
    }

    /**
     * Float division with one decimal: 1500 gives "1.5k", 25000 gives "2.5w", and 9999 rounds to
     * "10.0k".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) { return "0"; }
        if (count < 1000) { return String.valueOf(count); }
        if (count < 10000) { return String.format(Locale.US, "%.1fk", count / 1000f); }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Blank or unparsable input returns 1, not 0; surrounding spaces are trimmed and a leading
     * sign is accepted.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) { return 1; }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same rule as isMomentContentValid with a 500-char limit.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) { return imageCount > 0; }
        return safeContent.length() <= 500;
    }

    /**
     * Inclusive 1 to 30 seconds, while isVoiceDurationValid below allows up to 60.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
