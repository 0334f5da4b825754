/*
 * Stateless formatting and validation helpers for user-facing text: durations, abbreviated counts,
 * VIP level names, zodiac signs, message digests, share links and nickname or code checks. The
 * class holds no fields, so each method depends only on its arguments, and the time checks also
 * read System.currentTimeMillis when called. Several pairs repeat the same logic under different
 * names, such as the two duration formatters, the two zodiac lookups and the comment and praise
 * counters, so a change to one rule may need making in both.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.Locale;

public class TraceController {
    private static String formatVoiceDuration(int duration) {
        // Negative input clamps to zero and gives 00:00; 3725 seconds splits into 1 h, 2 min, 5 s
        // and prints 1:02:05, while 125 seconds drops the hour field and prints 02:05.
        int safe = Math.max(duration, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String getVipLevelName(int level) {
        // Non-positive levels have no name; level 1 is VIP, 2 is SVIP, and higher levels append
        // the number, so 3 becomes SVIP3.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after the month's boundary moves one sign forward: January 25 reaches index
        // 1, Aquarius, and December 25 reaches index 12, which the modulo wraps to 0, Capricorn.
        return names[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction before rounding to one decimal, so 10 over 4 gives
        // 2.5; zero or negative months return 0 instead of dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        // Below 1000 the exact count shows; 1234 prints 1.2k and 25000 prints 2.5w, while zero or
        // negative counts give empty text.
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canRecallMessage(long sendTime) {
        // Non-positive send times are never recallable; otherwise the window is two minutes after
        // sending, inclusive.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is ahead and at most seven days away; an expired time gives a
        // negative diff and returns false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never takes the count below zero.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected String resolveMessageDigest(int msgType) {
        // Types outside 1 to 5 map to an empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored; the rest must be 1
        // to 20 ASCII letters, digits or underscores.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each a digit per Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query string gets & instead of a second ?, so page?x=1 becomes
        // page?x=1&inviteCode=...; a missing base gives empty text and a missing code returns the
        // base unchanged.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // With 25 hours left, (25 h + 24 h - 1 ms) / 24 h gives 2; an expired time returns 0.
        long day = 24 * 60 * 60 * 1000;
        // a partial day counts as a whole day
        return (int) ((diff + day - 1) / day);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        char separator = baseUrl.contains("?") ? '&' : '?';
        // Same separator rule as buildShareLink, but the parameter is named code.
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static String resolveSexLabel(String gender) {
        // Case-insensitive; null or any other value gives Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) return "";
        // Ordering the two ids lexicographically gives the same id from either side: (b, a) and
        // (a, b) both give a-b.
        if (userId.compareTo(targetUserId) < 0) return userId + "-" + targetUserId;
        return targetUserId + "-" + userId;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; longer text is cut to 25 characters plus ..., so
        // a preview is at most 28 characters.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 25 ? preview.substring(0, 25) + "..." : preview;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same table and lookup as getConstellation; March 21 is not below boundary 21, so it
        // reaches index 3, Aries.
        return names[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }
}
