/*
 * Helpers for profiles and social features: intimacy levels from fixed thresholds, age and zodiac
 * sign from a birth date, VIP days left, activity labels, count labels, and URL or key builders.
 * There are no fields and no method calls another, so nothing depends on call order. The
 * time-based methods read System.currentTimeMillis() or Calendar in the default time zone. Some
 * methods repeat helpers elsewhere in the package with other constants: a 10-send, 10-second
 * greeting rule, a one-day renew window and a "thumb" resize parameter.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {

    private int getIntimacyLevel(int experience) {
        // Ascending thresholds are counted until the first one not met: 300 experience meets 10,
        // 65 and 265, giving level 3, with 5 the top.
        int[] thresholds = {10, 65, 265, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (experience >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatCommentCount(int count) {
        // Zero and negatives show "0"; 2500 gives "2.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String appendInviteCode(String shareUrl, String friendId) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (friendId == null || friendId.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query, otherwise "?"; an empty URL gives "", and a
        // missing friend ID leaves the URL unchanged.
        String linker = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + linker + "from=" + friendId;
    }

    public static int calculateVipLeftDays(long expireTimeMillis) {
        long deltaMillis = expireTimeMillis - System.currentTimeMillis();
        if (deltaMillis <= 0) return 0;
        // Ceiling division counts any partial day as a whole one: 36 hours left gives 2.
        return (int) ((deltaMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public boolean checkMobileNumber(String digits) {
        // The whole string must be 11 digits, starting with 1 and then 3-9.
        return digits != null && digits.matches("1[3-9]\\d{9}");
    }

    public boolean canSendGreeting(long lastClick, int clickCount) {
        // Ten clicks block further greetings; below that, at least 10 seconds must separate
        // clicks.
        if (clickCount >= 10) return false;
        return System.currentTimeMillis() - lastClick >= 10 * 1000L;
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean checkPostContent(String textContent, int imageCount) {
        String safeText = textContent == null ? "" : textContent.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 140;
    }

    private static String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Lexicographic ordering gives both sides the same key: ("b", "a") gives "a_b".
        if (myId.compareTo(targetId) < 0) return myId + "_" + targetId;
        return targetId + "_" + myId;
    }

    /**
     * Uses the default time zone and subtracts a year while today's month and day are before the
     * birth month and day. Non-positive input or a future birth date gives 0.
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int diffYear = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int todayDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based but is only compared here, so the offset does not matter.
        // Born 15 June 2000 and checked on 10 June 2024 gives 24 - 1 = 23.
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            diffYear -= 1;
        }
        return Math.max(diffYear, 0);
    }

    private int getVipRemainDays(long expireTimeMillis) {
        long deltaMillis = expireTimeMillis - System.currentTimeMillis();
        if (deltaMillis <= 0) return 0;
        // Same ceiling division as calculateVipLeftDays.
        return (int) ((deltaMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static String formatLastActiveTime(long lastActiveTimeMillis) {
        // Integer division truncates to whole minutes: 179 seconds is 2 minutes and still
        // "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000;

        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";

        long hours = diffMinutes / 60;
        // From 60 to 1439 minutes shows whole hours (1 to 23); a full day or more is "Offline".
        if (hours < 24) return "Active " + hours + " h ago";

        return "Offline";
    }

    private String buildNotificationContent(String rawMsg) {
        if (rawMsg == null) return "";
        String flat = rawMsg.replace("\n", " ").trim();
        // Newlines become spaces, then anything over 20 characters keeps the first 20 plus "...".
        if (flat.length() > 20) {
            return flat.substring(0, 20) + "...";
        }
        return flat;
    }

    public static String appendImageResizeParam(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String connector = originUrl.contains("?") ? "&" : "?";
        // The width goes in a "thumb" parameter rather than the resize parameter used by
        // CoupleController.
        return originUrl + connector + "thumb=" + targetWidth;
    }

    public String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] dividers = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Each month starts in the sign at index month - 1. On or after the divider day, month %
        // 12 moves to the next sign and wraps December to index 0: 25 March gives Aries, and 22
        // December gives Capricorn.
        int index = month - 1;
        if (day < dividers[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return zodiac[index];
    }

    public static String formatVoiceDuration(int totalSeconds) {
        int safeTime = Math.max(totalSeconds, 0);
        int hrs = safeTime / 3600;
        int mins = (safeTime % 3600) / 60;
        int secs = safeTime % 60;

        // Hours appear only when present: 59 seconds gives "00:59" and 3661 gives "1:01:01".
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d", mins, secs);
    }

    private String formatWealthValue(long val) {
        // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk", val / 1000.0);
        return String.format(Locale.US, "%.1fm", val / 1000000.0);
    }

    public static boolean shouldShowRenewTip(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        // The window here is one day, against three days in
        // AnniversaryPresenter.shouldShowRenewTip; expired timestamps give false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public String getPraiseText(int praiseCount) {
        // Zero and negatives give "0" instead of an empty string.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int getImageGridSpan(int imgCount) {
        // Two or four images use two columns, one or fewer use one, and every other count uses
        // three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
