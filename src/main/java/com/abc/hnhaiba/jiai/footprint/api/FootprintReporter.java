/*
 * Helpers that turn counts, timestamps, ids and short text into display strings or yes/no checks.
 * No method reads or writes a field, so they can be called in any order. The time-based checks
 * read the system clock, so their results change as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    /**
     * 消息发送后三分钟内可撤回
     */
    private static boolean isMessageRecallable(long sendTime) {
        // A zero or negative send time counts as unknown and is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window includes its end, so exactly 180000 ms after sending still returns true. A
        // send time in the future gives a negative difference and also returns true.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Zero or less gives an empty string and values below 1000 print as they are. Values below
     * 10000 print as thousands with one decimal and "k" (2345 -> "2.3k"), and larger ones as
     * ten-thousands with "w" (12345 -> "1.2w"). Locale.US keeps the decimal point a dot, and
     * rounding can turn 9999 into "10.0k".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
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
     * 两条消息间隔超过三分钟时显示时间分隔
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A missing previous time always forces a divider, which covers the first message in a
        // list.
        if (previousTime <= 0) {
            return true;
        }
        // Taking the absolute value makes the result independent of argument order.
        long diffMillis = Math.abs(currentTime - previousTime);
        return diffMillis > 3 * 60 * 1000;
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs are clamped to 0, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Ordering the two ids lexicographically gives both participants the same key: ("b","a") and
     * ("a","b") both yield "a-b".
     */
    public static String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        return currentUserId.compareTo(targetUserId) < 0
                ? currentUserId + "-" + targetUserId
                : targetUserId + "-" + currentUserId;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Both the prefix and the exact id match are case-sensitive.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry always counts as expired. An expiry equal to the current
        // millisecond does not count as expired yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String resolveMessageDigest(int msgType) {
        // Any type outside 1..5 yields an empty string.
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

    private String getPraiseText(int count) {
        // Unlike formatVisitorCount, zero or a negative count returns "0" instead of an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits or underscores after '#', so "#hi there #a_1!"
        // yields ["hi", "a_1"]. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price is clamped to 0 and a count below 1 is raised to 1, so a count of 0
        // bills one gift. The cast to long comes before the multiply, which keeps large products
        // from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
    
    protected int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted level range counts as full progress.
        if (levelMax <= levelMin) {
            return 100;
        }
        // For example, 150 exp in the range 100..300 gives 50 * 100 / 200 = 25. Exp outside the
        // range is then clamped to 0..100.
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }
    
    public static String formatCharmValue(long value) {
        // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and shows "just now".
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Integer division truncates, so 90 minutes shows "1 h ago". Anything a day old or
            // older falls through to month/day and time in the default locale and time zone.
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 are capped at "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns the limit off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The ellipsis is added after the cut, so the result is maxLength + 3 characters long.
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean checkSmsCode(String smsCode) {
        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canLoadMore(int currentCount, int total) {
        // Returns true only when total is positive and currentCount is still below it.
        return total > 0 && currentCount < total;
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both ends are included: 2000 and 30000 ms pass, 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 15 seconds, both ends included.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
