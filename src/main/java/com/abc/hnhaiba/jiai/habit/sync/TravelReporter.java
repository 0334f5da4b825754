/*
 * Formatting and rule helpers for profile, chat and membership screens. VIP levels and birth dates
 * map to badge and zodiac labels. Call durations, distances and body measurements become short
 * strings. Message-time gaps and activity gaps decide what is shown, and text is shortened for
 * previews. The class has no fields, so every method reads only its arguments and, where used, the
 * system clock or default calendar.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * Level 1 is "VIP" and 2 is "SVIP". Level 3 or more appends the number, e.g. 5 gives "SVIP5".
     * Non-positive levels show nothing.
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day before the month's end day keeps the sign at index month-1; otherwise it moves to
        // the next sign. E.g. March 25: endDays[2] is 21, so the index is 3, Aries.
        int index = (day < endDays[month - 1]) ? month - 1 : month;
        // The modulo wraps late December (index 12) back to Capricorn at index 0; e.g. December 25
        // passes endDays[11] = 22.
        return signs[index % 12];
    }

    /**
     * Blank text needs at least one image. Otherwise the trimmed text may be at most 200
     * characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0; // 纯图动态
        }
        return text.length() <= 200; // 文本限制
    }

    /**
     * Counts the thresholds reached in ascending order; e.g. 250 passes 10, 84 and 233, giving 3.
     */
    public static int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 84, 233, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same extraction as TravelParser.parseHashTags.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Splits the seconds into hours, minutes and seconds, and drops the hour field when it is
     * zero: 3725 gives "1:02:05" and 125 gives "02:05". Negative input is treated as 0.
     */
    protected String formatCallDuration(int seconds) {
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Clamped percentage of progress from startExp to targetExp. An empty or inverted range gives
     * 100.
     */
    public static int getLevelProgress(long currentExp, long startExp, long targetExp) {
        if (targetExp <= startExp) return 100;
        long progress = (currentExp - startExp) * 100 / (targetExp - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Either part is left out when it isn't positive, and the separator appears only when both are
     * present: (170, 0) gives "170cm", and (0, 0) gives an empty string.
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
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

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Under 1000 m, the value is truncated to whole meters (999.9 gives "999m"). From 1000 m it
     * shows kilometers with one decimal. A negative distance gives an empty string.
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Appends the resize segment after '?' or '&', depending on whether a query exists. Invalid
     * input returns the url untouched.
     */
    private String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Same tiers as TravelParser.getOnlineStatusText, but only up to 4 minutes counts as online.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTime) / 60000L;
        if (minutes <= 4L) {
            return "Online";
        } else if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60L * 24L) {
            return "Active " + (minutes / 60L) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Flattens newlines to spaces and cuts previews longer than 12 characters to 12 plus "...".
     */
    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String oneLine = lastMessage.replace("\n", " ").trim();
        return oneLine.length() > 12 ? oneLine.substring(0, 12) + "..." : oneLine;
    }

    /**
     * The first message always shows a time. Later ones show it only when more than three minutes
     * apart in either direction.
     */
    private boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        long interval = Math.abs(currentMsgTime - lastMsgTime);
        long threeMinutes = 3 * 60 * 1000L;
        return interval > threeMinutes;
    }

    /**
     * A non-positive expiry is treated as expired.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Completed years from the birth date to today, never below 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A non-positive expiry gives no text. Otherwise the date is formatted in the default time
     * zone and locale.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * Truncates to maxLen and adds "...". A non-positive maxLen leaves the name whole, and null
     * gives an empty string.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }
}
