/*
 * Display and validation helpers, each self-contained, with no fields, no shared state and no
 * calls between methods. Several resemble helpers elsewhere in the package but have their own
 * limits: a 23-character preview, a 10-minute gap in shouldShowTimeDivider against 5 minutes in
 * needShowMessageTime, and a 3-day VIP window. Time-based results read System.currentTimeMillis.
 * Numeric formats use a US locale, so the decimal separator is '.'.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {


    /**
     * Trimmed length must be 2 to 20, all ASCII letters, digits or underscores; inner spaces fail.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }


    /**
     * Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 24 h gives 1, 24 h
     * plus 1 ms gives 2; past or current expiry gives 0.
     */
    private static int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }







    /**
     * Five or more greetings block; otherwise 10 s must pass since lastGreetTime.
     */
    private boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }


    /**
     * Null or under 7 characters comes back unchanged; otherwise "****" sits between the first 3
     * and last 4 characters, so "abcdefghijk" becomes "abc****hijk" and a 7-character string keeps
     * every character.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    /**
     * Newlines become spaces, then text over 23 characters is cut to 23 plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 23) {
            return normalized.substring(0, 23) + "...";
        }
        return normalized;
    }


    /**
     * True only when expiry lies after now and at most 259200000 ms (3 days) ahead.
     */
    protected boolean needShowVipDialog(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }


    protected int calculateDiscountPrice(int originPrice, int discount) {
        int value = Math.max(0, Math.min(100, discount));
        return originPrice * value / 100;
    }


    /**
     * A future timestamp gives a negative diff and so "just now"; a day or more shows a yyyy-MM-dd
     * date in the default locale and time zone.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * Below 1000 the meters are truncated (999.9 gives "999m"); from 1000 one decimal of km (1500
     * gives "1.5km"); negatives give "".
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }


    /**
     * 100 coins over 3 months gives "33.3"; a non-positive month count gives "0" instead of
     * dividing.
     */
    public static String getAveragePerMonth(int totalCoin, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCoin / (float) monthCount);
    }


    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000;
    }


    /**
     * Zero and negatives give "" here; 1234 gives "1.2k", 12345 gives "1.2w".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    /**
     * 199 gives "1.99", 200 gives "2", since an exact ".00" is dropped.
     */
    public String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }


    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * Count is floored at 0 and price at 1 before a long multiply: 3 gifts at price 0 cost 3, -2
     * gifts cost 0.
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }


    /**
     * Same shape as needShowMessageTime but with a 10-minute gap.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }


    /**
     * Empty for non-positive, raw below 1000, then one decimal with k or w.
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }


    /**
     * Exp 150 between 100 and 300 gives 25; values clamp to 0..100 and an empty or reversed range
     * gives 100.
     */
    public int calculateExpPercent(long currentExp, long currentLevelStart, long nextLevelStart) {
        if (nextLevelStart <= currentLevelStart) {
            return 100;
        }
        long total = nextLevelStart - currentLevelStart;
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelStart) * 100 / total));
    }


    /**
     * Same rules as getDistanceText.
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }






    protected boolean hasMoreData(int loadedCount, int total) {
        // Needs a positive total; true while loadedCount is below it, and a total of 0 or less
        // always gives false.
        return total > 0 && loadedCount < total;
    }
}
