/*
 * Parses hashtags, validates nicknames, phone numbers, SMS codes and voice lengths, prices calls
 * and gifts, and turns counts, distances and VIP expiry times into display text or yes/no answers.
 * The class has no fields and none of its methods calls another, so each result depends only on
 * the arguments and, for the expiry checks, on System.currentTimeMillis() at the moment of the
 * call. Numbers are formatted with Locale.US so decimals use a dot, and prices are multiplied as
 * long so the product of two ints cannot overflow.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    /**
     * Collects the word after each '#' in order, keeping duplicates; a tag ends at the first
     * character outside ASCII letters, digits and underscore, so "#fun_day!#go" gives fun_day and
     * go, and a bare '#' gives nothing.
     */
    private static String[] parseHashTags(String content) {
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
     * A zero or negative expiry counts as expired, so an unset time reads as no VIP; any other
     * value is compared as epoch milliseconds.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Example: month 3, day 25 starts at index 2, reaches boundary 21, moves to 3 and gives Aries;
     * month 12, day 25 moves to 12, which the modulo wraps to 0, Capricorn. The day itself is not
     * range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the month on which the next sign begins
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundary[index]) {
            index = month;
        }
        index = index % 12;
        return names[index];
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative values print as "0"; 2500000 gives "2.5m", and 999999 divides to 999.999, which
     * rounds to "1000.0k".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Charges per started minute: 61 seconds rounds up to 2 minutes, so at price 5 the cost is 10.
     */
    private static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 72 * 60 * 60 * 1000L;
    }

    /**
     * Below 1000 the int cast truncates rather than rounds, so 999.9 shows "999m"; 1234 shows
     * "1.2km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            int value = (int) meters;
            return value + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * The separator depends on whether baseUrl already has a query, so "page?a=1" with code "AB"
     * becomes "page?a=1&inviteCode=AB".
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "inviteCode=" + inviteCode;
    }

    /**
     * A non-positive lastTime means no earlier message; otherwise the time shows once the two
     * stamps are over three minutes apart in either order.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        return diff > 3 * 60 * 1000L;
    }

    /**
     * Puts exactly four asterisks between the first three and last four characters whatever the
     * length, so "12345678901" becomes "123****8901" and a seven-character input hides nothing.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * Count is floored at 0 and price at 1, so a zero or negative price still charges one coin per
     * gift.
     */
    private static long getGiftCoinCost(int count, int priceCoin) {
        int number = Math.max(count, 0);
        int price = Math.max(priceCoin, 1);
        return (long) number * price;
    }

    /**
     * Four images get two columns so they form a 2x2 square; 3, 5 or more get three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean canAffordGift(long balance, int count, int priceCoin) {
        return balance >= ((long) count * priceCoin);
    }

    public static boolean isBalanceEnough(long currentBalance, int giftCount, int priceCoin) {
        return currentBalance >= ((long) giftCount * priceCoin);
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
