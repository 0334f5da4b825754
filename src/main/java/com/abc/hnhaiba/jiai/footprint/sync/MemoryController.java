/*
 * Turns raw values into display text and small decisions: shortened counts with k and w suffixes,
 * relative message times, cent amounts, per-minute call costs, ages, share links, tag lists and
 * checks on post content and coin balance. The class holds no fields and no method calls another,
 * so each can be used alone and in any order. Several methods read the system clock or the default
 * calendar, so the same input gives different output as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    // Falls back to 1 when the value is missing or not a number
    public static int parseSafeInt(String value) {
        // Trimming lets " 42 " parse as 42; text outside the int range also throws
        // NumberFormatException and falls back to 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatCentToYuan(long cents) {
        // Dividing by 100.0 and printing two decimals under Locale.US keeps a dot separator: 1999
        // gives "19.99", and 1500 gives "15.00" before the strip below.
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // Only whole amounts lose their decimals, so 1550 stays "15.50" rather than "15.5".
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, so 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    public static String getPrivateChatId(String uid, String otherUid) {
        if (uid == null || otherUid == null) return "";
        // Ordering the ids lexicographically gives the same id from either side: ("b","a") and
        // ("a","b") both give "a_b".
        if (uid.compareTo(otherUid) < 0) {
            return uid + "_" + otherUid;
        } else {
            return otherUid + "_" + uid;
        }
    }

    public String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        // Integer division floors, so 150000 ms gives "2 min ago".
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking stops at zero, so a count of 0 stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview is one line; a 20-char text keeps
        // its first 15 chars plus "...", 18 in all.
        text = text.replace("\n", " ").trim();
        if (text.length() > 15) {
            text = text.substring(0, 15) + "...";
        }
        return text;
    }

    private static long calculateCallCost(int callDuration, int pricePerMinute) {

if (callDuration > 0 && pricePerMinute > 0) {
            // Adding 59 before dividing rounds up to whole minutes: 60 seconds bills 1 minute, 61
            // bills 2.
            long minutes = (callDuration + 59) / 60;
            return minutes * pricePerMinute;
        }
        return 0;
    }

    protected int calculateAge(long birthTimestamp) {
        // Zero and negative timestamps are treated as no birth date and give 0.
        if (birthTimestamp <= 0) return 0;

        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        Calendar today = Calendar.getInstance();
        // The year difference drops by one while this year's month and day are still before the birth
        // month and day. A birth date in the future is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int birthdayMonth = birthday.get(Calendar.MONTH);
        int todayMonth = today.get(Calendar.MONTH);
        int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        if (todayMonth < birthdayMonth || (todayMonth == birthdayMonth && todayDay < birthdayDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing code returns the base unchanged instead of appending an empty parameter.
        if (code == null || code.isEmpty()) return baseUrl;
        // A base that already has a query string gets "&": "x?a=1" with code "c" gives
        // "x?a=1&inviteCode=c".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + code;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Two id forms count as system: any "sys_" prefix and the one literal id "8888".
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // One decimal is kept even when zero: 1500 gives "1.5k", 2000 gives "2.0k", 25000 gives
        // "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; from 1000 up, 1234 shows "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text passes only when at least one image comes with it; non-blank text must be 140
        // trimmed chars or fewer whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000L;
        // Under ten minutes, and any future timestamp, reads as online; past 24 hours only
        // "Offline" is shown, with no date.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private static String buildUserTagText(String[] tags) {
        // Blank and null tags are skipped and don't count toward the limit of three: {"a", " ",
        // "b", "c", "d"} gives "a / b / c".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A gap of over five minutes in either direction starts a new time label, and a missing
        // previous time always shows one.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    private boolean isBalanceEnough(long balance, int totalPrice, int count) {
        // Casting count to long before multiplying keeps the product out of int overflow.
        long total = totalPrice * (long) count;
        return balance >= total;
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // The long cast matters at scale: price 50000 times 100000 gifts is 5,000,000,000, past
        // the int range.
        long totalCost = giftPrice * (long) giftCount;
        return coinBalance >= totalCost;
    }
}
