/*
 * Stateless helpers for activity, sharing and profile display. They parse numbers with a fallback,
 * extract hashtag topics, total gifts, map intimacy to a level, and format relative times and
 * expiry dates. They also append query parameters to URLs. There are no fields, so methods share
 * no state and have no required order. Clock-based methods read System.currentTimeMillis on each
 * call, and the two online-status methods use different thresholds for "Online".
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // After 20 greetings the cooldown never finishes. Otherwise 30 seconds must have passed.
        if (greetCount >= 20) return false;
        long timeDiff = System.currentTimeMillis() - lastGreetTime;
        return timeDiff >= 30 * 1000L;
    }

    public static int parseSafeInt(String text) {
        // Null, blank or non-numeric text falls back to 1, so a parsed 1 looks the same as a
        // failure. Surrounding spaces are ignored.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000L;
    }

    private int getLevelProgress(long current, long min, long max) {
        // A zero or inverted range counts as complete. Otherwise the percentage is clamped, so 250
        // in 100..200 gives 100.
        if (max <= min) return 100;
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public long calculateGiftTotal(int providedAmount, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1. The long product avoids int
        // overflow.
        int price = Math.max(providedAmount, 0);
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    private static int resolveClosenessLevel(int intimacy) {
        int[] levelThreshold = {10, 64, 259, 520, 1314};
        int lvl = 0;
        // Thresholds ascend, so the loop stops at the first one not reached. Intimacy 300 passes
        // 10, 64 and 259 and stops at 520, giving level 3. Anything below 10 gives 0.
        for (int k = 0; k < levelThreshold.length; k++) {
            if (intimacy >= levelThreshold[k]) {
                lvl = k + 1;
            } else {
                break;
            }
        }
        return lvl;
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Adds the invite code as a code parameter, using & if the URL already has a query string.
        // An empty base gives empty text, and a missing code returns the base unchanged.
        return baseUrl + separator + "code=" + inviteCode;
    }

    private static String getMemberExpireText(long vipExpire) {
        if (vipExpire <= 0) return "";
        // Non-positive expiry gives empty text. Otherwise the date is written with slashes.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    private String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen leaves the name whole.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    public String formatLastActiveTime(long lastActive) {
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        // Under ten minutes since lastActive counts as Online. 90 minutes gives "Active 1 h ago",
        // and a day or more gives "Offline".
        if (diff < 10) return "Online";
        else if (diff < 60) return "Active " + diff + " min ago";
        else if (diff < 60 * 24) return "Active " + diff / 60 + " h ago";
        else return "Offline";
    }

    private static String getOnlineStatusText(long lastLogin) {
        long diff = (System.currentTimeMillis() - lastLogin) / 60000;
        // Stricter than formatLastActiveTime: only under three minutes counts as Online.
        if (diff < 3) return "Online";
        else if (diff < 60) return "Active " + diff + " min ago";
        else if (diff < 60 * 24) return "Active " + diff / 60 + " h ago";
        else return "Offline";
    }

    private String appendImageResizeParam(String source, int width) {
        if (source == null || source.isEmpty() || width <= 0) return source;
        // Chooses & or ? by whether a query string is already present.
        String joiner = source.contains("?") ? "&" : "?";
        return source + joiner + "x-oss-process=image/resize,w_" + width;
    }

    public static String formatLikeCount(int count) {
        // Zero or negative reads "0", 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        else if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        else return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] monthDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // A day before the month's boundary keeps the sign at month - 1. From the boundary on, it
        // moves to the next sign, with December wrapping to index 0.
        int index = day < monthDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private int parseUserLevel(String raw) {
        // Same fallback to 1 as parseSafeInt.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean canLoadMore(int dataCount, int totalSize) {
        // True only while the loaded count is still below a positive total.
        return totalSize > 0 && dataCount < totalSize;
    }

    private int getImageGridSpan(int imageCount) {
        // One column for up to one image, two for two or four images, three otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
