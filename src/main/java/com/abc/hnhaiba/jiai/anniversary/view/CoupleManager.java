/*
 * Turns raw profile, chat, price and time values into short display strings, plus a few numeric
 * results and yes/no checks for greetings. The class holds no fields, so each method works only on
 * its arguments. The time-based methods also read the current clock and the default time zone and
 * locale, and calls may come in any order. The text helpers share one pattern: newlines become
 * spaces, the result is trimmed, and it is cut to a fixed length with "..." appended.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {

    /**
     * Months outside 1 to 12 give an empty string, while the day is not range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutDays[i] is the first day of month i+1 that belongs to the next name. For 25 January,
        // 25 >= 20 moves index to 1, Aquarius; for 10 January it stays at 0, Capricorn.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < cutDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps index 12, reached from 22 December on, back to Capricorn at 0.
        return names[index % 12];
    }

    /**
     * Zero or negative millis count as unset and give 0; year, month and day are read in the
     * default time zone.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while today's month and day have not reached the birthday's. For
        // example, born on 19 July and today is 30 May gives one less. Future birthdays clamp to
        // 0 below.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Matching ignores case, so "m" and "f" also match; null and any other text give "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Cents are shown with two decimals in US format, and a whole ".00" is dropped: 1250 gives
     * "12.50" and 1200 gives "12".
     */
    public String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * A maxLength of zero or less keeps the whole name; "abcdefgh" with 5 gives "abcde...".
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * A lastSendTime of 0 always passes the 30-second check, so only the daily count of 20 can
     * block a first send.
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    public long calculateCallCost(int durationSeconds, int rate) {
        if (durationSeconds <= 0 || rate <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 seconds rounds up to 2 minutes, so rate 5 costs
        // 10. The product is widened to long before multiplying.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * rate;
    }

    /**
     * The division is done in float and one decimal is kept, so 10 over 3 gives "3.3". Zero or
     * negative months give "0" instead of dividing.
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Counts the thresholds reached in order and stops at the first one missed, so the result is 0
     * to 5; 300 passes 10, 74 and 264 and gives 3.
     */
    public static int resolveClosenessLevel(int progress) {
        int[] levels = {10, 74, 264, 520, 1314};
        int level = 0;
        for (int max : levels) {
            if (progress >= max) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A part that is not positive is left out, and the separator appears only when both parts are
     * present, so 170 and 0 give "170cm".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Null and strings under 7 characters are returned unchanged; "13812345678" gives
     * "138****5678".
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Blank and null tags are skipped and do not count toward the limit of three kept tags.
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Newlines are replaced before trimming so the preview stays on one line; anything over 12
     * characters is cut to 12 plus "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    /**
     * Same cleanup as trimMessagePreview, but the cut is at 25 characters.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    /**
     * The formatter is built on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between callers.
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 shows "999m"; 1500 shows "1.5km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        // The day difference below is only valid within one calendar year, so 31 December viewed
        // on 1 January shows the full date, not "yesterday".
        if (todayCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        int dayDiff = todayCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        // Future posts within this year give a negative difference and also land here.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    /**
     * Counts under 1000 are shown exactly; 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * The cut is at 21 characters, after newlines become spaces.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (100, 0) gives 100. The
     * price is widened to long before multiplying.
     */
    private static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }
}
