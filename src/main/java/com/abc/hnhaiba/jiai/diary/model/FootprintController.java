/*
 * Stateless formatting and checking helpers for feed, chat and profile display, turning counts,
 * timestamps, phone numbers and ids into short labels or checks. Every method depends only on its
 * arguments, plus the clock and default time zone for the time-based ones, so there is no call
 * order to keep. Several rules match methods in the other model classes with different constants.
 * For example, "Online" ends at five minutes here instead of ten, and chat ids join with a hyphen
 * instead of an underscore.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {
    /**
     * Null, blank or non-numeric text defaults to 1; a parsed zero or negative number is returned
     * as is.
     */
    private int parseGiftCount(String giftNum) {
        if (giftNum == null || giftNum.trim().isEmpty())
            return 1;
        try {
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A day before the month's cut day keeps index month - 1, and later days move to the next
     * sign; month 12 day 22 gives index 12, which wraps to 0, Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Types 1 to 5 give bracketed labels and any other type gives an empty digest.
     */
    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Nothing for zero or less, capped at "99+" above 99.
     */
    private String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    /**
     * Negative values print as "0". 1000 to 999999 prints thousands with one decimal and "k", so
     * 2500 gives "2.5k". A million and up uses "m".
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / (1000d * 1000d));
    }

    /**
     * Non-positive expiry gives an empty string; otherwise the date prints with dots (yyyy.MM.dd)
     * in the default time zone.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Under 5 minutes is "Online", under 60 shows minutes, and under 1440 shows floored hours;
     * anything else is "Offline". The 1000L keeps the divisor long.
     */
    private String getOnlineStatusText(long lastOnline) {
        long minutes = (System.currentTimeMillis() - lastOnline) / (60 * 1000L);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * A negative offset or count counts as zero: (40, 20) gives 60 and (-1, 20) gives 20.
     */
    public static int calculateNextOffset(int currentOffset, int count) {
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * Charges per started minute with the multiply in long; calculateCallCost uses the same
     * formula.
     */
    public long getMinuteCharge(int duration, int minutePrice) {
        if (duration <= 0 || minutePrice <= 0) {
            return 0;
        }
        return (long) ((duration + 59) / 60) * minutePrice;
    }

    /**
     * Keeps the first three and last four characters with four asterisks between; null or anything
     * shorter than 7 characters is returned unchanged.
     */
    protected String maskPhoneNumber(String mobile) {
        if (mobile != null && mobile.length() >= 7) {
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    /**
     * Sorts the ids with compareTo so both users get one id, joined by a hyphen: ("u2","u1") gives
     * "u1-u2".
     */
    private static String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        return userId.compareTo(targetUserId) < 0
                ? userId + "-" + targetUserId
                : targetUserId + "-" + userId;
    }

    /**
     * Rounds started minutes up: 121 s at price 5 gives 3 * 5 = 15.
     */
    public long calculateCallCost(int duration, int minutePrice) {
        if (duration <= 0 || minutePrice <= 0) {
            return 0;
        }
        return (long) ((duration + 59) / 60) * minutePrice;
    }

    /**
     * An unlike never lets the count fall below zero.
     */
    protected int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * After trimming, the name needs 1 to 20 characters, all ASCII letters, digits or underscores.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null)
            return false;
        String text = nickname.trim();
        return text.length() >= 1 && text.length() <= 20
                && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * The whole string must be eleven digits, starting with 1 and a second digit from 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Returns 0 rather than throwing for null, blank or unparsable text.
     */
    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero or less shows "0". From 1000 it uses one decimal with "k", and from 10000 it divides by
     * 10000 and adds "w".
     */
    protected String formatCommentCount(int comments) {
        if (comments <= 0) {
            return "0";
        }
        if (comments < 1000) {
            return String.valueOf(comments);
        }
        if (comments < 10000) {
            return String.format(Locale.US, "%.1fk", comments / 1000f);
        }
        return String.format(Locale.US, "%.1fw", comments / 10000f);
    }

    /**
     * Matching ignores case; null or any other value is "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Price times count is computed in long, so large totals do not wrap before the comparison.
     */
    private static boolean isBalanceEnough(long balance, int price, int giftNum) {
        return balance >= (long) price * giftNum;
    }

    /**
     * Picks the format by distance in the default calendar. Another year shows the full date, the
     * same day shows the time, one day earlier shows "yesterday", and older dates show month-day.
     * The day gap comes from DAY_OF_YEAR, which is comparable only because the year check above
     * has already passed.
     */
    public static String formatMomentPublishTime(long publishTime) {
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.setTimeInMillis(publishTime);

        if (calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
