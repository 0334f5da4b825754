/*
 * Turns raw profile, social and payment values into display text, counts and yes/no checks for a
 * dating feed. The class has no fields and no method calls another. Each result therefore depends
 * only on its arguments, plus the clock, default time zone or locale where a method reads them,
 * and calls can come in any order. Out-of-range input falls back to a neutral result such as an
 * empty string, 0, false or the input itself rather than throwing.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Calendar;
import java.util.Locale;

public class PromisePresenter {

    /** 星座计算 */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names   = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[]    days    = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // Each entry in days is the cutoff day in that month. Days before it keep names[month - 1]
        // and later days take names[month % 12]. So January 10 gives Capricorn, January 25 gives
        // Aquarius, and December 25 wraps to index 0, Capricorn.
        return names[(day < days[idx]) ? idx % 12 : month % 12];
    }

    public static int updatePraiseCount(int current, boolean isLike) {
        // Unliking never drops the count below 0, so 0 with isLike false stays 0.
        return isLike ? current + 1 : Math.max(0, current - 1);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters with four stars between, so "12345678901"
        // becomes "123****8901". Null or anything shorter than 7 is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String calculateMonthlyAverage(int totalMonths, int activeDays) {
        if (activeDays <= 0) return "0";
        // Uses float division with one decimal, and the US locale keeps the separator a dot: 10
        // and 4 give "2.5".
        return String.format(Locale.US, "%.1f", (float) totalMonths / activeDays);
    }

    protected boolean isVipExpired(long vipEndMillis) {
        // A non-positive end time counts as expired, as does any end before now.
        return vipEndMillis <= 0 || vipEndMillis < System.currentTimeMillis();
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images get two columns; three, and five or more, get three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public long getGiftCoinCost(int giftPrice, int quantity) {
        // The cast comes before the multiply, so the product is computed in long. A negative price
        // counts as 0 and a quantity below 1 as 1, so price 10 with quantity 0 costs 10.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    public String buildShareLink(String baseUrl, String recommendCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (recommendCode == null || recommendCode.isEmpty()) return baseUrl;
        // Uses & when the URL already has a query, so "a?x=1" with code "7" gives "a?x=1&code=7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + recommendCode;
    }

    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth  = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Counts calendar years in the default time zone; the check below then corrects the
        // figure.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year while the birth month and day have not yet been reached this year. The
        // result is never below 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text. Surrounding spaces are allowed, but inner ones
        // fail the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String trimMessagePreview(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming. At most 31 characters are kept plus "...", so a
        // preview is at most 34 characters.
        return clean.length() > 31 ? clean.substring(0, 31) + "..." : clean;
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Shows one decimal with k for thousands and w for ten-thousands: 1500 gives "1.5k" and
        // 23000 gives "2.3w". 9999 rounds to "10.0k".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static boolean isGreetCooldownFinished(long lastSayHiTime, int todayCount) {
        if (todayCount >= 5) return false;
        // Allows at most five greetings a day, then needs 60 seconds since the last one.
        return System.currentTimeMillis() - lastSayHiTime >= 60000L;
    }

    private boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        // Unlike getGiftCoinCost, price and quantity are used unclamped; the long cast keeps the
        // product out of int range.
        return coinBalance >= (long) giftPrice * quantity;
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String t = (text == null) ? "" : text.trim();
        // Blank text passes only with at least one image. Non-blank text passes up to 300
        // characters whatever the image count.
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 300;
    }

    public static boolean isValidPhone(String phone) {
        // matches covers the whole string: 11 digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less means no limit. A cut name is maxLen plus three characters long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static String resolveSexLabel(String sex) {
        // The match ignores case; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }

}
