/*
 * Provides further formatting and rule helpers: hashtag extraction, per-minute charges, prices in
 * cents, level progress, phone and duration checks, and paging. No fields are kept, so the methods
 * are independent. The VIP-dialog and age checks read the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {
    /**
     * True only while expiry is still ahead and at most three days away (3 × 24 × 60 × 60 × 1000
     * ms); a passed or zero time gives false.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Returns each "#" word in order without the "#", stopping at the first character that is not
     * a letter, digit or underscore. "#fun! #a_1 #fun" gives {"fun", "a_1", "fun"}, with
     * duplicates kept.
     */
    public String[] parseHashTags(String content) {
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

    /**
     * Rounds seconds up to whole minutes, so 61 s at price 5 bills 2 minutes for 10. The cast to
     * long happens before multiplying, so large products do not wrap as int.
     */
    protected long getMinuteCharge(int second, int perMinutePrice) {
        if (second <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        int minute = (second + 59) / 60;
        return (long) minute * perMinutePrice;
    }

    /**
     * Takes the calendar year difference, less one if this year's birthday has not come yet,
     * floored at 0; non-positive input gives 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Formats cents as yuan with two decimals and drops a ".00" ending. For example, 1234 gives
     * "12.34", 500 gives "5" and 150 gives "1.50".
     */
    private String formatPriceText(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Gives progress through the current level as a whole percent, clamped to 0-100. Start 100,
     * end 300 and current 150 give 50 * 100 / 200 = 25. An empty or reversed range returns 100,
     * which also avoids dividing by zero.
     */
    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Blank or non-numeric input falls back to 1; zero and negative numbers are returned as
     * parsed.
     */
    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Clamps the percent to 0-100, then returns that percent of the price with integer division,
     * so price 199 at 80 gives 159.
     */
    private static int  calculateDiscountPrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    /**
     * The whole string must be 11 digits: 1, then 3 to 9, then nine more.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Orders the two IDs so the key is the same whichever user comes first: ("b", "a") and ("a",
     * "b") both give "a-b".
     */
    protected String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "-" + userIdB : userIdB + "-" + userIdA;
    }

    /**
     * Returns "0" for zero or less; otherwise uses the same k and w scaling as the other count
     * formatters.
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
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
     * Counts how many thresholds in a row the value reaches, from 0 to 5.
     */
    protected int getIntimacyLevel(int contributionValue) {
        int[] thresholds = {10, 56, 209, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && contributionValue >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * Negative input is treated as 0. The hour field appears only when non-zero, so 65 gives
     * "01:05" and 3725 gives "1:02:05".
     */
    private String formatVoiceDuration(int durationSeconds) {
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
     * Gives a bracketed placeholder for message types 1 to 5; any other type gives an empty
     * string.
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
     * Newlines become spaces, then text longer than 15 characters is cut to 15 and "..." is added.
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 15) {
            return normalized.substring(0, 15) + "...";
        }
        return normalized;
    }

    /**
     * A post whose trimmed text is empty is valid only if it has images. A post with text must be
     * at most 200 characters, whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Multiplies in long so count times price cannot overflow int before the compare.
     */
    private static  boolean canAffordGift(long balance, int giftCount, int giftPrice) {
        return balance >= ((long) giftCount * giftPrice);
    }

    /**
     * Accepts 1 to 15 seconds inclusive.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Gives one column for up to one image, two for two or four images, and three otherwise.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A full page means more rows may follow; a short page or a non-positive page size means no
     * more.
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
