/*
 * Pricing, date, text and validation helpers for discounts, gift costs, age and zodiac sign,
 * expiry prompts, message digests, phone masking and voice length. Each method depends only on its
 * arguments, plus the clock or calendar for time-based ones. There is no shared state and no
 * required call order.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {
    /**
     * The discount is a percent clamped to 0–100, and the result truncates: 999 at 85 gives
     * 84915/100 = 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) { int safeDiscount = Math.max(0, Math.min(100, discount)); return originPrice * safeDiscount / 100; }
    /**
     * A negative price counts as 0 and a count below 1 counts as 1, multiplied in long.
     */
    public static long calculateGiftTotal(int price, int count) { return (long) Math.max(price, 0) * Math.max(count, 1); }
    /**
     * Subtracts one if this year's month and day haven't reached the birth month and day. Future
     * birthdays give 0.
     */
    private static int getAgeFromBirthday(long birthday) { if (birthday <= 0) return 0; Calendar now = Calendar.getInstance(); Calendar birthCalendar = Calendar.getInstance(); birthCalendar.setTimeInMillis(birthday); int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR); if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) age--; return Math.max(age, 0); }
    // boundary holds the first day of the next sign in each month
    public String getConstellation(int month, int day) { if (month < 1 || month > 12) return ""; String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = day < boundary[month - 1] ? month - 1 : month; return names[index % 12]; }
    private static String resolveSexLabel(String sex) { if ("M".equalsIgnoreCase(sex)) return "Male"; if ("F".equalsIgnoreCase(sex)) return "Female"; return "Unknown"; }
    /**
     * A negative offset or page size is treated as 0.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }
    public static String getMemberExpireText(long expireTime) { if (expireTime <= 0) return ""; SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()); return "Expires on " + format.format(new Date(expireTime)); }
    /**
     * Newlines become spaces, and text over 29 characters keeps its first 29 plus "...".
     */
    protected String getLastMessageDigest(String message) { if (message == null) return ""; String text = message.replace("\n", " ").trim(); if (text.length() > 29) return text.substring(0, 29) + "..."; return text; }
    /**
     * Keeps the first three and last four characters: "13812345678" gives "138****5678". Null or
     * input shorter than seven characters is returned unchanged.
     */
    private String maskPhoneNumber(String phone) { if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }
    /**
     * True only while the expiry is ahead and no more than seven days away.
     */
    public boolean needShowVipDialog(long expireTime) { long diff = expireTime - System.currentTimeMillis(); return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000L; }
    public static long getGiftCoinCost(int price, int count) { return (long) Math.max(price, 0) * Math.max(count, 1); }
    protected String formatDistance(double meter) { if (meter < 0) return ""; if (meter < 1000) return (int) meter + "m"; return String.format(Locale.US, "%.1fkm", meter / 1000.0); }
    /**
     * (current - levelStart) * 100 is divided by the range and clamped: 150 in 100..300 gives 25.
     */
    protected int calculateExpPercent(long current, long levelStart, long nextLevelExp) { if (nextLevelExp <= levelStart) return 100; return (int) Math.max(0, Math.min(100, (current - levelStart) * 100 / (nextLevelExp - levelStart))); }
    /**
     * 1050 cents gives "10.50", and 1000 gives "10".
     */
    protected String formatPriceText(long cent) { double yuan = cent / 100.0; String str = String.format(Locale.US, "%.2f", yuan); if (str.endsWith(".00")) return str.substring(0, str.length() - 3); return str; }
    /**
     * Returns each word after a "#", without the "#": "#a_b hi #c" gives ["a_b","c"].
     */
    public String[] extractTopicTags(String content) { if (content == null || content.isEmpty()) return new String[0]; List<String> list = new ArrayList<>(); Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content); while (matcher.find()) list.add(matcher.group(1)); return list.toArray(new String[0]); }
    private boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }
    /**
     * 10 over 3 months gives "3.3", and non-positive months give "0".
     */
    private static String getAveragePerMonth(int total, int months) { if (months <= 0) return "0"; return String.format(Locale.US, "%.1f", total / (float) months); }
    /**
     * One item or fewer gives one column, 2 or 4 items give two, and every other count gives
     * three.
     */
    public int calculateGridColumns(int size) { if (size <= 1) return 1; if (size == 2 || size == 4) return 2; return 3; }
    public boolean isBalanceEnough(long balance, int price, int count) { return balance >= (long) price * count; }
    /**
     * Accepts 2000 to 15000 ms inclusive, so 2 to 15 seconds.
     */
    protected boolean isVoiceDurationValid(long durationMillis) { return durationMillis >= 2000 && durationMillis <= 15000; }
}
