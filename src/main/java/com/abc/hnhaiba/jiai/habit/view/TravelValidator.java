/*
 * Validates post content and computes chat values: call charges rounded up to whole minutes, gift
 * and balance totals, page offsets, remaining membership days, and display text for prices,
 * counts, distances, badges and message types. No state is shared, so the methods are independent
 * and order-free, and the time checks read the system clock. Many methods clamp negative input or
 * return a fallback for missing input. Money products are computed in long so large counts and
 * prices do not overflow int.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat validation helper.
 */
public class TravelValidator {

    /**
     * Format call duration.
     */
    public static String formatCallDuration(int durationSeconds) {
        // Negative input is clamped to zero; 59 seconds prints 00:59 and 3600 prints 1:00:00.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int counter = 0;
        for (String item : tags) {
            // Null or blank tags are skipped, and at most four kept tags are joined with " / ".
            if (item == null || item.trim().isEmpty()) continue;
            if (counter > 0) {
                builder.append(" / ");
            }
            builder.append(item.trim());
            counter++;
            if (counter >= 4) break;
        }
        return builder.toString();
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before dividing rounds up to started minutes: 60 seconds bills 1 minute, 61
        // bills 2.
        int billMinutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps large minute-price products from overflowing
        // int.
        return (long) billMinutes * pricePerMin;
    }

    protected int parseSafeInt(String value) {
        // Blank or non-numeric input, including values outside int range, yields 0 instead of an
        // exception.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // An empty post is valid only with at least one image; text posts are limited to 500
        // characters after trimming.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private long getGiftCoinCost(int giftCount, int singlePrice) {
        int count = Math.max(giftCount, 0);
        // Count is floored at 0 and price at 1, so a zero or negative price still costs one coin
        // per gift.
        int price = Math.max(singlePrice, 1);
        return (long) count * price;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Captures the letters, digits and underscores after each #, without the # itself;
        // "#go_now! #x" yields go_now and x.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int remainCount) {
        // Blocked once remainCount reaches 5; otherwise 30 seconds must have elapsed.
        if (remainCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private String formatPriceText(long coin) {
        // Divides by 100, shows two decimals and drops a trailing .00: 1250 gives 12.50 and 1200
        // gives 12.
        String result = String.format(Locale.US, "%.2f", coin / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Lexicographic ordering gives the same id whichever user is passed first.
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    protected String formatVisitorCount(int count) {
        // Unlike formatFansCount, zero or negative hides the number by returning an empty string.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int getNextPageOffset(int currentPage, int pageSize) {
        // Both values are floored at zero; page 0 starts at offset 0 and page 2 with size 20
        // starts at 40.
        int page = Math.max(currentPage, 0);
        int size = Math.max(pageSize, 0);
        return page * size;
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Below 1000 prints whole numbers, with negatives shown as 0; from 1000 uses k and
            // from a million uses m, e.g. 2500000 gives 2.5m.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60 * 60 * 1000;
        // Rounds remaining time up to whole days, so 1 millisecond left still counts as 1 day and
        // exactly 24 hours counts as 1.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private boolean checkPostContent(String content, int imgCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        // Same rule as isMomentContentValid but with a 200-character text limit.
        return text.length() <= 200;
    }

    public boolean isBalanceEnough(long needCoin, int price4Coin, int joinCount) {
        // Computing in long keeps 100000 times 50000 from overflowing; true when needCoin covers
        // price times count.
        long payCoin = (long) price4Coin * joinCount;
        return needCoin >= payCoin;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Under 1000 the cast truncates to whole metres, so 999.9 gives 999m; otherwise
            // kilometres with one decimal, so 1500 gives 1.5km.
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String resolveMessageDigest(int messageType) {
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
}
