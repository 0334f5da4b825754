/*
 * Display and validation helpers for chat and profile screens. They cover value and date labels,
 * online status, nickname, phone and moment checks, message previews and VIP badges. The methods
 * share no fields. Online status and remaining VIP days compare against the system clock at call
 * time. Rejected or unknown input maps to an empty string, false or a fixed label.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    private static String formatCharmValue(long value) {
        // Negatives print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorted order makes the id the same for both users, joined with ":".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    protected String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        // The date follows the default locale, and an expiry of zero or less gives "".
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String finalContent = content == null ? "" : content.trim();
        // Null or whitespace-only text needs at least one image; otherwise the trimmed text is
        // limited to 140 characters.
        if (finalContent.isEmpty()) return imageCount > 0;
        return finalContent.length() <= 140;
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Works in whole minutes: 25 gives "Active 25 min ago", 150 gives 150 / 60 = 2, so "Active
        // 2 h ago", and a day or more gives "Offline". A future time gives a negative value and
        // reads "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    private boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) topics.add(matcher.group(1));
        return topics.toArray(new String[0]);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // Newlines become spaces; text over 17 characters keeps its first 17 plus "...".
        if (result.length() > 17) result = result.substring(0, 17) + "...";
        return result;
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private static int getNextPageOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    private boolean checkNicknameLegal(String text) {
        if (text == null) return false;
        String nick = text.trim();
        // Length is checked on the trimmed text, which must be 2 to 12 letters, digits or
        // underscores.
        return nick.length() >= 2 && nick.length() <= 12 && nick.matches("[A-Za-z0-9_]+");
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String resolveMessageDigest(int messageType) {
        // Type codes 1 to 5 map to bracketed labels, and any other code gives an empty preview.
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

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, as in "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static boolean isBalanceEnough(long balance, int priceMin, int duration) {
        // Price times duration is computed as long, so large values do not overflow int.
        long need = (long) priceMin * duration;
        return balance >= need;
    }

    // Rounds a partial remaining day up to a whole day
    private int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Example: 1 ms left gives 1 day, and one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Accepts the "official_" prefix or the exact id "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
}
