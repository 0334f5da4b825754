/*
 * Stateless helpers that turn raw values into display text or yes/no checks: tag lists, ages,
 * durations, prices, averages, masked phone numbers, nicknames, message type codes, counters and
 * conversation ids. The class has no fields, so methods share no state and can be called in any
 * order. The results of calculateAge, getAgeFromBirthday and canRecallMessage depend on the
 * current clock and default time zone at the moment of the call.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Calendar;
import java.util.Locale;

/**
 * 踪迹混杂业务规则工具。
 */
public class FootprintManager {

    /**
     * Joins at most five trimmed tags with ", ", skipping null and blank entries without counting
     * them. For example, {" a ", null, "", "b"} gives "a, b". A null or empty array, or one
     * holding only blanks, gives "".
     */
    public static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later kept tags, so the text never
            // starts with a comma.
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so any later tags are dropped even if they are
            // non-blank.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Whole years from a millisecond timestamp, read in the default time zone. A zero or negative
     * timestamp gives 0. A year is taken off while today's month and day are still before the birth
     * month and day. The result is never below 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negative input is clamped to 0. The hour part appears only when it is non-zero: 3725 gives 1
     * h, 2 min, 5 s, shown as "1:02:05", while 65 gives "01:05". Locale.US keeps the digits ASCII.
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A null nickname gives "". A maxLength of 0 or less turns off the cut. A cut result is
     * maxLength characters plus "...", so it is three characters longer than maxLength.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Whole years between the timestamp and now, in the default time zone. One year is taken off
     * while the birth month and day have not yet come round this year. For example, with birth
     * month 6 day 15 and today month 6 day 14, the year difference is reduced by one. A zero or
     * negative timestamp, or a birthday later than now, gives 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The percentage is clamped to 0..100 and the result truncates toward zero. For example, a
     * price of 999 at 15 gives 14985 / 100 = 149. The multiplication is done in int before the
     * division.
     */
    protected int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * Null input, or input shorter than 7 characters, is returned unchanged. Otherwise the first 3
     * and last 4 characters frame a fixed "****", so "abcdefghijk" becomes "abc****hijk" whatever
     * the length of the middle part.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Surrounding whitespace is allowed because the check runs on the trimmed text. What remains
     * must be 1 to 12 ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Matches "M" or "F" in either case. Calling equalsIgnoreCase on the literal makes null input
     * fall through to "Unknown".
     */
    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A zero or negative value gives "00:00". Hours appear only from 60 minutes up: 3725 s is 62
     * min, split into 1 h 2 min, giving "1:02:05", while 59 gives "00:59".
     */
    protected String formatCallDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int minute = seconds / 60;
        int second = seconds % 60;
        if (minute >= 60) {
            int hour = minute / 60;
            minute = minute % 60;
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so 500 × 0 gives 500. The cast
     * to long happens before the multiplication, so the product of two ints cannot wrap.
     */
    public static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Only positive values are shown. Both give "170cm / 60kg", weight alone gives "60kg", and
     * neither gives "".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Same rule as getAveragePerMonth: "0" when monthCount is not positive, otherwise one decimal
     * place, so 9 / 2 gives "4.5".
     */
    public static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * Type codes 1 to 5 map to bracketed labels. Any other code, including 0 and negatives, gives
     * "" so the caller can fall back to the text body.
     */
    private static String resolveMessageDigest(int sendType) {
        switch (sendType) {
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
     * Values below 1000 are printed as whole numbers, with negatives shown as "0". Larger values
     * get one decimal place: 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Line breaks become spaces before trimming, so the preview stays on one line. Text longer
     * than 22 characters is cut to 22 characters plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 22) {
            return normalized;
        }
        return normalized.substring(0, 22) + "...";
    }

    /**
     * Allowed within 120000 ms of sendTime. A non-positive sendTime is refused. A sendTime in the
     * future makes the difference negative, so it passes.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * Adds one when praised. Otherwise it takes one away but never goes below 0, so un-praising at
     * 0 stays 0.
     */
    private static int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Null or empty ids are not system conversations. Other ids match on the "official_" prefix or
     * on an exact "10000".
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }
}
