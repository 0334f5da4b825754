/*
 * Stateless helpers that rank point totals into levels, validate phone numbers and nicknames, turn
 * expiry times into day counts or a renewal hint, shorten counts and cent amounts into display
 * text, and build URLs, conversation keys and age or star-sign labels. The class has no fields and
 * no method calls another, so no call order is needed. Only the expiry and age methods read the
 * system clock.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {
    /**
     * The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     * Null gives false.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Counts how many ascending thresholds the points reach and stops at the first miss, so the
     * result runs from 0 to 5. For example, 300 reaches 10, 76 and 210 but not 520, which gives 3.
     */
    public int resolveClosenessLevel(int points) {
        int level = 0;
        int[] thresholds = {10, 76, 210, 520, 1314};
        for (int t : thresholds) {
            if (points >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same counting as resolveClosenessLevel with its own thresholds. For example, 80
     * gives 1 here, because only 10 is reached, while resolveClosenessLevel gives 2.
     */
    private static int getIntimacyLevel(int intimacyScore) {
        int level = 0;
        int[] thresholds = {10, 89, 248, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Surrounding whitespace is trimmed before the check. Any inner space, or any character other
     * than an ASCII letter, digit or underscore, fails, and lengths from 1 to 16 pass.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        return length >= 1 && length <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long timeRemaining = expireTime - currentTime;
        // True only within the last day before expiry (86,400,000 ms). A time already passed
        // leaves a non-positive remainder and gives false.
        return timeRemaining > 0 && timeRemaining <= 86400000;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left counts as 1 day, and 86,400,001 ms counts as 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    public String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters are returned as given.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so 13812345678 becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        // One decimal, rounded: 1500 gives 1.5k, 9999 gives 10.0k and 12345 gives 1.2w.
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast before
        // multiplying keeps large products from wrapping in int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Gives the same output as formatVisitorCount, including "0" for non-positive input.
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. Otherwise the result is maxLength
        // characters followed by three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A URL that already has a query string gets &, so the from parameter joins that query
        // instead of starting a second one.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        if (isLiked) {
            return likeCount + 1;
        }
        // Unliking never takes the count below zero.
        return Math.max(0, likeCount - 1);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the month's cutoff map to index month-1 and the rest map to month. Jan 15
        // gives 0 (Capricorn), Jan 25 gives 1 (Aquarius), and Dec 25 gives 12, which % 12 wraps to
        // Capricorn.
        int constellationMonth = day < days[index] ? index : month;
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return constellations[constellationMonth % 12];
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input shows as 00:00. Hours appear only when non-zero, so 3725 gives 1:02:05
        // and 125 gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private String formatCentToYuan(long cent) {
        // Formats to two decimals, then drops a trailing .00: 1500 gives 15 and 1550 gives 15.50.
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static int getAgeFromBirthday(long birthday) {
        // Non-positive millis, which include any date before 1970, give 0. Fields are read in the
        // default time zone.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day. A future
        // birthday ends up clamped to 0.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering by compareTo makes both argument orders give the same key, so (b, a) and (a, b)
        // both give a:b.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + ":" + userIdB;
        }
        return userIdB + ":" + userIdA;
    }

    private static boolean canAffordGift(long userCoin, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int before the comparison.
        return userCoin >= (long) giftPrice * count;
    }

    private static boolean canLoadMore(int currentCount, int pageSize) {
        // A full page means more rows may exist. A non-positive page size always gives false.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
