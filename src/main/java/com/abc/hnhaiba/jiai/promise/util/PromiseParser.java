/*
 * Stateless helpers that extract hashtag words and compute call cost, VIP expiry, closeness
 * levels, time labels and zodiac signs. The class has no fields and no method calls another. The
 * expiry and time-label methods read the current clock when called, so their results change with
 * it.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * The hash is dropped and tags keep text order, including duplicates: "#a b #c_1!" gives ["a",
     * "c_1"]. Letters outside ASCII end a tag.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Each started minute is billed: (duration + 59) / 60 turns 61 seconds into 2 minutes. The
     * product is taken in long.
     */
    private long calculateCallCost(int duration, int unitPrice) {
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * unitPrice;
    }

    /**
     * 1,250 gives "1.3k" and 25,000 gives "2.5w".
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * This is ceiling division by one day, so 25 hours left counts as 2 days.
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    /**
     * True only while expiry is in the future and at most seven days away.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0L && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Zero or negative times count as expired, while an expiry equal to the current millisecond
     * does not.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * A day or older shows month/day and time in the default locale.
     */
    public String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Counts thresholds passed in order: a score of 60 passes 10 and 51, giving level 2, and 1314
     * or more gives 5.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 51, 202, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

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

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:      return "[Image]";
            case 2:      return "[Voice]";
            case 3:          return "[Video]";
            case 4:          return "[Gift]";
            case 5:        return "[Call]";
            default:          return "";
        }
    }

    /**
     * Float division rounded to one decimal: 10 over 3 months gives "3.3". Non-positive months
     * give "0".
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * An empty range gives 100, and results are clamped to 0..100.
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Under three minutes reads as online.
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    /**
     * The width goes in a "thumb" query parameter.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Requires exactly four digit characters.
     */
    public static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each boundary is the day in that month on which the next sign begins.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // For March 25, index 2 meets boundary 21, so it becomes 3, "Aries". For December 25 it
        // becomes 12, and % 12 wraps it to "Capricorn". The day is not range-checked.
        int index = month - 1;
        // on or after the boundary day the next sign starts
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }
}
