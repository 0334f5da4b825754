/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for profiles, chat lists, VIP status and call billing. The class holds no fields, so
 * nothing is shared between methods and they can be called in any order. The time-based checks
 * read the system clock directly, so their results depend on when they run. Number formatting pins
 * Locale.US so decimals keep a dot, while calendar dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    /**
     * Joins height and weight and leaves out any value that is zero or negative. The ", "
     * separator is added only when a height is already in the builder, so 170 and 0 give "170cm",
     * and 0 and 0 give an empty string.
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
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
     * Zero or negative times give an empty string; otherwise the date is printed in the device's
     * default time zone and locale.
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * Once greetCount reaches 20 the cooldown never finishes; below that, at least 60,000 ms must
     * have passed since lastTime.
     */
    protected boolean isGreetCooldownFinished(long lastTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60_000;
    }

    /**
     * matches needs the whole string to fit, so it accepts exactly 11 digits starting with 1 with
     * a second digit of 3 to 9; null returns false rather than throwing.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Dividing as float keeps the fraction, so 10 over 3 months prints "3.3"; zero or negative
     * months return "0" instead of dividing.
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }

        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A missing previous time (zero or less) always shows a divider; otherwise the gap in either
     * direction must exceed ten minutes (600,000 ms).
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 600_000;
    }

    /**
     * Counts above 99 collapse to "99+".
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Seconds are rounded up to whole minutes before pricing, so 61 s at 5 per minute is 2 minutes
     * and costs 10. The long cast before multiplying keeps large products from overflowing int.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * True only while the expiry lies at most three days (259,200,000 ms) ahead; a past expiry
     * gives a negative diff and returns false.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * Recent times fall into floored minute or hour buckets, so 90 minutes ago gives "1 h ago". A
     * future timestamp gives a negative diff and also reads "just now". Anything a day or older
     * falls through to a month-day clock stamp.
     */
    public String formatMessageTime(long timestamp) {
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
        String pattern = "MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Below 1,000 the raw value is printed, with negatives clamped to 0; above that it is scaled
     * by a thousand or a million with one decimal, so 1,500 gives "1.5k" and 2,345,678 gives
     * "2.3m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * The table holds the first day of the sign that starts in each month. A day before that
     * cutoff keeps the sign from the prior month (index month-1); otherwise the result moves to
     * index month. January 10 gives 0 (Capricorn), January 25 gives 1 (Aquarius), and December 25
     * gives 12, which the modulo wraps back to Capricorn. The day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        int zodiacIndex = month;
        if (day < cutoffDays[index]) {
            zodiacIndex = index;
        }
        return constellations[zodiacIndex % 12];
    }

    /**
     * Uses the same cutoff table and names as getConstellation; March 21 reaches its cutoff and
     * gives index 3, Aries.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        int safeMonth = month;
        if (day < startDays[index]) {
            safeMonth = index;
        }
        int signIndex = safeMonth % 12;
        return signs[signIndex];
    }

    /**
     * Requires exactly six characters that Character.isDigit accepts, and that method also accepts
     * digits from non-Latin Unicode scripts.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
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
     * A count of 0, 1 or less gives 1, exactly 2 or 4 gives 2, and every other count, such as 3 or
     * 5, gives 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Counts the thresholds passed in order and stops at the first one not reached, so the level
     * runs from 0 to 5. For example, 250 passes 10, 89 and 243 but not 520, which gives 3.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 89, 243, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same minute round-up as calculateCallCost: 120 s bills as 2 minutes, while 121 s
     * bills as 3.
     */
    public static long getMinuteCharge(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        return (long) (((duration + 59) / 60)) * ratePerMinute;
    }

    /**
     * The product is widened to long before the comparison, so a large price times quantity cannot
     * wrap around to a negative total.
     */
    public static boolean isBalanceEnough(long balance, int gross, int quantity) {
        return balance >= (long) gross * quantity;
    }

    /**
     * Caps at "999+", where getUnreadBadgeText caps at 99.
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }
}
