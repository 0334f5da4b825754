/*
 * Converts timestamps, counts, codes and URLs into display text and pass/fail checks: relative
 * times, capped badges, expiry dates, share links, per-minute call charges, levels, zodiac signs
 * and ages. The class has no fields, so calls share no state and need no order. Time-based methods
 * also read the system clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * True only when totalCount is positive and loadedCount is still below it. For example, 20 of 20
     * gives false, 19 of 20 gives true, and a total of 0 gives false.
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Needs exactly six chars, and Character.isDigit accepts any Unicode decimal digit, not only
     * ASCII 0 to 9.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Minutes truncate, so 125 gives "Active 2 h ago" and 1440 or more gives "Offline". A future
     * time gives negative minutes and reads "Online".
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is shown in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // 1000 and above collapse to "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the URL already has a query: "a?x=1" with "k" gives "a?x=1&from=k", and "a"
        // gives "a?from=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Under a minute reads "just now", then whole minutes, then whole hours, so 90 minutes gives
     * "1 h ago". From 24 hours on, the absolute date and time show. A future time also reads "just
     * now".
     */
    protected String formatConversationTime(long time) {
        long delta = System.currentTimeMillis() - time;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Example: 61 seconds at 3 per minute is 2 minutes, so 6. The long cast makes the multiply run
     * in long.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // every started minute is charged in full
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Prints one decimal with k per thousand and w per ten thousand: 1500 gives "1.5k", 25000
     * gives "2.5w", and rounding turns 9999 into "10.0k".
     */
    public static String formatCommentCount(int count) {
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

    /**
     * Blank or null text passes only with images. Non-blank text must be at most 500 chars after
     * trimming, whatever the image count.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Same rule as checkPostContent, with a 300 char cap.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Counts the thresholds reached, 0 to 5: 300 reaches 10, 78 and 205, so it is level 3.
     */
    private int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] thresholds = new int[]{10, 78, 205, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * True only while expiry lies within the next 24 hours; a passed expiry gives false.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cuts = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1 day 25 reaches cut 20, giving index 1, Aquarius. December day 25 gives index 12,
        // which % 12 wraps to Capricorn. The day is not range checked.
        int index = (day < cuts[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 0 and below give an empty label, and above 99 gives "99+".
     */
    protected String buildBadgeLabel(int number) {
        return number <= 0 ? "" : (number > 99 ? "99+" : String.valueOf(number));
    }

    /**
     * Both dates use the default time zone, and a non-positive birthday counts as unknown and
     * gives 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year while today's month and day are still before the birth month and day.
        // Math.max keeps a birthday in the future at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    /**
     * Same digit test as checkSmsCode, but for exactly four chars.
     */
    private static boolean isValidVerifyCode(String targetCode) {
        if (targetCode == null || targetCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < targetCode.length(); i++) {
            if (!Character.isDigit(targetCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    /**
     * A maxLength of 0 or below disables cutting. A cut keeps maxLength chars plus "...", so
     * "abcdef" with 3 gives "abc...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
}
