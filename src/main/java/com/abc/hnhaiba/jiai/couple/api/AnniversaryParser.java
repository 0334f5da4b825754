/*
 * Holds no fields; each method formats a value or answers a check from its arguments alone and
 * calls no other. The recall, cooldown, expiry, renew and status checks read
 * System.currentTimeMillis() at call time, and calculateAge reads a default-zone Calendar.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Calendar;

public class AnniversaryParser {
    private static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Adds the resize segment with "&" when the URL has a query, otherwise "?". A null or
        // empty URL, or a non-positive size, returns the URL unchanged.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 300;
    }

    public String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        // 999.9 truncates to "999m" and 1500 gives "1.5km"; a negative distance gives an empty
        // string.
        return String.format(java.util.Locale.US, "%.1fkm", meter / 1000);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 61 seconds bills 2 minutes.
        long minute = (duration + 59) / 60;
        return minute * pricePerMinute;
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        // Hours show only when nonzero, so 125 gives "02:05" and 3725 gives "1:02:05". Negative
        // input becomes 0.
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    private boolean canRecallMessage(long time) {
        if (time <= 0) return false;
        // A message is recallable for up to 120,000 ms after sending, inclusive; a non-positive
        // time gives false.
        return (System.currentTimeMillis() - time) <= 2 * 60 * 1000;
    }

    public String formatCharmValue(long value) {
        // Negative values print as "0", 1500 gives "1.5k" and 1,500,000 gives "1.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Sending is blocked once 20 sends are counted. Below that, at least 60,000 ms must have
        // passed since lastSendTime.
        if (sendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    public static boolean isMemberExpired(long expireAt) {
        // Zero or negative expireAt counts as expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static boolean shouldShowRenewTip(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        // True only inside the final 86,400,000 ms before expiry; an already-expired time gives
        // false.
        return left > 0 && left <= 24 * 60 * 60 * 1000;
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / 1000 / 60;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private int calculateAge(long timestamp) {
        // Zero or negative millis gives 0, and the result is floored at 0.
        if (timestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Drops a year while this year's birth month and day are still ahead.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    private String buildBadgeLabel(int total) {
        if (total <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or negative gives an empty string.
        if (total > 999) return "999+";
        return String.valueOf(total);
    }

    private boolean canAffordGift(long coin, int giftType, int charge) {
        // Widening giftType to long before multiplying keeps the required amount from overflowing
        // int.
        return coin >= (long) giftType * charge;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or one image takes one column, two or four take two, and three or five and up take
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
