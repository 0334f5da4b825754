/*
 * Stateless helpers for chat, profile and gift screens: age and zodiac sign from dates, relative
 * and calendar time labels, level lookups from ascending threshold tables, duration and size text,
 * and coin arithmetic. There are no fields, so calls are independent of each other. The time-based
 * methods read the system clock and the default locale and time zone on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    /**
     * Subtracts the birth year from the current year, then one more if this year's birthday is
     * still ahead by month or, in the same month, by day. With current month 5 and birth month 8
     * the difference drops by one. Non-positive input gives 0, and a future birthday is clamped to
     * 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Under a minute, including any future time, reads "just now". After that come whole minutes,
     * then whole hours, and after 24 hours a month/day and time stamp.
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Null, empty or a non-positive size returns the input unchanged. Otherwise the parameter is
     * joined with '&' if the URL already has '?', so "a.jpg" with 200 gives "a.jpg?thumb=200" and
     * "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
     */
    public static String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + targetSize;
    }

    /**
     * A previous time of 0 or less always shows a divider. Otherwise the absolute gap ignores
     * order and must exceed 5 minutes, so a gap of exactly 5 minutes shows none.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5L * 60L * 1000L;
    }

    /**
     * Requires exactly four characters, each a Character.isDigit digit.
     */
    protected boolean isValidVerifyCode(String code) {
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
     * Counts thresholds met from the lowest up and stops at the first miss, giving 0 to 5. For
     * example, 300 passes 10, 96 and 201 but not 520, so the level is 3.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 96, 201, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Negatives count as 0, and the hours field appears only when non-zero: 3725 gives "1:02:05"
     * and 65 gives "01:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Uses the same clamping and 64-bit product as getGiftCoinCost.
     */
    private static long calculateGiftTotal(int giftCount, int singlePrice) {
        return (long) Math.max(giftCount, 0) * Math.max(singlePrice, 1);
    }

    /**
     * Uses the same counting as getIntimacyLevel with its own table, so 100 passes 10 and 87 and
     * gives level 2.
     */
    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = new int[]{10, 87, 246, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Once 5 greetings are reached no more are allowed; below that, 1 minute must pass
        if (greetCount >= 5) {
            return false;
        }
        // A lastGreetTime of 0 counts as long ago, so a greeting passes while the count is under
        // the limit.
        return System.currentTimeMillis() - lastGreetTime >= 60L * 1000L;
    }

    /**
     * Days on or after the month's boundary move to index month % 12, which wraps December to 0.
     * Month 3, day 21 gives index 3, "Aries"; month 12, day 22 gives "Capricorn"; month 1, day 5
     * stays at index 0. Out-of-range months give an empty string, and the day is not
     * range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month % 12;
        }
        String[] signs = new String[]{
            "Capricorn",
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius"
        };
        return signs[index];
    }

    protected long getGiftCoinCost(int giftCount, int coinPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    /**
     * Negatives show as "0", and 1500 gives "1.5k".
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    /**
     * Non-positive parts are left out: 170 and 60 give "170cm, 60kg", 0 and 60 give "60kg", and
     * neither gives an empty string.
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * The year check comes first, so any post from another calendar year shows the full date.
     * Within the year, the day-of-year difference picks the time for today, "yesterday" for 1, and
     * month-day otherwise, including negative differences from future times.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * A maxLength of 0 or less disables truncation. Otherwise the cut is made in UTF-16 units and
     * "..." is appended, so the result is maxLength + 3 long.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Returns 100 when the range is empty or inverted. Otherwise it returns the clamped
     * percentage, so 150 between 100 and 200 gives 50.
     */
    public static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long ratio = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * The cast to long applies before the multiplication, so the product is 64-bit.
     */
    private static boolean canAffordGift(long userCoin, int giftCount, int singlePrice) {
        return userCoin >= (long) giftCount * singlePrice;
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
