/*
 * Shortens nicknames and previews, formats durations, distances, fan counts and averages, and
 * checks nicknames, phone numbers, greetings, VIP windows and membership expiry. The methods share
 * no fields and none calls another, so their order does not matter. Checks that depend on time
 * read System.currentTimeMillis or Calendar.getInstance when called. Number formatting uses
 * Locale.US so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit returns the name uncut; otherwise the result has at most maxLength
        // + 3 characters, so "abcdef" with limit 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // Null, empty or non-positive size returns the URL as is; otherwise it adds a thumb
        // parameter after "?" or "&".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    protected String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming; text over 21 characters keeps its first 21 plus
        // "...".
        message = message.replace("\n", " ").trim();
        if (message.length() > 21) {
            return message.substring(0, 21) + "...";
        }
        return message;
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is ahead and at most one day away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, 2 to 12 ASCII letters, digits or underscores are required.
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped to 0..100 and the integer division truncates: 199 at 85 gives 169.
        return price * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    private int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One is subtracted while this year's month and day are still before the birth month and day.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time after today gives a negative difference, which is floored at 0.
        return Math.max(age, 0);
    }

    private String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other type, 0 included, gives empty text.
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

    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Allows fewer than 10 greetings a day, each at least 10 seconds apart; a last send time
        // of 0 always clears the interval.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits, starting with 1 and then 3 to 9, so spaces or a
        // leading "+" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated, so 850.7 gives "850m"; above that one decimal is
        // kept, so 1234 gives "1.2km". Negatives give empty text.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division counts any partial day as a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // Hours are shown only when non-zero: 75 gives "01:15" and 3725 gives "1:02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        // Example: an avatar, a nickname and 3 photos score 30 + 20 + 15 = 65.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // At most 6 photos count, at 5 each. With 30 for the avatar and 20 for each other text
        // field, the highest reachable score is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatFansCount(int count) {
        // Zero or negative counts show "0". Thousands use "k" and ten-thousands use "w", each with
        // one decimal: 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Each started minute is billed in full: 61 seconds counts as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Under 10 minutes reads as online; a future time gives a negative difference and also
        // reads as online.
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so 10 over 3 months gives "3.3". A non-positive month
        // count gives "0".
        float avg = total / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canLoadMore(int dataSize, int pageSize) {
        // A page exactly filled suggests more data; a page size of 0 or below always gives false.
        return pageSize > 0 && dataSize >= pageSize;
    }
}
