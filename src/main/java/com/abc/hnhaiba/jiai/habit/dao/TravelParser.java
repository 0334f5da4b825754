/*
 * Formats profile and chat values for display and checks simple input. Covered here are VIP expiry
 * dates and remaining days, fan and charm counts, body and tag summaries, intimacy levels, gift
 * costs and counts, message labels, masked phone numbers and verify codes. The class has no
 * fields, so each method depends only on its arguments and, where it reads them, the current clock
 * and default locale and time zone. The methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    /**
     * The date is written year.month.day with dots, in the default locale and time zone;
     * non-positive millis give "".
     */
    private static String formatVipExpireDate(long expiresAtMillis) {
        if (expiresAtMillis <= 0L) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expiresAtMillis));
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negatives print "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m", with one rounded decimal.
     */
    private static String formatCharmValue(long count) {
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) return String.format(Locale.US, "%.1fk", count / 1000.0);
        return String.format(Locale.US, "%.1fm", count / 1000000.0);
    }

    /**
     * Rounds partial days up: 25 hours left give 2 days and one millisecond gives 1. An expiry at
     * or before now gives 0.
     */
    protected int getVipRemainDays(long expiresAtMillis) {
        long delta = expiresAtMillis - System.currentTimeMillis();
        if (delta <= 0) return 0;
        return (int) ((delta + (24 * 3600 * 1000L - 1)) / (24 * 3600 * 1000L));
    }

    /**
     * True only while expiry lies within the next seven days; an expiry already passed gives
     * false.
     */
    private boolean shouldShowRenewTip(long expiresAtMillis) {
        long delta = expiresAtMillis - System.currentTimeMillis();
        return delta > 0 && delta <= 7 * 24 * 3600 * 1000L;
    }

    /**
     * Uses a five-minute gap in either direction; a non-positive previous time always shows the
     * stamp.
     */
    public static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0L) return true;
        long interval = 5 * 60 * 1000L;
        return Math.abs(currentMessageTime - lastMessageTime) > interval;
    }

    /**
     * Null and strings shorter than 7 characters come back as given; longer ones keep the first 3
     * and last 4 characters with "****" between.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Parts that are not positive are left out: 170 and 60 give "170cm / 60kg", 0 and 60 give
     * "60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder out = new StringBuilder();
        if (height > 0) out.append(height).append("cm");
        if (weight > 0) {
            if (out.length() > 0) out.append(" / ");
            out.append(weight).append("kg");
        }
        return out.toString();
    }

    /**
     * Skips null and blank tags, trims the rest and joins them with " | ". It stops after five
     * kept tags; skipped tags don't count toward the five.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) out.append(" | ");
            out.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return out.toString();
    }

    /**
     * 10 over 3 gives "3.3"; non-positive months give "0" instead of dividing.
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Levels run 0 to 5 by consecutive thresholds reached: a score of 100 reaches 10 and 86 but
     * not 295, giving 2.
     */
    public static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 86, 295, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateNextOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Whole calendar years, minus one before this year's birthday; non-positive millis or a future
     * birthday give 0.
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Count is floored at 0 and price at 1, so a zero price still costs one coin each: 3 gifts at
     * price 0 cost 3.
     */
    public long getGiftCoinCost(int giftCount, int priceCoins) {
        return (long) Math.max(giftCount, 0) * Math.max(priceCoins, 1);
    }

    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Blank or unparsable text, including numbers beyond int range, gives 1. A negative number
     * such as "-3" is returned as parsed.
     */
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Types 1 to 5 get bracketed labels; any other type gives "".
     */
    public static String getMessageTypeLabel(int messageType) {
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII decimal digits.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
