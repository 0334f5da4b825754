/*
 * Stateless display and validation helpers for profiles, chats and payments: time-ago labels,
 * distance and price text, hashtag extraction, discounts, paging offsets and age. The class has no
 * fields. Each method reads only its arguments and, for time-based checks, the current clock or
 * Calendar, so the methods can be called in any order. Several of them map bad input to 0 or an
 * empty string instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    public boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // Allows at most ten sends per day with a 30 second gap between sends, and both conditions
        // must hold.
        if (dailyCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 30_000;
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        long now = System.currentTimeMillis();
        // A zero or negative expiry counts as expired, which covers users who have no membership
        // time set.
        return memberExpireTime <= 0 || memberExpireTime < now;
    }

    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            // Null, blank or non-numeric text all map to level 0.
            return 0;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1_000) {
            // Under a kilometre the meters are truncated, not rounded, so 999.9 gives "999m". From
            // 1 000 on it shows kilometres with one decimal, so 2 500 gives "2.5km".
            return (int) meters + "m";
        }
        double km = meters / 1_000d;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry falls within the next three days, with exactly three days
        // included. An expiry already passed or further off returns false.
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    public static boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: 11 digits, where the first is 1 and the
        // second is 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String getChatTimeLabel(long timestamp) {
        // Whether the gap is under a minute, an hour or a day picks the relative label; for
        // example 90 minutes ago gives "1 h ago". Anything older falls back to month, day and time
        // without the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / (60 * 60_000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / (60 * 60_000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Flattens newlines the same way as the other preview builders, but cuts at 28 characters.
        return clean.length() > 28 ? clean.substring(0, 28) + "..." : clean;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore may follow '#', and group 1 drops the '#'
        // itself. So "#fun_1 #a-b" yields "fun_1" and "a", and repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatPriceText(long cents) {
        // Cents are divided by 100 and shown with two decimals, and a whole amount drops its
        // ".00". So 1 200 gives "12", while 1 250 stays "12.50".
        String formatted = String.format(Locale.US, "%.2f", cents / 100d);
        // 去掉末尾 .00
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts durations from 1 to 60 seconds, both ends included.
        return durationMillis >= 1_000 && durationMillis <= 60_000;
    }

    public static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the two ids with String.compareTo gives the same key whichever id is passed
        // first, so ("b","a") and ("a","b") both give "a-b".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    private String getPraiseText(int likeCount) {
        // Zero or negative shows "0", 1 500 gives "1.5k", and 25 000 gives "2.5w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1_000) return String.valueOf(likeCount);
        if (likeCount < 10_000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10_000f);
    }

    protected String getOnlineStatusText(long onlineTime) {
        long diff = System.currentTimeMillis() - onlineTime;
        // A user seen within the last 5 minutes counts as online.
        long minutes = diff / 60_000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1_440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped to 0..100 and applied as a percentage, and integer division floors
        // the result; for example a price of 199 at rate 85 gives 169.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return price * safeRate / 100;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Both values are clamped to zero before adding, so negative input never moves the offset
        // backwards.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one, and unliking subtracts one but never goes below zero.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private boolean isBalanceEnough(long balance, int pricePerMinute, int minutes) {
        // Multiplying as long keeps the product from overflowing int.
        return balance >= (long) pricePerMinute * minutes;
    }

    protected int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Years are compared as calendar fields in the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day are before the birth month and day. A
        // non-positive birthTime gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // The clamp keeps a birth time in the future from giving a negative age.
        return Math.max(age, 0);
    }
}
