/*
 * Stateless helpers that check or format profile, chat, gift and level values: conversation id
 * checks, zodiac lookup, message previews, count and distance text, call pricing, level lookups
 * and a grid span for an image count. No fields are kept, so the methods share no state, never
 * call one another and may run in any order. Empty, null or out-of-range input gets a fixed
 * fallback such as "", 0, 1, true or false.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

public class FootprintParser {

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the "system_" prefix or the exact id "10000"; null or empty gives false.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    protected boolean isVipExpired(long j) {
        if (j <= 0) return true;
        return j < System.currentTimeMillis();
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the cutoff moves back one sign. The modulo wraps month=12 and month=0 to Capricorn.
        if (day < days[month - 1]) month--;
        return signs[month % 12];
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 25 characters keeps 25 plus "...".
        if (content.length() <= 25) return content;
        return content.substring(0, 25) + "...";
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Started minutes are billed whole: 61 s at 5 per minute is 2 minutes, cost 10; the minute
        // count is widened to long before the multiply.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    public String formatVisitorCount(int count) {
        // Non-positive counts give an empty string; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", Float.valueOf(((float) count) / 1000.0f));
        return String.format(java.util.Locale.US, "%.1fw", Float.valueOf(((float) count) / 10000.0f));
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", Double.valueOf(((double) value) / 1000.0d));
        return String.format(java.util.Locale.US, "%.1fm", Double.valueOf(((double) value) / 1000000.0d));
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders the ids lexicographically so both argument orders give one key: ("b", "a") and
        // ("a", "b") both give "a-b".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    private static String formatDistance(double meters) {
        if (meters < 0.0d) return "";
        // Meters below 1000 are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
        if (meters < 1000.0d) return ((int) meters) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Keeps at most 14 characters plus "..." after newlines are flattened and the text
        // trimmed.
        if (content.length() <= 14) return content;
        return content.substring(0, 14) + "...";
    }

    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Clamped to 0..100. For example, currentExp=150, currentLevelExp=100, nextLevelExp=300 gives 25.
        return (int) Math.max(0L, Math.min(100L, ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    public int parseSafeInt(String value) {
        // Blank or unparsable input, including numbers outside int range, returns 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score;
        int photoScore = 0;
        // Nickname is tested untrimmed for 30 points; avatar and signature are trimmed and add 20
        // each; up to six photos add 5 each, for a top of 100.
        if (nickname != null && !nickname.isEmpty()) score = 0 + 30;
        else score = 0;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (photoCount > 6) photoCount = 6;
        photoScore = photoCount * 5;
        return Math.min(score + photoScore, 100);
    }

    protected String getMemberExpireText(long j) {
        if (j <= 0) return "";
        // Formats j as a date in the default time zone and locale; non-positive j gives an empty
        // string.
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(j));
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }

        // This check allows 200 characters. Blank text passes only when imageCount is positive.
        if (trimmed.length() > 200) {
            return false;
        }

        return true;
    }

    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 79, 246, 520, 1314};
        int level = 0;
        while (level < thresholds.length) {
            // Counts the thresholds reached: 9 gives 0, 10 gives 1, 79 gives 2, and 1314 or more
            // gives 5.
            if (intimacy < thresholds[level]) return level;
            level++;
        }
        return level;
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    private boolean canAffordGift(long j, int i, int i2) {
        // Both factors are widened to long before multiplying, so the product of two ints cannot
        // overflow; j equal to the product counts as enough.
        return j >= ((long) i) * ((long) i2);
    }

    public int getImageGridSpan(int imageCount) {
        // One or no image gives 1 column, 2 or 4 give 2, and 3 or 5 and above give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
