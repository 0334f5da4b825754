/*
 * Stateless helpers that build chat and profile text: message digests and type labels,
 * conversation keys, durations, body info, sex labels, counts, online status, share links and
 * truncated nicknames. They also check greeting limits, message-time display, VIP reminders, level
 * progress and gift affordability. No field is kept and no method calls another; time-based checks
 * read the system clock.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Locale;

public class AnniversaryReporter {

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message fits on one line; over 28
        // characters it is cut and "..." is added.
        String value = content.replace("\n", " ").trim();
        if (value.length() > 28) {
            return value.substring(0, 28) + "...";
        }
        return value;
    }

    private int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            // Equal or inverted bounds give 100 instead of dividing by zero.
            return 100;
        }
        return (int) Math.max(0, Math.min(100,
                (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Five sends per day is the cap.
        if (todayCount >= 5) {
            return false;
        }
        // At least 10 seconds must pass since the last send; a lastSendTime of 0 gives a huge
        // difference and passes.
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    public String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        // Lexicographic order makes the key identical from either side: ids "b" and "a" give
        // "a-b", joined with a hyphen rather than the presenter's underscore.
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + currentUserId;
    }

    private String formatVoiceDuration(int duration) {
        int totalSecond = Math.max(duration, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) {
            // 3725 seconds formats as "1:02:05"; under an hour only padded minutes and seconds are
            // shown.
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected boolean needShowMessageTime(long preTime, long currentTime) {
        // With no previous time, the time is always shown.
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - preTime) > 5 * 60 * 1000L;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written: (170, 0) gives "170cm", and
            // (0, 0) gives "".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most seven days away; an expired or
        // unset expiry gives false.
        return remain > 0 && remain <= 7 * 24 * 3600 * 1000L;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Same test with a one-day window.
        return remain > 0 && remain <= 24 * 3600 * 1000L;
    }

    public static String resolveMessageDigest(int type) {
        switch (type) {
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
            // Any other type gives an empty string.
            default:
                return "";
        }
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Same rule as formatHeightWeight; (170, 60) gives "170cm / 60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatCallDuration(int durationSecond) {
        int totalSecond = Math.max(durationSecond, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] sigs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1 day 19 keeps index 0, Capricorn; month 12 day 22 reaches 12 and wraps to
        // Capricorn.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return sigs[index % 12];
    }

    private static String formatFansCount(int fans) {
        if (fans <= 0) {
            return "0";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            // 1500 gives "1.5k"; from 10000 up, 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private String resolveSexLabel(String sex) {
        // The match is case-insensitive, and a null sex falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast keeps the product from wrapping.
        return balance >= (long) giftPrice * giftCount;
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A URL already holding "?" gets "&"; otherwise "?" starts the query.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getOnlineStatusText(long lastActiveMillis) {
        // Integer division floors the gap to whole minutes; a lastActiveMillis of 0 lands in
        // "Offline".
        long diffMinute = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinute < 5) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            // 125 minutes floors to "Active 2 h ago"; a day or more gives "Offline".
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // A maxLength of zero or less disables truncation; otherwise the result is maxLength
            // plus three characters.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

}
