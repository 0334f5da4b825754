/*
 * Formats chat, profile and payment values for display, and checks text that users type, such as
 * phone numbers, nicknames and hashtags. The class has no fields, and each method stands alone.
 * getOnlineStatusText is the only one that reads the clock. Invalid input becomes an empty string,
 * "0", zero or false.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    public static String getVipLevelName(int level) {
        // A level of zero or less gives "", 1 gives "VIP", 2 gives "SVIP", and higher levels add
        // the number, so 3 gives "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }


    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // 消除换行，头尾去空白
        String text = message.replace("\n", " ").trim();
        // 限制长度
        int maxLen = 29;
        // The preview can reach 32 characters: 29 kept plus "...". Example: a 40-character message
        // shows its first 29 characters followed by "...".
        if (text.length() > maxLen) {
            text = text.substring(0, maxLen) + "...";
        }
        return text;
    }


    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same first-day-of-next-sign table. Example: (1, 19) has 19 < 20, so index 0
        // gives "Capricorn". (1, 20) gives index 1, "Aquarius".
        return signs[day < days[month - 1] ? (month - 1) : month % 12];
    }


    public static String formatWealthValue(long wealth) {
        // A negative wealth shows "0". Values from 1000 to 999999 use "k" and larger ones use "m".
        // Example: 12345 gives "12.3k" and 2500000 gives "2.5m". Rounding gives 999999 as
        // "1000.0k".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }


    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100, and the result is the price at that percentage, not the
        // amount taken off. Example: 200 at 80 gives 160. Integer division truncates, so 99 at 50
        // gives 49.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * safePercent) / 100;
    }


    protected String getOnlineStatusText(long lastTimestamp) {
        long diff = System.currentTimeMillis() - lastTimestamp;
        // Minutes are truncated. Under 3 minutes shows "Online", under 60 shows the minutes, under
        // 1440 shows whole hours, and anything later shows "Offline".
        long diffMinutes = diff / (60 * 1000);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }


    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() tests the whole string. It must be 11 digits, starting with 1, with a second
        // digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }


    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        // Trims each tag and skips null or blank ones without counting them. It stops after four
        // tags. Example: {" a ", "", "b"} gives "a, b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagText.append(", ");
                tagText.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return tagText.toString();
    }


    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // Separates with ", " only when a height was written first.
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }


    private static String formatLikeCount(int count) {
        // Counts of zero or less show "0". From 1000, one decimal with "k". From 10000, one
        // decimal with "w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and every other code gives "".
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


    private static String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) return "";
        // Puts the two ids in lexicographic order, so both participants get the same id. Example:
        // ("b", "a") and ("a", "b") both give "a:b".
        return userId.compareTo(friendId) < 0 ? (userId + ":" + friendId) : (friendId + ":" + userId);
    }


    private static long calculateCallCost(int durationSeconds, int chargePerMinute) {
        if (durationSeconds <= 0 || chargePerMinute <= 0) return 0;
        // Rounds up to whole minutes. Example: 61 seconds gives (61 + 59) / 60 = 2 minutes. The
        // long cast keeps the product from overflowing.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * chargePerMinute;
    }


    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A match is "#" followed by letters, digits or underscores. It ends at any other
        // character, and a lone "#" is skipped. Example: "#hi there #a_1!" gives ["hi", "a_1"].
        // Repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The int cast truncates, so 999.9 gives "999m", and 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }


    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }


    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming and must be 2 to 16 characters inclusive.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        // 字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }


    public String buildShareLink(String baseUrl, String source) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (source == null || source.isEmpty()) return baseUrl;
        // Uses "&" when baseUrl already contains "?". Example: "x?a=1" with source "feed" gives
        // "x?a=1&from=feed". An empty source returns baseUrl as it is.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + source;
    }


    private String calculateMonthlyAverage(int amount, int totalDays) {
        if (totalDays <= 0) return "0";
        // Scales to a 30-day month. Example: 6 over 60 days gives 6 * 30 / 60 = 3, shown as "3.0".
        float avg = amount * 30f / totalDays;
        return String.format(Locale.US, "%.1f", avg);
    }


    protected String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and every other code gives "".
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
}
