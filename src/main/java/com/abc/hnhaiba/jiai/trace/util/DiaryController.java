/*
 * Helpers for a social app's screens: order-independent conversation keys, expiry and renew
 * checks, count, price and body-info labels, and hashtag extraction. They also cover closeness
 * levels from score thresholds, profile completeness, age, per-minute call charges, greeting
 * limits and paging checks. Each method uses only its arguments and, where time matters, the
 * system clock and default time zone. No fields are shared, so calls have no required order.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    /**
     * Sorts the two IDs lexicographically so either user builds the same key: ("u2","u1") gives
     * "u1:u2". A null ID gives "".
     */
    public String buildConversationKey(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        return myUserId.compareTo(otherUserId) < 0
                ? myUserId + ":" + otherUserId : otherUserId + ":" + myUserId;
    }

    /**
     * Formats with the default locale and time zone. Non-positive times give "".
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * True only while expiry is still ahead and at most three days away. An already expired time
     * gives false.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Ignores null and blank entries, trims the others and stops after four shown tags.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (showCount > 0) {
                tagText.append(" / ");
            }
            tagText.append(tag.trim());
            showCount++;
            if (showCount >= 4) {
                break;
            }
        }
        return tagText.toString();
    }

    /**
     * Weights are 30 for a non-empty nickname and 20 each for a non-blank avatar and signature. Up
     * to 30 more comes from treeCount. Only the nickname is not trimmed, so a nickname of spaces
     * still counts.
     */
    private int getInfoCompleteness(String nickname, String avatar, String signature, int treeCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20;
        }
        // treeCount is capped at 6, worth 5 each: with 4 it adds 20 and with 9 it adds 30. A
        // negative count lowers the total.
        progress += Math.min(treeCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * The separator is " / " and appears only when both values are positive: 170 and 60 give
     * "170cm / 60kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * 850 gives "850", 2500 gives "2.5k" and 12345 gives "1.2w". Zero or less gives "".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Returns an empty array for null or empty text.
     */
    private String[] parseHashTags(String banner) {
        if (banner == null || banner.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture group leaves out the '#', and any character outside ASCII letters, digits
        // and '_' ends a tag: "#a_1 hi #b" gives ["a_1", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(banner);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The level counts how many thresholds the score reaches, in ascending order: 300 passes 10,
     * 97 and 279 but not 520, so it gives 3. The range is 0 to 5.
     */
    protected int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = {10, 97, 279, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached. Because the list is ascending, no
        // later one can match.
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * After 10 greetings today it returns false. Otherwise at least 60 seconds must have passed
     * since the last greeting.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Takes epoch milliseconds and subtracts a year while this year's birthday is still ahead.
     * Non-positive or future dates give 0.
     */
    protected int getAgeFromBirthday(long dob) {
        if (dob <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(dob);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Works like getAgeFromBirthday: non-positive input gives 0 and the clamp keeps future dates
     * at 0.
     */
    private static int calculateAge(long dob) {
        if (dob <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(dob);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Converts cents to a two-decimal string and drops a ".00" tail: 990 gives "9.90" and 1000
     * gives "10".
     */
    public static String formatPriceText(long priceInCent) {
        String result = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (result.endsWith(".00")) result = result.substring(0, result.length() - 3);
        return result;
    }

    /**
     * Returns 0 when either input is non-positive. The long product keeps large totals from
     * overflowing.
     */
    private static long getMinuteCharge(int durationSeconds, int pointsPerMinute) {
        if (durationSeconds <= 0 || pointsPerMinute <= 0) return 0;
        // Adding 59 before dividing rounds partial minutes up: 61 seconds gives 2 minutes and 60
        // seconds gives 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pointsPerMinute;
    }

    /**
     * Adding has no upper bound, but removing stops at 0.
     */
    public static int updatePraiseCount(int currentCount, boolean isAdd) {
        return isAdd ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Returns the URL unchanged when it is null or empty or the size is non-positive. Otherwise it
     * starts a query with '?' or extends one with '&'.
     */
    public static String appendImageResizeParam(String url, int thumbSize) {
        if (url == null || url.isEmpty() || thumbSize <= 0) return url;
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + "imageView2/2/w/" + thumbSize;
    }

    /**
     * Same labels as the comment counts: 1500 gives "1.5k" and 20000 gives "2.0w".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * The price is widened to long before the multiply so large quantities cannot overflow int.
     */
    private boolean canAffordGift(long balancePoint, int giftPrice, int giftCount) {
        return balancePoint >= (long) giftPrice * giftCount;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    /**
     * A non-positive total is treated as having no more data.
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }
}
