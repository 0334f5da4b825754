/*
 * Formats counts, prices, durations, message types and profile tags for display, and checks a few
 * input rules such as a four-digit code and a greeting rate limit. The class has no fields, so
 * each method works only from its arguments, and the time-based ones also read the system clock
 * and the default calendar. No method calls another, so each can be changed or called on its own
 * in any order.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.util.Calendar;
import java.util.Locale;

public class PromiseValidator {

    /**
     * Counts below 1000 print as they are. Under 10000 they get one decimal and a k suffix, and
     * above that one decimal and a w suffix: 1500 gives 1.5k, 9999 rounds to 10.0k and 12345 gives
     * 1.2w. Locale.US keeps the decimal point a dot.
     */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100, and integer division truncates: an origin price of
        // 199 at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    public String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // If the URL already has a query string, the parameter is joined with & instead of ?. The
        // code is appended without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + code;
    }

    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets null fall through to Unknown without an
        // exception.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String formatCharmValue(long charm) {
        // Negative values show as 0. Larger values use double division, so 2500 gives 2.5k and
        // 1234567 gives 1.2m.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // With the round-up below, 1 ms left gives 1 day and exactly two days left gives 2.
        long oneDay = 24L * 60L * 60L * 1000L;
        // Any started day counts as a full day
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Seconds round up to whole minutes, so 61 s bills as 2 minutes and 60 s as 1. The long
        // cast keeps the product out of int arithmetic.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // A send needs fewer than 20 sends today and at least 10 seconds since the last one. A
        // lastSendTime of 0 passes the interval check.
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    public static String formatPriceText(long cent) {
        // Cents become two-decimal text and a whole amount drops its .00: 1990 gives 19.90 and
        // 2000 gives 20.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String joinProfileTags(String[] tags) {
        // Null and blank entries are skipped and not counted. Kept tags are trimmed, joined with "
        // / " and cut off after five.
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" / ");
            result.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return result.toString();
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the plain year difference. Someone born in March and checked in February of
        // the year 25 later starts at 25, and the month check below lowers that to 24.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birth month and day. Future
        // birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int parseUserLevel(String levelText) {
        // Blank text, text that is not a number and numbers beyond int range all fall back to 0.
        // Surrounding spaces are trimmed before parsing.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatCallDuration(int seconds) {
        // Negative input counts as zero, and the hour part appears only when it is nonzero: 75
        // gives 01:15 and 3725 gives 1:02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged. Otherwise the first three and last
        // four characters stay, so 12345678901 gives 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String buildUserTagText(String[] tags) {
        // Same skipping and trimming as the profile tag joiner, but it stops after three kept
        // tags.
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" / ");
            result.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return result.toString();
    }

    protected String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels, and any other value, including 0, gives an empty
        // string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // gives 50. Widening to long happens before the multiply.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The cost is computed in 64 bits, and a balance exactly equal to the cost is enough.
        return balance >= (long) giftPrice * count;
    }
}
