/*
 * Formats and checks profile, feed and membership values for display: height and weight, hashtags,
 * averages, relative times, percentages, links, durations, star signs and compact counts. Each
 * method works only on its arguments, so calls can come in any order. The time-based methods read
 * the system clock or the default calendar when called, so their results change as time passes.
 * Decimal text is formatted with the US locale so it uses a dot, while dates follow the default
 * locale.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /**
     * A part that is not positive is left out, and the separator appears only when both parts are
     * present: 180 and 70 give "180cm / 70kg", 0 and 70 give "70kg", and two zeros give an empty
     * string.
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Collects the word after each '#' in order and keeps duplicates. Only ASCII letters, digits
     * and underscore belong to a tag, so "#summer-fun" yields just "summer".
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Casting to float before dividing keeps the fraction: 7 shares over 2 months gives "3.5".
     * Zero or negative months return "0" instead of dividing by zero.
     */
    private String getAveragePerMonth(int totalShares, int months) {
        if(months<=0){
            return "0";
        }
        float average = (float) totalShares / months;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * A time in a different year gives yyyy-MM-dd, the same day gives HH:mm and the previous day
     * gives "yesterday". Any other day of this year, including a later one, gives MM-dd.
     */
    private String formatMomentPublishTime(long publishTime) {
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (nowCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        // Day-of-year numbers can only be compared because the year check above has already
        // returned for every other year.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Gives the progress through the level band as 0 to 100: exp 150 in a band from 100 to 300
     * gives 50 * 100 / 200 = 25. An empty or inverted band counts as complete, and values outside
     * the band are clamped.
     */
    protected int calculateExpPercent(long currentExp, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        long done = currentExp - currentLevelMin;
        long total = nextLevelMin - currentLevelMin;
        // Multiplying before dividing keeps partial progress from truncating to 0.
        long percent = done * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * At most 100: username gives 30, signature and avatar 20 each, and labels give 5 each up to
     * six. Only the signature and avatar are trimmed, so a username of spaces still counts.
     */
    public static int calculateProfileCompletion(String username, String signature, String avatar, int tagCount) {
        int percent = 0;
        if (username != null && !username.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Uses '&' when the link already has a query, so "a?x=1" with "Q" becomes "a?x=1&code=Q". An
     * empty link gives "", and a missing code leaves the link unchanged.
     */
    private String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "code=" + inviteCode;
    }

    /**
     * Negative input counts as zero, and hours appear only when there are any: 65 gives "01:05"
     * and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Partial days round up: 1 ms left counts as 1 day, exactly one day as 1, and one day plus 1
     * ms as 2. An end time already passed gives 0.
     */
    private static int getVipRemainDays(long endTime) {
        long remainMills = endTime - System.currentTimeMillis();
        if (remainMills <= 0) {
            return 0;
        }
        int oneDay = 1000 * 60 * 60 * 24;
        return (int) ((remainMills + oneDay - 1) / oneDay);
    }

    /**
     * Each startDay entry is the first day of the sign that begins in that month, and earlier days
     * keep the previous sign. Month 3, day 21 gives index 3, Aries. Month 12, day 25 gives index
     * 12, which wraps to Capricorn.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < startDay[month - 1] ? month - 1 : month;

        return constellations[index % 12];
    }

    /**
     * Works in whole minutes: under 10 is "Online", under 60 shows minutes, under 1440 (one day)
     * shows whole hours, and anything older is "Offline". A future time gives negative minutes and
     * so "Online".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Allows a greeting only while fewer than five have been sent today and at least 60,000 ms
     * have passed since the last one.
     */
    private boolean canSendGreeting(long lastSendTime, int todayCount){
        int dailyLimit = 5;
        if(todayCount>=dailyLimit){
            return false;
        }
        long cooldown = 1000*60*1;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    /**
     * Blank or non-numeric text yields 1, not 0. Surrounding whitespace is ignored, and "0" or
     * negative numbers are returned as parsed.
     */
    public static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Blank text or text that does not parse counts as one gift, and that includes numbers outside
     * the int range. Parsed values are not range-checked.
     */
    public int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative inputs are raised to zero before adding, so (-5, 20) gives 20.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    /**
     * A non-positive time counts as no membership, which is expired. The comparison is strict, so
     * a time equal to now is not yet expired.
     */
    public boolean isVipExpired(long expireTime) {
        if(expireTime<=0){
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Blank text or text that does not parse gives level 0.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * One image or fewer uses 1 column, and two or four images use 2. Every other count, such as 3
     * or 5, uses 3.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Both bounds are inclusive: 2000 ms and 15000 ms pass, 1999 ms fails.
     */
    protected boolean isVoiceDurationValid(long recordMillis) {
        return recordMillis >= 2000 && recordMillis <= 15000;
    }

    /**
     * Negative values show "0". A value of 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double result = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", result);
        }
        double result = value / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm", result);
    }
}
