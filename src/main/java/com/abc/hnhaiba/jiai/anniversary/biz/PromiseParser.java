/*
 * Turns raw numbers, strings and timestamps into display labels and yes/no answers: relative
 * times, abbreviated counts, prices, durations, distances, ages and tag lines. No fields are kept.
 * The time-based methods read the clock or Calendar.getInstance on each call, so their results
 * follow the current time and the default time zone. Some bodies are duplicated under other names,
 * such as getAgeFromBirthday and calculateAge, so a rule change has to be made in each copy.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {
    /**
     * True only for a positive send time at most 120000 ms before now; a send time later than now
     * gives a negative difference and also passes.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        // 会员将在3天内到期时提示
        long diff = vipExpireTime - System.currentTimeMillis();
        // Three days is 259200000 ms, so an expiry exactly 72 hours away still returns true, while
        // an expiry already passed gives false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Codes 1 to 5 map to bracketed labels; every other code, zero and negatives included, gives
     * an empty string.
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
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

    /**
     * Avatar is worth 30, non-blank signature and non-blank hobbies 20 each, and each picture is
     * worth 5. Only 6 pictures count, so pictures add at most 30. An avatar is only checked for
     * being empty, so a whitespace URL still scores. A negative picture count lowers the score.
     */
    private static int calculateProfileCompletion(String avatarUrl, String signature, String hobbies, int pictureCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 20;
        // A pictureCount of 9 is cut to 6 and adds 30; a pictureCount of 4 adds 20.
        score += Math.min(pictureCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 0; trimming first lets " 42 "
     * parse as 42.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero or less gives an empty string. From 1000 up, 1500 gives 1.5k and 123456 gives 12.3w,
     * and rounding to one decimal makes 9999 show as 10.0k.
     */
    private static String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * The extra year counts only once today's month and day reach the birth month and day. A
     * birthday of zero or less, or one in the future, gives 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar calendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = calendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Born 15 Aug 2000 and checked on 10 Aug 2024, the year difference of 24 drops to 23
        // because the months match and day 10 comes before day 15.
        if (calendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (calendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int calculateAge(long birthday){
        if (birthday <= 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = calendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (calendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Metres under 1000 are truncated, not rounded, so 999.9 gives 999m; 1500 gives 1.5km.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Same tiers as formatFansCount, but zero or less gives "0" rather than an empty string.
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Only an exact .00 is dropped: 1200 cents gives 12, 1250 gives 12.50 and 5 gives 0.05.
     */
    private String formatPriceText(long priceInCents) {
        String formatted = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Negative input becomes 00:00; 75 gives 01:15, and 3725 gives 1:02:05 with the hours
     * unpadded.
     */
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

    public static String getAveragePerMonth(int minutes, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so 100 minutes over 3 months gives 33.3 rather than
        // 33.
        return String.format(Locale.US, "%.1f", minutes / (float) months);
    }

    /**
     * Skips null and blank tags, trims the rest and joins at most three, so {"a", " ", "b", "c",
     * "d"} gives "a | b | c"; entries after the third kept tag are never read.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        // Zero or negative counts as expired; an expiry equal to the current millisecond still
        // counts as active because the test is strict.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Whole units are floored, so a 90-minute gap gives "1 h ago". A future timestamp gives a
     * negative gap and "just now". From 24 hours on, the date is printed without a year.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return (diff / (60_000L)) + " min ago";
        if (diff < 24 * 60 * 60_000L)
            return (diff / (60 * 60_000L)) + " h ago";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    private  String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids by compareTo makes ("b", "a") and ("a", "b") both give "a-b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    public static String getDistanceText(double distanceInMeters) {
        if (distanceInMeters < 0) return "";
        if (distanceInMeters < 1000) return (int) distanceInMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceInMeters / 1000);
    }

    public static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant sends a null sex to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean hasMoreData(int currentPage, int totalPage) {
        // Page 2 of 3 gives true; page 3 of 3 gives false, and so does any total of zero or less.
        return totalPage > 0 && currentPage < totalPage;
    }

}
