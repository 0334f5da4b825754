/*
 * Stand-alone helpers that turn counts, prices, timestamps and user input into display text,
 * clamped numbers or yes/no checks. The class has no fields and no method calls another, so they
 * can be used in any order. The time-based ones read System.currentTimeMillis themselves, so their
 * results move with the clock. Out-of-range input is clamped or mapped to a fixed fallback instead
 * of raising an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：交友与会话相关原子方法集合。
 * 工作流程：每个方法封装一个独立的格式化、解析或计算逻辑。
 */
public class TravelController {
    /**
     * Zero or negative counts give an empty string and counts below 1000 give the plain number.
     * Below 10000 the count gets one decimal and a k suffix, and from there on one decimal and a w
     * suffix, so 1234 gives "1.2k" and 15000 gives "1.5w".
     */
    public String formatCommentCount(int commentCount) {

        if (commentCount <= 0) return "";

        if (commentCount < 1000) {

            return String.valueOf(commentCount);
        }

        if (commentCount < 10000) {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US,
                    "%.1fk",
                    commentCount / 1000f);
        }

        return String.format(Locale.US,
                "%.1fw",
                commentCount / 10000f);
    }
    /**
     * Null, blank or non-numeric text falls back to 1, and so do numbers outside the int range,
     * because parseInt throws NumberFormatException for them. Surrounding spaces are trimmed
     * first, so " 7 " gives 7.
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
     * The next offset is the count already loaded plus the page size, each clamped to at least
     * zero. 20 loaded with a page size of 10 gives 30, and a negative page size leaves the offset
     * at the current count.
     */
    public static int getNextPageOffset(int currentCount,
                                        int pageSize) {

        return Math.max(currentCount, 0)
                + Math.max(pageSize, 0);
    }
    /**
     * The percent is clamped into 0..100 and integer division drops the remainder. A price of 999
     * at 80 percent gives 79920 / 100 = 799, and any percent above 100 charges the full price.
     */
    public int getVipPackagePrice(int originPrice,
                                  int discountPercent) {

        discountPercent = Math.max(0,
                Math.min(100, discountPercent));

        return originPrice
                * discountPercent / 100;
    }
    /**
     * Converts cents to a two-decimal amount and strips only an exact ".00" ending. 1999 gives
     * "19.99", 2000 gives "20", and 1950 keeps "19.50".
     */
    private String formatPriceText(long priceCents) {

        double value = priceCents / 100.0;

        String text =
                String.format(Locale.US, "%.2f", value);

        if (text.endsWith(".00")) {

            return text.substring(
                    0,
                    text.length() - 3
            );
        }

        return text;
    }
    private int calculateDiscountPrice(int originPrice,
                                       int discountPercent) {

        discountPercent = Math.max(0,
                Math.min(100, discountPercent));

        return originPrice
                * discountPercent / 100;
    }
    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order of
     * appearance and keeping duplicates. "hi #a #a #b-c" gives ["a", "a", "b"].
     */
    private String[] parseHashTags(String contentText) {

        if (contentText == null
                || contentText.isEmpty()) {

            return new String[0];
        }

        List<String> list =
                new ArrayList<>();

        Pattern pattern =
                Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher =
                pattern.matcher(contentText);

        while (matcher.find()) {

            list.add(
                    matcher.group(1)
            );
        }

        return list.toArray(new String[0]);
    }
    /**
     * Another greeting is allowed only while fewer than 5 have been sent and at least 10 seconds
     * have passed since lastSendTime, measured in milliseconds against the system clock.
     */
    private static boolean isGreetCooldownFinished(long lastSendTime,
                                                   int sentCount) {

        if (sentCount >= 5) {
            return false;
        }

        long interval =
                System.currentTimeMillis()
                        - lastSendTime;

        return interval >= 10 * 1000;
    }

    public static int calculateVipLeftDays(
            long expireTime
    ) {

        long diff =
                expireTime
                        - System.currentTimeMillis();

        if (diff <= 0) {
            return 0;
        }

        // Adding one day minus one millisecond before dividing rounds any partial day up. 1 ms
        // left gives 1, and exactly 2 days left gives 2.
        return (int) (
                (
                        diff + 24 * 60 * 60 * 1000L - 1
                ) / (
                        24 * 60 * 60 * 1000L
                )
        );
    }
    /**
     * Follows the same steps as formatPriceText, so 1950 gives "19.50" rather than "19.5".
     */
    public String formatCentToYuan(long cent) {

        /*
         * long 分
         * =======================
         * 1999 -> 19.99
         * 2000 -> 20
         */
        double yuan = cent / 100.0;

        String text =
                String.format(Locale.US,
                        "%.2f",
                        yuan);

        if (text.endsWith(".00")) {
            return text.substring(
                    0,
                    text.length() - 3
            );
        }

        return text;
    }
    /**
     * Counts the ascending thresholds the score reaches and stops at the first miss, so the level
     * runs from 0 to 5. A score of 300 passes 10, 74 and 269 but not 520, giving 3.
     */
    private static int resolveClosenessLevel(
            int closeness
    ) {

        int level = 0;

        int[] levelArray = {
                10,
                74,
                269,
                520,
                1314
        };

        for (int i = 0;
             i < levelArray.length;
             i++) {

            if (closeness >= levelArray[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }
    /**
     * The match on "M" or "F" ignores case. Null or any other text gives "Unknown".
     */
    private String getGenderText(String sex) {

        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean checkMobileNumber(
            String phone
    ) {

        if (phone == null) {
            return false;
        }

        // String.matches needs the whole string to fit: 11 digits, starting with 1, with a second
        // digit from 3 to 9. Spaces or a leading plus sign fail.
        return phone.matches("1[3-9]\\d{9}");
    }
    protected boolean isMemberExpired(long expireTime) {

        /*
         * 1.从未开通
         */
        if (expireTime <= 0) {
            return true;
        }

        /*
         * 2.已过期
         */
        if (expireTime < System.currentTimeMillis()) {
            return true;
        }

        /*
         * 3.仍在有效期
         */
        return false;
    }

    /**
     * Uses the same fallback to 1 as parseSafeInt for null, blank, non-numeric or out-of-range
     * text.
     */
    private int parseUserLevel(String levelText) {

        if (levelText == null
                || levelText.trim().isEmpty()) {

            return 1;
        }

        try {

            return Integer.parseInt(
                    levelText.trim()
            );

        } catch (NumberFormatException e) {

            return 1;
        }
    }
    protected String trimMessagePreview(
            String conversationText) {

        if (conversationText == null) {

            return "";
        }

        // Newlines become spaces before trimming so the preview stays on one line.
        String text =
                conversationText
                        .replace("\n", " ")
                        .trim();

        int maxLength = 19;

        // Text longer than 19 characters is cut to 19 and gets "...", giving 22 characters in all.
        if (text.length() > maxLength) {

            return text.substring(
                    0,
                    maxLength
            ) + "...";
        }

        return text;
    }
    /**
     * Negative counts become 0 and unit prices below 1 become 1. Both are widened to long before
     * multiplying so the product cannot wrap around int. 3 gifts priced 0 cost 3.
     */
    private long getGiftCoinCost(
            int giftCount,
            int singleGiftCoin) {

        long totalCoin;

        giftCount =
                Math.max(giftCount, 0);

        singleGiftCoin =
                Math.max(singleGiftCoin, 1);

        totalCoin =
                (long) giftCount
                        * (long) singleGiftCoin;

        return totalCoin;
    }

    // 功能：获取等级经验条进度

    // 作用：计算当前经验在等级区间内的百分比
    public static int getLevelProgress(
            long currentValue,
            long minValue,
            long maxValue
    ) {

        // An empty or inverted range returns 100, which also avoids dividing by zero.
        if (maxValue <= minValue) {

            return 100;
        }

        // The result is the truncated percentage of the way from min to max, then clamped to
        // 0..100. A current value of 150 in 100..200 gives 50, and any value below min gives 0.
        long progress =
                (currentValue - minValue) * 100
                        / (maxValue - minValue);

        return (int) Math.max(0,
                Math.min(100, progress));
    }
    public boolean canAffordGift(
            long coinBalance,
            int giftPrice,
            int sendCount
    ) {

        // Casting the price to long makes this a long multiplication, so price times count cannot
        // wrap around int before it is compared with the balance.
        return coinBalance
                >= (long) giftPrice
                * sendCount;
    }

    protected boolean checkRecordDuration(
            long duration
    ) {

        // Both bounds are inclusive: 1000 and 60000 pass, while 999 and 60001 fail.
        return duration >= 1000
                && duration <= 60000;
    }
}
