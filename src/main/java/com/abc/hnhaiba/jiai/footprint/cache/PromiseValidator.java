/*
 * Checks and formats user data: nickname and phone rules, per-minute call charges, profile
 * completeness, age, VIP expiry, paging offsets, badges, conversation keys and thumbnail URLs. No
 * method keeps state, so calls are independent. Age, expiry and greeting checks read the current
 * clock or calendar in the default time zone.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Every started minute is charged in full, so 61 seconds at price 5 costs 2 * 5 = 10. A
     * duration or price that is not positive costs nothing.
     */
    private long getMinuteCharge(int durationSeconds, int minPrice) {
        if (durationSeconds <= 0 || minPrice <= 0) return 0;
        int fullMinutes = durationSeconds / 60;
        if (durationSeconds % 60 > 0) {
            fullMinutes++;
        }
        return (long) fullMinutes * minPrice;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 12 ASCII letters, digits or underscores.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes are clamped to 0 before they are added.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canSendGreeting(long lastSendTime, int dayCount) {
        int limit = 5;
        if (dayCount >= limit) return false;
        // The gap between greetings here is 10 seconds, not the 30 used in PromiseReporter.
        long cooldown = 10 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int getInfoCompleteness(String nickname, String signature, String wechat, int dynamicCount) {
        int completeness = 0;
        // The nickname is not trimmed, unlike the signature and WeChat fields, so a nickname made
        // only of spaces still scores 30.
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        if (wechat != null && !wechat.trim().isEmpty()) completeness += 20;
        // Each post adds 5, capped at six posts. Nickname plus signature plus two posts gives 50 +
        // 10 = 60.
        int dynamicScore = Math.min(dynamicCount, 6) * 5;
        completeness += dynamicScore;
        return Math.min(completeness, 100);
    }

    /**
     * Works on the default-time-zone calendar. A birthday in the future clamps to 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are still before the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Shows the time when two messages are more than three minutes apart, in either order.
        long interval = 3 * 60 * 1000L;
        return Math.abs(currentTime - previousTime) > interval;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // First day of the next sign within each month
        int[] bounds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int boundary = bounds[month - 1];
        int index = (day < boundary) ? month - 1 : month;
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return signs[index % 12];
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength that is not positive turns truncation off and returns the name whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Equivalent to getMinuteCharge: leftover seconds round up to a full minute.
     */
    private long calculateCallCost(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) return 0;
        int fullMinutes = durationSeconds / 60;
        if (durationSeconds % 60 > 0) {
            fullMinutes++;
        }
        return (long) fullMinutes * minutePrice;
    }

    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String getMemberExpireText(long expireTime) {
        // An expiry time that is not positive yields no text. Otherwise the date is formatted in
        // the default locale.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) return "";
        // Orders the ids lexicographically, so ("b", "a") and ("a", "b") both give "a-b".
        return firstUserId.compareTo(secondUserId) < 0
                ? firstUserId + "-" + secondUserId
                : secondUserId + "-" + firstUserId;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;
        // True only within the last day before expiry. Past or more distant expiries give false.
        return remain > 0 && remain <= oneDay;
    }

    public static String buildThumbnailUrl(String originUrl, int size) {
        // Null, empty or non-positive-size input returns the URL unchanged. An existing query gets
        // "&" instead of "?".
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + size;
    }
}
