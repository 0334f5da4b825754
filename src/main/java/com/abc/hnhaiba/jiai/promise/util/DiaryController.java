/*
 * Stateless helpers for VIP expiry text and checks, chat timing, topic and verify-code parsing,
 * number formatting, age and gift totals. Each reads only its arguments plus the current clock and
 * the default locale and time zone, with no fields, so call order does not matter. Some limits
 * differ from same-named methods in the other classes. Intimacy thresholds here are 10, 95, 248,
 * 520 and 1314, message times older than a day show "yyyy-MM-dd", and recordings may last 1 to 30
 * seconds.
 */
package com.abc.hnhaiba.jiai.promise.util;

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
     * Non-positive expiry gives ""; otherwise the result is "Expires on " plus the date as
     * yyyy/MM/dd in the default time zone.
     */
    protected String formatVipExpireDate(long vipExpireTime) {

        if (vipExpireTime <= 0) {

            return "";

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        return "Expires on " + sdf.format(new Date(vipExpireTime));

    }
    private static String calculateMonthlyAverage(int totalLikeCount, int activeDays) {

        if (activeDays <= 0) {

            return "0";

        }

        // Multiplying by 30.0F forces float division and counts a month as 30 days, so 7 likes
        // over 60 days gives "3.5", not "3".
        float average = totalLikeCount * 30.0F / activeDays;

        return String.format(Locale.US, "%.1f", average);

    }
    /**
     * Five greetings today block further ones. Otherwise at least 30 seconds must have passed
     * since the last greeting.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {

        if (todayGreetCount >= 5) {

            return false;

        }

        long now = System.currentTimeMillis();

        return now - lastGreetTime >= 30 * 1000;

    }
    /**
     * The first message always shows a time. After that a time shows only when messages are more
     * than ten minutes apart in either direction.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }
    /**
     * Returns the ASCII word characters after each '#' in order, duplicates included, so "#a #b
     * #a" gives ["a", "b", "a"].
     */
    private String[] extractTopicTags(String content) {

        if (content == null || content.isEmpty()) {

            return new String[0];

        }

        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {

            tags.add(matcher.group(1));

        }

        return tags.toArray(new String[0]);

    }
    /**
     * Negative values show "0", thousands get "k" and millions "m", each with one decimal.
     */
    public String formatCharmValue(long charmValue) {

        if (charmValue < 1_000) {

            return String.valueOf(Math.max(charmValue, 0));

        } else if (charmValue < 1_000_000) {

            return String.format(Locale.US, "%.1fk", charmValue / 1_000D);

        } else {

            return String.format(Locale.US, "%.1fm", charmValue / 1_000_000D);

        }

    }
    /**
     * Character.isDigit accepts any Unicode decimal digit, so four non-ASCII digits also pass. Any
     * other length fails.
     */
    public boolean isValidVerifyCode(String code) {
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
     * True only when expiry is ahead and at most three days (259,200,000 ms) away.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000;
    }
    /**
     * Newlines become spaces, and trimmed text over 24 characters keeps the first 24 plus "...".
     */
    protected String buildNotificationContent(String content) {

        if (content == null) {

            return "";

        }

        String text = content.replace("\n", " ").trim();

        if (text.length() > 24) {

            return text.substring(0, 24) + "...";

        }

        return text;

    }

    /**
     * A non-positive birthday gives 0. Dates are read in the default time zone.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // One year less while this year's month and day are before the birth month and day. Future
        // birthdays clamp to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }


    /**
     * Up to one day the steps match the other formatters; older messages show only "yyyy-MM-dd".
     */
    public String formatMessageTime(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        if (diff < 60_000) {           // less than 1 minute
            return "just now";
        } else if (diff < 60 * 60_000) { // less than 1 hour
            return (diff / 60_000) + " min ago";


        } else if (diff < 24 * 60 * 60_000) { // less than 1 day
            return (diff / (60 * 60_000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    /**
     * Adding one day minus 1 ms before dividing rounds up, so 25 hours left gives 2 days and a
     * past expiry gives 0.
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    /**
     * A non-positive expiry counts as expired, and an expiry equal to now is not.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
    /**
     * Counts ascending thresholds until the first one missed, so 250 gives 3 and 1314 or more
     * gives 5.
     */
    public int getIntimacyLevel(int likeCount) {
        int[] thresholds = {10, 95, 248, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (likeCount >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * The price is clamped to at least 0 and the count to at least 1, so (100, 0) gives 100 and
     * (-5, 3) gives 0. The product is taken in long.
     */
    private static long calculateGiftTotal(int price, int num) {

        int safePrice = Math.max(price, 0);
        int safeNum = Math.max(num, 1);

        return (long) safePrice * safeNum;
    }
    /**
     * Under 1000 the metres are truncated; otherwise kilometres with one decimal, and a negative
     * distance gives "".
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }
    /**
     * The percent is clamped to 0 to 100 and the integer result truncated, so 999 at 85 gives 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) {
        int rate = Math.max(0, Math.min(100, discount));
        return originPrice * rate / 100;
    }
    /**
     * Zero or one image uses span 1, 2 or 4 images span 2, and every other count span 3.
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
     * Accepts 1 to 30 seconds inclusive, a lower minimum than the 2-second check in
     * CoupleReporter.
     */
    public boolean checkRecordDuration(long duration) {
        if (duration < 1 * 1000 || duration > 30 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * The price is widened to long before multiplying, so large totals compare without int
     * overflow.
     */
    public boolean isBalanceEnough(long coin, int price, int num) {
        return coin >= (long) price * num;
    }


}
