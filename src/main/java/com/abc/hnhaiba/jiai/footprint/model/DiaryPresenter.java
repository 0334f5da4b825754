/*
 * Stateless helpers for showing money, phone numbers, message types, post times, charm values and
 * distances. Others check nicknames, membership expiry, greeting limits and whether more pages
 * follow. No field is shared and no method calls another. isMemberExpired, shouldShowRenewTip,
 * isGreetCooldownFinished and getPostTimeText read the system clock, so their results change with
 * the current time.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /**
     * Divides by 100 to two decimals and drops only an exact ".00", e.g. 1200 gives "12" and 1205
     * gives "12.05".
     */
    protected String formatCentToYuan(long valueCent) {
        String yuan = String.format(Locale.US, "%.2f", valueCent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * matches() tests the whole string: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Types outside 1 to 5 give an empty string.
     */
    protected String resolveMessageDigest(int elemType) {
        switch (elemType) {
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
     * Same choice of format as a moment time. Another year gives the full date, and the same day
     * of the year gives the time. One day earlier gives "yesterday", and other offsets, future
     * days included, give month and day.
     */
    private String getPostTimeText(long ts) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Negative values are clamped to 0. For example, 1500 gives 1.5k and 2500000 gives 2.5m.
     */
    protected String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Dividing the double by the int literal 1000 is still a floating-point division, so 2500
     * gives 2.5km. Negative input gives an empty string.
     */
    public static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * Keeps the first three and last four characters around "****". Null or strings shorter than 7
     * characters come back unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The trimmed nickname must be 1 to 12 ASCII letters, digits or underscores. Outer spaces are
     * ignored, but inner spaces fail the pattern.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * An expire time of 0 or less counts as expired. Otherwise it is expired once the current time
     * has passed it.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Null, blank or non-numeric text gives 0, and so does a number outside int range, since
     * parseInt throws for it. For example, " 7 " gives 7 after trimming.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The trimmed nickname must be 2 to 20 ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Text fields score only when they hold non-whitespace. For example, an avatar, an
     * introduction and 10 tags give 30 + 20 + 30 = 80.
     */
    private static int getInfoCompleteness(String avatarUrl, String introduction, String monologue, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        if (monologue != null && !monologue.trim().isEmpty()) score += 20;
        // The highest reachable score is 100: a 30-point avatar, two 20-point fields plus 6 tags ×
        // 5.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Returns the text after each "#", without the "#", keeping order and duplicates. For example,
     * "#a hi #b_2 #a" gives {a, b_2, a}. A "#" followed by a space or punctuation is not matched.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * An expire time of 0 or less gives empty text. Otherwise the date is shown as year.month.day
     * in the default locale and time zone.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return "Valid until " + date;
    }

    /**
     * True only when expiry is in the future and at most seven days away.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Started minutes are rounded up before multiplying, e.g. 61 seconds at 5 per minute gives 2 ×
     * 5 = 10. A duration or price of 0 or less costs 0.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        return ((long) ((durationSeconds + 59) / 60)) * pricePerMinute;
    }

    /**
     * The percent is clamped to 0–100, and integer division drops the remainder.
     */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Returns false once 20 greetings are counted for the day. Otherwise at least 30 seconds must
     * have passed since the last greeting, so a lastGreetTime of 0 passes.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * The long cast keeps price times count from wrapping around as an int.
     */
    private boolean canAffordGift(long balanceCent, int giftPriceCent, int count) {
        return balanceCent >= (long) giftPriceCent * count;
    }

    // A full page of results means another page may follow.
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A page size of 0 or less always reports no more data.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
