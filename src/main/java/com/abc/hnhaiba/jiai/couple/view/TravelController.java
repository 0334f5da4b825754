/*
 * Provides stateless helpers for a social app's views. They mask phone numbers, clamp discounts
 * and gift totals, parse counts, and check verification codes, mobile numbers and post text. They
 * also map scores to levels and format distances, ages and message labels. No fields exist, so
 * calls can come in any order. Results depend only on the arguments and, for the time checks, the
 * system clock and default time zone. Only two methods call others: the paging check and the phone
 * formatter delegate to private helpers.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    /**
     * A full page, meaning the count is at least pageSize, is taken as a sign that more items may
     * follow.
     */
    private boolean canLoadMore(int currentCount, int pageSize) {
        return hasMoreData(currentCount, pageSize);
    }

    /**
     * Delegates to maskPhoneNumber, so null and strings shorter than 7 characters come back
     * unchanged.
     */
    public String formatDisplayPhone(String phone) {
        return maskPhoneNumber(phone);
    }

    /**
     * A zero or negative pageSize always gives false. With page size 20, 20 items gives true and
     * 19 gives false.
     */
    private static boolean hasMoreData(int currentCount, int pageSize) {
        return currentCount >= pageSize && pageSize > 0;
    }

    private String maskPhoneNumber(String phone) {
        // Shorter strings are returned as they are, because the 3-character prefix and 4-character
        // suffix would overlap. Example: 12345678901 becomes 123****8901.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before multiplying, and integer division truncates.
        // Example: 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected long calculateGiftTotal(int count, int pricePerGift) {
        // Negative counts become 0 and prices below 1 become 1. Casting to long before multiplying
        // keeps the product from overflowing int. Example: count 3 at price 0 gives 3.
        return (long) Math.max(count, 0) * Math.max(pricePerGift, 1);
    }

    /**
     * Parses a trimmed integer, falling back to 1 for empty or invalid text.
     */
    public static int parseSafeInt(String countText) {
        // A parsed 0 or negative number is returned as it is. Only blank text, non-numeric text or
        // numbers outside the int range fall back to 1. Example: " 12 " gives 12 and "12a" gives
        // 1.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isValidVerifyCode(String verifyCode) {
        // Exactly six characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id is official when it has the official_ prefix or equals the literal 8888.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public int resolveClosenessLevel(int intimacyScore) {
        // The level counts how many ascending thresholds the score reaches, stopping at the first
        // one missed. Example: 300 passes 10, 98 and 249 but not 520, giving 3. The result is
        // always 0 to 5.
        int[] upgradeScore = {10, 98, 249, 520, 1314};
        int level = 0;
        for (int score : upgradeScore) {
            if (intimacyScore >= score) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below zero, while liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as already expired; otherwise it is compared with the current
        // epoch milliseconds.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids lexicographically gives the same key whichever user is passed first:
        // (b, a) and (a, b) both give a-b.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1000 the meters are truncated, so 999.9 gives 999m. From 1000 up, kilometers get
        // one decimal under Locale.US, so 2345 gives 2.3km.
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // Twenty or more greetings today blocks any further greeting regardless of time. Otherwise
        // at least 10 seconds must have passed since lastGreetTime.
        if (dailyGreetCount >= 20) {
            return false;
        }
        long intervalMillis = 10 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= intervalMillis;
    }

    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // The code is joined with & when the base already has a query, else with ?. Example: x?p=1
        // with code k gives x?p=1&code=k.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    public static int getAgeFromBirthday(long birthday) {
        // Non-positive timestamps give 0. The date fields come from Calendar.getInstance(), so
        // they follow the default time zone.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is taken off while this year's month and day are still before the birth
        // month and day; a future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean checkMobileNumber(String number) {
        // matches() requires the whole string to fit: eleven digits, starting with 1 followed by 3
        // to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * Empty text is valid only when images are attached; text is limited to 200 characters.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        // Length is checked after trimming, so surrounding spaces don't count toward the 200
        // limit.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return imageCount > 0;
        }
        return cleanContent.length() <= 200;
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other value yields an empty string.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

}
