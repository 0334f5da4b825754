/*
 * Profile and social helpers that trim nicknames, build badge counts, parse levels, enforce
 * greeting limits, score profile completeness, mask phones, extract topic tags, and produce time,
 * zodiac and URL labels. Each method reads only its arguments, the system clock or the default
 * locale. None of them share fields or call each other. Invalid input is mapped to a default such
 * as an empty string, 1, 0 or the input itself instead of raising an error.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    /**
     * Cuts the nickname to maxShowLength characters and adds an ellipsis. A limit of zero or less
     * disables the cut, and null becomes an empty string.
     */
    private String limitNicknameLength(String nickname, int maxShowLength) {
        if (nickname == null) {
            return "";
        }
        if (maxShowLength <= 0
                || nickname.length() <= maxShowLength) {
            return nickname;
        }
        return nickname.substring(0, maxShowLength) + "...";
    }

    /**
     * Gives an empty string for no messages, the number itself up to 99, and 99+ above that.
     */
    private String buildBadgeLabel(int messageCount) {
        if (messageCount <= 0) {
            return "";
        }
        if (messageCount > 99) {
            return "99+";
        }
        return String.valueOf(messageCount);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1. Surrounding spaces are trimmed before
     * parsing, so " 3 " gives 3, and negative numbers parse as given.
     */
    public static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Refuses once ten greetings have been sent. Otherwise at least 30 seconds must have passed
     * since the last one, and a lastSendTime of 0 counts as long ago, so the first greeting
     * passes.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    // 手机号校验
    private static boolean checkMobileNumber(String number) {
        // The whole string must match: 11 digits beginning with 1, then a digit from 3 to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * A nickname is worth 30, avatar and cover 20 each, and each media item 5, up to six items. A
     * nickname of only spaces still counts, while a blank avatar or cover does not. A full profile
     * with six items gives 30+20+20+30 = 100, and a negative media count lowers the score.
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String cover, int media) {
        int score = 0;
        if (nickname != null
                && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null
                && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (cover != null
                && !cover.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(media, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Zero or one image gets one column, two or four images get two, and every other count gets
     * three.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Joins only the positive values, with a comma when both are present. 170 and 60 give 170cm,
     * 60kg, and two zeros give an empty string.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Multiplies in long so large counts cannot overflow int. Returns true when the balance covers
     * price times count.
     */
    public boolean canAffordGift(long totalPrice, int bestPrice, int giftCount) {
        long requireAmount = (long) bestPrice * giftCount;
        return totalPrice >= requireAmount;
    }

    /**
     * Adds one for a praise and removes one otherwise, never going below 0.
     */
    protected int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    // 保留前三位和后四位，中间打码
    protected String formatDisplayPhone(String phone) {
        // Null and strings under seven characters come back unchanged. Otherwise the first three
        // and last four characters are kept around four stars, so 13812345678 gives 138****5678,
        // and a 7-character string hides nothing: 1234567 gives 123****4567.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Shows thousands with k and millions with m, using one decimal and a dot separator. Negatives
     * show 0.
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Public badge text with the same 99+ cap as buildBadgeLabel.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 提取话题标签
    private String[] extractTopicTags(String text) {
        // Returns an empty array, never null, when there is no text.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Collects the word after each #, made of ASCII letters, digits and underscores, in order
        // of appearance and keeping duplicates, so "#fun day #fun" gives fun, fun. Any other
        // character ends the tag, so non-ASCII tags are not captured.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Minutes are truncated: under 10 reads Online, under an hour shows minutes, under a day shows
     * whole hours, and anything older reads Offline.
     */
    public String formatLastActiveTime(long lastActiveTime) {

        long diff = System.currentTimeMillis() - lastActiveTime;

        long minutes = diff / 60000;

        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * Shows relative text within the last day, then month-day and time in the default locale. 2 h
     * 59 min ago gives 2 h ago.
     */
    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Appends the resize parameter with & when a query is already present and with ? otherwise. A
     * null or empty URL, or a non-positive size, returns the URL as it is.
     */
    private String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "imageView2/2/w/" + size;
    }

    /**
     * Level 1 is VIP, level 2 is SVIP, and higher levels get their number appended, for example
     * SVIP4.
     */
    private String getVipLevelName(int userLevel) {
        if (userLevel <= 0) {
            return "";
        }
        if (userLevel == 1) {
            return "VIP";
        }
        if (userLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + userLevel;
    }

    // 星座计算
    private String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give an empty string.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // cutoffDays[m-1] is the first day of month m that belongs to the next sign. A day before
        // it keeps signs[m-1], otherwise the result is signs[m]. Indexes wrap with % 12, so
        // December 25 gives 12 % 12 = 0, Capricorn, and March 25 gives index 3, Aries.
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < cutoffDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }
}
