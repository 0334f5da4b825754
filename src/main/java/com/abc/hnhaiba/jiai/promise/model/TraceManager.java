/*
 * Validates phone numbers and formats membership badges, expiry and message times, call and
 * discount prices, ages, counts, nicknames, image URLs and level progress. No method touches
 * shared state; the time-based ones read the clock on each call, and the Calendar-based age
 * methods use the default time zone. Counts and distances format with Locale.US, dates with the
 * default locale.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits whose first is 1 and second is 3 through 9; null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is billed whole, so 61 seconds bills 2 minutes; the long cast makes
        // the product long rather than int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String formatMessageTime(long timestamp) {
        // A future timestamp makes diff negative and shows "just now"; 90 minutes shows "1 h ago",
        // and from one day on the full date in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String resolveVipBadge(int memberLevel) {
        // Levels 1 and 2 map to fixed badges and higher levels append the number, so 3 gives
        // "SVIP3".
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Non-positive birthdays give 0; the age starts as the calendar-year difference in the default
     * time zone.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not reached the birth month and day. A
        // birth date in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        if (greetTimes >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 1234 gives "1.2k"; 9999 rounds to "10.0k", and 15600 gives "1.6w" after dividing by
        // 10,000.
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when the URL already has '?', so "a.jpg?x=1" at width 200 becomes
        // "a.jpg?x=1&thumb=200"; null, empty or a non-positive width returns the input.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit keeps the whole name; otherwise the result is maxLength characters
        // plus "...", so "abcdef" at 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean canSendGreeting(long lastGreetTime, int greetTimes) {
        // Blocks after 10 greetings, else needs 60,000 ms since the last one.
        if (greetTimes >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    public int calculateDiscountPrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Past one day the text shows month, day and time without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Progress inside the level band: 150 exp between 100 and 300 gives 50 * 100 / 200 = 25;
        // values outside clamp to 0 or 100, and an empty or inverted band reports 100.
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Truncates below 1000, so 999.9 gives "999m"; 2345 gives "2.3km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }
}
