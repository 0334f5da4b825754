/*
 * Stateless helpers for display text, URL building and simple checks on counts, prices, times and
 * text. No fields are kept and no method calls another. The time-based checks read the clock on
 * each call.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    /**
     * Cents are divided by 100 and shown with two decimals, and only an exact ".00" is stripped:
     * 1999 gives "19.99", 2000 gives "20", and 1990 stays "19.90".
     */
    public String formatPriceText(long priceCents) {
        double priceYuan = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", priceYuan);
        // Remove trailing ".00" for whole numbers
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Invalid input, including null, is returned unchanged. Otherwise the imageView2 width path is
     * added after "?" or "&", as the URL needs.
     */
    public static String buildThumbnailUrl(String originalUrl, int width) {
        if(originalUrl==null||originalUrl.isEmpty()||width<=0) return originalUrl;
        String separator=originalUrl.contains("?")?"&":"?";
        return originalUrl+separator+"imageView2/2/w/"+width;
    }

    private static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Character.isDigit also accepts digits from other Unicode scripts, not only 0-9.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        // Ensure all characters are digits
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative values show "0"; 2500 gives "2.5k" and 1,500,000 gives "1.5m".
     */
    public static String formatCharmValue(long charm) {
        if(charm<1000) return String.valueOf(Math.max(charm,0));
        if(charm<1000000) return String.format(Locale.US,"%.1fk",charm/1000.0);
        return String.format(Locale.US,"%.1fm",charm/1000000.0);
    }

    public static boolean isMessageRecallable(long sendTime) {
        // Messages can only be recalled within 2 minutes of sending
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Any part of a remaining day rounds up to a whole day, so one millisecond left gives 1.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * Uses float division with one decimal: a total of 10 over 3 months gives "3.3", and no months
     * gives "0".
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static String appendImageResizeParam(String url, int thumbSize) {
        if(url==null||url.isEmpty()||thumbSize<=0) return url;
        String separator=url.contains("?")?"&":"?";
        return url+separator+"thumb="+thumbSize;
    }

    /**
     * Shows the time when the gap exceeds five minutes in either order, or when no earlier time is
     * set.
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Null or blank tags are skipped and do not count toward the limit. At most three trimmed tags
     * are joined, so {"a", " ", "b", "c", "d"} gives "a, b, c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * Each match keeps the text after '#' made of ASCII letters, digits and underscores, so "#fun
     * #go_2 #!" gives fun and go_2.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Line breaks become spaces before trimming. Text longer than 14 characters keeps the first 14
     * and gets "..." added.
     */
    private static String trimMessagePreview(String messageBody) {
        if (messageBody == null) return "";
        String cleaned = messageBody.replace("\n", " ").trim();
        if (cleaned.length() > 14) return cleaned.substring(0, 14) + "...";
        return cleaned;
    }

    /**
     * Zero or one item gives 1 column, 2 or 4 give 2, and 3 or 5 and more give 3.
     */
    public static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        // Allow loading more when current count is at least one full page
        // Also verify pageSize is positive
        if (pageSize <= 0) return false;
        return currentCount >= pageSize;
    }

    /**
     * The price is widened to long before multiplying, so large counts do not wrap at int range.
     */
    public boolean canAffordGift(long balanceCents, int giftPriceCents, int giftCount) {
        return balanceCents >= (long) giftPriceCents * giftCount;
    }
}
