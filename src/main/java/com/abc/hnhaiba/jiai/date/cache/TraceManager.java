/*
 * Formats counts, balances, phone numbers, post times, distances and links for display, and
 * decides when chat time dividers appear. All methods are stateless. Dates depend on the system
 * clock, default time zone and default locale, while numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceManager {

    /**
     * Float division keeps one decimal; non-positive months return "0" instead of dividing.
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Empty for non-positive counts; "k" thousands below 10000 and "w" ten-thousands from there
     * up.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A non-positive maxLength turns truncation off; otherwise longer text keeps maxLength
     * characters plus "...", so ("Alexander", 4) gives "Alex...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Empty below 1 and capped at "99+" above 99.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Returns "0" rather than empty for non-positive counts; 1500 gives "1.5k" and 32000 gives
     * "3.2w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Keeps three leading and four trailing characters around four asterisks; null and strings
     * under seven characters are returned as is.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative values show "0"; 1200 gives "1.2k" and 3400000 gives "3.4m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * The first message (no earlier time) always gets a divider. After that, a gap of more than
     * five minutes in either direction adds one, because the difference is taken as an absolute
     * value.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5L * 60L * 1000L;
    }

    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative prices become 0 and counts under 1 become 1 before the long multiply.
     */
    private long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Unknown message types give an empty string.
     */
    private static String resolveMessageDigest(int msgType) {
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
     * A null or empty base yields an empty string, and a missing code leaves the base as is.
     * Otherwise the code joins as an "inviteCode" parameter after "&" or "?", as the URL needs.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Another year gives the full date, today gives HH:mm, and the day before gives "yesterday".
     * Other days, including later ones this year, give MM-dd. Days are compared in the default
     * time zone.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Each boundary entry is the first day of that month on which the following sign starts.
     * Before it, the month's own index applies, so January 10 gives Capricorn and January 25 gives
     * Aquarius.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= boundaryDays[index]) {
            // month % 12 is the index of the next month's sign, and it wraps December's 12 to 0,
            // so December 22 gives Capricorn.
            index = month % 12;
        }
        return signs[index];
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0L) {
            return true;
        }
        // Same divider rule with a ten-minute gap; a first message always shows the time.
        return Math.abs(currentTime - lastTime) > 10L * 60L * 1000L;
    }

    /**
     * Null, empty or non-positive width returns the URL unchanged; otherwise the width goes into a
     * resize parameter after "?" or "&".
     */
    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Negative distances give empty text. Under 1000 the metres are truncated to an integer (850.7
     * gives "850m"). From 1000 up they show as kilometres with one decimal (1234 gives "1.2km").
     */
    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    public static boolean isValidPhone(String phone) {
        // Full-string match: 11 digits, with a leading 1 and a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
