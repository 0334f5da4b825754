/*
 * Stateless helpers for display text (share links, nicknames, prices, fan counts, zodiac signs,
 * expiry dates, message labels) and for checks on phones, verify codes, recordings and paging.
 * Methods use only their arguments, plus the current clock for time and age. No state is shared
 * and none calls another.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    /**
     * A null or empty channel returns the base URL untouched. Otherwise "from=" is joined with "&"
     * if a query already exists, else "?".
     */
    public static String buildShareLink(String baseUrl, String shareChannel) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareChannel == null || shareChannel.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + shareChannel;
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Skips null or blank entries, trims the rest, joins them with " | " and stops after five.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * A maxLength of zero or less disables cutting; otherwise "abcdef" at 4 becomes "abcd...".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * The discount is clamped to 0..100 and integer division truncates, so 199 at 85 gives 16915 /
     * 100 = 169.
     */
    public int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * Zero or less gives "", 1 gives "VIP", 2 gives "SVIP", and higher levels append the number,
     * so 3 gives "SVIP3".
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w". Because %.1f rounds, 9999 prints "10.0k".
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Under a minute, including any future timestamp, reads "just now". After that come whole
     * minutes, then whole hours, and from one day on month/day hour:minute in the default locale
     * and zone.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // from days[month - 1] on, the date belongs to the next sign
        if (day >= days[index]) index = month;
        // January 25 moves index 0 to 1, giving "Aquarius". December 25 reaches index 12, which %
        // 12 wraps to "Capricorn".
        return names[index % 12];
    }

    /**
     * A non-positive previous time marks the first message and returns true. Otherwise a gap of
     * over ten minutes, in either direction, shows the time.
     */
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * Formatted in the default locale and time zone; zero or negative returns "".
     */
    protected String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off while this year's month and day are still before the birth month and day; a
        // future birthday yields 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Requires exactly six characters, each accepted by Character.isDigit, which also counts
     * non-ASCII digits.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipPackagePrice(int normalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return normalPrice * safeDiscount / 100;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other type gives "".
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private boolean canAffordGift(long balanceDiamond, int giftPriceDiamond, int giftCount) {
        // Widens the price to long before multiplying, so price times count cannot overflow int.
        return balanceDiamond >= (long) giftPriceDiamond * giftCount;
    }

    /**
     * One or fewer images give 1, exactly two or four give 2, and every other count gives 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Accepts 2 to 15 seconds, both ends inclusive.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less reports no more data, however many items have loaded.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
