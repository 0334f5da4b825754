/*
 * Stateless display and rule helpers for zodiac signs, expiry text, badges, phone and account
 * checks, paging, billing, intimacy levels and relative times. None of the methods share fields,
 * so each can be called on its own in any order. Several read System.currentTimeMillis() and the
 * default locale and time zone, so their output depends on the device and the moment of the call.
 * A few pairs compute the same result under different names, such as getConstellation and
 * resolveZodiacSign, and formatPriceText and formatCentToYuan.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * A day before the month's boundary keeps the sign that started the previous month (index
     * month-1); otherwise it moves to index month. For month 3, day 20 is below 21 and gives
     * Pisces, while day 21 gives Aries. Month 12 from day 22 yields index 12, which % 12 wraps to
     * Capricorn. The day itself is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = (day < dayBoundary[month - 1]) ? (month - 1) : month;
        return constellations[idx % 12];
    }

    /**
     * Uses slashes, in the default time zone; a non-positive expiry gives an empty string.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 100 or more all read "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Whole-string match: 11 digits, leading 1, second digit 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // Either the "official_" prefix or the exact id "10000" qualifies; the comparison is
        // case-sensitive.
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so an offset of -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean needShowMessageTime(long preTime, long curTime) {
        if (preTime <= 0) {
            return true;
        }
        // Uses a 3-minute gap; exactly 180,000 ms apart gives false.
        return Math.abs(curTime - preTime) > 3 * 60 * 1000L;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding 86,399,999 before dividing by 86,400,000 rounds any partial day up. For example,
        // 1 ms left gives 1 day, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((left + 86399999L) / 86400000L);
    }

    public static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) {
            return "";
        }
        // maxLen of 0 or less disables truncation; otherwise the first maxLen UTF-16 chars are
        // kept and "..." is appended.
        if (maxLen <= 0 || name.length() <= maxLen) {
            return name;
        }
        return name.substring(0, maxLen) + "...";
    }

    /**
     * 1500 cents gives "15" and 1505 gives "15.05"; Locale.US fixes the decimal point.
     */
    private String formatPriceText(long cent) {
        String display = String.format(Locale.US, "%.2f", cent / 100.0);
        if (display.endsWith(".00")) {
            return display.substring(0, display.length() - 3);
        }
        return display;
    }

    private static String formatCentToYuan(long cent) {
        String display = String.format(Locale.US, "%.2f", cent / 100.0);
        if (display.endsWith(".00")) {
            return display.substring(0, display.length() - 3);
        }
        return display;
    }

    /**
     * Under 1000 m the value is truncated to whole meters (999.9 gives "999m"). From 1000 m up it
     * shows kilometres with one decimal, so 1500 gives "1.5km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 61 seconds bill as 2 minutes, and
        // 60 as 1.
        int billedMinutes = (durationSeconds + 59) / 60;
        return (long) billedMinutes * pricePerMinute;
    }

    /**
     * Counts how many ascending thresholds the score has reached.
     */
    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 50, 200, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            // Thresholds ascend, so the first unmet one ends the loop and the level is the number
            // reached. A score of 200 gives 3, and 1314 or more gives 5.
            if (score < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Unlike the presenter's version, null, blank or unparsable text falls back to 0 here.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] zodiacBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same boundary rule as getConstellation: a day at or past the month's boundary moves to
        // the next sign, wrapping month 12 to Capricorn.
        int idx = (day < zodiacBoundaries[month - 1]) ? (month - 1) : month;
        return zodiacNames[idx % 12];
    }

    private String getChatTimeLabel(long sentTime) {
        // A sent time in the future makes elapsed negative, which lands in "just now". Minutes and
        // hours are truncated, so 119 seconds gives "1 min ago".
        long elapsed = System.currentTimeMillis() - sentTime;
        if (elapsed < 60 * 1000L) {
            return "just now";
        }
        if (elapsed < 60 * 60 * 1000L) {
            return (elapsed / (60 * 1000L)) + " min ago";
        }
        if (elapsed < 24 * 60 * 60 * 1000L) {
            return (elapsed / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentTime));
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 125 minutes gives "Active 2 h ago". Under 3 minutes
        // counts as online, and a day or more reads "Offline".
        long diffMin = (now - lastActiveTime) / (60 * 1000);
        if (diffMin < 3) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 120,000 ms after sending. A future sent time gives
        // a negative difference and also passes.
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000L;
    }

    protected String formatCharmValue(long charmValue) {
        // Values below 1000 print as-is with negatives shown as 0. Larger values use one decimal
        // with "k" or "m", so 12345 gives "12.3k".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }
}
