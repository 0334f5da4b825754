/*
 * Stateless helpers that turn distances, timestamps, durations, counts and codes into display
 * text, or check values against fixed rules. No fields are kept and no method calls another. Each
 * time-based method measures against System.currentTimeMillis at call time. Several pairs compute
 * identical results, such as getDistanceText and formatDistance, or formatVoiceDuration and
 * formatCallDuration.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }

        if (meters < 1000) {
            return (int) meters + "m";
        }

        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);

    }
    /**
     * Negative counts become 0 and unit prices below 1 become 1, so (3, 0) costs 3. The product is
     * formed in long.
     */
    protected long getGiftCoinCost(int giftCount, int coinPerGift) {
        int count = Math.max(giftCount, 0);
        int giftCoin = Math.max(coinPerGift, 1);
        return (long) count * giftCoin;
    }

    /**
     * Same relative steps as the other message-time helpers. Past a day it falls back to "MM/dd
     * HH:mm" in the default locale and time zone.
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean praised) {
        if (praised) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * "/s?x=1" with code AB gives "/s?x=1&inviteCode=AB". A missing code returns the URL
     * unchanged, and a missing URL gives an empty string.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "inviteCode=" + inviteCode;
    }
    /**
     * The hour field appears only when nonzero and is unpadded: 125 gives "02:05" and 3725 gives
     * "1:02:05". Negative input shows "00:00".
     */
    public String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String getGenderText(String sexValue) {
        if ("M".equalsIgnoreCase(sexValue)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexValue)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Idle time is truncated to whole minutes: under 5 gives Online, 90 gives "Active 1 h ago",
     * and a full day or more gives Offline. A future lastActiveTime makes idle time negative,
     * which gives Online.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long idleMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (idleMinutes < 5) {
            return "Online";
        }
        if (idleMinutes < 60) {
            return "Active " + idleMinutes + " min ago";
        }
        if (idleMinutes < 24 * 60) {
            return "Active " + (idleMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * After trimming, accepts 1 to 12 characters, all ASCII letters, digits or underscores. Inner
     * spaces fail the pattern.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive count yields an empty string so no badge text shows. Anything above 99 is
     * capped at "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A non-positive endTime counts as expired. Otherwise expiry means strictly earlier than now.
     */
    private boolean isMemberExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming. Text longer than 18 characters is cut to 18 and
     * "..." is appended.
     */
    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() <= 18) {
            return normalized;
        }
        return normalized.substring(0, 18) + "...";
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= endDays[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Gives the truncated percent of progress through the level range, clamped to 0 to 100. For
     * example, 150 in 100 to 300 gives 50 * 100 / 200 = 25. An empty or inverted range reports
     * 100.
     */
    public int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Same rule as the post check elsewhere, but with a 140-character limit.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }
}
