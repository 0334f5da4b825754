/*
 * Builds display labels and numbers for profiles, chat and membership, and checks post content,
 * balances and paging. It has no fields, so each method uses only its arguments and, where
 * relevant, the current time, default locale and default time zone. Profile completion and call
 * cost combine several inputs into one number; the other methods map a value to a label or a
 * yes/no answer.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    /**
     * Type codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The window here is seven days: true when the expiry is ahead by at most 604 800 000 ms.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 2, day 19 is not below the cut-off 19, so the index is 2, Pisces.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    public int calculateProfileCompletion(String nickname, String signature,
                                          String avatarUrl, int tagCount) {
        // A nickname scores 30 when non-empty, and it is not trimmed, so spaces still count.
        // Avatar and signature add 20 each when not blank, and each tag adds 5, up to six tags.
        // With a nickname, an avatar and 4 tags: 30 + 20 + 20 = 70. With all inputs full the sum
        // is exactly 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Up to six tags count towards completion
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public long calculateCallCost(int duration, int price) {
        if (duration <= 0 || price <= 0) {
            return 0;
        }
        // Every started minute is charged in full
        long minutes = (duration + 59) / 60;
        return minutes * price;
    }

    private static boolean checkPostContent(String content, int photoCount) {
        // Blank text needs at least one photo. Otherwise the trimmed text may be up to 300
        // characters.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return photoCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * This variant counts anything under 10 whole minutes as Online. After that it shows minutes
     * under an hour, whole hours under a day, then Offline.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Dotted year.month.day in the default time zone.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Under 3 whole minutes is Online. Hours come from integer division, so 150 min gives Active 2
     * h ago.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative gives an empty string, and counts above 99 show as 99+.
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Slash-separated year/month/day date.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * One column for at most one image, two for 2 or 4, three otherwise.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /**
     * Blank, null or non-numeric text gives 1. Surrounding spaces are trimmed before parsing.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean canLoadMore(int currentOffset, int totalCount) {
        // True only for a positive total with the offset still below it.
        return totalCount > 0 && currentOffset < totalCount;
    }

    /**
     * Under 1000 m the value is truncated to whole metres. 12 345 m gives 12.3km.
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Below 1000 the count prints as is. Below 10 000 it is in thousands with k, so 1500 gives
     * 1.5k. From 10 000 up it is in units of ten thousand with w, so 25 000 gives 2.5w. Zero and
     * negative counts print 0.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        // Computing the product in long lets large price and count values be compared with the
        // balance.
        return coinBalance >= (long) giftPrice * count;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 12 characters is cut to 12 plus
        // three dots.
        String cleanText = message.replace("\n", " ").trim();
        if (cleanText.length() > 12) {
            return cleanText.substring(0, 12) + "...";
        }
        return cleanText;
    }
}
