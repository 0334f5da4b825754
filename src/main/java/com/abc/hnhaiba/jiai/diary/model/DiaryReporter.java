/*
 * Stateless helpers that turn raw chat and profile values into display text or yes/no decisions.
 * Millisecond timestamps become dates, ages and send gates, counts become capped badges or
 * charges, and tag arrays become joined labels. No method reads or writes instance fields, so
 * calls need no order. Each result depends only on the arguments and, for some methods, the system
 * clock and default calendar. Some rules appear more than once, such as the age calculation in
 * calculateAge and getAgeFromBirthday, and the two phone-number checks.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * Returns true when there is no earlier time (prev zero or negative), or when the two times
     * are more than 300000 ms (five minutes) apart in either direction, because of Math.abs; a gap
     * of exactly 300000 ms gives false.
     */
    private boolean shouldShowTimeDivider(long prev, long curr) {
        if (prev <= 0) {
            return true;
        }
        return Math.abs(curr - prev) > 5 * 60 * 1000;
    }

    /**
     * A non-positive expiry gives an empty string; otherwise the epoch millis are printed as
     * yyyy/MM/dd in the default time zone after the "Valid until " prefix.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * The daily cap is checked first, so 20 or more sends today blocks even an old timestamp.
     * Otherwise at least 30000 ms must have passed: 29999 ms ago gives false and 30000 ms gives
     * true.
     */
    public boolean canSendGreeting(long timestamp, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - timestamp >= 30 * 1000;
    }

    /**
     * A non-positive expiry counts as expired; an expiry equal to the current millisecond still
     * counts as valid.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming, so multi-line text previews on one line; text over
     * 29 characters keeps the first 29 and gains "...", so a 30-character text becomes 32
     * characters.
     */
    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    /**
     * Orders the two ids with String.compareTo so both sides of a chat get the same key: ("b","a")
     * and ("a","b") both give "a_b". Equal ids take the second branch and give "id_id".
     */
    public String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        return userId.compareTo(targetUserId) < 0
                ? userId + "_" + targetUserId
                : targetUserId + "_" + userId;
    }

    /**
     * Caps the badge at 99: zero or less gives an empty string and 100 gives "99+".
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Bills whole minutes, rounding any started minute up through integer division: 61 seconds
     * gives (61+59)/60 = 2, so a rate of 10 charges 20. The cast to long comes before the
     * multiply, so the product is computed in long.
     */
    public long getMinuteCharge(int durationSeconds, int minuteRate) {
        if (durationSeconds <= 0 || minuteRate <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * minuteRate;
    }

    /**
     * Uses float division and Locale.US so the decimal separator is a dot: total 10 over 3 months
     * gives "3.3".
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * String.matches needs the whole string to match: exactly eleven digits, a leading 1, then 3
     * to 9, then nine more digits.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The multiply is done in long, so a large amount times count cannot wrap around int before
     * the comparison.
     */
    public boolean canAffordGift(long balance, int amount, int count) {
        return balance >= (long) amount * count;
    }

    /**
     * Each month's cut day is the first day of the next sign. Days before it keep index month - 1,
     * and later days move to index month. Month 12 day 25 gives index 12, which wraps through % 12
     * to 0, Capricorn.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = day < cutDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Skips null or blank tags, trims the rest and joins them with a comma and space. It stops
     * after five kept tags, so skipped blanks do not count toward the limit.
     */
    public static String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;

            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Filters like joinProfileTags but joins with " | " and keeps at most three tags.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String value : tags) {
            if (value == null || value.trim().isEmpty())
                continue;
            if (count > 0)
                builder.append(" | ");
            builder.append(value.trim());
            count++;
            if (count >= 3)
                break;
        }
        return builder.toString();
    }

    /**
     * Clamps each argument at zero before adding, e.g. (-5, 20) gives 20.
     */
    private static int calculateNextOffset(int currentOffset, int count) {
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * Year difference from the default calendar and time zone; a birthday in the future would go
     * negative and is clamped to 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year while this year's birthday, by month and day, has not come yet.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Null or blank text is accepted only with at least one image; non-blank text must be 140
     * characters or fewer after trimming.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Matching ignores case, and a null sex falls through to "Unknown" because equalsIgnoreCase
     * returns false for null.
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Same year-difference age as getAgeFromBirthday, with the same month-and-day adjustment and
     * zero floor.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

}
