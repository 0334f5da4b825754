/*
 * Stateless helpers that turn counts, timestamps, durations, distances and phone strings into
 * short display text or yes/no checks. There are no fields and no method calls another, so each
 * can be changed alone. Elapsed-time methods read System.currentTimeMillis on each call, and the
 * date and age methods follow the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    /**
     * Non-positive counts give an empty string. Counts from 1000 to 9999 become thousands with one
     * decimal and a "k", and larger ones become ten-thousands with a "w", so 1500 is "1.5k" and
     * 12345 is "1.2w".
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * Adding 59 before the integer divide bills any started minute as a whole one: 61 seconds is 2
     * minutes, and 60 stays 1. The long cast keeps the product from wrapping at int range.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * A future timestamp gives a negative difference and so reads "just now". Under a day, integer
     * division shows whole units, so 7,500,000 ms is "2 h ago".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * A birthday not yet reached this year, compared by month and then by day, lowers the year
     * difference by one. A birthday in the future would give a negative age, which Math.max clamps
     * to 0.
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * String.matches needs the whole string to match, so it takes 11 digits whose first is 1 and
     * whose second is 3 to 9. Spaces or a leading plus sign fail.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * VIP remaining days, rounded up to whole days
     */
    public int getVipRemainDays(long vipExpireTime) {
        // One millisecond left gives 1 day, exactly 86,400,000 ms still gives 1, and one
        // millisecond more gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整天数
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * Keeps the first 3 and last 4 characters with four asterisks between them, whatever the
     * middle length. Null or anything shorter than 7 comes back unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * Counts whole minutes, so anything under 3, including a future time, reads "Online", and from
     * 1440 minutes (one day) the user reads "Offline".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 120_000;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day thresholds for each month's sign change
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's threshold day the sign at index month - 1 is kept, otherwise the next
        // one is used. Month 1 day 25 gives "Aquarius", and month 12 day 25 gives index 12, which
        // % 12 wraps to "Capricorn".
        return signs[(day < days[month - 1] ? (month - 1) : month) % 12];
    }

    /**
     * Negative seconds become 0. Hours appear only when present and are not zero-padded, so 3725
     * gives "1:02:05" and 125 gives "02:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Unlike formatLikeCount, zero or less shows "0" rather than an empty string.
     */
    public static String getPraiseText(int count) {
        if(count <= 0) return "0";
        if(count < 1000) return String.valueOf(count);
        if(count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Formats distance in meters to human-readable text.
     */
    private String formatDistance(double distanceMeters) {
        // Meters below 1000 are truncated, not rounded, so 999.9 shows "999m"; from 1000 one
        // decimal of kilometers is kept, so 1500 shows "1.5km".
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Check if user balance is enough to buy a gift.
     */
    private static boolean isBalanceEnough(long balanceCents, int giftPriceCents, int count) {
        // The price is widened to long before multiplying, so 100,000 cents times 50,000 items
        // does not wrap at int range.
        return balanceCents >= (long) giftPriceCents * count;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
