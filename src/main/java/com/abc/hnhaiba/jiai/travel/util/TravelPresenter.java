/*
 * Formats and validates profile, chat, level and billing values for display: gender text, activity
 * and post times, ages, experience percentages, profile scores, call costs and share links. The
 * class keeps no fields, and the methods do not call one another, so none depends on call order.
 * Each result comes from the arguments, plus the current clock and default time zone for time
 * labels and ages.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Counts as online for under 3 minutes; 90 minutes reads "Active 1 h ago", and a day or more
     * reads "Offline".
     */
    private String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public boolean isSystemConversation(String accId) {
        if (accId == null || accId.isEmpty()) {
            return false;
        }
        return accId.startsWith("system_") || "8888".equals(accId);
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // The birth date fields are read in the default time zone, the same one used for now.
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are short of the birth month and day. A
        // birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Compares calendar fields in the default time zone: another year shows yyyy-MM-dd, the same
     * day HH:mm, one day back "yesterday", and anything else MM-dd. A post on the last day of one
     * year seen on the first day of the next differs in year, so it shows the full date.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean checkMobileNumber(String mobileNumber) {
        // matches requires the whole string to fit: 11 digits, a leading 1, then 3 to 9.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Gives progress within the current level: 150 between 100 and 300 gives 50*100/200 = 25.
     * Results clamp to 0..100, and a non-increasing range counts as full.
     */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The long multiply avoids int overflow; a count below one is billed as one, and a negative
     * price as zero.
     */
    public static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        // The avatar adds 30, each other filled field 20 and each photo 5, up to six photos. The
        // highest reachable score is 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The nickname adds 30 if non-empty, the avatar and intro 20 each if not blank, and photos 5
     * each up to six, so a nickname plus three photos scores 45.
     */
    protected int getInfoCompleteness(String nickname, String avatarUrl, String selfIntro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The trimmed length must be 1 to 12, with only ASCII letters, digits or underscore.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Billing rounds partial minutes up
        int billedMinutes = (callSeconds + 59) / 60;
        // 61 s becomes 2 billed minutes, and widening to long before multiplying keeps large
        // prices from overflowing int.
        return billedMinutes * (long) pricePerMinute;
    }

    /**
     * The level is how many thresholds are reached, 0 to 5; 226 reaches the third, giving 3.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 54, 226, 520, 1314};
        int level = 0;
        while (level < thresholds.length && intimacy >= thresholds[level]) {
            level++;
        }
        return level;
    }

    /**
     * Under a minute, future times included, reads "just now"; 90 minutes gives "1 h ago"; a day
     * or more shows the date.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Joins with "&" if the base already has a "?", else with "?", so "/p?a=1" with 42 gives
     * "/p?a=1&code=42". A missing id returns the base unchanged.
     */
    protected String buildShareLink(String baseUrl, String accId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (accId == null || accId.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + accId;
    }

    /**
     * Needs fewer than 10 greetings and at least 10 s since the last one.
     */
    protected boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        if (greetingCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 10_000L;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
}
