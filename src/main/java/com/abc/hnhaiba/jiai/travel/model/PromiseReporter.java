/*
 * Stateless helpers that map raw values from chat, profiles and posts to labels and checks: gender
 * text, message type tags, relative and online-status times, zodiac signs, nickname and code
 * validation, tag lists and paging. Nothing is stored in fields, so methods can run in any order.
 * The time-based ones compare against the system clock at the moment of the call.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * Matches "M" or "F" in any case. Null and every other value give "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Liking adds one with no upper bound. Unliking subtracts one but never goes below 0, so 0
     * stays 0.
     */
    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean canLoadMore(int currentSize, int totalCount) {
        // True only when the total is positive and the loaded size is still below it.
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * Blank or null text is valid only when at least one image is attached. Non-blank text is
     * valid up to 300 characters after trimming, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Types 1 to 5 get a bracketed tag, and any other type gives empty text.
     */
    public String getMessageTypeLabel(int messageType) {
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

    /**
     * After trimming, the text needs 2 to 12 characters, each an ASCII letter, digit or
     * underscore. The loop returns false at the first other character.
     */
    public boolean checkNicknameLegal(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        int length = value.length();
        if (length < 2 || length > 12) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            boolean valid = (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')
                    || c == '_';
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    private static String calculateMonthlyAverage(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) registerMonths);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Day of the month on which the later sign of that month begins
        int[] lastDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // A day before the start day keeps the month's first sign, otherwise the next sign is
        // used. Month 1 day 10 gives index 0, Capricorn, and month 1 day 25 gives Aquarius. Month
        // 12 day 25 gives index 12, which the modulo wraps back to Capricorn.
        int index = day < lastDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Same character rule as checkNicknameLegal, but a single character is already enough.
     */
    public boolean isValidNickname(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        int length = value.length();
        if (length < 1 || length > 12) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            boolean valid = (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')
                    || c == '_';
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null and blank tags are skipped, and the others are trimmed and joined with " / ". The loop
     * stops after four tags, so {"a", " ", null, "b"} gives "a / b".
     */
    public String buildUserTagText(String[] interestTags) {
        if (interestTags == null || interestTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : interestTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * The code must be exactly six characters, each passing Character.isDigit, which counts any
     * Unicode decimal digit and not only 0 to 9.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trimmed text goes to Integer.parseInt, so "+5" gives 5 and "-3" gives -3. Blank, null or
     * unparsable text gives 0.
     */
    private int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same thresholds and output as formatMessageTime, but reachable from an instance or a
     * subclass.
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    private static boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000L;
    }

    /**
     * Counts whole minutes since the last activity, rounded down. Under 5 reads "Online", under an
     * hour shows minutes, and under a day shows whole hours, so 130 minutes gives "Active 2 h
     * ago". A day or more reads "Offline".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }
}
