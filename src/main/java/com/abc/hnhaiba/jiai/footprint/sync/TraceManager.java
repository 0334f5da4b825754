/*
 * Display helpers for message previews and type tags, charm and wealth values, closeness and
 * intimacy levels, activity and conversation times, membership expiry and a renewal dialog, SMS
 * codes, nicknames, counts and post checks. The class has no fields and no method calls another.
 * Time-based methods read the current clock on each call. Several mirror helpers in the other
 * classes here but with their own limits: a 29-character preview, a 5-minute online window and a
 * 7-day dialog window.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    protected String trimMessagePreview(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed. Text over 29 characters is cut to 29 and
        // gets "...".
        return clean.length() > 29 ? clean.substring(0, 29) + "..." : clean;
    }

    public String formatCharmValue(long value) {
        // Below 1000 the value prints whole, with negatives clamped to 0. 1,500 gives "1.5k" and
        // 2,340,000 gives "2.3m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public int resolveClosenessLevel(int retentionScore) {
        // Levels are counted by consecutive thresholds met, stopping at the first miss. 60 clears
        // 10 and 51 but not 282, giving 2.
        int[] thresholds = {10, 51, 282, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (retentionScore >= thresholds[i]) {
                level++;
            } else break;
        }
        return level;
    }

    private static String formatLastActiveTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        long minutes = diffMs / 60000L;
        // Under 5 minutes reads "Online". Minutes are truncated, so 125 minutes reads "Active 2 h
        // ago".
        if (minutes < 5L) return "Online";
        if (minutes < 60L) return "Active " + minutes + " min ago";
        if (minutes < 1440L) return "Active " + (minutes / 60L) + " h ago";
        return "Offline";
    }

    public String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed tags, and any other type gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private int getIntimacyLevel(int intimacyValue) {
        // Same stepping as resolveClosenessLevel with its own thresholds. 200 clears 10 and 58 but
        // not 203, giving 2.
        int[] levels = {10, 58, 203, 520, 1314};
        int resultLevel = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                resultLevel++;
            } else break;
        }
        return resultLevel;
    }

    private String getMemberExpireText(long expireTimestamp) {
        // An expiry of 0 or less gives an empty string. The date uses the default time zone.
        if (expireTimestamp <= 0L) return "";
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    private static String formatWealthValue(long balance) {
        // Negative balances print as 0. Larger values get one decimal with a k or m suffix.
        if (balance < 1000L) return String.valueOf(Math.max(balance, 0L));
        if (balance < 1000000L) return String.format(Locale.US, "%.1fk", balance / 1000.0);
        return String.format(Locale.US, "%.1fm", balance / 1000000.0);
    }

    public boolean needShowVipDialog(long endTimestamp) {
        long diff = endTimestamp - System.currentTimeMillis();
        // True only when the end time is in the future and at most 604,800,000 ms away, which is 7
        // days.
        return diff > 0 && diff <= 604800000L;
    }

    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns off truncation. "abcdef" with 4 gives "abcd...", which is
        // three characters longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public static String getMessageTypeLabel(int msgType) {
        // Same mapping as resolveMessageDigest, but callable without an instance.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean isMemberExpired(long endTimestamp) {
        // An end time of 0 or less counts as expired. A time equal to now still counts as active.
        if (endTimestamp <= 0L) return true;
        return endTimestamp < System.currentTimeMillis();
    }

    public String getPraiseText(int likeCount) {
        // 0 or less gives "0". From 10,000 the count is shown in units of ten thousand, so 12,000
        // gives "1.2w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Blank text needs at least one image. Trimmed text may be up to 140 characters.
        return text.length() <= 140;
    }

    private static String formatFansCount(int fans) {
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private static boolean isVipExpired(long endTimestamp) {
        if (endTimestamp <= 0L) return true;
        return endTimestamp < System.currentTimeMillis();
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative delta and reads "just now". From a day on, month,
        // day and time are shown.
        if (delta < 60000L) return "just now";
        if (delta < 3600000L) return (delta / 60000L) + " min ago";
        if (delta < 86400000L) return (delta / 3600000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int parseSafeInt(String text) {
        // Null, blank or non-numeric text falls back to 1, not 0.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
