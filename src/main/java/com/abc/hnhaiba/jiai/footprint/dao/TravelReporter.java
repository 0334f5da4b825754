/*
 * Turns raw values from messaging and profile data into display text and yes/no checks: relative
 * message times, type labels, distances, prices, voice durations, ages and star signs. The methods
 * are independent and keep no state, so they can be called in any order. Methods that depend on
 * the present read System.currentTimeMillis or Calendar.getInstance at call time, so the same
 * input can give a different answer later. Where a method guards its inputs, null or out-of-range
 * values map to an empty string, zero or false.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    /**
     * Sorts the elapsed time into under a minute, under an hour, under a day, or older. A
     * timestamp in the future gives a negative difference and reads "just now". A timestamp 150000
     * ms old gives 150000 / 60000 = 2, which reads "2 min ago".
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        } else {
            // The formatter is built on each call and uses the default locale and time zone, so
            // the same timestamp can print differently on another device.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * A non-positive expiry counts as expired. An expiry equal to the current millisecond still
     * counts as active because the comparison is strict.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Once 10 greetings are reached, no greeting is allowed, however long ago the last one
        // was.
        if (greetCount >= 10) {
            return false;
        }
        long cooldown = 60000L;
        // The check is inclusive, so exactly 60000 ms after the last greeting already passes.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    public static String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels, and any other code, including 0, gives an empty
        // string.
        switch (type) {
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

    /** 性别转显示文本 */
    private static String getGenderText(String gender) {
        // The comparison is called on the constant, so a null gender falls through to "Unknown"
        // without an exception. Lower-case "m" and "f" also match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Accepts exactly four characters that Character.isDigit treats as digits, which includes
     * non-ASCII Unicode digits.
     */
    public static boolean checkSmsCode(String code) {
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

    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1. The cast to long happens
        // before the multiply, so 2000000 times 2000 gives 4000000000 without int wraparound.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 根据月份和日期获取星座
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // signs starts at Capricorn, so signs[m - 1] is the sign that ends in month m and signs[m
        // % 12] is the one that starts in it. endDays[m - 1] is the first day of month m that
        // belongs to the later sign.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String sign = signs[month % 12];
        // For month 3, day 15, the sign starts as signs[3] = Aries, and since 15 < 21 it becomes
        // signs[2] = Pisces. Day 25 stays Aries.
        if (day < endDays[month - 1]) {
            sign = signs[month - 1];
        }
        return sign;
    }

    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100, and the division truncates: a price of 199
        // at rate 85 gives 16915 / 100 = 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    private static int getInfoCompleteness(String name, String avatar, String personalSign, int photoCount) {
        int score = 0;
        // The name only has to be non-empty, while the sign and avatar must contain
        // non-whitespace, so a name made only of spaces still earns its 30 points.
        if (name != null && !name.isEmpty()) score += 30;
        if (personalSign != null && !personalSign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // At most six photos count, at 5 points each, so a full profile reaches exactly 30 + 20 +
        // 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the pair with compareTo gives the same key for either argument order: ("bob",
        // "alice") and ("alice", "bob") both give "alice-bob".
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise ("abcdefg", 4) becomes
        // "abcd...", so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean wasLiked) {
        // wasLiked true decrements, with the count never going below 0, and false increments.
        if (wasLiked) {
            return Math.max(0, currentCount - 1);
        } else {
            return currentCount + 1;
        }
    }

    private long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to whole minutes: 61 seconds gives (61 + 59) / 60 = 2 billed minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    public int getVipRemainDays(long expireTime) {
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds, so any part of a day left counts as a whole
        // day: 1.5 days remaining gives 2.
        return (int) ((remainMs + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates instead of rounding, so 999.9 shows "999m". From 1000 on, the
            // value switches to kilometers with one decimal, so 2500 gives "2.5km".
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /** 校验IM消息撤回时间窗口（3分钟内可撤回） */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0L) {
            return false;
        }
        long recallWindowMillis = 3 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        // The three-minute window is inclusive, so a message exactly 180000 ms old can still be
        // recalled, and a send time in the future also passes.
        return (currentTime - messageTime) <= recallWindowMillis;
    }

    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Starts from the difference in calendar years in the default time zone, then subtracts
        // one if this year's birthday has not arrived yet.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int monthBirth = birth.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);
        int dayBirth = birth.get(Calendar.DAY_OF_MONTH);
        // Compares month and day. A birthday in the future yields 0 through the
        // clamp below.
        if (monthNow < monthBirth || (monthNow == monthBirth && dayNow < dayBirth)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatPriceText(long price) {
        // The input is in hundredths. 1999 formats as "19.99", 2000 formats as "20.00" and is then
        // shortened to "20", and 2050 keeps "20.50".
        double priceRmb = (double) price / 100;
        String text = String.format(Locale.US, "%.2f", priceRmb);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String formatVoiceDuration(int seconds) {
        // Negative input counts as 0. 3725 seconds gives "1:02:05" and 125 seconds gives "02:05",
        // because the hour field appears only when it is non-zero.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

}
