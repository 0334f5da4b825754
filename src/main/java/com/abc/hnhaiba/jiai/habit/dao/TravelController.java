/*
 * Turns profile, chat and membership values into display text and yes/no answers. Counts and
 * durations become short strings, birth timestamps become ages, expiry times become dates or
 * time-window checks, and scores become percentages or levels. The class has no fields, so each
 * method uses only its arguments, the clock, and the default locale and time zone, and the methods
 * can be called in any order. Results from methods that read System.currentTimeMillis or
 * Calendar.getInstance change as time passes.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * Zero and negatives give an empty string. 1234 gives "1.2k" and 15000 gives "1.5w", with one
     * rounded decimal, so 9999 gives "10.0k". Locale.US keeps the decimal separator a dot.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Scores completeness out of 100: 30 for a nickname, 20 each for a non-blank bio and
     * interests, and 5 per photo for up to 6 photos. A nickname plus 3 photos gives 45. A nickname
     * of only spaces still counts here, while a blank bio or interests does not.
     */
    public int getInfoCompleteness(String nickname, String bio, String interests, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (interests != null && !interests.trim().isEmpty()) score += 20;
        // A negative photo count lowers the score, since Math.min keeps it: -2 photos subtract 10.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * True for ids starting with "sys_" or equal to "10000"; null and empty give false.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * Negative seconds count as zero. Hours appear only when nonzero: 3725 gives "1:02:05" and 65
     * gives "01:05".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Age is whole calendar years, one less if this year's month and day have not yet reached the
     * birth month and day. Zero or negative millis, and birthdays in the future, give 0.
     */
    public static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0L) return 0;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        // Calendar.MONTH is zero-based on both sides, so the comparison still follows month order.
        // Both calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Accepts 2 to 16 characters after trimming, each an ASCII letter, digit or underscore; an
     * inner space fails the pattern.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatVipExpireDate(long expiresAtMillis) {
        if (expiresAtMillis <= 0L) return "";
        // The date is written year/month/day with slashes, in the default locale and time zone.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expiresAtMillis));
    }

    /**
     * A part that is not positive is left out, and " / " appears only between two parts: 170 and
     * 60 give "170cm / 60kg", 0 and 60 give "60kg", and two zeros give "".
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder out = new StringBuilder();
        if (heightCm > 0) out.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (out.length() > 0) out.append(" / ");
            out.append(weightKg).append("kg");
        }
        return out.toString();
    }

    /**
     * A null or empty base gives "", and a missing code returns the base unchanged. A base that
     * already contains "?" gets "&" so the parameter joins its query; otherwise "?" starts one.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Zero or negative expiry counts as expired.
     */
    protected boolean isVipExpired(long expiresAtMillis) {
        if (expiresAtMillis <= 0L) return true;
        return expiresAtMillis < System.currentTimeMillis();
    }

    /**
     * Null and strings shorter than 7 characters come back as given. An 11-digit number keeps its
     * first 3 and last 4 digits with four asterisks between them.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Allows recall up to two minutes after sending, inclusive. A send time of zero or less is
     * refused.
     */
    protected boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0L) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }

    /**
     * Months outside 1 to 12 give "". The day is not range-checked; it is only compared with the
     * month's cutoff.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the month's cutoff day the next sign starts
        int idx = month - 1;
        // Month 1 day 20 moves idx to 1, Aquarius. Month 12 day 22 moves idx to 12, which the
        // modulo wraps to Capricorn.
        if (day >= cutDays[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    /**
     * Zero or less gives no badge; anything above 99 shows "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Counts thresholds reached in ascending order and stops at the first miss, so levels run 0 to
     * 5. A score of 300 passes 10, 87 and 236 but not 520, giving 3.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 87, 236, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same calendar-year rule as calculateAge: non-positive millis and future birthdays
     * give 0.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * True only while expiry lies within the coming 24 hours; an expiry already passed gives
     * false.
     */
    private boolean needShowVipDialog(long expiresAtMillis) {
        long delta = expiresAtMillis - System.currentTimeMillis();
        return delta > 0 && delta <= 24 * 3600 * 1000L;
    }

    /**
     * Negative inputs are clamped to zero before adding: offset 20 with page size 20 gives 40, and
     * page size -5 leaves 20.
     */
    public static int calculateNextOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    /**
     * Accepts recordings of 1 to 15 seconds, both ends inclusive.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 15 * 1000L;
    }
}
