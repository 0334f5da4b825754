/*
 * Stateless helpers for chat and profile screens that shorten text, build conversation keys and
 * image URLs, pick message placeholders and relative time labels, count remaining VIP days, score
 * profile completeness and compute paging values. The class has no fields, so calls are
 * independent of each other. Methods that read the system clock or Calendar depend on the current
 * time and default time zone. Null or non-positive inputs mostly fall back to an empty string,
 * zero or false, but parseSafeInt falls back to 1 and buildThumbnailUrl returns its input
 * unchanged.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    /**
     * Counts of zero or below give an empty string, counts above 999 give "999+", and any other
     * count is shown as its number.
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Remaining time is rounded up to whole days by adding one day minus a millisecond before
     * dividing: 1 ms left gives 1, exactly 86400000 ms gives 1, and one millisecond more gives 2;
     * no time left gives 0.
     */
    private static int getVipRemainDays(long vipEndTime) {
        long diffTime = vipEndTime - System.currentTimeMillis();
        if (diffTime <= 0) {
            return 0;
        }
        return (int) ((diffTime + 86399999L) / 86400000L);
    }

    /**
     * Newlines become spaces and the text is trimmed before it is measured; text longer than 24
     * characters keeps its first 24 plus "...", so a 30-character message becomes 27 characters
     * long.
     */
    protected String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        String digest = messageContent.replace("\n", " ").trim();
        if (digest.length() > 24) {
            return digest.substring(0, 24) + "...";
        }
        return digest;
    }

    /**
     * A null or empty URL or a non-positive size returns the input unchanged; otherwise the width
     * suffix is joined with "&" when the URL already has a query and "?" when it does not.
     */
    private String buildThumbnailUrl(String originUrl, int targetSize) {
        if (originUrl == null || originUrl.isEmpty() || targetSize <= 0) {
            return originUrl;
        }
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "imageView2/2/w/" + targetSize;
    }

    /**
     * Counts the thresholds reached in order, giving a level from 0 to 5; 215 gives 3 while 214
     * gives 2.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levelThresholds = new int[]{10, 72, 215, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length && intimacy >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * A negative offset or limit counts as 0, so (20, -5) gives 20 and (-3, 10) gives 10.
     */
    protected int calculateNextOffset(int currentOffset, int pageLimit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(pageLimit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Year difference in the default time zone, less one when the current month and day come
     * before the birth month and day; non-positive timestamps and future birthdays give 0.
     */
    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);
        int age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (currentDate.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (currentDate.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-empty nickname adds 30, and a non-blank avatar or bio adds 20 each; only the avatar
     * and bio are trimmed, so a nickname made of spaces still scores.
     */
    private int getInfoCompleteness(String nickName, String avatar, String bio, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, counted up to 6 photos; three filled fields plus 8 photos give 70 +
        // 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Null gives an empty string and a non-positive maxLen turns off cutting; otherwise names
     * longer than maxLen keep maxLen characters plus "...", so the result can be up to three
     * characters longer than maxLen.
     */
    public String ellipsizeNickname(String rawName, int maxLen) {
        if (rawName == null) {
            return "";
        }
        if (maxLen <= 0 || rawName.length() <= maxLen) {
            return rawName;
        }
        return rawName.substring(0, maxLen) + "...";
    }

    /**
     * Null, blank or unparseable text, including numbers outside the int range, gives 1 rather
     * than 0; surrounding spaces are trimmed before parsing.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Picks a format by calendar distance in the default time zone: a different year shows the
     * full date, the same day the clock time, the previous day "yesterday", and any other day this
     * year the month and day.
     */
    private static String getPostTimeText(long postTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        // The year check above runs first, so a post from the last day of the previous year shows
        // the full date, not "yesterday"; a post later today or in the future gives a negative
        // offset and falls to the month-day form.
        int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * Returns the same result as ellipsizeNickname for every input: null gives an empty string and
     * a non-positive maxLen disables cutting.
     */
    protected String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) return "";
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }

    /**
     * Message type codes 1 to 5 map to bracketed placeholders; any other code gives an empty
     * string.
     */
    private static String resolveMessageDigest(int messageType) {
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

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official accounts use the sys_ prefix or the fixed ID 8888
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * IDs are ordered by String.compareTo, which is case-sensitive, so ("u2", "u1") and ("u1",
     * "u2") both give "u1:u2"; equal IDs take the else branch.
     */
    private static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ensure consistent key regardless of order
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + ":" + userIdB;
        } else {
            return userIdB + ":" + userIdA;
        }
    }

    /**
     * Elapsed milliseconds pick the label: under a minute "just now", then whole minutes, then
     * whole hours, and from 24 hours the month, day and time in the default time zone; a future
     * timestamp gives a negative difference and so reads "just now".
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Zero or one photo uses 1 column, exactly 2 or 4 photos use 2 columns (so 4 lays out as 2 by
     * 2), and every other count, such as 3 or 5, uses 3.
     */
    public static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        return photoCount == 2 || photoCount == 4 ? 2 : 3;
    }

    /**
     * False when the total is zero or negative, whatever the current count is; otherwise true only
     * while fewer items than the total are loaded.
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    private static boolean isVoiceDurationValid(long duration) {
        // Allow recording between 2 and 15 seconds
        return duration >= 2000L && duration <= 15000L;
    }

    /**
     * Applies the same rule as canLoadMore: an unset total never allows more.
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }
}
