/*
 * Converts raw profile, VIP, messaging, gift and location values into display text, completeness
 * scores and simple checks. There are no fields and no method calls another, so the methods can be
 * called in any order. Each reads only its arguments, plus the system clock, default time zone or
 * default locale where dates are involved. Numbers are formatted with the US locale so decimals
 * always print with a dot, while dates follow the default locale. The profile score and the VIP
 * day count each appear in both an instance form and a static form.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    /**
     * Returns "" for a zero or negative time so the caller shows nothing; otherwise formats the
     * epoch millis as year/month/day in the default time zone.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    /**
     * Scores 30 for a non-empty name and 20 each for an intro and tags that are non-blank after
     * trimming, then adds the photo points. Example: name and tags set, no intro, 3 photos gives
     * 30 + 20 + 15 = 65. The name is not trimmed, so a name of only spaces still scores 30, and a
     * negative photoCount subtracts points.
     */
    public int calculateProfileCompletion(String displayName, String selfIntro, String tags, int photoCount) {
        int progress = 0;
        if (displayName != null && !displayName.isEmpty()) {
            progress += 30;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            progress += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            progress += 20;
        }
        // Each photo adds 5 points, up to 6 photos, so photos add at most 30. With the three text
        // fields the highest reachable total is 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Divides by 100.0 and prints two decimals with the US locale, then drops a ".00" tail.
     * Example: 1999 gives "19.99", 2050 gives "20.50", 2000 gives "20" and -500 gives "-5".
     */
    public String formatCentToYuan(long cents) {
        double amount = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", amount);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up, so any part of a day counts as a
        // whole day. Example: 1 ms left gives 1, exactly 86400000 ms gives 1, and one more ms
        // gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    protected boolean isVipExpired(long expireTime) {
        // A time of zero or below counts as expired without reading the clock; a time equal to now
        // is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Accepts exactly six characters that each pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits, not only 0-9. Null gives false.
     */
    private boolean checkSmsCode(String code) {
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
     * Negative distances give "". Below 1000 the value is cut, not rounded, so 999.9 gives "999m".
     * From 1000 up it shows kilometers to one decimal, so 1500 gives "1.5km".
     */
    protected String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        double km = meter / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Blank or unparsable text falls back to 1. Trimming first matters because Integer.parseInt
     * rejects surrounding spaces, and parsed values such as "0" or "-3" pass through as they are.
     */
    protected int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed time. Another year
     * gives the full date, the same day gives the clock time, and the previous day of the same
     * year gives "yesterday". Dec 31 seen on Jan 1 therefore shows the full date, and a later time
     * in the current year gives a negative dayDiff and falls through to month-day.
     */
    public String formatMomentPublishTime(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * A null or empty base gives "", and a missing code returns the base unchanged. The separator
     * is "&" when the base already holds "?", so "base?a=1" with "XY" gives
     * "base?a=1&inviteCode=XY", while "base" gives "base?inviteCode=XY".
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Uses the same weights and cap as calculateProfileCompletion, so the same inputs give the
     * same score.
     */
    public static int getInfoCompleteness(String displayName, String selfIntro, String tags, int photoCount) {
        int progress = 0;
        if (displayName != null && !displayName.isEmpty()) {
            progress += 30;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            progress += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Same rounding-up day count as getVipRemainDays; it returns 0 once the time has passed.
     */
    private static int calculateVipLeftDays(long expireTime) {
        long millis = expireTime - System.currentTimeMillis();
        if (millis <= 0) {
            return 0;
        }
        return (int) ((millis + 86399999) / 86400000);
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so an 11-digit number
     * loses its middle four. Null and strings under 7 characters come back unchanged, and at
     * exactly 7 characters every character stays with the asterisks inserted between them.
     */
    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Zero or less gives "" so no badge shows; anything above 99 is capped as "99+".
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; longer text is
        // cut to 27 characters plus "...", 30 in all.
        String text = messageText.replace("\n", " ").trim();
        if (text.length() > 27) {
            return text.substring(0, 27) + "...";
        }
        return text;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of the month on which the next sign begins
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // thresholds[month - 1] is the first day of that month belonging to the next sign, and
        // reaching it moves index to month. Example: January 19 gives index 0, Capricorn, and
        // January 20 gives 1, Aquarius. December 22 gives 12, which % 12 wraps to Capricorn, and
        // day is not range-checked.
        int index = month - 1;
        if (day >= thresholds[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Blank text passes only when at least one image is attached; otherwise the trimmed text may
     * have up to 200 characters.
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }

    /**
     * A maxLength of zero or less turns cutting off. A cut result is maxLength characters plus
     * "...", so it can be three characters longer than maxLength.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Negative values show as "0". From 1000 it shows thousands with "k", and from a million it
     * shows millions with "m": 1500 gives "1.5k" and 2500000 gives "2.5m". Rounding can carry, so
     * 999999 gives "1000.0k".
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Same as trimMessagePreview but cut at 28 characters, 31 with the dots.
     */
    public String getLastMessageDigest(String messageText) {
        if (messageText == null) {
            return "";
        }
        String normalized = messageText.replace("\n", " ").trim();
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...";
        }
        return normalized;
    }
}
