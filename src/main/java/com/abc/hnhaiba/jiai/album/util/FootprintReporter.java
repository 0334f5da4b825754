/*
 * Stateless helpers for messaging and profile text: post times, badge labels, short digests of
 * message text, price and level figures, zodiac signs and per-minute call charges. Each method
 * uses only its arguments, plus the clock and default time zone for dates. There are no fields and
 * no method calls another, so the order of calls does not matter.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    /**
     * Another year gives the full date. Within the year, a day-of-year difference of 0 gives
     * hour:minute, 1 gives "yesterday", and any other value gives month-day.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    /**
     * Counts above 999 collapse to "999+"; zero or less gives "".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Blank or non-numeric text such as "12abc" falls back to 0. Spaces around a number are
     * trimmed first.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A count below 1 is billed as 1 and a negative price as 0; the product is taken in long.
     */
    public long calculateGiftTotal(int giftPriceDiamond, int giftCount) {
        return (long) Math.max(giftPriceDiamond, 0) * Math.max(giftCount, 1);
    }

    /**
     * A maxLength of zero or less disables cutting; otherwise "abcdef" at 4 becomes "abcd...".
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 250 cents gives "2.50" and 300 gives "3"; only an exact ".00" is removed.
     */
    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * Clamped to 0..100: 150 exp in a 100..300 band gives 50 * 100 / 200 = 25. An empty or
     * inverted band gives 100.
     */
    public int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    /**
     * Because %.1f rounds, 9999 likes print "10.0k". Counts of 10000 and up are divided by 10000
     * and end in "w".
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Divides in float to one decimal, so 7 over 2 months gives "3.5"; a non-positive month gives
     * "0".
     */
    protected String getAveragePerMonth(int totalCount, int month) {
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / month);
    }

    /**
     * Formatted as year/month/day in the default locale and time zone; zero or negative gives "".
     */
    protected String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    public int calculateDiscountPrice(int normalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return normalPrice * safeDiscount / 100;
    }

    /**
     * Line breaks become spaces before trimming, so the digest stays on one line. Text longer than
     * 15 characters keeps the first 15 and adds "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 15) {
            return digest.substring(0, 15) + "...";
        }
        return digest;
    }

    /**
     * Orders the ids by compareTo, so both argument orders give the same id, joined with ":".
     */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    /**
     * Flattens text the same way as getLastMessageDigest, but cuts at 18 characters.
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 18) {
            return digest.substring(0, 18) + "...";
        }
        return digest;
    }

    /**
     * A non-positive previous time returns true. Otherwise the time shows when two messages are
     * more than three minutes apart in either direction.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private String calculateMonthlyAverage(int totalCount, int month) {
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / month);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // from days[month - 1] on, the date belongs to the next sign
        if (day >= days[index]) index = month;
        // March 25 moves index 2 to 3, giving "Aries". December 22 reaches index 12, which wraps
        // to "Capricorn".
        return names[index % 12];
    }

    /**
     * Every started minute is billed: 61 s rounds up to (61 + 59) / 60 = 2 minutes.
     */
    public long getMinuteCharge(int callDurationSeconds, int priceDiamondPerMinute) {
        if (callDurationSeconds <= 0 || priceDiamondPerMinute <= 0) return 0;
        long minutes = (callDurationSeconds + 59) / 60;
        return minutes * priceDiamondPerMinute;
    }

    /**
     * Uses the same ordering as getPrivateChatId, but joins the ids with "-".
     */
    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }
}
