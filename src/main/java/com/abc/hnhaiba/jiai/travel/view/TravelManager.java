/*
 * Turns raw profile, chat, gift and paging values into display strings and yes/no checks. Each
 * method takes its inputs as arguments, and none calls another. The only shared state is the final
 * length limits and voice-duration limits, so calls may come in any order. The time-based helpers
 * read the system clock at call time, so their output for the same timestamp changes as time
 * passes.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    /**
     * Matching ignores case and cannot fail on null, because the literal is the receiver, so null
     * or any other code gives "Unknown".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Levels 1 and 2 have fixed names; from 3 up the number is appended, e.g. 4 gives "SVIP4".
     * Zero or negative gives an empty string, so no badge text shows.
     */
    protected String getVipLevelName(int vipLevel) {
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
     * Counts above 999 collapse to "999+", e.g. 1000 gives "999+" and 42 gives "42"; zero or
     * negative gives an empty string.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The avatar adds 30, each other non-blank field 20 and each photo 5, counting at most 6
     * photos, so the highest reachable score is 30 + 2 * 20 + 6 * 5 = 100. A negative photoCount
     * subtracts from the total.
     */
    public int calculateProfileCompletion(String avatar, String nickName, String sex, int photoCount) {
        int score = 0;
        // Unlike the other text fields, the avatar is not trimmed, so a whitespace-only avatar
        // still earns its 30 points.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            score += 20;
        }
        if (sex != null && !sex.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static final int S_POST_MAX = 140;
    private static final int S_NAME_MAX = 20;

    /**
     * Null, blank or unparsable text, including numbers outside the int range, yields 0 rather
     * than an exception; surrounding spaces are trimmed, so " 12 " gives 12.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * The trimmed length must be 1 to S_NAME_MAX (20), using only ASCII letters, digits and
     * underscore, so "a b" fails on the inner space while " ab " passes.
     */
    private static boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        return trimmed.length() >= 1 && trimmed.length() <= S_NAME_MAX
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Locale.US keeps the decimal separator a dot, then a ".00" tail is dropped: 1990 gives
     * "19.90" and 1900 gives "19".
     */
    public static String formatPriceText(long amountInCents) {
        String text = String.format(Locale.US, "%.2f", amountInCents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Below 1000 the value is truncated, not rounded, so 999.9 shows as "999m"; from 1000 up it
     * shows kilometres with one decimal, e.g. 1234 gives "1.2km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Bands are under a minute, under an hour and under a day, in milliseconds; a diff of 150000
     * ms gives "2 min ago". A timestamp ahead of the clock makes diff negative and gives "just
     * now".
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders; any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int messageType) {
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
     * Uses "&" when the URL already has a query string and "?" otherwise; null, empty or a
     * non-positive width returns the input unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Newlines become spaces before trimming, and text over 19 characters keeps its first 19 plus
     * "...", so the result is at most 22 characters.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 19) {
            return normalized;
        }
        return normalized.substring(0, 19) + "...";
    }

    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Null or blank entries are skipped, and the loop stops after three kept tags joined by ", ",
     * e.g. {"a", " ", "b", "c", "d"} gives "a, b, c".
     */
    public static String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String item : tagArray) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(", ");
            }
            text.append(item.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * A full page (currentSize at least pageSize) means more may follow, while a short page ends
     * paging; a non-positive pageSize always gives false.
     */
    public boolean hasMoreData(int currentSize, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return currentSize >= pageSize;
    }

    /**
     * The price is widened to long before multiplying, so a large price times count cannot
     * overflow int.
     */
    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the following sign begins
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the cutoff day the sign is at index month - 1, otherwise at the next index. For
        // example, March 25 passes cutoff 21 and gives index 3, "Aries", while December 25 gives
        // index 12, which the modulo wraps to 0, "Capricorn".
        int index = day < cutoff[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * A post with no text is allowed only with at least one image; otherwise the trimmed text must
     * be at most S_POST_MAX (140) characters.
     */
    public static boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= S_POST_MAX;
    }

    private static final long VOICE_MIN_DURATION_MS = 1000L;
    private static final long VOICE_MAX_DURATION_MS = 60000L;

    /**
     * Both bounds are inclusive, so 1000 ms and 60000 ms pass.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= VOICE_MIN_DURATION_MS
                && durationMs <= VOICE_MAX_DURATION_MS;
    }

    public static boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }
}
