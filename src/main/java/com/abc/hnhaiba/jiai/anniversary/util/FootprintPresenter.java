/*
 * Formatting and small calculation helpers for chat, profile and membership screens: masked phone
 * numbers, per-minute charges, message summaries and relative times, badge and count text,
 * distances, age and profile completion scores. No fields are kept, so each method depends only on
 * its arguments and, where it reads them, the system clock, default time zone and default locale.
 * Calls can be made in any order. Some methods apply identical rules under different names, such
 * as the two completion scores and the two distance formatters.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {
    private String formatDisplayPhone(String phoneNumber) {
        // Shows the first three and last four characters around "****". Null, or fewer than seven
        // characters, comes back unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 61 s at 3 per minute charges 2 * 3
        // = 6.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so 10 over 4 months gives "2.5". Zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels; every other code gives "".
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

    private static String formatMessageTime(long timestamp) {
        // Under a minute reads "just now", 125,000 ms gives "2 min ago", and under a day gives
        // whole hours. Anything older shows the calendar date. A future timestamp produces a
        // negative diff and so also reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the membership has more than zero and at most one day left.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses the default locale and time zone. Non-positive times give "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected int parseSafeInt(String value) {
        // Blank input, and anything Integer.parseInt rejects (including values beyond int range),
        // falls back to 1. " 42 " gives 42 and "abc" gives 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String buildBadgeLabel(int count) {
        // Zero or less hides the badge with "", and 100 and above show "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits: a leading 1, then 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped, and at most five trimmed tags are joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(", ");
            sb.append(tag.trim());
            shown++;
            if (shown >= 5) break;
        }
        return sb.toString();
    }

    public String formatConversationTime(long timestamp) {
        // Uses the same thresholds as the message time, but older items show month, day and time
        // of day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int getAgeFromBirthday(long birthday) {
        // Subtracts a year while this year's month and day come before the birth month and day.
        // The result is floored at 0 for future birthdays.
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

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Line breaks become spaces before trimming. Anything over 15 characters is cut to its
        // first 15 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...";
        }
        return cleaned;
    }

    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int percent = 0;
        // The nickname is worth 30 and each other text field 20, plus 5 per photo for up to six
        // photos, so the highest reachable value is 100.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private String getDistanceText(double meters) {
        // Below 1000 m the meters are truncated to whole numbers, so 999.9 gives "999m". From 1000
        // on, the result is kilometres with one decimal, so 1234 gives "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Scores the same fields with the same weights as calculateProfileCompletion, so both
        // return the same value for the same input.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String formatLikeCount(int count) {
        // 1530 gives "1.5k" and 25000 gives "2.5w". Non-positive counts give "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

}
