/*
 * Stateless helpers that turn numbers, timestamps and strings into short display text and check
 * input such as phone numbers, nicknames and voice lengths. Each method reads only its arguments,
 * plus the system clock for time labels. There are no fields and no method calls another, so they
 * can be used alone and in any order.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
    /**
     * Divides in float and rounds to one decimal with US digits, so 25 over 12 months gives "2.1".
     * A non-positive month returns "0" instead of dividing by zero.
     */
    protected String getAveragePerMonth(int totalCount, int month) {
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / month);
    }

    /**
     * Uses "&" when the URL already has a query, else "?". A null or empty URL, or a non-positive
     * size, returns the input unchanged.
     */
    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    public static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Buckets by truncating division, so a 90 000 ms difference gives "1 min ago". A future
     * timestamp gives a negative difference and reads "just now". From one day on, the label is
     * month-day hour:minute in the default locale and time zone.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Clamped to 0..100: 150 exp in a 100..300 band gives 50 * 100 / 200 = 25. An empty or
     * inverted band reports 100.
     */
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 1 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * "13812345678" becomes "138****5678". A null value or one under seven characters is returned
     * as is.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 1999 cents gives "19.99" and 1200 gives "12". Only an exact ".00" is dropped, so 1250 stays
     * "12.50".
     */
    protected String formatPriceText(long amountCent) {
        String amount = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (amount.endsWith(".00")) return amount.substring(0, amount.length() - 3);
        return amount;
    }

    /**
     * Below 1000 the metres are truncated, so 999.9 shows "999m". From 1000 on it prints one
     * decimal of kilometres, so 1500 shows "1.5km".
     */
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 3725 s gives "1:02:05". Under an hour the hour field is left out, so 125 s gives "02:05".
     */
    public String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null or blank entries are skipped without being counted, so ["a", " ", "b "] gives "a / b".
     * Output stops after four tags.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Takes the run of letters, digits and underscores after each "#", so "#fun and #Go_2!" yields
     * ["fun", "Go_2"].
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isBalanceEnough(long balanceDiamond, int totalPriceDiamond, int giftCount) {
        // The long cast happens before multiplying, so a large price times count cannot overflow
        // int.
        return balanceDiamond >= (long) totalPriceDiamond * giftCount;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
