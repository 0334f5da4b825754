/*
 * Formats badges, labels, times, durations, phone numbers and body info, and checks nicknames,
 * post content, recall windows and call costs. These are standalone helpers with no fields, and no
 * method calls another. getOnlineStatusText, formatMessageTime and the two recall checks read
 * System.currentTimeMillis(), so their results depend on when they are called. getMinuteCharge and
 * calculateCallCost compute the same rounded-up minute charge, and isMessageRecallable and
 * canRecallMessage apply the same two-minute window.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Any count of 100 or more shows as "99+". Zero or negative shows nothing.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0, and a count below 1 counts as 1. For example, price 30 and
        // count 0 gives 30. The product is taken in long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type without a case, including 0, gets an empty label.
            default: return "";
        }
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float division keeps the fraction, so 10 over 4 months gives "2.5". Zero or negative
        // months return "0" instead of dividing.
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean isMessageRecallable(long messageTime) {
        // 发送超过2分钟后不允许撤回
        if (messageTime <= 0) return false;
        // A message sent exactly 120000 ms ago can still be recalled. A future messageTime gives a
        // negative difference and passes.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // The difference is converted to whole minutes first, so 179 minutes reads "Active 2 h
        // ago". A future lastOnlineTime is negative and reads "Online".
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public long getMinuteCharge(int callSeconds, int coinPrice) {
        if (callSeconds <= 0 || coinPrice <= 0) return 0;
        // Rounds up to whole minutes. For example, 1 second costs one minute and 60 seconds also
        // costs one.
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * coinPrice;
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected long calculateCallCost(int seconds, int perMinuteCoin) {
        if (seconds <= 0 || perMinuteCoin <= 0) return 0;
        int minute = (seconds + 59) / 60;
        return (long) minute * perMinuteCoin;
    }

    private static int parseGiftCount(String giftNumText) {
        // A blank or non-numeric input gives 1. A "0" or "-3" is parsed and returned as is.
        if (giftNumText == null || giftNumText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftNumText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty text passes only when there is at least one image. Non-empty text passes at up to
        // 500 trimmed characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This check allows 1 to 20 characters, unlike the 2–12 range in TravelReporter.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day or older shows month, day and time without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String getPrivateChatId(String uid, String targetUid) {
        if (uid == null || targetUid == null) return "";
        // Ordering the two ids by compareTo gives both users the same id. For example, ("b", "a")
        // and ("a", "b") both give "a_b".
        return uid.compareTo(targetUid) < 0 ? uid + "_" + targetUid : targetUid + "_" + uid;
    }

    public static boolean canRecallMessage(long messageTime) {
        // 发送超过2分钟后不允许撤回
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written. For example, 170 and 60 give
            // "170cm | 60kg", and 0 and 60 give "60kg".
            if (result.length() > 0) result.append(" | ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }
}
