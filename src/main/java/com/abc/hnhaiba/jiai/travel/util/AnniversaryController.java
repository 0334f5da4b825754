/*
 * Formatting and validation helpers for profile, chat and membership screens. Each method takes
 * plain numbers or strings and returns a display string, a flag or a small computed number. No
 * method calls another, and the only shared state is the two time constants, so calls can come in
 * any order. The time-based checks read System.currentTimeMillis on each call, so their results
 * change as the clock moves.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.Locale;

public class AnniversaryController {
    /**
     * Ten minutes in milliseconds; a gap larger than this between two messages makes a new time
     * label show.
     */
    private static final long MESSAGE_TIME_DIFF = 10 * 60 * 1000L;
    /**
     * Seven days in milliseconds, the window before expiry in which the renewal tip is shown.
     */
    private static final long RENEW_TIP_WINDOW = 7 * 24 * 60 * 60 * 1000L;

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before the integer division rounds up to whole minutes, so 61 seconds at 5 per
        // minute costs 2 × 5 = 10; the cast makes the multiply run in long.
        return ((seconds + 59) / 60) * (long) pricePerMinute;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first, so a weight alone gives
            // just "70kg".
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative band width would divide by zero below, so it counts as full.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // With exp 150 in a band from 100 to 300, (50 × 100) / 200 = 25; values outside the band
        // clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is checked after trimming, so surrounding spaces don't count; only ASCII letters,
        // digits and underscore pass, up to 16 characters.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000L && durationMs <= 60000L;
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // 1500 becomes "1.5k"; from 10000 the unit switches to "w" with a 10000 divisor, so
            // 12345 shows "1.2w".
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values clamp to "0"; 2500 gives "2.5k" and 3400000 gives "3.4m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean isMemberExpired(long vipExpireTime) {
        // A zero or negative time counts as expired, as if no membership was ever set.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Already-expired times give a negative remainder and show no tip.
        return remain > 0L && remain <= RENEW_TIP_WINDOW;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatLikeCount(int count) {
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

    private static String formatLastActiveTime(long lastActiveMs) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveMs) / (60 * 1000L);
        // A timestamp in the future gives a negative difference and reads as online; 130 minutes
        // gives "Active 2 h ago".
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 60 * 24) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static int calculateGridColumns(int memberCount) {
        if (memberCount <= 1) {
            return 1;
        }
        // Counts of 2 and 4 use two columns; 3 and anything from 5 up use three.
        if (memberCount == 2 || memberCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isSystemConversation(String id) {
        return id != null && !id.isEmpty() && (id.startsWith("system_") || "10001".equals(id));
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute value makes the check independent of which message is older.
        return Math.abs(currentMessageTime - lastMessageTime) > MESSAGE_TIME_DIFF;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Same rule as isValidNickname but allowing up to 20 characters.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public static String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        // The "..." is added after the cut, so "abcdef" with limit 3 gives "abc...", six
        // characters.
        return nickname.substring(0, limit) + "...";
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        // first day of the sign that begins within each month
        int[] cutDay = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        // A day on or after the cutoff moves to the next sign, and month % 12 wraps December to
        // index 0. So December 25 (cutoff 22) gives "Capricorn", while March 10 (cutoff 21) stays
        // "Pisces".
        if (day >= cutDay[index]) {
            index = month % 12;
        }
        return names[index];
    }

    public static boolean hasMoreData(int size, int total) {
        // A total of zero or less means nothing is known to remain, so paging stops.
        return total > 0 && size < total;
    }
}
