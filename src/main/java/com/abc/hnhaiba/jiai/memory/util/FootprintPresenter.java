/*
 * Formats profile and social values for display: comment counts, gender labels, charm values,
 * distances, shortened nicknames, body info, zodiac signs and relative conversation times, and
 * scores profile completion, gift totals and intimacy levels. The class has no fields and none of
 * its methods calls another, so results depend only on arguments and, for time labels, the current
 * clock. Number text uses Locale.US, while the date fallback uses the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Zero or negative returns "" so nothing is shown; 1500 gives "1.5k" and 23000 gives "2.3w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000F;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Matching ignores case, and a null gender falls through to "Unknown" because equalsIgnoreCase
     * with a null argument returns false.
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000D;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000D;
        return String.format(Locale.US, "%.1fm", m);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000D;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * A non-positive maxLength leaves the name untouched; otherwise "abcdefgh" with maxLength 5
     * becomes "abcde...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The nickname earns 30 when non-empty even if it is only spaces, while avatar and bio earn 20
     * each only after trimming.
     */
    private static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                  String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos give 5 each, up to 6 (30). With every text field filled the total is 100, so the
        // cap never binds. Nickname, avatar and 3 photos give 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Count is floored at 1 and price at 0, so a zero count still bills one gift.
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        int price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    /**
     * Sets the level to one past the index of each threshold reached; as the list ascends this
     * equals the number passed, so 300 gets 3 and 1314 gets 5.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 79, 287, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * True for any ID starting with "sys_" or equal to "8888" exactly; null and empty give false.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * The limits are int products of at most 86,400,000, which fit in an int before widening to
     * compare with the long diff.
     */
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
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Example: month 1, day 25 reaches boundary 20 and moves index from 0 to 1, Aquarius; December
     * 22 or later wraps to 0, Capricorn.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the month on which the next sign begins
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundary[index]) {
            index = month;
        }
        index = index % 12;
        return signs[index];
    }

    /**
     * Divides in float and rounds to one decimal, so 10 over 3 months gives "3.3"; no join months
     * gives "0".
     */
    private String getAveragePerMonth(int total, int joinMonths) {
        if (joinMonths <= 0) {
            return "0";
        }
        float value = total / (float) joinMonths;
        return String.format(Locale.US, "%.1f", value);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Joins with ", " only when a height came first, so (170, 60) gives "170cm, 60kg" and (0, 60)
     * gives "60kg".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Accepts 1 to 30 seconds, both ends inclusive.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * One column for 0 or 1 image, two for 2 or 4 so four make a square, and three for any other
     * count.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
