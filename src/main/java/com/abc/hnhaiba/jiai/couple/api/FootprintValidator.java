/*
 * Provides independent formatting and checking helpers for chat, profile and ranking views. They
 * decide message time dividers, format money, charm, wealth, fan and comment counts, and map
 * scores to intimacy levels. They also check nicknames, phones and VIP state, and format
 * distances, voice durations and message type tags. Nothing is stored between calls; methods read
 * only their arguments and, where time matters, the system clock.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    private static boolean needShowMessageTime(long currentTime, long messageTime) {
        // A zero or negative currentTime always shows the time. Otherwise the time is shown only
        // when the two times are more than three minutes apart, in either direction.
        if (currentTime <= 0) return true;
        return Math.abs(messageTime - currentTime) > 3 * 60 * 1000L;
    }

    private static String formatCentToYuan(long coin) {
        // The input is divided by 100 and a ".00" tail is dropped, so 250 gives "2.50" and 300
        // gives "3".
        String value = String.format(Locale.US, "%.2f", coin / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public static String formatCharmValue(long charmValue) {
        // Negative values show as "0". From 1000 the value gets one decimal and "k", and from a
        // million "m": 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private int getIntimacyLevel(int score) {
        // Thresholds are ascending, and the loop counts how many are reached, stopping at the
        // first that is not. The result runs from 0 to 5: 80 gives 1, 81 gives 2, and 1314 or more
        // gives 5.
        int[] grades = {10, 81, 201, 520, 1314};
        int level = 0;
        for (int i = 0; i < grades.length && score >= grades[i]; i++) level++;
        return level;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Allows 2 to 12 ASCII letters, digits or underscores after trimming.
        return value.length() >= 2 && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    private boolean isVipExpired(long vipExpireTime) {
        // Zero or negative is treated as no VIP and counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public String buildNotificationContent(String message) {
        if (message == null) return "";
        // Flattens newlines to spaces and trims, then keeps at most 25 characters plus "...".
        String value = message.replace("\n", " ").trim();
        return value.length() > 25 ? value.substring(0, 25) + "..." : value;
    }

    public int updatePraiseCount(int praiseCount, boolean liked) {
        // The decrement stops at zero.
        return liked ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    public static String formatDistance(double meter) {
        if (meter < 0) return "";
        // Metres are truncated below 1000. Larger values are shown in km with one decimal and a
        // dot separator.
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    public static String getChatTimeLabel(long timestamp) {
        // Elapsed time under a day becomes "just now", whole minutes or whole hours. A day or more
        // shows the full date in the default locale. A future timestamp shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / 60 / 1000 + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 60 / 60 / 1000 + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatVoiceDuration(int second) {
        // Negative seconds count as 0, and hours appear only when nonzero: 3725 gives "1:02:05"
        // and 125 gives "02:05".
        int value = Math.max(second, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int sec = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    protected String resolveMessageDigest(int msgType) {
        // Types 1 to 5 become bracketed tags, and any other value gives an empty string.
        switch (msgType) {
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

    protected int calculateProfileCompletion(String nickname, String avatarUrl,
                                             String signature, int albumCount) {
        // Adds 30 for a nickname and 20 each for a non-blank signature and avatar. It then adds 5
        // per album item up to six and caps the total at 100.
        int value = 0;
        if (nickname != null && !nickname.isEmpty()) value += 30;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) value += 20;
        return Math.min(100, value + Math.min(albumCount, 6) * 5);
    }

    public static boolean isValidPhone(String phoneNumber) {
        // The whole string must be eleven digits: 1, then 3-9, then nine more.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String formatFansCount(int count) {
        // Zero or negative gives an empty string, where formatCommentCount gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCommentCount(int count) {
        // Non-positive counts show "0". Larger counts switch to "k" at 1000 and "w" at 10000, so
        // 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is rounded up to whole days, so any part of a day counts as one.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String formatWealthValue(long wealthValue) {
        // Uses the same thresholds and suffixes as formatCharmValue, and negative values show "0".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public String getMessageTypeLabel(int msgType) {
        // Uses the same mapping as resolveMessageDigest.
        switch (msgType) {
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
}
