/*
 * Builds display text for chat lists, posts, calls and membership, and parses small numeric inputs
 * with fallback values. The class has no fields, so every method is independent of the others and
 * of call order. Results depend on the arguments and, for time-based methods, on the current clock
 * and the default time zone and locale. Parsing methods never throw on bad input and return a
 * fixed default instead.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    /**
     * Negative values show "0"; 2500 gives "2.5k" and 3,200,000 gives "3.2m".
     */
    private String formatWealthValue(long wealthValue) {
        if (wealthValue < 1_000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk", wealthValue / 1_000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    /**
     * Unliking stops at 0.
     */
    private int computeLikeCountAfterToggle(int likeCount, boolean like) {
        return like ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * Zero or below gives an empty string, so no badge is shown; 150 gives "99+".
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * A maxLength of zero or less keeps the full name; null gives an empty string.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w"; zero and negative counts give "0".
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * The percent is clamped to 0..100 and the result is truncated: 99 at 50 gives 49.
     */
    private static int calculateDiscountPrice(int originalPrice, int vipPercent) {
        int percent = Math.max(0, Math.min(100, vipPercent));
        return originalPrice * percent / 100;
    }

    /**
     * Surrounding spaces are trimmed, so " 3 " gives 3; blank, non-numeric and out-of-int-range
     * text give 0.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The day difference is valid only within one calendar year, so posts from the previous year
     * always show the full date.
     */
    protected String getPostTimeText(long publishTime) {
        Calendar nowDay = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(publishTime);

        if (nowDay.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }

        int days = nowDay.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    protected String getMessageTypeLabel(int messageType) {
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
     * Matches the "official_" prefix or the exact id "10001"; null and empty give false.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * Uses truncating division, like the other relative labels; after a day the date uses dashes.
     */
    private static String getChatTimeLabel(long timeMillis) {
        long interval = System.currentTimeMillis() - timeMillis;
        if (interval < 60 * 1000L) {
            return "just now";
        }
        if (interval < 60 * 60 * 1000L) {
            return (interval / (60 * 1000L)) + " min ago";
        }
        if (interval < 24 * 60 * 60 * 1000L) {
            return (interval / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private long getMinuteCharge(int callSeconds, int perMinutePrice) {
        if (callSeconds <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        // Started minutes round up: 61 seconds with a price of 3 charges 6.
        int minute = (callSeconds + 59) / 60;
        return (long) minute * perMinutePrice;
    }

    /**
     * Blank or unparsable text falls back to 1, not 0.
     */
    protected int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * True for a first message (prevTime zero or less) or a gap of more than 10 minutes in either
     * direction. A gap of exactly 10 minutes gives false.
     */
    private static boolean shouldShowTimeDivider(long prevTime, long nowTime) {
        if (prevTime <= 0) return true;
        long diff = Math.abs(nowTime - prevTime);
        return diff > 10 * 60 * 1000L;
    }

    /**
     * Hours appear only when nonzero: 3725 gives "1:02:05", 65 gives "01:05", and negative values
     * give "00:00".
     */
    public static String formatCallDuration(int callSeconds) {
        int total = Math.max(callSeconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, min, sec)
                : String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Non-positive times give an empty string; otherwise "Expire: " is followed by yyyy.MM.dd in
     * the default time zone.
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Tags are runs of ASCII letters, digits and underscores after '#'; null or empty content
     * gives an empty array.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Zero or negative times count as expired, as does any time already past.
     */
    protected boolean isMemberExpired(long accessTime) {
        return accessTime <= 0 || accessTime < System.currentTimeMillis();
    }

    /**
     * Falls back to level 1 for blank or non-numeric text.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] nameList = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of that month that belongs to the next name. For 23
        // November, 23 >= 23 moves the index to 11, Sagittarius; from 22 December on, index 12
        // wraps to Capricorn.
        int[] monthDayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int baseIndex = month - 1;
        if (day < monthDayLimit[baseIndex]) {
            baseIndex = month - 1;
        } else {
            baseIndex = month;
        }
        return nameList[baseIndex % 12];
    }
}
