/*
 * Stateless helpers that check sign-in input, turn numbers and timestamps into display text, and
 * compute scores, levels and time-window checks. The class has no fields, so calls share no state
 * and may come in any order. Only getInfoCompleteness reuses another method,
 * calculateProfileCompletion. Time checks read System.currentTimeMillis, so their answers change
 * as the clock moves.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {

    public boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string, so the input needs exactly 11 digits: a 1, then a
        // digit from 3 to 9, then nine more. "13812345678" passes and "12812345678" fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean checkSmsCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatVipExpireDate(long timestamp) {
        // Zero or negative timestamps give an empty string. Other timestamps are rendered in the
        // default time zone and locale.
        if (timestamp <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(timestamp));
    }

    private boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, so an unset time reads as lapsed.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static boolean canRecallMessage(long sendTime) {
        // The window is 120 seconds. A send time in the future gives a negative difference and so
        // still counts as recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 120L * 1000;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is a run of ASCII letters, digits or underscores after '#'. "#love and #day_1!"
        // gives ["love", "day_1"], and any other character ends the tag.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 79, 295, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached. 300 reaches 10, 79 and 295 but not
        // 520, giving 3. Below 10 gives 0, and 1314 or more gives 5.
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }

    public static int calculateProfileCompletion(String nickname, String sign, String location, int photoCount) {
        int score = 0;
        // Only the nickname is checked without trimming, so a nickname of spaces still scores 30.
        // A blank sign or location scores nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to 6 photos. With the three text fields the highest total is 100.
        // A negative photoCount lowers the score, since -2 gives -10.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static long getGiftCoinCost(int giftCount, int coinPrice) {
        // Negative counts become 0 and prices below 1 become 1. Widening to long before
        // multiplying keeps large products out of int range, so 3 gifts at 520 cost 1560.
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    private static String formatCharmValue(long value) {
        // Negative values print as "0". 1500 becomes "1.5k" and 2500000 becomes "2.5m", and
        // Locale.US keeps the dot as the decimal separator.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Otherwise Math.abs makes the order of the two times irrelevant, and the gap must exceed
        // five minutes.
        if (lastMsgTime <= 0) return true;
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 300 * 1000;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below a kilometre the cast truncates, so 850.7 shows "850m" and 1530 shows "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so a null gender falls through to "Unknown"
        // without throwing.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // Appends the image-resize parameter for the given width
    private String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Null or empty URLs and non-positive widths come back as given. Otherwise "a.jpg" gets
        // "?" and "a.jpg?x=1" gets "&" before the parameter.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    private int getImageGridSpan(int imageCount) {
        // One image or none uses one column, two or four use two, and three or five and more use
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String getPraiseText(int praiseCount) {
        // Counts of 0 or less show nothing. 1500 gives "1.5k" and 25000 gives "2.5w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private boolean isBalanceEnough(long balance, int coinPrice, int quantity) {
        return balance >= (coinPrice * (long) quantity);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int maxGreetCount) {
        // Once maxGreetCount reaches 20 the answer is false whatever the time. Below that, at
        // least 10 seconds must have passed since lastGreetTime.
        if (maxGreetCount >= 20) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 10 * 1000;
    }

    protected int getInfoCompleteness(String nickname, String sign, String location, int photoCount) {
        return calculateProfileCompletion(nickname, sign, location, photoCount);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
}
