/*
 * Stateless helpers for chat and profile presentation: message-type placeholders, zodiac and sex
 * labels, badge and count text, duration and price formatting, paging and like arithmetic,
 * time-gap and recall checks, and hashtag extraction. There are no fields, so calls are
 * independent. The expiry, recall and date methods read the system clock or default time zone on
 * each call.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    /**
     * Types 1 to 5 map to bracketed placeholders; any other type gives an empty string.
     */
    public String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }

        if (messageType == 2) {
            return "[Voice]";
        }

        if (messageType == 3) {
            return "[Video]";
        }

        if (messageType == 4) {
            return "[Gift]";
        }

        if (messageType == 5) {
            return "[Call]";
        }

        return "";
    }

    /**
     * On or after the month's boundary day the index moves to month % 12, so month 12, day 22
     * wraps to 0, "Capricorn".
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month % 12;
        }
        String[] signs = new String[]{
            "Capricorn",
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius"
        };
        return signs[index];
    }

    /**
     * Non-positive counts give an empty badge, and counts above 99 collapse to "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 3725 gives "1:02:05"; under an hour, 65 gives "01:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private int getVipPackagePrice(int price, int discountPercent) {
        // The discount is clamped to 0–100 and multiplied in before the integer division
        // truncates, so 999 at 85 gives 84915 / 100 = 849.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public String formatPriceText(long amountInCents) {
        // Cents become two decimals and a trailing ".00" is dropped: 1999 gives "19.99", 2000
        // gives "20", and 2050 keeps "20.50".
        String text = String.format(Locale.US, "%.2f", amountInCents / 100d);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Negatives count as 0.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Empty or non-numeric input gives 0 here.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses float division with one decimal, so 1500 gives "1.5k" and 25000 gives "2.5w". Zero or
     * negative gives an empty string.
     */
    public static String getPraiseText(int value) {
        if (value <= 0) {
            return "";
        }
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 10000) {
            return String.format(Locale.US, "%.1fk", value / 1000f);
        }
        return String.format(Locale.US, "%.1fw", value / 10000f);
    }

    /**
     * A previous time of 0 or less always shows a time. Later messages need a gap of more than 10
     * minutes in either direction.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10L * 60L * 1000L;
    }

    /**
     * Uses the same rules as getUnreadBadgeText.
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive time counts as expired, as does any time already past.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Non-positive times are never recallable. Otherwise the message is recallable for up to 2
     * minutes, inclusive.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2L * 60L * 1000L;
    }

    public int computeLikeCountAfterToggle(int oldLikeCount, boolean liked) {
        if (liked) {
            return oldLikeCount + 1;
        }
        return Math.max(0, oldLikeCount - 1);
    }

    /**
     * A maxLength of 0 or less disables truncation. Longer names are cut and end with "...".
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Accepts 1 to 60 seconds, inclusive.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * Captures the ASCII letters, digits and underscores after each '#', keeping duplicates. Null
     * or empty content gives an empty array.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicTags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }
}
