/*
 * Formatting and validation helpers for profile, chat, gift and membership screens: counts,
 * prices, durations, ages, URLs with an added query parameter, and simple eligibility checks. The
 * class keeps no fields and no method depends on another, so each can be changed without touching
 * the rest. Time-based checks read the system clock, and date text follows the default locale and
 * time zone, while numbers use Locale.US to keep a dot as the decimal separator.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * Zero or negative gives "0". 1500 gives "1.5k" and 23456 gives "2.3w".
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Clamps the inputs before multiplying: a negative price counts as 0 and a count under 1
     * counts as 1, so (10, 0) gives 10. The long cast keeps large products from wrapping.
     */
    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        if (giftPrice < 0) giftPrice = 0;
        if (giftCount < 1) giftCount = 1;
        return (long) giftPrice * giftCount;
    }

    /**
     * Sorts the ids so either argument order gives the same key, joined by an underscore.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * A missing URL yields an empty string, and a missing code yields the URL unchanged. Otherwise
     * from=code is appended after "?", or after "&" when a query already exists.
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * Blocked at 20 greetings a day. Otherwise at least one minute must have passed since the last
     * greeting.
     */
    private boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Returns how far exp has moved from minExp toward maxExp as a percentage, clamped to 0..100
     * with integer division. exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. An empty or
     * inverted range reports 100, which avoids dividing by zero.
     */
    private static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, ((exp - minExp) * 100) / (maxExp - minExp)));
    }

    /**
     * After flattening newlines and trimming, keeps 21 characters plus "...".
     */
    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    /**
     * (170, 0) gives "170cm". The separator appears only when both parts are positive.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Completed years in the default time zone, one less while this year's birthday is still
     * ahead. Future or non-positive input gives 0.
     */
    public int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * Negative input is treated as 0. 3725 s is 1 h, 2 min, 5 s, shown as "1:02:05". Under an hour
     * the hour field is dropped, so 65 gives "01:05".
     */
    public String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * Matches "M" or "F" without regard to case. Calling equalsIgnoreCase on the literal handles
     * null, which falls to "Unknown" like any other value.
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Empty for non-positive counts, and "99+" above 99.
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Drops a trailing ".00": 500 cents gives "5", while 150 gives "1.50".
     */
    public String formatPriceText(long priceInCents) {
        String value = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Blank or unparseable text falls back to 1. Surrounding spaces are allowed, and parsed values
     * such as "0" or "-3" are returned as they are.
     */
    private int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A null or empty URL, or a non-positive size, returns the URL as given. Otherwise thumb=size
     * is appended after the right separator.
     */
    public static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /**
     * One image or none uses one column, two or four use two, and every other count uses three.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps large totals from wrapping in int.
        return balance >= (long) giftPrice * giftCount;
    }
}
