/*
 * Stateless helpers for the input checks, labels, links, costs and time texts used by chat and
 * profile screens. The class has no fields, and no method calls another. Time-based methods read
 * System.currentTimeMillis and expect epoch milliseconds, so their output depends on when they are
 * called. Number formats use Locale.US so the decimal point stays a dot, while the date fallback
 * uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {
    public static boolean isValidPhone(String phone) {
        // Only a whole string of 11 digits, with 1 first and 3 to 9 second, passes.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    protected String formatLikeCount(int likeCount) {
        // 1500 gives "1.5k" and 25,000 gives "2.5w", while zero or less gives "".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    private boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired, and a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * Float division to one decimal: 31 over 60 gives "15.5", and no days gives "0".
     */
    private static String calculateMonthlyAverage(int totalAmount, int dayCount) {
        if (dayCount <= 0) return "0";
        // The total is multiplied by 30 as a float before dividing, so the result is a 30-day
        // average and the product cannot overflow int.
        return String.format(Locale.US, "%.1f", totalAmount * 30f / dayCount);
    }
    public String[] extractTopicTags(String momentContent) {
        // "a #x #y_2" gives ["x", "y_2"], and null or empty input gives an empty array.
        if (momentContent == null || momentContent.isEmpty()) return new String[]{};
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) results.add(matcher.group(1));
        return results.toArray(new String[0]);
    }
    private static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 15 seconds, both ends included.
        return durationMillis >= 2 * 1000L && durationMillis <= 15 * 1000L;
    }
    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 have labels, and any other code, 0 included, gives "".
        switch (messageType) {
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
    public int parseSafeInt(String text) {
        // Null, blank or non-numeric text gives 1, and " 7 " is trimmed to 7.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Order the ids so both participants get the same key
        if (userA.compareTo(userB) < 0) {
            // ("u2", "u1") and ("u1", "u2") both give "u1:u2", and equal ids come from the second
            // branch.
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The code goes into a from parameter as given, after & or ?.
        return baseUrl + separator + "from=" + inviteCode;
    }
    /**
     * Below 1000 the metres are truncated (999.9 gives "999m"); from 1000 on, 1234 gives "1.2km".
     * Negatives give "".
     */
    protected String getDistanceText(double distanceMetre) {
        if (distanceMetre < 0) return "";
        if (distanceMetre < 1000) return (int) distanceMetre + "m";
        return String.format(Locale.US, "%.1fkm", distanceMetre / 1000);
    }
    private static int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text gives 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
    /**
     * The count clamps to zero or more and the price to at least 1, so a zero price costs 1 coin
     * each. The long product cannot overflow.
     */
    private long getGiftCoinCost(int giftCount, int giftPriceCoin) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPriceCoin, 1);
        return (long) count * price;
    }
    public static String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        // Minutes are truncated, so anything under 3 minutes shows as "Online".
        if (diffMinute < 3) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }
    public String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, comes back untouched.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
    public String formatMessageTime(long messageTime) {
        // 150 s gives "2 min ago", 5 hours gives "5 h ago", and from one day on a month-day and
        // time is shown.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        // Allowed up to and including 2 minutes after sending, and future times pass too.
        long limit = 2 * 60 * 1000L;
        return diff <= limit;
    }
    public boolean isValidVerifyCode(String code) {
        // The code needs exactly 6 chars, each passing Character.isDigit, which also accepts
        // non-ASCII digit characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public String formatCentToYuan(long cent) {
        // 1999 gives "19.99" and 500 gives "5", because a ".00" tail is dropped.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }
    private static String formatCallDuration(int durationSeconds) {
        // Negatives show "00:00"; 3725 s gives "1:02:05" and 75 s gives "01:15".
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
