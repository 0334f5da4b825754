/*
 * Display and rule helpers for profiles, messages and membership: they turn counts, durations,
 * distances and dates into text and decide online status, zodiac sign, age, membership expiry and
 * greeting limits. They also score profile completion and append size parameters to image URLs.
 * The class holds no fields; each method works only on its arguments and, for the time-based
 * checks, the current system clock or default Calendar, so nothing depends on call order.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {
    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        // Liking adds one; unliking subtracts one but never goes below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 get a bracketed label; any other code yields an empty string.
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

    protected String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120_000L;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors the gap to whole minutes. Under 3 minutes reads "Online", 45
        // gives "Active 45 min ago" and 150 gives "Active 2 h ago". A full day (1440 minutes) or
        // more reads "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMinutes < 3L) {
            return "Online";
        }
        if (diffMinutes < 60L) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440L) {
            return "Active " + (diffMinutes / 60L) + " h ago";
        }
        return "Offline";
    }

    private boolean checkMobileNumber(String phoneNumber) {
        // Matches exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    protected String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String resolveZodiacSign(int month, int day) {
        // The month must be 1 to 12, but the day is not range-checked. January 25 moves index 0 to
        // 1, which is Aquarius. December 25 moves index 11 to 12, which % 12 wraps to Capricorn.
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // boundaries[i] is the first day of month i+1 that belongs to the following sign.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the month's boundary day, the next sign applies
        if (day >= boundaries[index]) index = month;
        return signs[index % 12];
    }

    private boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone and locale, so the month and day comparison
        // follows local dates.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while this year's month and day are still before the birth month and day. A
        // future birthday is floored to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getDistanceText(double meters) {
        // Below 1000 m the value is truncated, so 850.7 gives "850m"; 1234 gives "1.2km". Negative
        // input gives "".
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        // Null or empty URLs and non-positive widths return the input as is. Otherwise the size
        // segment is joined with "&" if a query string exists, else with "?".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only while 0 < remaining ≤ seven days in milliseconds, so an already expired
        // membership returns false.
        return remaining > 0 && remaining <= 7L * 24 * 60 * 60 * 1000L;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped and do not count toward the limit. The loop stops once
        // four tags are added, so ["a", " ", "b"] gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(", ");
            sb.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    protected String buildThumbnailUrl(String imageUrl, int size) {
        // Uses the same joining rule as the resize helper but appends a "thumb" parameter carrying
        // the size.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    private static boolean canSendGreeting(long lastGreetingTime, int todayGreetingCount) {
        // Blocks once five greetings were sent today; otherwise at least 10 seconds must have
        // passed since the last one.
        if (todayGreetingCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 10_000L;
    }

    private static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Uses the same window test as the renew tip, but with three days.
        return remaining > 0 && remaining <= 3L * 24 * 60 * 60 * 1000L;
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Nickname 30, signature 20, avatar 20 and 5 per photo for up to six photos, for at most
        // 100. Only the nickname is checked without trimming.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int calculateExpPercent(long currentExp, long levelExpStart, long levelExpEnd) {
        // An empty or inverted range reports 100. For start 100, end 300 and current 150, the
        // result is 50 * 100 / 200 = 25; values outside the range clamp to 0 or 100.
        if (levelExpEnd <= levelExpStart) return 100;
        long percent = (currentExp - levelExpStart) * 100L / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

}
