/*
 * Helpers for message lists, payments and profile text: unread badges, relative times, call
 * billing, money text, hashtag extraction and masked phone numbers. No state is shared, so every
 * call stands alone. Relative-time and expiry checks read the current clock on each call, and date
 * output uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    /**
     * Shows "" when nothing is unread, the exact count up to 999, and "999+" above that.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Accepts values from 2000 to 15000, both ends included.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }

    /**
     * Widening to long keeps the price times count from overflowing int. A count of 0 makes the
     * cost 0, which any coins of 0 or more cover.
     */
    protected boolean canAffordGift(long userCoins, int giftPrice, int count) {
        return userCoins >= (long) giftPrice * count;
    }

    /**
     * Uses one column for 0 or 1 photos, two for exactly 2 or 4, and three otherwise.
     */
    protected int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * Collects each "#" followed by ASCII letters, digits or underscores, in order and without the
     * "#". Duplicates are kept, and a tag ends at the first other character, so "hi #a_1 #b! #a"
     * gives [a_1, b, a].
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * Trims first. Blank or non-numeric input, and values outside int range, give 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Levels 1 and 2 have fixed names, and from 3 up the number is appended, so 3 gives "SVIP3".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Clamps to 0–100: charm below the current threshold gives 0, and a next threshold that is not
     * above the current one gives 100.
     */
    private static int getLevelProgress(long charmValue, long currentThreshold, long nextThreshold) {
        if (nextThreshold <= currentThreshold) return 100;
        long progress = (charmValue - currentThreshold) * 100L / (nextThreshold - currentThreshold);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * Bills each minute that has begun by rounding the seconds up. So 61 seconds counts as 2
     * minutes, which at 30 per minute costs 60. Zero or negative input gives 0.
     */
    protected long calculateCallCost(int durationSeconds, int priceFenPerMinute) {
        if (durationSeconds <= 0 || priceFenPerMinute <= 0) return 0L;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * priceFenPerMinute;
    }

    /**
     * Formats with two decimals, then drops only a trailing ".00". So 1500 gives "15", 1550 gives
     * "15.50", and -200 gives "-2".
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Under a minute shows "just now", under an hour whole minutes, and under a day whole hours;
     * older times show month/day and the time. A future send time gives a negative difference and
     * shows "just now".
     */
    protected String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Maps type codes 1–5 to bracketed placeholder text; any other code gives "".
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Allows a recall up to two minutes after sending, inclusive; a send time of 0 or less is
     * never recallable.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Keeps the first three and the last four characters with four asterisks between, so
     * 13812345678 gives "138****5678". Null or anything shorter than 7 characters comes back
     * unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * An expiry of 0 or less counts as expired.
     */
    protected boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Uses the same buckets as formatMessageTime, but anything a day or older shows the full date.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Zero or negative gives "". From 10000 up the count is divided by 10000 with a "w" suffix, so
     * 25000 gives "2.5w".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Appends from=<from> without encoding, using "&" if the base already has a "?". A null or
     * empty base gives "".
     */
    private static String appendInviteCode(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (from == null || from.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + from;
    }

    /**
     * Same case-insensitive mapping as resolveSexLabel, with null giving "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
}
