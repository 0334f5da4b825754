/*
 * Prepares chat, profile and membership data for display: relative times, counts, prices, masked
 * phones, message digests and progress percentages. It also answers paging and input checks. The
 * class holds no fields, so each method depends only on its arguments, plus the system clock for
 * the time-based ones. Numbers use Locale.US for a dot decimal. Dates use the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /**
     * Under a day the label is relative. Older messages show "MM/dd HH:mm".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public boolean hasMoreData(int current, int total) {
        // True only when total is positive and current has not reached it.
        return total > 0 && current < total;
    }

    /**
     * A time label is shown when messages are more than 5 minutes apart, and always for the first
     * one (lastTime <= 0).
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Joins at most 5 trimmed, non-blank tags with ", ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A non-positive month gives "0". Otherwise 7 over 2 gives "3.5".
     */
    protected String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    /**
     * Older than a day, the full date "yyyy-MM-dd" is shown.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Non-positive gives "0". 999 stays "999", 1500 gives "1.5k", and 12,000 gives "1.2w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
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
     * Keeps the first 3 and last 4 characters around "****". Null or shorter than 7 is returned
     * unchanged.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Flattens newlines to spaces, trims, and cuts to 14 characters plus "..." when longer.
     */
    public String getLastMessageDigest(String digest) {
        if (digest == null) {
            return "";
        }
        String value = digest.replace("\n", " ").trim();
        return value.length() > 14 ? value.substring(0, 14) + "..." : value;
    }

    /**
     * Negative values show "0". Then "k" from 1000 and "m" from 1,000,000, with one decimal.
     */
    public String formatCharmValue(long coin) {
        if (coin < 1000L) {
            return String.valueOf(Math.max(coin, 0L));
        }
        if (coin < 1000000L) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000.0);
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Round partial days up
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    /**
     * Exp 150 in a level from 100 to 300 gives 50 * 100 / 200 = 25. Exp below the start clamps to
     * 0 and above the end to 100. An empty or reversed range gives 100.
     */
    protected int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        long current = currentExp - levelStart;
        long total = levelEnd - levelStart;
        return (int) Math.max(0L, Math.min(100L, current * 100 / total));
    }

    /**
     * Types 1 to 5 map to bracketed placeholders. Any other type, including plain text, gives "".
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

    /**
     * Requires exactly 6 characters, each passing Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Under 1000 the meters are cut to an int: 850.7 gives "850m". 1234 gives "1.2km". Negative
     * input gives "".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Collects the ASCII word after each '#' in order, repeats included. Null or empty text gives
     * an empty array.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive time, or one before now, counts as expired.
     */
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive times give "". Others show as "Valid until yyyy.MM.dd".
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Cents to two decimals, dropping ".00": 500 gives "5" and 550 gives "5.50".
     */
    private String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Negative inputs count as 0, so current -5 with pageSize 20 gives 20.
     */
    public static int getNextPageOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }
}
