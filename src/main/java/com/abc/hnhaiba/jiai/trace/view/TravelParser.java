/*
 * Stateless helpers turn raw numbers, timestamps and strings into display text or derived amounts:
 * ages, per-minute call charges, discounts, relative message times, compact counts with k or m
 * suffixes, clock-style durations, unread badges and truncated previews. There are no fields, and
 * no method calls another, so each can be used alone and in any order. Several methods read the
 * current clock, default locale or default time zone, so their results depend on when and where
 * they run. The rest depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * Returns whole years of age for a birth time in epoch milliseconds, using Calendar in the
     * default time zone. Zero or negative input gives 0, and a birth time in the future is clamped
     * to 0 instead of going negative.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while today's month and day are still before the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Partial minutes round up: 61 seconds gives (61+59)/60 = 2 billed minutes, while 60
        // seconds gives exactly 1.
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps minutes times rate from overflowing int.
        return (long) minutes * ratePerMinute;
    }

    protected int calculateDiscountPrice(int price, int discount) {
        // The discount is clamped to 0..100, so 150 acts as 100 and -5 as 0. The result is the
        // share of the price kept, with fractions dropped: price 200 at 80 gives 160.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    public static boolean hasMoreData(int pageCount, int pageSize) {
        // A page that came back as full as requested is taken to mean more may follow. A zero or
        // negative page size always reports no more.
        return pageSize > 0 && pageCount >= pageSize;
    }

    public String formatMessageTime(long timestamp) {
        // A timestamp in the future makes delta negative, so it falls into the first branch.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) return "just now";
        // Elapsed time is floored: 119 seconds reads as 1 min ago, and 90 minutes as 1 h ago.
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        // From 24 hours back, the month, day and time are shown in the default locale and time
        // zone, without a year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatWealthValue(long value) {
        // Negative values show as 0, and anything below 1000 is shown as the plain number.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Locale.US keeps a dot as the decimal separator, and one decimal is kept: 1234 gives
        // 1.2k.
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String getVipLevelName(int vipLevel) {
        // Non-positive levels have no name, 1 and 2 map to fixed names, and levels from 3 up
        // append the number, so 3 gives SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public int getNextPageOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0: offset 20 with size 10 gives 30, and offset
        // -5 with size 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input is shown as a zero duration.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        // Hours appear only from 3600 seconds on: 3725 gives 1:02:05, while 125 gives 02:05 with
        // two-digit minutes.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, sec);
    }

    public int parseUserLevel(String value) {
        // Null, blank and non-numeric text all yield 0. Surrounding whitespace is trimmed before
        // parsing, so " 7 " gives 7.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        // An already expired time makes remain non-positive and returns false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L; // 24小时内过期
    }

    // 剩余天数向上取整
    private int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus a millisecond before dividing rounds up: 25 hours left gives 2, and
        // a single millisecond left still counts as 1.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static String formatCharmValue(long charm) {
        // Uses the same thresholds as formatWealthValue: negatives show 0, then k for thousands
        // and m for millions, each with one decimal.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private long calculateGiftTotal(int giftCount, int giftPrice) {
        int count = Math.max(giftCount, 0);
        // The count is floored at 0 and the unit price at 1, so a non-positive price still charges
        // 1 per gift. The product is taken in long.
        int unitPrice = Math.max(giftPrice, 1);
        return (long) count * unitPrice;
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses & when the URL already has a query string, and ? otherwise.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to 999+, and non-positive counts show nothing.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Line feeds become spaces before trimming. A preview over 26 characters keeps the first
        // 26 and adds ..., so 30 characters come out as 29.
        String clean = rawContent.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    // 消息类型转为摘要前缀，未知类型返回空串
    private String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels. Any other value, including 0, falls to the
        // default.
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

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Cuts at 28 characters, where buildNotificationContent cuts at 26. Line feeds are
        // flattened first, so multi-line text shows on one line.
        return clean.length() > 28 ? clean.substring(0, 28) + "..." : clean;
    }

}
