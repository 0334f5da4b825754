/*
 * Collects display and arithmetic helpers for user-facing text: badge and count abbreviations,
 * activity labels, ages and zodiac signs from birth data, prices, call durations and costs, and
 * appending a query parameter to a URL. No method reads or writes shared state and none calls
 * another, so they can be used in any order. The time-relative helpers read the system clock and
 * default time zone on each call, so the same input can give a different result later.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {
    /**
     * Caps the badge at three characters: 0 or negative gives empty text, 150 gives "99+", and 42
     * gives "42".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole elapsed minutes, and a lastActiveTime in the future
        // gives a negative difference that falls into the first branch. Example: 90 minutes ago
        // gives 90 / 60 = 1, so "Active 1 h ago"; 24 hours or more gives Offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static boolean canAffordGift(long userCoin, int giftPriceCoin, int quantity) {
        // The cast to long before multiplying keeps price times quantity from overflowing int;
        // 3,000,000 coins times 1,000 is 3e9, beyond int range.
        return userCoin >= (long) giftPriceCoin * quantity;
    }

    private static int getAgeFromBirthday(long birthdayMillis) {
        // Zero or negative millis return age 0 without reading any calendar.
        if (birthdayMillis <= 0) {
            return 0;
        }

        // Both calendars use the default time zone, so the month and day compared below are local
        // calendar fields.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Takes the year difference, minus one if today's month and day are still before the
        // birthday's. A birth date in the future is clamped to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Takes a 1-based month; the day is not checked against the length of that month.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of month index + 1 that belongs to the following sign in
        // names, so the two arrays must keep the same length and order.
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign begins
        if (day >= boundaryDays[index]) {
            // Index month selects the next sign, and the modulo below wraps month 12 back to 0.
            // Example: month 12, day 25 gives index 12, and 12 % 12 = 0 returns Capricorn; month
            // 1, day 10 stays at index 0, also Capricorn.
            index = month;
        }
        return names[index % 12];
    }

    private static String buildThumbnailUrl(String rawUrl, int thumbSize) {
        // Null, empty or a non-positive size returns rawUrl unchanged, so null comes back as null.
        if (rawUrl == null || rawUrl.isEmpty() || thumbSize <= 0) {
            return rawUrl;
        }
        // Uses & when the URL already has a query string, otherwise ?. Example: "a.jpg?x=1" with
        // 200 becomes "a.jpg?x=1&imageView2/2/w/200".
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + thumbSize;
    }

    /**
     * Null becomes empty text and a non-positive limit turns truncation off. The suffix adds three
     * characters: "abcdefgh" with 5 gives "abcde...", which is 8 characters long.
     */
    public String ellipsizeNickname(String nickname, int maxVisibleLength) {
        if (nickname == null) {
            return "";
        }
        if (maxVisibleLength <= 0 || nickname.length() <= maxVisibleLength) {
            return nickname;
        }
        return nickname.substring(0, maxVisibleLength) + "...";
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below 0, so a count of 0 stays 0.
     */
    private int updatePraiseCount(int currentCount, boolean likedAfterClick) {
        if (likedAfterClick) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Uses the same thresholds as formatLastActiveTime: under 5 minutes Online, under an hour
     * whole minutes, under a day whole hours, otherwise Offline.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Trims surrounding whitespace first, so " 12 " gives 12. Null, blank, non-numeric and
     * out-of-range text all map to 0, so callers cannot tell "0" apart from bad input.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero and negatives show "0". From 1000 up, the value is divided and printed with one decimal
     * in Locale.US, so the separator is always a dot: 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Converts cents to two decimals and strips only a trailing ".00": 1500 gives "15", while 1550
     * gives "15.50".
     */
    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Clamps negative input to 0. Hours appear only when nonzero and are not padded: 3725 seconds
     * gives "1:02:05", and 125 gives "02:05".
     */
    public String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * True only when expiry is still ahead and at most 24 hours away; an already expired time
     * returns false.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Values under 1000, including negatives, print as whole numbers, with negatives shown as 0.
     * Thousands use k and millions use m with one decimal: 1500 gives "1.5k", and 2,345,678 gives
     * "2.3m".
     */
    public String formatWealthValue(long rawValue) {
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk", rawValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", rawValue / 1000000d);
    }

    /**
     * Maps a numeric type to a bracketed label; any other value, including 0, gives empty text.
     */
    public static String getMessageTypeLabel(int messageType) {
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
     * Non-positive time gives empty text. Otherwise a new formatter is made on each call, using
     * the default locale and time zone.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Keeps only positive values and puts " / " between them when both are present: 170 and 60
     * give "170cm / 60kg", 0 and 60 give "60kg", and two zeros give empty text.
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Bills every started minute because (seconds + 59) / 60 rounds up, so 61 seconds is 2
     * minutes, or 20 coins at 10 per minute. The long cast keeps the product from overflowing int.
     */
    public static long calculateCallCost(int seconds, int minutePriceCoin) {
        if (seconds <= 0 || minutePriceCoin <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minutePriceCoin;
    }

    /**
     * Follows the same rule as getAgeFromBirthday: the year difference, minus one if this year's
     * birthday has not yet come, clamped to 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
