/*
 * Stateless helpers that turn raw profile, membership, price and media values into display text or
 * yes/no checks. The class holds no fields and no method calls another, so calls can come in any
 * order. The time-based methods read the system clock on every call, so their results change as
 * time passes. Some pairs share the same logic under different names: getVipLevelName and
 * resolveVipBadge, isMemberExpired and isVipExpired, and getImageGridSpan and
 * calculateGridColumns.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    /**
     * Rounds any part of a day up by adding one day minus a millisecond before dividing. So 1 ms
     * left gives 1, exactly 86,400,000 ms gives 1, and one more millisecond gives 2; a time
     * already reached gives 0.
     */
    public int getVipRemainDays(long expireTime) { long cur = System.currentTimeMillis(); if (expireTime <= cur) return 0; int days = (int) ((expireTime - cur + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000)); return days; }
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Compares month and day, so the age only goes up once this year's
        // month and day reach the birth month and day.
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative year difference, so the result is floored
        // at 0.
        return Math.max(age, 0);
    }

    private static long getGiftCoinCost(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3. Both
        // values are widened to long before multiplying, so the product does not wrap.
        return (long) Math.max(count, 0) * (long) Math.max(price, 1);
    }

    /**
     * Keeps the first three and the last four characters around four asterisks. Null, or text
     * shorter than 7 characters, comes back unchanged.
     */
    protected String formatDisplayPhone(String phone) { if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Only the trimmed length counts, so outer spaces are ignored, but any inner space fails
        // the letter, digit and underscore pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query string, so the resize parameter joins it
        // instead of starting a second one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected boolean isMemberExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 add the number to the text, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * The discount is clamped to 0..100 as a percent, and integer division drops the remainder:
     * 999 at 85 gives 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) { int safeDiscount = Math.max(0, Math.min(100, discount)); return originPrice * safeDiscount / 100; }
    private int getNextPageOffset(int currentPage, int pageSize) {
        // A negative page or size counts as 0, so the offset is never negative.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }
    protected String resolveVipBadge(int type) { if (type <= 0) return ""; if (type == 1) return "VIP"; if (type == 2) return "SVIP"; return "SVIP" + type; }
    public static boolean isVipExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so a weight alone gives just
            // "70kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + dateFormat.format(new Date(expireTime));
    }
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming. Longer text keeps 23 characters plus "...".
        if (preview.length() > 23) {
            return preview.substring(0, 23) + "...";
        }
        return preview;
    }
    /**
     * A limit of 0 or less turns truncation off. Null becomes empty text.
     */
    protected String limitNicknameLength(String nickname, int maxLength) { if (nickname == null) return ""; if (maxLength <= 0 || nickname.length() <= maxLength) return nickname; return nickname.substring(0, maxLength) + "..."; }

    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so 1,000 ms and 30,000 ms pass.
        return durationMillis >= 1_000L && durationMillis <= 30_000L;
    }
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image or fewer gets one column, two or four images get two, and any other count gets
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    private boolean isBalanceEnough(long balance, int count, int price) {
        return balance >= (long) count * price;
    }
    public int calculateGridColumns(int count) { if (count <= 1) return 1; if (count == 2 || count == 4) return 2; return 3; }
}
