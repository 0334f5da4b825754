/*
 * Holds stateless helpers for profile and chat data: age, renewal and recall windows, distance and
 * price text, URL query parameters, paging offsets, and input checks. There are no fields, and no
 * method calls another, so no call order applies. The time-based checks read the system clock or
 * the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Subtracts one year when the current month and day come before the birth month and day. The
     * result is clamped to 0, and zero or negative input gives 0.
     */
    protected int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthTime);

        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        // True only in the last 24 hours before expiry; a time already passed gives false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24L * 60 * 60 * 1000;
    }

    /**
     * Zero or negative gives an empty string; otherwise the day is formatted with slashes in the
     * default time zone.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Below 1000 metres the value is cut to whole metres; from 1000 up it shows one decimal in
     * kilometres, so 1500 gives "1.5km".
     */
    private static String formatDistance(double meterValue) {
        if (meterValue < 0) return "";
        if (meterValue < 1000) {
            return (int) meterValue + "m";
        }
        return String.format(Locale.US, "%.1fkm", meterValue / 1000);
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        // Invalid input comes back unchanged; ("img.jpg", 200) gives "img.jpg?thumb=200", and "&"
        // is used when a query already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "thumb=" + width;
    }

    /**
     * Keeps the clamped percent of the price with integer division: (199, 80) gives 159.
     */
    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are treated as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The price comes first: a negative price gives 0 and a quantity below 1 counts as 1, with a
     * long product.
     */
    public long calculateGiftTotal(int giftPrice, int quantity) {
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    public static boolean isValidPhone(String phone) {
        // matches must fit the whole string: exactly 11 digits, with '1' first and 3 to 9 second.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Empty text is allowed only with at least one image. Non-empty trimmed text must be 500
     * characters or fewer, whatever the image count.
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String body = text == null ? "" : text.trim();
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 500;
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Up to 5 sends, and at least 60 seconds after the last one.
        if (sendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /**
     * Newlines become spaces and text over 15 characters is cut to 15 with "...".
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 15 ? digest.substring(0, 15) + "..." : digest;
    }

    private String formatPriceText(long cents) {
        // Cents become two decimals and a ".00" ending is dropped: 1500 gives "15", 1550 gives
        // "15.50", and 5 gives "0.05".
        String price = String.format(Locale.US, "%.2f", cents / 100.0);
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    private static boolean isSystemConversation(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the prefix or the exact id.
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    private String formatLikeCount(int total) {
        // Zero or negative gives "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (total <= 0) return "0";
        if (total < 1000) return String.valueOf(total);
        if (total < 10000) return String.format(Locale.US, "%.1fk", total / 1000f);
        return String.format(Locale.US, "%.1fw", total / 10000f);
    }

    private boolean canRecallMessage(long sendTime) {
        // Zero or negative send times are refused; otherwise recall is allowed up to exactly
        // 120,000 ms after sending.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }
}
