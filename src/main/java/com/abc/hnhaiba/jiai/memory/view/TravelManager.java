/*
 * Turns raw profile, social and membership values into display strings, counts and flags: share
 * links, sign names, activity labels, abbreviated counts, badges, closeness levels and profile
 * completion scores. The class has no fields and none of its methods calls another, so each helper
 * stands alone and calls may come in any order. Helpers that judge time compare against
 * System.currentTimeMillis, so their results change as the clock moves.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Locale;

public class TravelManager {

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // A URL that already has a query gets "&": "/share?id=7" with code "ab" becomes
        // "/share?id=7&inviteCode=ab", while "/share" becomes "/share?inviteCode=ab".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, so an unset time never reads as active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never drops below zero, so a stale count of 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Entry i is the day in month i+1 from which the next sign in the array applies.
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign begins
        if (day >= dayLimits[index]) {
            // month % 12 steps to the next sign and wraps December to index 0. March 25 starts at
            // index 2, 25 >= 21 moves it to 3, giving "Aries"; December 25 wraps to "Capricorn".
            // Only the month is range-checked, and the day is compared as given.
            index = month % 12;
        }
        return constellations[index];
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the minutes. A timestamp ahead of the clock makes diff negative,
        // which falls under 10 and shows "Online".
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 90 minutes gives "Active 1 h ago"; from 1440 minutes on, the label is "Offline".
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric input falls back to level 1; surrounding spaces are allowed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // At 20 greetings today the cooldown never finishes; below that, at least 10 seconds must
        // pass since the last greeting.
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        // Locale.US keeps the decimal point a dot; 10 over 4 months gives "2.5".
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int parseSafeInt(String value) {
        // Parses like parseUserLevel but falls back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w"; zero and negatives show "0".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or negative hides the badge with "".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int resolveClosenessLevel(int score) {
        // The level is how many thresholds the score reaches. Because the values ascend, that is
        // the highest one crossed, so 100 gives 2 and 1314 or more gives 5.
        int[] thresholds = {10, 84, 232, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
        }
        return level;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so height 0 with weight 60
            // gives "60kg", and both zero give "".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatVisitorCount(int count) {
        // Unlike formatFansCount, zero or negative returns "" so the count can be hidden.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * The nickname adds 30, each other filled field 20 and each photo 5, up to six photos. All
     * fields plus six photos give 100. The nickname is not trimmed, so spaces alone still count.
     */
    private int calculateProfileCompletion(String nickname, String intro, String city, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (intro != null && !intro.trim().isEmpty()) completion += 20;
        if (city != null && !city.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        // Two and four items use two columns (four as 2x2); three, or five and more, use three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: 1000 ms and 15000 ms pass, and 999 ms fails.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
