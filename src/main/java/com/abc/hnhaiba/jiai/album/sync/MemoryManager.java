/*
 * Stateless helpers that check phone numbers, SMS codes, nicknames and voice lengths, format
 * durations, times, masked phones and previews, compute call cost and levels, and build URLs and
 * conversation keys. There are no fields, so each result depends only on the arguments and, for
 * the time helpers, the system clock, and calls can come in any order.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    /**
     * The whole string must match: eleven digits, a leading 1, then a digit from 3 to 9, so
     * "13812345678" passes and "12812345678" fails; null gives false.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // SMS codes are exactly six digits
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A zero or negative timestamp counts as expired; otherwise it is expired once the epoch
     * millisecond time is strictly before now.
     */
    protected boolean isVipExpired(long expireTs) {
        return expireTs <= 0 || expireTs < System.currentTimeMillis();
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Only the length is taken after trimming, and the trimmed text must still pass the
        // character class, so "ab" passes while "a" and "a b" fail.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String formatCallDuration(int totalSeconds) {
        // Negative input is clamped to zero, and hours appear only when nonzero: 3725 gives
        // "1:02:05" and 125 gives "02:05".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // Level is the number of ascending thresholds the value has reached
    protected int getIntimacyLevel(int value) {
        // Each threshold reached adds one level, so 56 gives 1, 57 gives 2, 1314 or more gives 5,
        // and anything below 10 gives 0.
        int[] thresholds = {10, 57, 233, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++;
        }
        return level;
    }

    private static int resolveClosenessLevel(int value) {
        int[] thresholds = {10, 73, 226, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++;
        }
        return level;
    }

    // Charged per started minute
    public static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before integer division rounds up to whole minutes, so 61 s at 5 per minute
        // costs 2 × 5 = 10; the multiplication is done in long.
        return (long) ((durationSec + 59) / 60) * pricePerMin;
    }

    private static boolean needShowMessageTime(long lastMsgTime, long newMsgTime) {
        if (lastMsgTime <= 0) return true;
        // A label shows for the first message, when no earlier time exists, or when the gap in
        // either direction is over three minutes; exactly 180000 ms shows none.
        return Math.abs(newMsgTime - lastMsgTime) > 3 * 60 * 1000L;
    }

    public int parseUserLevel(String input) {
        // Input is trimmed before parsing, and blank or non-numeric text falls back to 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each "#" followed by letters, digits or underscores gives one tag without the hash, in
        // order and with repeats kept: "#a #b_1 #a" gives [a, b_1, a].
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around "****", so "13812345678" becomes
        // "138****5678"; null and strings under seven characters come back unchanged.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and so "just now"; anything a day old or more
        // shows a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // Same key whichever user comes first
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // String.compareTo orders the two ids, so ("bob", "alice") and ("alice", "bob") both give
        // "alice_bob".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    public static int parseSafeInt(String input) {
        // Same parsing as parseUserLevel, but the fallback is 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Single-line preview, cut to 12 characters
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and the result is at most 15 characters, the 12
        // kept plus "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a "?", else "?"; an empty URL gives "" and a missing
        // code leaves the URL unchanged.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public static String formatVipExpireDate(long expireTs) {
        if (expireTs <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTs));
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2 to 60 seconds.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
