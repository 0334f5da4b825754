/*
 * Stateless helpers for feed, chat and profile screens: relative time labels, counters, badges,
 * prices, durations, distances, post checks and a profile-completion score. No fields are held and
 * no method calls another, so call order does not matter. Methods that read
 * System.currentTimeMillis answer relative to the moment of the call, so the same input can give a
 * different label later.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    public static String calculateMonthlyAverage(int totalAmount, int recordDays) {
        if (recordDays <= 0) return "0";
        // Scales the daily average to 30 days. The float cast avoids integer truncation, so 100
        // over 3 days gives "1000.0".
        float avg = (float) totalAmount * 30 / recordDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the ids lexicographically makes the chat id the same whichever user is passed
        // first.
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        // Integer division truncates, so 125,000 ms ago gives "2 min ago" and 7,100,000 ms ago
        // gives "1 h ago".
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 5 gives "SVIP5". Zero or negative levels give no
        // badge.
        return "SVIP" + level;
    }

    private static String formatPriceText(long priceCent) {
        double price = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", price);
        // 1999 cents gives "19.99" and 500 gives "5", because a trailing ".00" is dropped.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Blank or whitespace-only text passes only when at least one image is attached. Otherwise
        // the trimmed text may be at most 500 characters.
        if (content.isEmpty()) {
            if (imageCount > 0) return true;
            return false;
        }
        return content.length() <= 500;
    }

    protected boolean shouldShowRenewTip(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        // True only within the last three days before expiry. Times already past give false
        // because remain must be positive.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000;
    }

    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        // Blank, non-numeric or out-of-int-range input falls back to 0.
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    protected String getPraiseText(int praiseCount) {
        // Zero or negative counts show nothing. For example, 1234 gives "1.2k" and 23456 gives
        // "2.3w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when nonzero. For example, 3725 seconds gives "1:02:05" and 65 gives
        // "01:05". Negative input counts as zero.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 are capped at "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private String getOnlineStatusText(long lastLoginTime) {
        // Minutes are truncated. Under ten minutes counts as online, and a full day or more as
        // offline.
        long diffMin = (System.currentTimeMillis() - lastLoginTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    public static int calculateProfileCompletion(String avatarUrl, String nickname,
                                                 String signature, int photoCount) {
        int completion = 0;
        // As an example, an avatar and a nickname with two photos give 30 + 20 + 10 = 60.
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 30;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // The avatar adds 30, each other filled field 20 and each photo 5, counting at most six
        // photos (30). A negative photoCount lowers the score.
        int photoScore = Math.min(photoCount, 6) * 5;
        completion += photoScore;
        return Math.min(completion, 100);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Under a kilometre the metres are truncated, so 999.9 gives "999m". From 1000 up, one
        // decimal of kilometres is shown, so 1500 gives "1.5km".
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String formatWealthValue(long wealthYuan) {
        if (wealthYuan < 1000) return String.valueOf(Math.max(wealthYuan, 0));
        if (wealthYuan < 1_000_000) return String.format(Locale.US, "%.1fk", wealthYuan / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthYuan / 1_000_000.0);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type other than 1 to 5 gives an empty digest.
            default: return "";
        }
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Valid voice length is 2 to 15 seconds inclusive.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day or older shows month, day and clock time in the default locale.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

}
