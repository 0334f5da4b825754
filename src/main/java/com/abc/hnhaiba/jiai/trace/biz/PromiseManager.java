/*
 * Validation and formatting helpers for greetings, posts, zodiac signs, call billing, counts,
 * prices, phone masking and image links. Each method is independent and reads only its arguments
 * and, for the cooldown checks, the system clock.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Locale;

public class PromiseManager {

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Allowed only while fewer than 10 greetings have been sent and at least one minute has
        // passed since the last one.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] name = {
                "Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"
        };
        // First day of the next sign within each month.
        int[] boundary = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // A day on or past the boundary moves to the next sign, and month % 12 wraps December to
        // index 0, so 20 January gives Aquarius and 22 December gives Capricorn.
        if (day >= boundary[idx]) {
            idx = month % 12;
        }
        return name[idx];
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isMomentContentValid(String text, int imgCount) {
        String trimmed = (text == null) ? "" : text.trim();
        // Text is trimmed first. Empty text is valid only with at least one image, while non-empty
        // text is valid up to 500 characters whatever the image count.
        return trimmed.isEmpty() ? (imgCount > 0) : (trimmed.length() <= 500);
    }

    public long getMinuteCharge(int totalDurationSec, int pricePerMinute) {
        if (totalDurationSec <= 0 || pricePerMinute <= 0) return 0L;
        // Any started minute is billed in full, so 61 seconds gives 2 minutes; the multiply is
        // done in long so it cannot wrap.
        int billingMinutes = (totalDurationSec + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean hasMoreData(int currentIndex, int totalCount) {
        // True once the index has reached or passed a positive total; a total of zero or less
        // always gives false.
        return totalCount > 0 && currentIndex >= totalCount;
    }

    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    protected boolean isGreetCooldownFinished(long lastTime, int count) {
        // Has the same shape as canSendGreeting, but with a limit of 5 greetings.
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 60000;
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static boolean checkPostContent(String text, int imgCount) {
        String trimmed = (text == null) ? "" : text.trim();
        // Follows the same rule as isMomentContentValid, but with a 300-character limit.
        return trimmed.isEmpty() ? (imgCount > 0) : (trimmed.length() <= 300);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCentToYuan(long cent) {
        String money = String.format(Locale.US, "%.2f", cent / 100.0);
        return money.endsWith(".00") ? money.substring(0, money.length() - 3) : money;
    }

    public static String maskPhoneNumber(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public String buildThumbnailUrl(String url, int sideLength) {
        // Null or empty urls, or a non-positive side, are returned unchanged. The resize parameter
        // joins with "&" when a query already exists and with "?" otherwise, so "a.jpg" with 200
        // becomes "a.jpg?x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || sideLength <= 0) return url;
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "x-oss-process=image/resize,w_" + sideLength;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is checked on the trimmed text and must be 2 to 20 characters. The whole string
        // must be ASCII letters, digits or underscore, so inner spaces fail.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatLikeCount(int count) {
        // Unlike the other count formatters in this class, zero or below gives an empty string
        // rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
