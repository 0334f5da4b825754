/*
 * Checks user input (phone numbers, nicknames, four-digit codes, integer strings, membership
 * expiry, gift affordability). It formats badge counts, money, wealth values, message and post
 * times, ages, call durations and zodiac signs for display. The class has no fields. The
 * time-based methods read the clock or a fresh Calendar on every call, so their results change as
 * time passes. Missing input falls back to an empty string, false or zero, except parseSafeInt,
 * which falls back to 1.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Caps the label so 1000 and above show "999+"; zero and negatives give "".
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Drops a ".00" tail, so 2000 cents give "20".
     */
    protected String formatCentToYuan(long cent) {
        String amount = String.format(Locale.US, "%.2f", cent / 100D);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    /**
     * The gap is floored within each bucket; past a day a month-day time is shown. A future
     * timestamp gives "just now".
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Formats with dots in the default time zone; a non-positive expiry gives "".
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Requires 11 digits: a 1, then a digit from 3 to 9, then nine more.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * After trimming, 2 to 20 ASCII letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 20) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * A negative value becomes "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm", wealthValue / 1000000D);
        }
    }

    /**
     * Joins lines with spaces and keeps at most 14 characters before "...".
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() <= 14) {
            return content;
        }
        return content.substring(0, 14) + "...";
    }

    /**
     * A non-positive birthday gives 0, and a birth time in the future is clamped to 0. Someone
     * born in June and checked in May, 24 calendar years later, is 23.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // One year is subtracted when this year's month and day are still before the birth
        // month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Shows the hour field only from 3600 s up: 3725 gives "1:02:05" and 59 gives "00:59".
     */
    public static String formatCallDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int remainSecond = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, remainSecond);
        }
        return String.format(Locale.US, "%02d:%02d", minute, remainSecond);
    }

    /**
     * (1, 19) gives "Capricorn" and (1, 20) gives "Aquarius"; (12, 31) wraps to index 0,
     * "Capricorn".
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] breakDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < breakDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * A day before the month's cut-off keeps index month-1, otherwise the index is month, with 12
     * wrapping to 0.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] breakDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < breakDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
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
     * A positive send time at most five minutes (300000 ms) old is recallable, and so is a future
     * one.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * A different calendar year shows the full date. Within one year, days is the day-of-year
     * difference: 0 gives the time and 1 gives "yesterday". Because of this, the last day of last
     * year shows a full date, not "yesterday". A future time in the same year gives a negative
     * difference and shows month-day.
     */
    public String getPostTimeText(long mTimestamp) {
        Calendar nowTime = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(mTimestamp);
        if (nowTime.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat year = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return year.format(timeCalendar.getTime());
        }
        int days = nowTime.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(timeCalendar.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat older = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return older.format(timeCalendar.getTime());
        }
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives "".
     */
    private String getMessageTypeLabel(int messageType) {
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
     * Trims the text before parsing, so " 42 " gives 42. Null, blank or unparsable text, including
     * values beyond int range, gives 1.
     */
    public static int parseSafeInt(String idStr) {
        if (idStr == null || idStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(idStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive expiry counts as expired. Otherwise the member is expired once the expiry is
     * earlier than now.
     */
    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * The cast makes the total a long, so the product of a large price and count does not wrap
     * before the comparison.
     */
    private boolean canAffordGift(long coins, int giftPrice, int sendCount) {
        long total = (long) giftPrice * sendCount;
        return coins >= total;
    }
}
