/*
 * Turns raw chat, profile, paging and gift values into display labels, counts and yes/no checks.
 * The class holds no fields and no method calls another, so each can be called alone and in any
 * order. The time-based checks read the system clock on each call, so the same input can give a
 * different answer later.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    private String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Counts the thresholds reached, giving 0 to 5: 300 passes 10, 70 and 290 and stops at 520, so
     * it is level 3. A value equal to a threshold counts as reaching it.
     */
    private static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 70, 290, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Negative inputs clamp to zero, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A non-positive maxLength disables truncation; "abcdef" with 3 gives "abc...".
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Casting to long before multiplying keeps the product from overflowing int, and a count below
     * one is charged as one.
     */
    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static boolean isOfficialAccount(String accId) {
        if (accId == null || accId.isEmpty()) {
            return false;
        }
        return accId.startsWith("system_") || "10000".equals(accId);
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Each tag runs from '#' to the first character outside ASCII letters, digits and underscore,
     * and tags are kept in order with duplicates, so "#go #a-b" gives ["go", "a"].
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A full page is taken to mean more may follow, and a page size of zero or less always gives
     * false.
     */
    public static boolean hasMoreData(int returnedSize, int pageSize) {
        return pageSize > 0 && returnedSize >= pageSize;
    }

    /**
     * Blank, non-numeric or out-of-int-range text all give 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Falls back to 1 for blank or unparseable text, but an explicit "0" or "-3" is returned as
     * parsed.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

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

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Minutes are floored, so 90 minutes gives "Active 1 h ago"; a future time gives negative
     * minutes and reads "Online".
     */
    public String formatLastActiveTime(long lastActiveMillis) {
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Rounds to one decimal: 1500 gives "1.5k", and 9999 rounds to "10.0k".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Needs fewer than 20 greetings so far and a gap of at least 30 s since the last one.
     */
    protected boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        if (greetingCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 30_000L;
    }

    /**
     * True only within the last 24 hours before expiry; an already expired time gives false.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    /**
     * The window is 2 minutes inclusive, and non-positive send times never qualify.
     */
    public static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 2 * 60_000L;
    }
}
