/*
 * Validation and formatting helpers for verification codes, prices, activity labels, membership
 * expiry, nicknames, star signs and ages. Each method works only from its arguments, the system
 * clock, or the default Calendar, time zone and Locale. The class holds no fields, and no method
 * calls another. The time-based methods take epoch milliseconds, so their answers change as the
 * clock moves.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    /**
     * Requires exactly four characters, each accepted by Character.isDigit; "12a4" and "123" both
     * fail.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Divides cents by 100, prints two decimals and drops a trailing ".00". So 1999 gives "19.99",
     * 2000 gives "20", and 2050 keeps "20.50".
     */
    private static String formatCentToYuan(long cent) {
        String formatted = String.format(Locale.US, "%.2f", cent / 100d);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private String formatPriceText(long cent) {
        String formatted = String.format(Locale.US, "%.2f", cent / 100d);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Whole minutes since lastActiveAt choose the label. Under 5 minutes is "Online", under 60
     * shows minutes, and under a day shows whole hours (150 minutes gives "Active 2 h ago").
     * Anything longer is "Offline". A future timestamp gives a negative count and so reads
     * "Online".
     */
    private static String formatLastActiveTime(long lastActiveAt) {
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveAt) / (60L * 1000L);
        if (elapsedMinutes < 5) {
            return "Online";
        }
        if (elapsedMinutes < 60) {
            return "Active " + elapsedMinutes + " min ago";
        }
        if (elapsedMinutes < 24 * 60) {
            return "Active " + elapsedMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Recall is allowed up to and including two minutes after sending; a non-positive send time is
     * never recallable.
     */
    public static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 2L * 60L * 1000L;
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale and time zone, so the
     * shown date follows device settings.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Returns 0 when expiry is now or past; otherwise it counts days as in the inline note, so 25
     * hours left gives 2.
     */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // Partial days count as a whole day
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The comparison is strict, so at exactly expireTime this still returns false. A non-positive
     * expiry always counts as expired.
     */
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Uses the same bands as formatLastActiveTime, except that "Online" covers only the first 3
     * minutes.
     */
    private String getOnlineStatusText(long lastActiveAt) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / (60L * 1000L);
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
     * Sorting the two ids makes the key the same for both users; here they are joined with ":".
     */
    public String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        if (userId.compareTo(friendId) < 0) {
            return userId + ":" + friendId;
        }
        return friendId + ":" + userId;
    }

    /**
     * Adds a path-style width option after "?" or "&", depending on whether a query already
     * exists. Null or empty URLs and non-positive widths are returned as given.
     */
    public static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * Unlike getPraiseText, a non-positive count yields an empty string rather than "0".
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String getPraiseText(int praiseCount) {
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
     * The sign list starts at Capricorn, so index month-1 is the sign in effect at the start of
     * that month. From each month's limit day the next sign applies. For March 25, 25 is not below
     * 21, giving offset 3, Aries. For December 22, the offset is 12, which % 12 wraps to
     * Capricorn. The day itself is not range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] dayLimits = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int offset = day < dayLimits[month - 1] ? month - 1 : month;
        return signs[offset % 12];
    }

    /**
     * Fields are read in the default time zone. Any timestamp at or before the epoch returns 0
     * without calculation.
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = current.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes a year off while today's month and day are before the birthday's. A birthday in the
        // future is clamped to 0.
        if (current.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-positive maxLength disables truncation. Otherwise the text is cut to maxLength
     * characters and "..." is added, making it three characters longer.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * True only within the seven days before expiry; past expiries and later ones both give false.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Trims first, then requires 1 to 12 characters drawn from ASCII letters, digits and
     * underscore. An inner space fails the pattern.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }
}
