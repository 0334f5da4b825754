/*
 * Stateless display and validation helpers that turn timestamps, counts, distances, birth dates
 * and codes into short display strings, and that check phone numbers and SMS codes, mask phones
 * and price calls and gifts. No fields are held, so every method depends only on its arguments,
 * and the time-based ones also read the system clock and default time zone on each call. Most
 * return an empty string or a fixed default such as 1 or "Unknown" for null, blank or out-of-range
 * input instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    /**
     * Only the exact id "8888" or an id beginning with "system_" counts; null and empty are
     * rejected before either check.
     */
    protected boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) return false;
        return "8888".equals(senderId) || senderId.startsWith("system_");
    }

    public boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 characters, a leading 1, a second digit from 3
        // to 9, then nine digits. For example "13812345678" passes and "12812345678" fails on its
        // second digit.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    private String formatConversationTime(long timestamp) {
        // A timestamp in the future makes diff negative, so it falls into "just now". The counts
        // are truncated: 150000 ms gives "2 min ago" and 7200000 ms gives "2 h ago". From 24 hours
        // on, the absolute month, day and time are shown, without the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isBalanceEnough(long myBalance, int giftPrice, int giftCount) {
        // Casting giftCount to long makes the product long, so a price of 100000 times a count of
        // 50000 does not wrap around as an int would.
        return myBalance >= giftPrice * (long) giftCount;
    }

    /**
     * 1500 gives "1.5k", 9999 rounds to "10.0k" and 25000 gives "2.5w". Locale.US keeps the
     * decimal separator a period whatever the device locale is.
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A zero or negative birthday returns 0. The year difference uses the default time zone's
     * calendar.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birth month and day not yet reached this year means the birthday is still ahead, so one
        // year is taken off. Future birthdays clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    /**
     * The cast truncates, so 999.9 gives "999m", and 1234 gives "1.2km" with one decimal place.
     */
    private String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000f);
    }

    /**
     * Null and blank entries are skipped and do not count toward the five-tag limit, and kept tags
     * are trimmed. For example {"a", " ", null, " b"} gives "a, b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        int used = 0;

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (used > 0) builder.append(", ");
                builder.append(tag.trim());
                used++;

                if (used >= 5) break;
            }
        }

        return builder.toString();
    }

    /**
     * Matching ignores case, and a null sex falls through to "Unknown" because equalsIgnoreCase is
     * called on the literal.
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";

        return "Unknown";
    }

    /**
     * Null, blank and non-numeric input default to 1. Otherwise the trimmed text is parsed as
     * given, so "007" gives 7 and "-3" gives -3.
     */
    public int parseUserLevel(String gradeInfo) {
        if (gradeInfo == null || gradeInfo.trim().isEmpty()) return 1;

        try {
            return Integer.parseInt(gradeInfo.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private String formatDisplayPhone(String phone) {
        // Null and anything shorter than 7 characters are returned unchanged. "13812345678"
        // becomes "138****5678", and a 7-character input keeps all of its characters around the
        // stars.
        if (phone == null || phone.length() < 7) return phone;

        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "****" + end;
    }

    /**
     * Follows the same rule as formatDisplayPhone: the first 3 and last 4 characters are kept and
     * "****" is put between them.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }

        return phoneNumber.substring(0, 3)
                + "****"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * The input must be exactly 6 characters. Character.isDigit accepts any Unicode decimal digit,
     * not only ASCII 0-9.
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
     * Zero or negative seconds or rate give 0. With the round-up, 61 seconds is (61 + 59) / 60 = 2
     * minutes, while 60 seconds is 1.
     */
    public static long getMinuteCharge(int callSeconds, int voiceCoinPerMinute) {
        if (callSeconds <= 0 || voiceCoinPerMinute <= 0) {
            return 0;
        }

        // Round up to the next minute.
        int minutes = (callSeconds + 59) / 60;
        // The long cast is applied before multiplying, so large minute counts times rates do not
        // overflow int.
        return (long) minutes * voiceCoinPerMinute;
    }

    /**
     * Only codes 1 to 5 have labels; any other value, including 0, gives an empty string.
     */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * Uses the same truncation and one-decimal kilometre rule as formatDistance.
     */
    protected String getDistanceText(double meter) {
        if (meter < 0) return "";

        if (meter < 1000) {
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000f);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // At most 5 greetings, at least 10 seconds apart.
        if (greetCount >= 5) return false;

        long now = System.currentTimeMillis();
        long gap = 10 * 1000;

        // A lastGreetTime of 0 always passes the time check. A greeting sent 9 seconds ago gives
        // false.
        return now - lastGreetTime >= gap;
    }

    protected String resolveZodiacSign(int month, int day) {
        // Month is 1-12.
        if (month < 1 || month > 12) return "";

        // The list starts at Capricorn, so month - 1 picks the sign that is in effect at the start
        // of that month.
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Each entry is the first day of the next sign within that month. For example, March 21
        // meets cutOffDays[2] = 21, so the index moves to 3 and the result is "Aries".
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;

        // From the cutoff day on, use the next zodiac sign.
        if (day >= cutOffDays[index]) {
            index = month;
        }

        // Only December can move the index to 12, and % 12 wraps it back to Capricorn: December 22
        // gives "Capricorn". The day is not range-checked.
        return signs[index % 12];
    }

    /**
     * Uses the same lookup as resolveZodiacSign: month - 1, moved to the next sign once the cutoff
     * day is reached, then wrapped with % 12.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;

        if (day >= cutOffDays[index]) {
            index = month;
        }

        return signs[index % 12];
    }

    /**
     * Uses the same thresholds as formatCommentCount: a raw number below 1000, "k" below 10000 and
     * "w" above that, each with one decimal.
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "";

        if (count < 1000) return String.valueOf(count);

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
