/*
 * Turns chat, profile, membership and payment values into display strings and checks posts,
 * greetings and recall windows. Every method except two works as a static helper, and none of them
 * touches instance state, so callers need no setup or call order. The recall, greeting and
 * membership checks read the current clock, and the expiry date uses the default locale and time
 * zone. Out-of-range input such as negatives, zero, null or unknown codes gives an empty string, 0
 * or false.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * 单价不低于 0，数量至少按 1 计算。
     */
    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // Widening to long avoids int overflow. A negative price costs 0, so (-5, 3) gives 0, and
        // a count below 1 counts as 1, so (10, 0) gives 10.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Any type outside 1 to 5 gives an empty string.
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * Negative distances give "". Under 1000 the meters are truncated, so 999.9 gives "999m";
     * beyond that kilometres show to one decimal, so 2500 gives "2.5km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Formats a new date for each call in the default locale and time zone; a value of 0 or less
     * gives "".
     */
    protected String formatVipExpireDate(long vipExpireMillis) {
        if (vipExpireMillis <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireMillis));
    }

    /**
     * Empty text passes only with an image; otherwise the trimmed text may be up to 500
     * characters.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Rounds to two decimals and drops only an exact ".00", so 990 gives "9.90" and 1000 gives
     * "10".
     */
    public static String formatCentToYuan(long amountCent) {
        String value = String.format(Locale.US, "%.2f", amountCent / 100d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * Appends with "&" if a query string already exists and "?" otherwise. A null or empty URL, or
     * a width of 0 or less, returns the URL as it came.
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + width;
    }

    /**
     * Blocked at 10 greetings today; otherwise at least 60 seconds must separate greetings.
     */
    public static boolean isGreetCooldownFinished(long lastGreetMillis, int greetCountToday) {
        if (greetCountToday >= 10) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetMillis;
        return diff >= 60_000;
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // True only when the total is known (> 0) and the loaded count is still below it. A total of
        // 0 gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * hasPraised is the state before the toggle: true removes one, never going below 0, and false
     * adds one.
     */
    private static int updatePraiseCount(int praiseCount, boolean hasPraised) {
        return hasPraised ? Math.max(0, praiseCount - 1) : praiseCount + 1;
    }

    /**
     * Allows recall up to and including 120 seconds after sending; a timestamp of 0 or less is
     * never recallable.
     */
    public static boolean isMessageRecallable(long sentTimeMillis) {
        if (sentTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTimeMillis <= 120_000;
    }

    /**
     * A value of 0 or less counts as no membership and so as expired.
     */
    public static boolean isVipExpired(long vipExpireMillis) {
        return vipExpireMillis <= 0 || vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * The percent is clamped to 0..100 and the result floors, so (999, 85) gives 849.
     */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public static boolean canRecallMessage(long sentTimeMillis) {
        if (sentTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTimeMillis <= 120_000;
    }

    /**
     * Returns "" for 0 or less and caps the label at "999+".
     */
    public static String buildBadgeLabel(int msgCount) {
        if (msgCount <= 0) {
            return "";
        }
        if (msgCount > 999) {
            return "999+";
        }
        return String.valueOf(msgCount);
    }

    /**
     * Level 1 gives "VIP" and 2 gives "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Unlike the comment-count formatter, 0 or less gives "" here; 12345 gives "1.2w".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Skips null and blank tags, trims the rest, joins them with ", " and keeps at most three.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Follows the same rules as joinProfileTags but joins with " | ".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 早于当月分界日的日期仍属上一个星座
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month - 1 is the sign that ends this month and index month is the one that starts
        // in it; % 12 wraps December. So Dec 25 gives 12 % 12 = 0 (Capricorn), and Jan 20 gives 1
        // (Aquarius).
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }
}
