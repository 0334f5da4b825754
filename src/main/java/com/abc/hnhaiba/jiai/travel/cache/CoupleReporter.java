/*
 * Stateless formatting and check helpers for profile, chat and gift values. No method keeps state
 * or calls another, and those that read the clock do it on every call. Counts are shortened with
 * "k", "w" or "m" suffixes using Locale.US, and URL helpers pick "?" or "&" based on whether a
 * query string is already present.
 */
package com.abc.hnhaiba.jiai.travel.cache;

public class CoupleReporter {
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        // Same thresholds as formatLikeCount: 999 stays "999", 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        if (fansCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static String getGenderText(String gender) {
        // Comparison is case-insensitive and null falls to "Unknown", because equalsIgnoreCase on
        // the literal returns false for null.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        // Negative prices count as 0 and counts below 1 as 1; casting to long before multiplying
        // keeps 2,000,000 × 5,000 from overflowing int.
        int normalizedPrice = Math.max(giftPrice, 0);
        int normalizedCount = Math.max(count, 1);
        return (long) normalizedPrice * normalizedCount;
    }

    protected String buildShareLink(String shareTemplate, String inviteCode) {
        if (shareTemplate == null || shareTemplate.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareTemplate;
        }
        String separator = shareTemplate.contains("?") ? "&" : "?";
        // Uses the key "code="; "/share?a=1" with "xy" gives "/share?a=1&code=xy".
        return shareTemplate + separator + "code=" + inviteCode;
    }

    public static boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        // A non-positive last time counts as no earlier message and always shows the time;
        // otherwise it shows after a gap of more than 10 minutes in either direction.
        if (lastMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > 600000;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or non-positive width returns the input as is; otherwise it appends "thumb="
        // with the width.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month picks a sign unless the day reaches that month's boundary, which moves it to
        // the next name: 25 March gives index 3 (Aries), and 25 December gives 12 % 12 = 0
        // (Capricorn).
        int index = month - 1;
        int constellationIndex = day < boundaries[index] ? index : month;
        return names[constellationIndex % 12];
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Surrounding spaces are trimmed before parsing, so " 7 " gives 7; blank or non-numeric text
     * falls back to 1.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * An avatar only has to be non-empty, while nickname and bio must be non-blank after trimming.
     */
    private int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int userTagCount) {
        int completion = 0;
        // Gives 30 points for avatar, 20 each for nickname and bio, plus 5 per tag for up to six
        // tags; all three fields with 2 tags give 80.
        completion += avatarUrl != null && !avatarUrl.isEmpty() ? 30 : 0;
        completion += nickname != null && !nickname.trim().isEmpty() ? 20 : 0;
        completion += bio != null && !bio.trim().isEmpty() ? 20 : 0;
        completion += Math.min(userTagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    protected boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // Same rule as needShowMessageTime: a divider appears when there is no earlier time or the
        // gap exceeds 10 minutes.
        if (previousMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentMessageTime - previousMessageTime);
        return diff > 600000;
    }

    protected String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String normalized = lastMessage.replace("\n", " ").trim();
        // Cuts at 26 characters plus "..." after newlines are turned into spaces.
        return normalized.length() > 26 ? normalized.substring(0, 26) + "..." : normalized;
    }

    private static String formatVoiceDuration(int durationSec) {
        // Negative input is clamped to 0; 65 seconds gives "01:05" and 3725 gives "1:02:05", with
        // the hour shown only when it is non-zero.
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use a 2×2 style grid, and every other
        // count uses three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean canAffordGift(long balance, int giftPrice, int count) {
        // The long cast happens before multiplying, so large price times count does not wrap in
        // int.
        return balance >= (long) giftPrice * count;
    }
}
