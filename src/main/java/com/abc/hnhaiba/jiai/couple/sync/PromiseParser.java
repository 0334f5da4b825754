/*
 * Display and rule helpers for profile, post, chat, gift and call screens. They derive zodiac sign
 * and age from dates, format counts and money, check content and recall windows, and price calls
 * per minute. Every method depends only on its arguments and, where time matters, the current
 * clock or a default-timezone Calendar; no state is shared between calls.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * Same boundary-table lookup as getConstellation: January 19 is before 20, giving index 0
     * (Capricorn), while January 20 gives index 1 (Aquarius).
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return zodiacNames[index % 12];
    }

    /**
     * Replaces "\n" with spaces and trims, then cuts anything over 16 characters to 16 plus "...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        return value.length() > 16 ? value.substring(0, 16) + "..." : value;
    }

    /**
     * Same k/w thresholds and one-decimal rounding as formatVisitorCount.
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Shows a full date for another calendar year, HH:mm for the same day of year, "yesterday" for
     * the previous day, and MM-dd otherwise.
     */
    public String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * True only during the final 24 h before endTime; false once that time has passed.
     */
    protected boolean needShowVipDialog(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= oneDay;
    }

    /**
     * A negative price becomes 0 and a count below 1 becomes 1, so price 50 with count 0 still
     * costs 50.
     */
    private long getGiftCoinCost(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Leaves out missing parts: (170, 0) gives "170cm", (0, 60) gives "60kg", both give "170cm,
     * 60kg", and neither gives "".
     */
    private static String buildBodyInfo(int height, int weight) {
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
     * A non-positive birthday returns 0; otherwise the year difference is taken in the default
     * timezone.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's month and day have not yet reached
        // the birth month and day. The result is never negative.
        int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negative values show "0". Below a million the value is thousands with one decimal (1500
     * gives "1.5k"); otherwise millions (2500000 gives "2.5m").
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Adds one when praised and removes one otherwise, never going below zero.
     */
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Empty trimmed text is valid only with images; otherwise at most 200 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }

    /**
     * Same 24-hour window as needShowVipDialog, as a static method.
     */
    public static boolean shouldShowRenewTip(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        long oneDay = 24L * 60 * 60 * 1000;
        return diff > 0 && diff <= oneDay;
    }

    /**
     * Allows recall up to three minutes after a positive send time.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 3 * 60 * 1000L;
    }

    /**
     * Replaces "\n" with spaces and trims, then cuts anything over 20 characters to 20 plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        return value.length() > 20 ? value.substring(0, 20) + "..." : value;
    }

    /**
     * Same type-to-placeholder mapping as in PromiseController; unknown types give empty text.
     */
    public static String resolveMessageDigest(int messageType) {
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
     * Amount is in hundredths and is printed with two decimals; a whole amount drops ".00". So
     * 1999 gives "19.99", 500 gives "5" and 150 gives "1.50".
     */
    protected String formatPriceText(long amount) {
        String price = String.format(Locale.US, "%.2f", amount / 100d);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Every started minute is charged: 61 s rounds up to 2 minutes, so at 30 per minute the cost
     * is 60. Non-positive duration or price costs 0.
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * (long) pricePerMinute;
    }

    /**
     * Relative buckets for the last day; older times use MM/dd HH:mm.
     */
    public String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Truncated whole meters below 1000, otherwise kilometres with one decimal; negative distance
     * gives empty text.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * One-decimal float average; a non-positive month count returns "0".
     */
    private static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }
}
