/*
 * Formatting and small calculation helpers: topic tags, monthly averages, image URL parameters,
 * expiry dates and remaining days, discounts, comment and wealth counters, call charges, zodiac
 * signs, post times, conversation keys, phone masking, and balance checks. The class keeps no
 * fields, so calls are independent and need no order. Date output uses the default locale and time
 * zone; number output uses Locale.US so the decimal point stays a dot. Several methods share logic
 * and differ only in prefix text or visibility.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * Returns the text after each "#", made of letters, digits and underscores, in order and with
     * duplicates kept. Null or empty input gives an empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Scales the total to a 30-day month, so 15 over 45 days gives "10.0". A non-positive day
        // count gives "0".
        float avg = (float) total * 30 / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String appendImageResizeParam(String imageUrl, int size) {
        // Null, empty input or a non-positive size returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200". If a query is already present, "&" is
        // used instead of "?".
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        // A non-positive time gives "". Otherwise the date is built in the default time zone.
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left counts as one day.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 1500 gives "1.5k" and 12000 gives "1.2w". Rounding can reach the next unit's text: 9999
     * gives "10.0k".
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", commentCount / 10000f);
        }
    }

    protected long calculateCallCost(int durationValue, int priceValue) {
        if (durationValue <= 0 || priceValue <= 0) {
            return 0;
        }
        // Rounds the duration up to whole blocks of 60, so 61 becomes 2 blocks and is charged
        // twice the price. Non-positive duration or price gives 0.
        long minutes = (durationValue + 59) / 60;
        return minutes * priceValue;
    }

    public static String formatWealthValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired. An expiry equal to the current millisecond still
        // counts as active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Moves to the next sign once the day reaches the month's cutoff. December 25 gives index
        // 12, which wraps to "Capricorn".
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Same date as formatVipExpireDate, with a different prefix.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private long getMinuteCharge(int durationValue, int priceValue) {
        if (durationValue <= 0 || priceValue <= 0) {
            return 0;
        }
        long minutes = (durationValue + 59) / 60;
        return minutes * priceValue;
    }

    protected int getVipPackagePrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected String getPostTimeText(long postTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(postTime);
        // Different year gives the full date. Same day gives HH:mm, the previous day "yesterday",
        // and any other day MM-dd, all in the default time zone.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering by compareTo makes the key the same whichever id comes first: ("b", "a") and
        // ("a", "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    public static String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Keeps the first three and last four characters. Null or input shorter than seven
            // characters is returned as is.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out, and " / " appears only when both are present.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) price * count;
    }

}
