/*
 * Static and instance helpers for chat previews, VIP status, profile checks, gifts, paging and
 * counters. The class has no fields and its methods never call one another. Each result comes only
 * from the arguments and, for the time-based checks, from System.currentTimeMillis at the moment
 * of the call.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines are flattened to spaces, and previews longer than 25 characters are cut to 25
        // plus "...".
        return text.length() > 25 ? text.substring(0, 25) + "..." : text;
    }

    public int getVipRemainDays(long expireTimeMs) {
        long remainMs = expireTimeMs - System.currentTimeMillis();
        // Non-positive remaining time gives 0. Adding one day minus a millisecond before dividing
        // rounds up, so 1 ms left gives 1 and exactly 24 h gives 1.
        if (remainMs <= 0) return 0;
        // partial days count as a whole day
        return (int) ((remainMs + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public boolean isVipExpired(long expireTimeMs) {
        // An expiry of zero or less always counts as expired.
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public boolean isValidPhone(String phone) {
        // matches() needs the whole string to be 11 digits, starting with 1 and with a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int zodiacIndex = month - 1;
        // Each boundary is the first day of the next sign in that month. On or after it the index
        // moves forward one, and % 12 wraps late December to Capricorn. For example, March 25
        // gives index 2, then 25 ≥ 21 moves it to 3, "Aries".
        if (day >= boundaryDays[zodiacIndex]) zodiacIndex = month;
        return zodiacSigns[zodiacIndex % 12];
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // The trimmed name must be 1 to 16 letters, digits or underscores.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The long cast keeps the total cost from overflowing int.
        return balance >= (long) giftPrice * giftCount;
    }

    private static boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0) return true;
        // A divider is shown for the first message or when the gap exceeds three minutes.
        return Math.abs(currentTimeMs - lastTimeMs) > 3 * 60 * 1000;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // A message can be recalled for five minutes after sending. Non-positive send times are
        // never recallable.
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public static int calculateProfileCompletion(String avatarUrl, String nickname,
                                                  String signature, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    private static int resolveClosenessLevel(int totalGiftValue) {
        // Levels count the ascending thresholds reached until the first miss, so 60 passes 10 and
        // 56 and gives 2.
        int[] levelThreshold = {10, 56, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (totalGiftValue >= levelThreshold[i]) level++;
            else break;
        }
        return level;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never takes the count below zero.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String formatCommentCount(int commentCount) {
        // Non-positive counts give "0". From 10,000 up the unit is ten thousand, so 15000 gives
        // "1.5w".
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static String formatPriceText(long amountCent) {
        double yuan = amountCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

}
