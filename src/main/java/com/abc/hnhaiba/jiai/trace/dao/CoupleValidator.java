/*
 * Stateless display and validation helpers for a social app. They turn raw text, counts, prices,
 * timestamps and birthdays into display strings, bounded numbers or yes/no checks. The class has
 * no fields and no method calls another, so each can be used alone and in any order. The methods
 * that depend on time read the current clock on every call.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {
    /**
     * Null or blank text counts as empty, and empty text is valid only when at least one image is
     * selected. Otherwise the trimmed text may hold at most 200 characters, so 201 characters fail
     * even with images attached.
     */
    public boolean isMomentContentValid(String momentContent, int selectedImageCount) {
        String normalizedContent = momentContent == null ? "" : momentContent.trim();
        if (normalizedContent.isEmpty()) return selectedImageCount > 0;
        return normalizedContent.length() <= 200;
    }

    /**
     * Picks a format by comparing calendar fields in the default time zone: another year gives
     * yyyy-MM-dd, the same day of year gives HH:mm, the previous day gives "yesterday", and
     * anything else gives MM-dd. Days are calendar days, not 24-hour spans, so 23:50 seen at 00:10
     * the next day is "yesterday". A later date in the current year gives a negative difference
     * and falls through to MM-dd.
     */
    private String formatMomentPublishTime(long publishTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimeMillis);
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * Returns the share of the way from the current level floor to the next, clamped to 0..100
     * after integer division; an empty or reversed range counts as full. Example: intimacy 150
     * between floors 100 and 300 gives 50*100/200 = 25.
     */
    public static int calculateExpPercent(long currentIntimacy, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        return (int) Math.max(0,
                Math.min(100, ((currentIntimacy - currentLevelMin) * 100L) / (nextLevelMin - currentLevelMin)));
    }

    /**
     * Negative input counts as zero, and hours appear only when non-zero, so 3725 gives "1:02:05"
     * and 65 gives "01:05". Locale.US keeps the digits ASCII.
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A negative price becomes 0 and a count below 1 becomes 1; the long cast keeps the product
     * from wrapping around int.
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Newlines become spaces before trimming, and text longer than 12 characters keeps its first
     * 12 plus "...".
     */
    protected String buildNotificationContent(String messageContent) {
        if (messageContent == null) return "";
        String content = messageContent.replace("\n", " ").trim();
        if (content.length() <= 12) return content;
        return content.substring(0, 12) + "...";
    }

    /**
     * Null, blank or non-numeric input falls back to 1; any other parsed value, including zero or
     * a negative, is returned unchanged.
     */
    protected int parseGiftCount(String inputCount) {
        if (inputCount == null || inputCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(inputCount.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Widening to long before multiplying keeps a large price times count from wrapping around
     * int.
     */
    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive time counts as expired, and so does any time already behind the current
     * clock.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The discount is clamped to 0..100 and integer division truncates, so a base of 999 at 80
     * gives 79920/100 = 799.
     */
    public static int getVipPackagePrice(int basePrice, int discountPercent) {
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m"; from 1000 up it
     * shows kilometres with one decimal, so 2500 gives "2.5km".
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Removing a praise never drops below zero, while adding one has no upper bound.
     */
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Uses float division shown with one decimal, so 10 over 4 months gives "2.5"; zero or
     * negative months give "0".
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Collects each run of ASCII letters, digits or underscores that follows '#', without the '#',
     * in order and keeping repeats: "#fun #fun!" gives ["fun", "fun"].
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Coin value floors at 0 and quantity at 1, and the product is taken in long.
     */
    public static long getGiftCoinCost(int coinValue, int selectedNum) {
        return (long) Math.max(coinValue, 0) * Math.max(selectedNum, 1);
    }

    /**
     * Null and strings shorter than 7 characters come back unchanged; otherwise the first 3 and
     * last 4 characters surround "****", so "13812345678" gives "138****5678".
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Only months 1..12 are accepted, and the day is not range-checked. The index is the month
     * itself from that month's edge day on, and 12 wraps to 0. March 25 gives index 3, Aries, and
     * December 25 gives 12 % 12 = 0, Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] edgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // before the edge day the sign of the previous month still applies
        int index = day < edgeDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Float division shown with one decimal, so 7 over 2 gives "3.5"; zero or negative months give
     * "0".
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Newlines are flattened and the text trimmed; more than 26 characters become the first 26
     * plus "...".
     */
    private String getLastMessageDigest(String messageContent) {
        if (messageContent == null) return "";
        String content = messageContent.replace("\n", " ").trim();
        if (content.length() <= 26) return content;
        return content.substring(0, 26) + "...";
    }

}
