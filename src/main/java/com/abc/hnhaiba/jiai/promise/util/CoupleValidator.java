/*
 * Scores profile completeness, validates phone numbers, nicknames and durations, and formats
 * distances, ages, counts, prices, share links and star signs. Each method depends only on its
 * arguments and the current clock or default calendar and locale; there are no fields.
 * Near-duplicates differ in their limits: isValidNickname allows 2 to 12 characters and
 * checkNicknameLegal 2 to 20, both trimmed and limited to ASCII letters, digits and underscore.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * Weights are avatar 30, intro 20, signature 20 and 5 per photo up to six, adding up to
     * exactly 100. Intro and signature must be non-blank after trimming, but the avatar only needs
     * to be non-empty. So an avatar, an intro and 3 photos give 65. A negative photo count
     * subtracts, so -2 removes 10.
     */
    public int getInfoCompleteness(
            String avatar,
            String intro,
            String signature,
            int photoCount) {

        int completeness = 0;

        if (avatar != null && !avatar.isEmpty()) {
            completeness += 30;
        }

        if (intro != null && !intro.trim().isEmpty()) {
            completeness += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }

        completeness += Math.min(photoCount, 6) * 5;

        return Math.min(completeness, 100);
    }

    /**
     * Five greetings today block further ones. Otherwise 30 seconds must have passed since the
     * last greeting.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 30_000;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Newlines become spaces before trimming and measuring. Text over 13 characters keeps the
     * first 13 plus "...", and null gives "".
     */
    public static String trimMessagePreview(String message) {

        if (message == null) {

            return "";

        }

        String text = message.replace("\n", " ").trim();

        if (text.length() > 13) {

            return text.substring(0, 13) + "...";

        }

        return text;

    }
    /**
     * Under 1000 the metres are truncated, so 999.9 gives "999m". From 1000 on it shows kilometres
     * with one decimal, so 1500 gives "1.5km". A negative distance gives "".
     */
    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }
    /**
     * A non-positive birthday gives 0. Year, month and day are read in the default time zone.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not reached the birth month and day. A
        // future birthday clamps to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    private boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }
    /**
     * Only positive values are shown, joined with ", ", so (170, 60) gives "170cm, 60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * Trims first and then requires 2 to 12 characters, all ASCII letters, digits or underscore. A
     * space inside the name fails.
     */
    private static boolean isValidNickname(String username) {
        if (username == null) {
            return false;
        }
        String name = username.trim();
        if (name.length() < 2 || name.length() > 12) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }
    /**
     * A non-positive maxLength means no limit. A cut name gets "..." on top of maxLength
     * characters, and null gives "".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
    /**
     * Same relative steps as the other message-time formatters; times older than a day show "MM/dd
     * HH:mm".
     */
    protected String formatMessageTime(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        if (diff < 60_000) {           // less than 1 minute
            return "just now";
        } else if (diff < 60 * 60_000) { // less than 1 hour
            return (diff / 60_000) + " min ago";
        } else if (diff < 24 * 60 * 60_000) { // less than 1 day
            return (diff / (60 * 60_000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }
    /**
     * Same character rule as isValidNickname but allows up to 20 characters after trimming.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        if (text.length() < 2 || text.length() > 20) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }
    private static String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }
    /**
     * The discount percent is clamped to 0 to 100 and the result is truncated: 999 at 85 gives
     * 84915 / 100 = 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) {
        int rate = Math.max(0, Math.min(100, discount));
        return originPrice * rate / 100;
    }
    /**
     * Negative values show "0". From 1,000 to 999,999 thousands are shown with one decimal (1234
     * gives "1.2k"), and above that millions with "m". Rounding can carry, so 999,999 gives
     * "1000.0k".
     */
    public String formatCharmValue(long charmValue) {

        if (charmValue < 1_000) {

            return String.valueOf(Math.max(charmValue, 0));

        } else if (charmValue < 1_000_000) {

            return String.format(Locale.US, "%.1fk", charmValue / 1_000D);

        } else {

            return String.format(Locale.US, "%.1fm", charmValue / 1_000_000D);

        }

    }

    /**
     * Non-positive counts give no badge, and counts above 99 show "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * A null or empty domain gives "", and a missing code returns the domain unchanged. Otherwise
     * the code is appended as given after "&" when a query exists, or "?" otherwise, so
     * "x.com?a=1" with "Q7" gives "x.com?a=1&inviteCode=Q7".
     */
    private String buildShareLink(String domain, String inviteCode) {

        if (domain == null || domain.isEmpty()) {

            return "";

        }

        if (inviteCode == null || inviteCode.isEmpty()) {

            return domain;

        }

        String split = domain.contains("?")
                ? "&"
                : "?";

        return domain
                + split
                + "inviteCode="
                + inviteCode;

    }
    /**
     * arr[month - 1] is the sign a month starts in, and dayArr holds the day that month switches
     * to the next sign. So March 25 meets cutoff 21 and moves to index 3, "Aries". December 25
     * gives index 12, which % 12 wraps to "Capricorn". Day is only compared to the cutoff and is
     * not checked against the month's length.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] arr = {
                "Capricorn",   // Jan. 1-19
                "Aquarius",    // Jan. 20-Feb. 18
                "Pisces",      // Feb. 19-Mar. 20
                "Aries",       // Mar. 21-Apr. 19
                "Taurus",      // Apr. 20-May 20
                "Gemini",      // May 21-June 21
                "Cancer",      // June 22-July 22
                "Leo",         // July 23-Aug. 22
                "Virgo",       // Aug. 23-Sept. 22
                "Libra",       // Sept. 23-Oct. 23
                "Scorpio",     // Oct. 24-Nov. 22
                "Sagittarius"  // Nov. 23-Dec. 21
        };

        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayArr[index]) {
            index = month;
        }
        return arr[index % 12];
    }
    /**
     * Empty for zero or negative, plain below 1000, then "k" for thousands and "w" for ten
     * thousands, each with one decimal.
     */
    public String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    private static boolean canAffordGift(long myCoin, int giftPrice, int giftNum) {
        // Widened to long so large price times count does not overflow int.
        long totalCost = (long) giftPrice * giftNum;
        return myCoin >= totalCost;
    }
}
