/*
 * Stateless checks and formatters for posts, profiles and chats. They validate post text and phone
 * numbers, pull hashtags out of text, format prices, dates, body sizes and large numbers, and
 * derive chat ids and grid sizes. Results depend only on the arguments, plus the system clock and
 * the default calendar, time zone and locale for the time-based methods. There are no fields, and
 * no method calls another.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    /**
     * Null, blank or non-numeric input falls back to 1, not 0. Input is trimmed before parsing, so
     * " 7 " gives 7. Numbers outside the int range also throw NumberFormatException and so give 1.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean checkPostContent(String text, int imageCount) {
        // A post whose trimmed text is empty passes only if it has at least one image. Text of up
        // to 200 characters passes whatever the image count.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    private String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown"
        // instead of throwing.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Collects the word after each "#" that is followed by letters, digits or underscores, in
     * order and with duplicates kept. For example, "hi #a_1 #b!" gives ["a_1", "b"]. A bare "#"
     * adds nothing.
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatPriceText(long fen) {
        // Divides by 100 and prints two decimals, dropping ".00" only when both decimals are zero.
        // So 1500 gives "15" and 1550 gives "15.50".
        double yuan = fen / 100.0;
        String price = String.format(Locale.US, "%.2f", yuan);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected String buildNotificationContent(String source) {
        if (source == null) {
            return "";
        }
        // Line breaks become spaces and the text is trimmed. More than 31 characters keeps the
        // first 31 plus "...".
        String content = source.replace("\n", " ").trim();
        if (content.length() > 31) {
            return content.substring(0, 31) + "...";
        }
        return content;
    }

    /**
     * Only the day-of-year difference within the same calendar year is used. Today shows HH:mm,
     * one day back shows "yesterday", and other days show MM-dd. A time from last year takes the
     * full-date branch, even if it was the day before. A future date this year gives a negative
     * difference and shows MM-dd.
     */
    protected String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous message the time is always shown. After that, it is shown only when the
        // gap is over five minutes in either direction.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * Each month has a cut-off day. Before it, the sign is names[month - 1]; on or after it,
     * names[month]. For example, March 25 reaches 21, so index 3 gives "Aries". December 22 gives
     * index 12, which % 12 wraps to "Capricorn". The day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the two ids makes the result the same whichever user asks: ("b", "a") and ("a",
        // "b") both give "a_b".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * True only when expiry is in the future and at most seven days away. The L suffix keeps the
     * seven-day product in long arithmetic.
     */
    public boolean needShowVipDialog(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Only positive parts are written, and " | " goes in only when a height came first. For
     * example, (0, 60) gives "60kg" and (170, 60) gives "170cm | 60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Negative values print "0". From 1000 the value is shown in thousands with "k", so 12345
     * gives "12.3k". From 1000000 it is shown in millions with "m".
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
     * The avatar must be non-empty and earns 30. Nickname and signature must be non-blank after
     * trimming and earn 20 each. Photos add 5 each, counting at most six. The total is clamped to
     * 100.
     */
    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isGreetCooldownFinished(long lastActionTime, int executeCount) {
        // Five executions block the action no matter how much time has passed. Below that, at
        // least 10 seconds must have passed since the last action.
        if (executeCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastActionTime >= 10000;
    }

    protected String formatVipExpireDate(long expireTime) {
        // Non-positive times give an empty string; otherwise the date is printed in the default
        // time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Gives 1 column for 0 or 1 items and 2 for exactly 2 or 4 items; every other count gets 3.
     * getImageGridSpan applies the same rule.
     */
    private static int calculateGridColumns(int size) {
        if (size <= 1) {
            return 1;
        }
        if (size == 2 || size == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price × count from overflowing int; the inputs are not clamped.
        return balance >= (long) price * count;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
