/*
 * Input checks for post text, greetings, nicknames, chat ids and level text, plus formatters for
 * counts, durations, distances, wealth and VIP badges. Each method works only from its arguments
 * and, where time matters, from the current system clock, so there is no shared state or call
 * order to respect. Missing or bad input returns a neutral value such as an empty string, 0 or
 * false instead of throwing. parseUserLevel is the one place that catches an exception, and it
 * turns malformed numbers into 0.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryValidator {

    /**
     * The text is trimmed first. Blank text is accepted only with at least one image, and
     * non-blank text must stay within 300 characters whether or not images are attached. "   "
     * with 0 images gives false.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 300;
    }

    /**
     * Ten or more greetings block further ones outright. Otherwise at least 60 s must pass since
     * the last greeting.
     */
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    /**
     * Whole metres below 1 km are truncated, so 999.9 shows "999m".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Past a day it shows month, day and time in the default locale and time zone.
     */
    private String formatMessageTime(long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * Rounds up to whole minutes: 59 s and 60 s both bill 1 minute, and 61 s bills 2.
     */
    private long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (callSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * A zero or negative expiry is treated as already expired.
     */
    public boolean isMemberExpired(long expireAtMs) {
        return expireAtMs <= 0 || expireAtMs < System.currentTimeMillis();
    }

    /**
     * 999 shows "999", 12345 shows "12.3k", and negative values show "0".
     */
    protected String formatWealthValue(long coin) {
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", coin / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", coin / 1_000_000.0);
    }

    /**
     * A maxLength of 0 or less disables the cut. Otherwise "abcdef" with 3 gives "abc...", so the
     * result can be three characters longer than maxLength.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * Five greetings block further greetings, and otherwise 30 s must pass since the last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    /**
     * Partial minutes round up before multiplying by the price.
     */
    public long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (callSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Counts are divided by 1000 for "k" and by 10000 for "w", and zero or less gives "".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Negative seconds clamp to 0, and the hour field appears only when it is non-zero. 75 s gives
     * "01:15", and 3725 s gives 1 h, 2 m, 5 s as "1:02:05".
     */
    public static String formatVoiceDuration(int voiceSeconds) {
        int safeSeconds = Math.max(voiceSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Null or empty ids give false. Otherwise it matches either the "system_" prefix or one exact
     * id.
     */
    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        return chatId.startsWith("system_") || "10001".equals(chatId);
    }

    private static String resolveMessageDigest(int msgType) {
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

    /**
     * Level 0 or below has no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels append the
     * number, as in "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Blank text gives 0, and "  12 " parses as 12 after trimming. Text such as "12a", or a number
     * beyond int range, throws NumberFormatException and also gives 0.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Zero or negative counts give an empty string.
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Seven over two months gives "3.5", and a non-positive month count gives "0" instead of
     * dividing.
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * True while the loaded count is below a positive total. A total of 0 always gives false.
     */
    private static boolean hasMoreData(int currentSize, int totalSize) {
        return totalSize > 0 && currentSize < totalSize;
    }

}
