/*
 * Stateless helpers that turn raw counts, dates, profile fields and links into display text or
 * clamped numbers. The class has no fields and no method calls another, so each can be used alone
 * and in any order. Counters shorten with a k (thousands) or w (ten thousands) suffix, and wealth
 * and charm values with k or m. The time-based methods read the current clock and the default time
 * zone and locale on each call, so their output changes with the moment and the device settings.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleController {

    /**
     * A negative price counts as 0 and a number below 1 counts as 1, so 50 with number 0 still
     * gives 50. Widening to long before multiplying keeps a large product from wrapping.
     */
    private long calculateGiftTotal(int price, int number) {
        return (long) Math.max(price, 0) * Math.max(number, 1);
    }

    /**
     * Zero or negative gives an empty string; 1234 gives "1.2k" and 25000 gives "2.5w". Rounding
     * can carry up, so 9999 gives "10.0k" rather than moving to the w tier.
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Surrounding spaces are ignored. Null, blank and non-numeric text, and numbers outside the
     * int range, all return 0, the same as a real "0".
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Days before the month's cutoff keep the sign that began in the previous month. For March
        // 25 the cutoff is 21, so index is 3, Aries. For December 25 index becomes 12 and the
        // modulo wraps it to Capricorn. The day itself is not range-checked.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String formatWealthValue(long value) {
        // Negative values print as 0; 1500 gives "1.5k" and 2500000 gives "2.5m". 999950 prints as
        // "1000.0k", because the m tier starts only at one million.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0L) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age stays one lower until the birth month and day are reached, in the default time
        // zone; a future birthday clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String buildShareLink(String baseUrl, String invitationCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (invitationCode == null || invitationCode.isEmpty()) return baseUrl;
        // The separator is & when the base already has a query and ? otherwise: "page" gives
        // "page?code=AB12" and "page?a=1" gives "page?a=1&code=AB12". The code is appended without
        // URL encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + invitationCode;
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired. The comparison is strict, so a time equal to now
        // is not yet expired.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public String getAveragePerMonth(int currencyBalance, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3". Non-positive
        // months return "0" and avoid dividing by zero.
        return String.format(Locale.US, "%.1f", (float) currencyBalance / months);
    }

    /**
     * Each part is skipped when not positive, and the separator goes in only when both appear: 170
     * and 60 give "170cm, 60kg", 0 and 60 give "60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean nextStatus) {
        // Unliking never goes below 0, so a stale zero count stays at 0.
        return nextStatus ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String getMessageTypeLabel(int subType) {
        switch (subType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Only reached within one calendar year, so this difference is exact. 0 shows the clock
        // time and 1 shows "yesterday". Any other value, including a future time this year, shows
        // month and day. A post from the previous New Year's Eve shows the full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 come back unchanged. Otherwise the first three and last
        // four characters stay, so "13812345678" gives "138****5678"; the mask is always four
        // stars.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    protected boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or negative hides the badge with an empty
        // string.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public static boolean hasMoreData(int currentCount, int totalPages) {
        // True while currentCount is below totalPages; a zero or negative total always gives false.
        return totalPages > 0 && currentCount < totalPages;
    }
}
