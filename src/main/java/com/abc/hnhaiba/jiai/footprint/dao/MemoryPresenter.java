/*
 * Formats call cost and duration, distances, expiry dates, unread badges, wealth and charm values,
 * prices, masked phone numbers, share links and nicknames, and checks SMS codes, voice lengths and
 * account ids. Fields are never used and no method calls another, so each result comes only from
 * the arguments, the clock and the default time zone and locale. Closeness is found by walking an
 * ascending points table; the other methods are direct one-step conversions.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    /**
     * Partial minutes round up: 125 s is 3 minutes, so at price 4 the cost is 12.
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // started minutes are billed in full
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 1500 gives "1.5km", 850.7 gives "850m"; negatives give "".
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Formatted with slashes in the default time zone; non-positive timestamps give "".
     */
    public String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Joins "from=" with "&" if the base already has a query, else "?"; a missing invite code
     * returns the base alone.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * True only while a positive total has not yet been reached.
     */
    public static boolean canLoadMore(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    /**
     * Ids starting "sys_" or exactly "10000" count as system conversations.
     */
    private static boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    /**
     * Counts thresholds met from the lowest and stops at the first missed, so levels run 0 to 5:
     * 300 points passes 10, 87 and 278 but not 520, giving 3.
     */
    private int resolveClosenessLevel(int points) {
        // minimum points for each closeness level
        int[] thresholds = {10, 87, 278, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 100 or more shows "99+", and 0 or less shows nothing.
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatLastActiveTime(long lastActiveMillis) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 3725 gives "1:02:05" and 125 gives "02:05"; the hour part appears only when non-zero, and
     * negatives show "00:00".
     */
    protected String formatCallDuration(int durationSeconds) {
        int clamped = Math.max(durationSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Keeps the first 3 and last 4 chars around four stars, so "12345678901" gives "123****8901";
     * null or shorter input is returned as is.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / (1000.0 * 1000));
    }

    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / (1000.0 * 1000));
    }

    /**
     * 1250 cents gives "12.50" and 1200 gives "12", since a ".00" tail is cut.
     */
    public String formatPriceText(long cents) {
        double amount = cents / 100.0;
        String text = String.format(Locale.US, "%.2f", amount);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // day of each month on which the next sign begins
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut keeps the previous sign; December after the cut wraps
        // through % 12 to Capricorn.
        int idx = day < cutDays[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private static boolean isOfficialAccount(String targetUid) {
        if (targetUid == null || targetUid.isEmpty()) {
            return false;
        }
        return targetUid.startsWith("system_") || "8888".equals(targetUid);
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, so any six Unicode digits pass.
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
     * Limits are 1 to 15 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    /**
     * A non-positive maxLength leaves the nickname whole.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
