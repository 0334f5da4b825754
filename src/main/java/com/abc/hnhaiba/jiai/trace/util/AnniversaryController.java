/*
 * Stateless helpers that turn raw numbers and strings into display text or yes/no answers:
 * checking a six-digit code, abbreviating counts, computing ages from a birth timestamp, pricing
 * charges and gating greetings by a cooldown. The class has no fields, so its methods share no
 * state and can be called in any order. The time-based methods read the system clock on every
 * call, so their answers change with the current moment and not with any stored value.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryController {

    /**
     * Null or any length other than six returns false before the loop, so the loop only checks
     * that each of the six characters passes Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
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
     * Counts below 1000 are shown as they are. Counts below 10000 are shown in thousands with one
     * decimal and a "k". Larger counts are shown in units of 10000 with a "w", so 2500 gives
     * "2.5k" and 123456 gives "12.3w". Locale.US keeps the decimal mark a period, and zero or
     * negative counts give "0".
     */
    protected String formatFansCount(int num) {
        if (num <= 0) return "0";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) {
            float k = num / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = num / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Blocked once greetCount reaches 10. Otherwise it is allowed once at least 30 seconds have
     * passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 30000;
    }

    /**
     * Takes the birth year from the current year, then subtracts one more if this year's birthday
     * (month, then day) has not come yet. Born 15 June 2000 and asked on 10 June 2024, it gives 24
     * - 1 = 23. Both calendars use the default time zone, and future births come out as 0.
     */
    protected int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Only positive parts are added, with ", " between them when both are present, so 170 and 60
     * give "170cm, 60kg". If neither is positive, the result is empty.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * True only while the deadline is still ahead and at most 24 hours away; a deadline already
     * passed gives false.
     */
    private static boolean needShowVipDialog(long vipDeadline) {
        long leftTime = vipDeadline - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Allows at most five greetings a day, with at least a one-minute gap since the last one.
     */
    private static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 60000;
    }

    /**
     * price is taken in hundredths, so 1250 formats as "12.50" and 1205 as "12.05". 1200 becomes
     * "12" once the ".00" tail is cut.
     */
    protected String formatPriceText(long price) {
        double yuan = price / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Unliking never takes the count below 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        if (nowLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * The percent is clamped to 0..100 and the result is truncated by integer division, so 999 at
     * 85 gives 84915 / 100 = 849.
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * percent) / 100;
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string;
     * getMessageTypeLabel returns the same text for the same codes.
     */
    protected String resolveMessageDigest(int messageType) {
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

    /**
     * Negatives show as "0". The thresholds are 1000 and 1000000, so 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * Same year, month and day comparison as getAgeFromBirthday, with the result floored at 0.
     */
    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * videoTime is treated as seconds and rounded up to whole minutes, so 61 seconds bills as 2
     * minutes. Casting to long before multiplying keeps the product out of int range.
     */
    public long getMinuteCharge(int videoTime, int minuteCoins) {
        if (videoTime <= 0 || minuteCoins <= 0) return 0;
        int minutes = (videoTime + 59) / 60;
        return (long) minutes * minuteCoins;
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Below 1000 the meters are truncated to a whole number, so 999.9 gives "999m". From 1000 up
     * it shows kilometres with one decimal, so 2300 gives "2.3km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * A non-positive lastMsgTime always gives a divider. Otherwise a divider appears when the two
     * times are more than ten minutes apart in either order.
     */
    protected boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    /**
     * The avatar gives 30, the other two text fields 20 each, and tags 5 each up to 6 tags, so a
     * full profile reaches 100.
     */
    private int getInfoCompleteness(String avatar, String nickname, String signature, int tagCount) {
        // The avatar only has to be non-empty, while the nickname and signature need a
        // non-whitespace character. A nickname, an avatar and 3 tags give 20 + 30 + 15 = 65.
        int percent = 0;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }
}
