/*
 * Display and check helpers for membership, user tags and profiles, chat lists and topic posts.
 * The class has no fields and no method calls another, so each can be used alone and in any order.
 * Methods that use times read the clock on each call and format in the default locale and time
 * zone. Several repeat logic found in the other classes here with different constants, such as a
 * 24-hour renewal window, ":"-joined chat ids and a parse default of 1.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
    /**
     * Levels 1 and 2 get fixed names, higher levels append the number (4 gives "SVIP4"), and a
     * level of 0 or less gives "".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Skips null and blank tags, trims the rest and joins at most four with " | ", so {" a ",
     * null, "b"} gives "a | b"; a null or empty array gives "".
     */
    protected String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int displayCount = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                tagBuilder.append(" | ");
            }
            tagBuilder.append(tag.trim());
            displayCount++;
            if (displayCount >= 4) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Shows the tip only in the final 24 hours before expiry, that is more than 0 and at most
     * 86400000 ms remaining.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 24L * 60 * 60 * 1000;
    }

    /**
     * Blocked once 5 or more greetings have been sent; otherwise at least 10000 ms must have
     * passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * A maxLength of 0 or less turns off cutting; "abcdef" with 4 gives "abcd...", and null gives
     * "".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * True for ids that start with "system_" or that equal "8888" exactly; null and empty ids give
     * false.
     */
    public boolean isSystemConversation(String otherUid) {
        if (otherUid == null || otherUid.isEmpty()) {
            return false;
        }
        return otherUid.startsWith("system_") || "8888".equals(otherUid);
    }

    /**
     * True only when expiry is still ahead and no more than 3 days (259200000 ms) away.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Uses the same bands as the other conversation-time formatters (90 minutes gives "1 h ago"),
     * but falls back to a dash-separated "MM-dd HH:mm" after a day.
     */
    public String formatConversationTime(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Scales the message count to a 30-day rate; a day count of 0 or less returns "0" before the
     * division, and 10 messages over 90 days gives "3.3".
     */
    private String calculateMonthlyAverage(int messageCount, int aliveDays) {
        if (aliveDays <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) messageCount * 30 / aliveDays);
    }

    /**
     * Falls back to level 1, not 0, for null, blank or unparseable text, including numbers outside
     * int range.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Each days entry is the first day of that month that belongs to the following sign, and names
     * is ordered so that index m-1 is the sign in force at the start of month m.
     */
    private static String getConstellation(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // from the cutoff day on, the month belongs to the next sign
        if (birthDay >= days[index]) {
            index = birthMonth;
        }
        // Index 12 arises only for December from the 22nd on and wraps to 0, so Dec 25 gives
        // "Capricorn"; Jan 19 stays at index 0, and Jan 20 moves to "Aquarius".
        return names[index % 12];
    }

    /**
     * Uses the same local-calendar buckets as the public moment formatters: another year, same
     * day, "yesterday", else month-day.
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(publishCalendar.getTime());
    }

    /**
     * Like parseUserLevel, returns 1 for null, blank or unparseable input.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null gender gives "Unknown" instead of
     * throwing; "m" and "M" both map to "Male".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Collects the word after each "#" made of ASCII letters, digits and underscores, in order and
     * with duplicates kept: "#a_1 x #b-c" gives ["a_1", "b"].
     */
    protected String[] extractTopicTags(String topicContent) {
        if (topicContent == null || topicContent.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicContent);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * Counts from 1 to 999 print as they are; 1000–9999 print in thousands with "k" (1500 gives
     * "1.5k"), and 10000 and up print in units of ten thousand with "w" (25000 gives "2.5w").
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Truncates to whole metres below 1000 and prints one-decimal kilometres above that, so 1540
     * gives "1.5km"; a negative distance gives "".
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Counts from 1 to 999 print as they are, anything larger shows "999+", and 0 or less hides
     * the badge.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Joins with "&" when the base already has a "?"; an empty base gives "" and an empty code
     * returns the base alone.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Orders the ids lexicographically so both sides derive the same "a:b" id; either null gives
     * "".
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }
}
