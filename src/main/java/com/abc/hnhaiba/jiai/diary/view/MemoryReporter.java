/*
 * Stateless formatting and validation helpers for profile, chat and message views: distance, sex,
 * zodiac sign, body measures, like counts, previews, online and message times, and charm values.
 * It also holds several checks on codes, phone numbers, durations and greetings. The class keeps
 * no fields and no method calls another, so results depend on the arguments and, for time-based
 * ones, the device clock and default locale. Missing or invalid input maps to "", "Unknown", "0"
 * or false.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Distances under a kilometre truncate to whole meters; 1234 gives "1.2km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant handles both null and lowercase input.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 从 endDay 当天起属于下一个星座
        if (day >= endDay[index]) index = month;
        // March 25 gives index 3, "Aries"; December 22 gives index 12, which wraps to "Capricorn".
        return constellations[index % 12];
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Missing parts are left out: height 170 with weight 0 gives "170cm", both set gives
        // "170cm / 60kg", and neither gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 点赞数变化
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        // Unliking never takes the count below zero.
        return Math.max(0, currentCount - 1);
    }

    private String trimMessagePreview(String text) {
        if (text == null) return "";
        String temp = text.replace("\n", " ").trim();
        // Newlines were already turned into spaces; text is then capped at 14 characters with
        // "..." appended.
        if (temp.length() > 14) return temp.substring(0, 14) + "...";
        return temp;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Uses whole minutes: 5 to 59 are shown as minutes, up to a day as hours, and anything
        // older as offline.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private boolean checkMobileNumber(String number) {
        // Whole-string match: 11 digits, the first being 1 and the second from 3 to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * 系统会话判断
     */
    public static boolean isSystemConversation(String contactId) {
        if (contactId == null || contactId.isEmpty()) return false;
        // An id starting with "official_" or equal to "8888" counts as a system conversation; null
        // or empty never does.
        return contactId.startsWith("official_") || "8888".equals(contactId);
    }

    private String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 2500 gives "2.5k" and 3400000 gives "3.4m"; negatives print "0".
        if (charm < 1000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    private static String calculateMonthlyAverage(int value, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", value / (float) monthCount);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // A count of 2 or 4 images uses two columns, 0 or 1 uses one, and others use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A missing previous time always shows the timestamp; otherwise it is shown only when the
        // two messages are more than three minutes apart, in either direction.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    private static boolean hasMoreData(int currentSize, int unreadCount) {
        // True only while fewer items are loaded than the positive count.
        return unreadCount > 0 && currentSize < unreadCount;
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Ten greetings block more; otherwise 30 seconds must pass since the last one.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Multiplies the clamped count by the clamped price: 0 gifts cost 0, and a price of 0
        // counts as 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isVoiceDurationValid(long duration) {
        // Accepts 1 to 15 seconds given in milliseconds, inclusive.
        return duration >= 1000 && duration <= 15000;
    }

    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Under a day the text is relative: 90 seconds gives "1 min ago" and 3 hours gives "3 h
        // ago". Older times show a yyyy-MM-dd date.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String temp = content.replace("\n", " ").trim();
        // Text is cut at 25 characters and "..." is added.
        if (temp.length() > 25) return temp.substring(0, 25) + "...";
        return temp;
    }
}
