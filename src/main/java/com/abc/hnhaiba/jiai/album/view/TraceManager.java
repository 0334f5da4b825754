/*
 * Stateless helpers for profile and membership data: age, zodiac sign, level parsing, VIP expiry,
 * nickname checks, badge and wealth labels, durations and timestamps, plus call charges and
 * paging. Calendar-based methods use the default time zone and locale, and time checks read the
 * clock on each call. Invalid input is mapped to a fallback value such as 0, 1, "" or "Unknown"
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    /**
     * Takes the year difference in the default time zone and adjusts it by month and day; a
     * non-positive birthday gives 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less if this year's birthday, by month and day, hasn't come yet; a birthday in
        // the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The percent is clamped to 0–100 and integer division floors; e.g. 199 at 15 gives 29.
     */
    private int calculateDiscountPrice(int originalPrice, int percent) {
        int safePercent = Math.max(0, Math.min(100, percent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Once five greetings have been sent this never finishes; below that, ten seconds must have
     * passed since the last greeting.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000;
    }

    /**
     * Parses the trimmed text; blank or non-numeric text falls back to level 1, but zero and
     * negative numbers pass through as parsed, e.g. "-3" gives -3.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive expiry counts as expired, as does any time strictly before now.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Matches "M" or "F" case-insensitively; null and other values give "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Caps at "99+"; zero or less gives "".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * After trimming, the name must be 2 to 16 ASCII letters, digits or underscores.
     */
    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        String value = name.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces and the result is trimmed, then cut to 27 characters plus "..." when
     * longer.
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "..." : clean;
    }

    /**
     * Zero or negative months give "0"; otherwise the average is printed with one decimal and a
     * "." separator.
     */
    public static String getAveragePerMonth(int totalGifts, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalGifts / (float) months);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Indexed from January, so each index is the sign in effect at the start of that month.
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] endDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the boundary day the month keeps the sign at month - 1, and from it on takes the
        // next sign; month % 12 wraps December to Capricorn. E.g. March 25: 25 >= 21, so index 3
        // gives Aries.
        int index = day < endDays[month - 1] ? month - 1 : month % 12;
        return signs[index];
    }

    /**
     * Keeps the first three and last four characters; null or strings shorter than 7 come back
     * unchanged.
     */
    public String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Non-positive times give ""; otherwise the date is printed with dots in the default locale.
     */
    public String getMemberExpireText(long time) {
        if (time <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Below 1000 the value prints as it is, with negatives shown as 0; after that it is
     * abbreviated with one decimal as "k" or "m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Hours appear only when nonzero; e.g. 65 gives "01:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A different year shows the full date, today shows the clock time, the day before reads
     * "yesterday", and other days show month and day.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * After a day, the label shows month, day and clock time without the year.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same tiers as a last-active label, but "Online" lasts only under three minutes.
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long diffMinute = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinute < 3) {
            return "Online";
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        } else if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Partial minutes are billed as whole ones; e.g. 61 seconds at 10 per minute gives 20, and
     * non-positive inputs give 0.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * A total of zero or less means there is nothing to load; otherwise more remains while fewer
     * items than the total are loaded.
     */
    public static boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
