/*
 * Stateless helpers for profile, chat and payment screens: body and tag strings, unread badges,
 * cent prices shown as yuan, call durations and charges, intimacy levels, progress percentages and
 * date texts. The methods share no state and never call each other. The date-based ones read the
 * clock and use Calendar with the device's default time zone and locale on each call, so the same
 * timestamp can give different text as time passes or on another device.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {
    /**
     * Each part shows only when positive, and " / " is added only when both exist: 170 and 60 give
     * "170cm / 60kg", 0 and 60 give "60kg", both 0 give "".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * Hours show only when nonzero: 125 s gives "02:05", 3725 s gives "1:02:05"; negative input
     * counts as 0.
     */
    public String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Counts above 99 show as "99+"; zero or negative gives "".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null, blank or unparsable input yields 1, not 0; the input is trimmed, so " 7 " gives 7.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The discount is the percent of the price kept, clamped to 0 to 100; integer division
     * truncates, so 1999 at 80 gives 159920/100 = 1599. The multiply is done in int.
     */
    protected int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Rounds up to whole minutes, so 61 s at 10 per minute costs 20.
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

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
     * Null and blank tags are skipped, kept tags are trimmed, and the loop stops after five kept
     * tags, so {" a ", null, "b"} gives "a, b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagText.append(", ");
                }
                tagText.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return tagText.toString();
    }

    /**
     * The level is the number of thresholds the value reaches, from 0 to 5; 300 reaches 10, 88 and
     * 293, so it is level 3.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 88, 293, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Allowed only while fewer than 20 greetings were sent today and at least 60 s have passed
     * since lastGreetTime; a lastGreetTime of 0 always passes the time check.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * Formats cents as yuan with two decimals under Locale.US and drops only an exact ".00": 1500
     * gives "15", 1550 gives "15.50", 990 gives "9.90".
     */
    private String formatPriceText(long amountInCent) {
        String price = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Exactly four characters, each accepted by Character.isDigit, which also accepts non-ASCII
     * Unicode digits, not only 0 to 9.
     */
    protected boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filters like joinProfileTags but joins with " | " and stops after four kept tags.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagText.append(" | ");
                }
                tagText.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return tagText.toString();
    }

    private static boolean checkMobileNumber(String mobileNumber) {
        // The whole string must be 1, a digit 3 to 9, then nine digits.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    public int calculateAge(long registerTime) {
        if (registerTime <= 0) {
            return 0;
        }

        // Both calendars come from Calendar.getInstance, so years, months and days are read in the
        // device's default time zone.
        Calendar now = Calendar.getInstance();
        Calendar registerDate = Calendar.getInstance();
        registerDate.setTimeInMillis(registerTime);

        // This counts calendar years from registerTime to now, minus one if this year's
        // month and day have not reached the registration day. It is clamped at 0, so future times
        // give 0.
        int age = now.get(Calendar.YEAR) - registerDate.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < registerDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == registerDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < registerDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Gives the same text as formatPriceText: 1000 gives "10", 1234 gives "12.34".
     */
    private String formatCentToYuan(long amountInCent) {
        String price = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Same year and same day gives "HH:mm", the day before gives "yesterday", other days in the
     * year give "MM-dd", and other years give "yyyy-MM-dd".
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(publishTime);

        // The year is compared first, so a time on Dec 31 seen on Jan 1 shows the full date, not
        // "yesterday".
        if (now.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        // Times later in the same year give a negative day difference and also land here.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
    }

    /**
     * Ordering the ids by String.compareTo gives both users the same key: ("u2", "u1") and ("u1",
     * "u2") both give "u1-u2".
     */
    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    /**
     * Progress through the current level: (150-100)*100/(200-100) = 50; values outside the level
     * clamp to 0 or 100, and a range that does not increase counts as complete.
     */
    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * unitPrice is cast before multiplying so the product is long; neither input is clamped.
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int multiplier) {
        return balance >= (long) unitPrice * multiplier;
    }
}
