/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display text, and
 * answer a few yes/no checks about prices, expiry times and message spacing. The class has no
 * fields, so no state is shared and the methods can be called in any order. Each method works only
 * from its arguments, plus the system clock in the two expiry checks. Out-of-range input is mostly
 * absorbed rather than rejected: values are clamped, null strings become empty text and unparsable
 * numbers become zero.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Locale;

public class TravelManager {

    protected int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is the percentage kept, clamped to 0..100, so 150 acts as 100 and -5 as 0.
        // Integer division truncates: 99 at 33 gives 3267 / 100 = 32.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public String resolveVipBadge(int level) {
        // Non-positive levels get no badge; from level 3 up the number is appended, so 5 gives
        // "SVIP5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as already expired; otherwise it is expired once the
        // system clock has passed it.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public static String formatLikeCount(int count) {
        // Zero and negatives give empty text. The result uses a "k" suffix in thousands below
        // 10000 and "w" in ten-thousands above that, with one rounded decimal: 1234 gives "1.2k",
        // 12345 gives "1.2w", and 9999 gives "10.0k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatWealthValue(long value) {
        // Negatives print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A missing previous time always asks for a divider; otherwise a gap of more than 300000
        // ms (five minutes) in either direction does.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price costs nothing and a count below 1 is billed as one gift. The cast
        // widens to long before multiplying, so the int product cannot overflow.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen turns truncation off; otherwise "abcdef" with 4 gives "abcd...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // past 13 chars it is cut to 13 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 13) return text.substring(0, 13) + "...";
        return text;
    }


    protected String calculateMonthlyAverage(int gifts, int months) {
        // 7 gifts over 3 months gives "2.3"; non-positive months give "0" instead of dividing.
        if (months <= 0) return "0";
        float avg = (float) gifts / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    protected int parseGiftCount(String content) {
        try {
            // Null, blank and non-numeric text all give 0; surrounding spaces are trimmed before
            // parsing.
            return (content == null || content.trim().isEmpty()) ? 0 : Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // The same steps as trimMessagePreview, but with a 30-char limit.
        if (text.length() > 30) return text.substring(0, 30) + "...";
        return text;

    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The same rule as shouldShowTimeDivider, but with a three-minute gap.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }


    public String buildConversationKey(String mobile1, String mobile2) {
        if (mobile1 == null || mobile2 == null) return "";
        // Lexicographic order makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a:b".
        if (mobile1.compareTo(mobile2) < 0) {
            return mobile1 + ":" + mobile2;
        }
        return mobile2 + ":" + mobile1;
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1000 the meters are truncated, so 999.9 shows "999m"; 1500 shows "1.5km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    public String formatCentToYuan(long cent) {
        String priceText = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is dropped, so 1500 cents gives "15" while 1510 keeps "15.10".
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "a.jpg" with 200 gives "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    protected String resolveZodiacSign(int month, int day) {

        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // boundaryDays[i] is the day in month i+1 from which zodiacSigns[i+1] applies. For
        // example, March 21 meets boundary 21 and moves from Pisces to Aries.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign begins
        if (day >= boundaryDays[index]) {
            index = month;

        }
        // The modulo wraps late December back to index 0, so December 25 gives Capricorn.
        return zodiacSigns[index % 12];
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps a large price times count from overflowing
        // int.
        return balance >= (long) giftPrice * giftCount;
    }
}
