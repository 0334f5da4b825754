/*
 * Formats and checks values for posts, chat messages, VIP status, experience bars, prices,
 * discounts and gift purchases. Each method stands alone and has no fields to share, and none
 * calls another. The time-based ones read the system clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {
    /**
     * Returns each ASCII word after '#' in order, with repeats kept. Null or empty content gives
     * an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // An expiry of zero or less counts as expired. Otherwise it expires only once it is
        // strictly before now, so a time equal to the current millisecond is still active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Shows the full date for another year, HH:mm for today, "yesterday" for the previous calendar
     * day, and MM-dd otherwise.
     */
    private String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * A sendCount of five or more blocks further sends. Below that, a send needs 60 seconds since
     * lastSendTime.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60000L;
    }

    /**
     * Places currentExp within the level range: min 100, max 300 and current 250 give 150 * 100 /
     * 200 = 75. Multiplying before dividing keeps integer precision. Values below the range clamp
     * to 0 and values above it to 100. An empty or inverted range returns 100.
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (currentExp - levelMinExp) * 100L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * A previous time of zero or less means there is no earlier message, so the time is shown.
     * Otherwise the gap must exceed five minutes in either direction, so exactly five minutes
     * hides it.
     */
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Drops ".00" only for whole amounts, so 1500 gives "15" and 1550 gives "15.50".
     */
    public String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Shows three leading and four trailing characters around "****". Null or fewer than 7
     * characters come back unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Blank or non-numeric text defaults to 1 here, not 0.
     */
    public static int parseUserLevel(String levelText) {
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
     * A day before the month's cut-off keeps the sign at index month - 1; otherwise the index
     * moves to month. February 18 gives Aquarius, and February 19 gives index 2, Pisces. % 12
     * wraps late December to Capricorn.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOff = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutOff[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * discountRate is a percentage clamped to 0..100, and the result is truncated. A price of 999
     * at 85 gives 84915 / 100 = 849.
     */
    public static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /**
     * Only an id with the "official_" prefix or exactly "10001" counts. Null and empty ids give
     * false.
     */
    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("official_") || "10001".equals(accountId);
    }

    /**
     * Negative input clamps to 0. The hour part is added only when non-zero, so 59 gives "00:59"
     * and 3600 gives "1:00:00".
     */
    protected String formatVoiceDuration(int seconds) {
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
     * Null or empty text gives an empty array. Otherwise it returns each '#' word of ASCII
     * letters, digits and underscores, in order.
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getAgeFromBirthday(long birthdayTime) {
        // A birthday of zero or less is taken as unknown, giving 0.
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        // Reduced by one while today's month and day are before the birthday's; never below zero.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Zero and negative counts give "0". Thousands get "k" with one decimal (1500 gives "1.5k"),
     * and ten-thousands get "w" (12000 gives "1.2w").
     */
    private static String formatLikeCount(int praiseCount) {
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

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so the product of two large ints cannot
        // wrap. A balance equal to the total is enough.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * Checks balance against needAmount times giftCount, with the product computed in long.
     */
    private static boolean isBalanceEnough(long balance, int needAmount, int giftCount) {
        return balance >= (long) needAmount * giftCount;
    }
}
