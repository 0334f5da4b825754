/*
 * Stateless helpers that turn raw profile, chat and billing values into display text, scores or
 * pass/fail checks. The class has no fields, so the methods can be called in any order. Null,
 * blank, non-positive or unparsable input mostly falls back to an empty string, 0, 1 or false
 * instead of throwing. Date and age helpers read the system clock, default time zone and locale on
 * each call, so their results depend on when they run.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Orders the two ids with String.compareTo so both users get the same key: ("b7", "a3") and
     * ("a3", "b7") both give "a3-b7". Equal ids give "x-x", and a null on either side gives empty
     * text.
     */
    private String buildConversationKey(String leftId, String rightId) {
        if (leftId == null || rightId == null) {
            return "";
        }
        if (leftId.compareTo(rightId) < 0) {
            return new StringBuilder().append(leftId).append("-").append(rightId).toString();
        }
        return new StringBuilder().append(rightId).append("-").append(leftId).toString();
    }

    /**
     * Formats a millisecond epoch timestamp as a year/month/day date in the default time zone,
     * after the validity label. Zero or negative timestamps give empty text. A new formatter is
     * built on each call.
     */
    private String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return new StringBuilder().append("Valid until ").append(formatter.format(new Date(expireTimestamp))).toString();
    }

    /**
     * Writes only the positive measurements and adds " / " only when height was already written:
     * (175, 0) gives "175cm", (0, 60) gives "60kg", and (175, 60) gives "175cm / 60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Scores a profile out of 100: 30 for a nickname, 20 each for a non-blank motto and non-blank
     * tags, and 5 per photo for up to six photos. For example, a nickname, a blank motto, tags and
     * 8 photos give 30 + 0 + 20 + 30 = 80. The nickname is not trimmed, so a name made only of
     * spaces still earns 30.
     */
    public static int getInfoCompleteness(String nickName, String motto, String likeTags, int photoCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            percent += 20;
        }
        if (likeTags != null && !likeTags.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Divides in float and formats with one decimal under the US locale, so the separator is a
     * dot: (10, 3) gives "3.3". A month count of zero or less returns "0" instead of dividing.
     */
    private String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / (float) month);
    }

    /**
     * Keeps at most five tags, each trimmed and joined with ", ". The index counts only kept tags,
     * so blank entries neither use a slot nor leave an extra separator: {" a ", "", "b"} gives "a,
     * b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            index++;
            if (index >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Accepts a trimmed name of 2 to 20 characters made only of ASCII letters, digits and
     * underscores. Outer spaces are ignored, but inner spaces fail the pattern.
     */
    protected boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String clean = nickName.trim();
        if (clean.length() < 2 || clean.length() > 20) {
            return false;
        }
        return clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * True only for exactly four characters that are all digits. Character.isDigit also accepts
     * non-ASCII digits such as full-width numerals.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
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
     * Calls equalsIgnoreCase on the literal, so "m" and "f" match, and null falls through to
     * "Unknown" without an exception.
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Bills each started minute: (durationSecond + 59) / 60 rounds up, so 61 s counts as 2 minutes
     * and 120 s also counts as 2. At a price of 3, 61 s costs 6. The long cast before multiplying
     * keeps the product from overflowing int.
     */
    private static long getMinuteCharge(int durationSecond, int minutePrice) {
        if (durationSecond <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (durationSecond + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * Below 1000 the value is truncated to whole meters, so 999.9 gives "999m". From 1000 it is
     * shown in km with one decimal, so 2345 gives "2.3km".
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Counts full years in the default time zone. The year difference drops by one while this
     * year's birthday month and day are still ahead. For someone born on the 15th of a month,
     * checking on the 14th of that month 24 years later gives 23, and checking on the 15th gives
     * 24. Birthdays in the future clamp to 0.
     */
    private int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Replaces newlines with spaces and trims. Text longer than 12 characters keeps its first 12
     * plus "..."; text of exactly 12 is returned as is.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 12) {
            return value.substring(0, 12) + "...";
        }
        return value;
    }

    /**
     * Blank or null text passes only when at least one image is attached. Non-blank text passes up
     * to 500 characters after trimming, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Applies the same rule as checkNicknameLegal, but is static.
     */
    public static boolean isValidNickname(String value) {
        if (value == null) {
            return false;
        }
        String text = value.trim();
        if (text.length() < 2 || text.length() > 20) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Six-digit variant: exactly six characters, each a digit.
     */
    private static boolean checkSmsCode(String code) {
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
     * A non-positive timestamp counts as expired. Otherwise the membership is still valid at the
     * exact expiry millisecond and expires only once the clock passes it.
     */
    public boolean isVipExpired(long expireTimestamp) {
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Trims and parses the text. Null, blank or non-numeric input falls back to level 1, while
     * zero and negative numbers are returned unchanged.
     */
    private static int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Level 3 and above gives "SVIP" plus the number, so 3 gives "SVIP3".
     */
    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return new StringBuilder().append("SVIP").append(level).toString();
    }

    /**
     * Widening price to long before multiplying keeps the cost exact: 100000 * 30000 is
     * 3,000,000,000, which would wrap in int arithmetic.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
