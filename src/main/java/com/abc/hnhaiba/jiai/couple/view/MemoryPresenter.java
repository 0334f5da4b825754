/*
 * Builds display strings and makes simple checks for profile, gift, greeting, price and image-grid
 * views. The class has no fields, so each method depends only on its arguments and, in the time
 * checks, the current clock. No method calls another.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        Calendar t = Calendar.getInstance();
        int age = t.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The age drops by one before this year's birthday, using month and day in the default
        // time zone. A result below zero becomes 0.
        if (t.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (t.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && t.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            --age;
        }
        return age < 0 ? 0 : age;
    }

    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal means a null sex falls through to "Unknown"
        // without an exception.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0–100 percent, and integer division truncates: 999 at 85
        // gives 849.
        int calcDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * calcDiscount / 100;
    }

    /**
     * Blank, null and non-numeric input default to 1. Zero and negative numbers that parse are
     * returned as they are.
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        // Values under 1000 are truncated to whole metres, so 999.9 gives "999m". Values from 1000
        // up show km to one decimal: 1540 gives "1.5km".
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * Null and blank tags are skipped and do not count toward the limit. Kept tags are trimmed,
     * and joining stops after three, so {"a", " ", "b", "c", "d"} gives "a / b / c".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 show as "999+".
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    private static String formatCharmValue(long value) {
        if (value < 1000L) {
            // Negative values show as "0". Values of 1000 and above are scaled with one decimal,
            // so 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0D);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. Otherwise "..." is added after the
        // cut, so the result is maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // A count of 10 blocks further greetings. Below that, at least 30 000 ms must have passed
        // since lastSendTime.
        if (todaySendCount >= 10) {
            return false;
        }

        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    protected boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired, and so does any expiry before now.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public static String formatPriceText(long cent) {
        // Cents become two decimals with '.' as the separator, and ".00" is dropped: 1500 gives
        // "15", and 1505 gives "15.05".
        double yuan = cent / 100.0;
        String priceText = String.format(Locale.US, "%.2f", yuan);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }

        return priceText;
    }

    public static int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isValidPhone(String phone) {
        // matches must cover the whole string: 11 digits, starting with 1 and then 3–9. Spaces or
        // a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                // The separator is used only when both height and weight are positive: 170, 60
                // gives "170cm, 60kg".
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * 0 or 1 image gives 1 column, exactly 2 or 4 images give 2, and 3 or 5 and more give 3.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean canAffordGift(long myCoin, int giftUnitPrice, int giftCount) {
        // Widening to long before multiplying stops int overflow: 100000 * 50000 = 5 000 000 000
        // still compares correctly.
        long totalPrice = (long) giftUnitPrice * giftCount;
        return myCoin >= totalPrice;
    }

    private boolean canLoadMore(int currentSize, int total) {
        // True while currentSize is below total; a total of 0 or below always gives false.
        return total > 0 && currentSize < total;
    }

    private boolean isBalanceEnough(long myCoin, int giftUnitPrice, int giftCount) {
        return myCoin >= (long) giftUnitPrice * giftCount;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }
}
