/*
 * Helpers for chat, greeting and profile display: duration and rate-limit checks, integer parsing
 * with a default, message and nickname truncation, relative time labels, conversation ids and
 * hashtag extraction. No method touches a field, so results depend on the arguments and, for the
 * greeting and time checks, the system clock. Both greeting checks test the count cap first and
 * then the minimum gap since the previous send, so a capped user is refused however long ago the
 * last greeting was.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日记功能辅助逻辑
 */
public class DiaryReporter {

    /**
     * Accepts 1 s to 60 s inclusive.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60_000;
    }

    /**
     * Keeps the first three and last four characters around "****". Null, or input shorter than
     * seven characters, is returned as is.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Blank, non-numeric or out-of-int-range text falls back to level 1, since Integer.parseInt
     * throws NumberFormatException in each case. " -3 " parses to -3 because only surrounding
     * whitespace is trimmed.
     */
    public static int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Five sends is a hard stop regardless of time. Below that, at least 10 s must have passed
     * since lastGreetTime.
     */
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000;
    }

    private static boolean isVipExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * Placeholder text for message types 1 to 5; any other code yields an empty string.
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    private static String formatCentToYuan(long amount) {
        String yuanPrice = String.format(Locale.US, "%.2f", amount / 100D);
        if (yuanPrice.endsWith(".00")) {
            return yuanPrice.substring(0, yuanPrice.length() - 3);
        }
        return yuanPrice;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Past
     * 21 characters it is cut to 21 plus "...", so the result is at most 24 characters.
     */
    public static String trimMessagePreview(String rawMsg) {
        if (rawMsg == null) {
            return "";
        }
        String clean = rawMsg.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }

    /**
     * A maxLength of zero or less disables the limit, and null becomes "". The ellipsis is added
     * after cutting, so the result can be three characters longer than maxLength.
     */
    public static String limitNicknameLength(String nick, int maxLength) {
        if (nick == null) {
            return "";
        }
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    /**
     * Casting before multiplying keeps the product in long so it cannot wrap. A negative price
     * counts as 0 and a count below 1 as 1, so (300, 0) costs 300.
     */
    private long getGiftCoinCost(int itemPrice, int num) {
        return (long) Math.max(itemPrice, 0) * Math.max(num, 1);
    }

    /**
     * Uses the same buckets as a relative message time, but anything older than a day shows only
     * the year-month-day date.
     */
    private String getChatTimeLabel(long time) {
        long interval = System.currentTimeMillis() - time;
        if (interval < 60_000) {
            return "just now";
        }
        if (interval < 3_600_000) {
            return (interval / 60_000) + " min ago";
        }
        if (interval < 86_400_000) {
            return (interval / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Orders the two ids lexicographically so both participants build the same key: ("b", "a") and
     * ("a", "b") both give "a_b". A null id on either side yields "".
     */
    private static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        return myId.compareTo(targetId) < 0 ? myId + "_" + targetId : targetId + "_" + myId;
    }

    /**
     * Removing a praise never takes the count below zero.
     */
    public static int updatePraiseCount(int current, boolean isPraise) {
        if (isPraise) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Joins only positive values and adds ", " only when both are present: (170, 60) gives "170cm,
     * 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(", ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * Below 1000 m the meters are truncated, not rounded, so 999.9 gives "999m". From 1000 m it
     * shows kilometers with one decimal, so 1500 gives "1.5km". A negative distance yields "".
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /**
     * Same order of checks as canSendGreeting, but allows up to 20 sends and needs a 60 s gap.
     */
    public static boolean isGreetCooldownFinished(long lastTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60_000;
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Captures the run of ASCII letters, digits or underscores after each '#', in order and
     * keeping duplicates, so "#a_1 hi #b!" gives ["a_1", "b"]. A '#' followed by any other
     * character is skipped.
     */
    public static String[] extractTopicTags(String content) {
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
     * Zero or one item uses one column, exactly two or four use two columns, and every other count
     * uses three.
     */
    protected int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts 2 s to 30 s inclusive, a higher floor and lower ceiling than checkRecordDuration in
     * this class.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30_000;
    }
}
