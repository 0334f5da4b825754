/*
 * Membership, gift and chat helpers: VIP price and days left, expiry text, age, time dividers,
 * monthly averages, closeness levels, wealth and praise text, chat ids, official ids, zodiac
 * signs, gift totals and counts, balance checks and image grid columns. The methods keep no state
 * and share none. Time-based results depend on the system clock and default time zone.
 * isOfficialAccount here matches the prefix "system_", where AnniversaryManager matches
 * "official_".
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {
    public static int getVipPackagePrice(int originalPrice, int discount) {
        // Clamp discount between 0 and 100
        discount = Math.max(0, Math.min(100, discount));
        // Integer math truncates: 1999 at 85 gives 169915 / 100 = 1699.
        return originalPrice * discount / 100;
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Adjust if birthday not reached this year
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;

        return Math.max(age, 0);
    }

    /**
     * A previous time of 0 or less always shows a divider; otherwise a gap of more than three
     * minutes in either direction does.
     */
    private boolean shouldShowTimeDivider(long preTime, long curTime) {
        if (preTime <= 0) return true;
        return (Math.abs(curTime - preTime) > 3 * 60 * 1000L);
    }

    public String getAveragePerMonth(int totalNum, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalNum / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole days by adding one day minus 1 ms before dividing:
        // 1 ms left gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Five greetings per day, with at least 10 s between them.
     */
    public boolean isGreetCooldownFinished(long lastTime, int todayGreetCount) {
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 10_000L;
    }

    /**
     * Counts the thresholds reached in ascending order and stops at the first one missed: 300
     * passes 10, 89 and 266 but not 520, so the level is 3. Below 10 gives 0, and 1314 or more
     * gives 5.
     */
    public static int resolveClosenessLevel(int closenessPoint) {
        int[] thresholds = {10, 89, 266, 520, 1314};
        int level = 0;

        // Compare and count levels
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessPoint >= thresholds[i]) level++;
            else break;
        }

        return level;
    }

    /**
     * Negative values show "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private String formatWealthValue(long fortune) {
        if (fortune < 1000) return String.valueOf(Math.max(fortune, 0));

        // In thousands
        if (fortune < 1000 * 1000) return String.format(Locale.US, "%.1fk", fortune / 1000.0);

        // In millions
        return String.format(Locale.US, "%.1fm", fortune / 1000000.0);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;

        // Mask the middle digits
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int updatePraiseCount(int current, boolean praised) {
        // Add one or subtract one, but not below zero
        return praised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Adds thumb=width as the first or an extra query parameter; a null or empty URL or a width of
     * zero or less comes back unchanged.
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Make key stable regardless of input order
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

        int[] cutpoints = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutpoints[month - 1] ? month - 1 : month;

        return signs[index % 12];
    }

    private static long calculateGiftTotal(int price, int give) {
        return (long) Math.max(price, 0) * Math.max(give, 1);
    }

    /**
     * Zero or negative gives "0" here, where the other count formatters give an empty string.
     */
    public static String getPraiseText(int like) {
        if (like <= 0) return "0";

        if (like < 1000) return String.valueOf(like);

        if (like < 10000) return String.format(Locale.US, "%.1fk", like / 1000f);

        // In units of ten thousand
        return String.format(Locale.US, "%.1fw", like / 10_000f);
    }

    /**
     * Blank or non-numeric input falls back to 1; numeric text such as "0" or "-3" is returned as
     * parsed.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * One image or none uses one column, two or four images use two columns, and any other count
     * uses three.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;

        if (imageCount == 2 || imageCount == 4) return 2;

        return 3;
    }


}
