/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for membership
 * expiry, distances, counts, phone numbers, tags, nicknames and post limits. Each method works
 * only on its arguments and, for the time-based ones, the clock read at call time, so nothing is
 * shared and calls can come in any order. Dates use the default locale and time zone, while
 * decimal text is fixed to Locale.US so the point is always a dot.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000 the value is truncated, not rounded, so 999.9 gives "999m"; from 1000 it
        // shows one decimal in km, so 2345 gives "2.3km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Adding one day less a millisecond rounds the remaining time up to whole days: 1 ms left
        // gives 1, exactly 86,400,000 ms gives 1 and one ms more gives 2.
        return (int) ((leftMs + 86_399_999L) / 86_400_000L);
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive time counts as expired; a time equal to now does not, since the
        // comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty; blank text passes only with at least one image, and non-blank text
        // passes up to 300 characters after trimming, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    private boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        // Refuses once 5 greetings are counted, else needs at least 10,000 ms since the last one.
        if (dailyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without counting, kept tags are trimmed and the loop
        // stops at the third kept one, so ["a", " ", "b", "c", "d"] gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count++ > 0) text.append(", ");
            text.append(tag.trim());
            if (count >= 3) break;
        }
        return text.toString();
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are truncated; a future time gives a negative count and lands in "Online", and
        // 90 minutes gives "Active 1 h ago".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k"; from 10,000 the value is divided by 10,000 with a "w" suffix, so
        // 15600 gives "1.6w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        // Lexicographic order lets both participants build the same key: ("b", "a") and ("a", "b")
        // both give "a-b".
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + "-" + targetUserId
                : targetUserId + "-" + myUserId;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Trims first, then needs 1 to 12 ASCII letters, digits or underscores, so " bob_1 "
        // passes and "bob 1" fails.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // True only within the last 7 days before expiry; already expired times give false.
        return leftMs > 0 && leftMs <= 7L * 24 * 60 * 60 * 1000;
    }

    public static int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100 percent and integer division truncates, so 199 at 85
        // gives 169.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Captures each run of ASCII letters, digits or underscores after '#', so "#a-b #c" gives
        // ["a", "c"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static boolean hasMoreData(int rawCount, int total) {
        return total > 0 && rawCount < total;
    }
}
