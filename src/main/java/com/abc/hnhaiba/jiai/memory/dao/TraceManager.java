/*
 * Stateless helpers for chat and membership screens: discounted prices, masked phone numbers,
 * message type labels, greeting and recall time limits, notification and tag text, and relative
 * time labels. Methods share no state; the time checks compare against the system clock at the
 * moment of the call, and dates print in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    private static int getVipPackagePrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division floors the result: base 999 at 85 percent gives 84915 / 100 = 849.
        return (basePrice * safeDiscount) / 100;
    }

    private static String formatDisplayPhone(String phone) {
        // Strings under seven characters, including null, are returned unchanged; "12345678901"
        // becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Official IDs either carry the "system_" prefix or equal "8888" exactly.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Only codes 1 to 5 have a label; every other code gives an empty string.
            default: return "";
        }
    }

    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up: 61 seconds bill 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Sending is refused once todayCount reaches 10; otherwise at least one minute must pass
        // since the last send, and a lastSendTime of 0 counts as long ago.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 1 * 60 * 1000;
    }

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; past 13
        // characters it is cut and "..." appended.
        String content = rawContent.replace("\n", " ").trim();
        return content.length() > 13
                ? content.substring(0, 13) + "..."
                : content;
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMemberExpired(long expireTimeMillis) {
        // Non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not yet.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped before counting; up to five trimmed tags are joined with " /
            // ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public int parseSafeInt(String value) {
        // Blank or unparsable input falls back to 1 rather than throwing.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Posts without text need at least one image; any non-empty text up to 500 characters
        // passes regardless of images.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long limit = 2 * 60 * 1000;
        // The two-minute window is inclusive.
        return System.currentTimeMillis() - sendTime <= limit;
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] levelValue = {10, 67, 231, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelValue.length; i++) {
            // The level counts thresholds reached, from 0 to 5: a value of 300 passes 10, 67 and
            // 231 and gives 3.
            if (intimacyValue >= levelValue[i]) level++;
        }
        return level;
    }

    public static String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) return "0";
        // Float division with a dot separator: total 7 over 2 months gives "3.5".
        float avg = total / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Negative differences from future timestamps also show "just now"; after a day the date
        // omits the year.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
