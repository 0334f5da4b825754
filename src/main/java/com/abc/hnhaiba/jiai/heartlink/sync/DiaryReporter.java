/*
 * Stateless helpers that turn counts, timestamps, profile fields and prices into display text or
 * yes/no answers. No method reads a field or calls another, so they can be used in any order. The
 * ones that compare against System.currentTimeMillis() give answers that change as the clock
 * moves.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {
    /**
     * Picks a unit from the time elapsed: minutes and hours are cut down by integer division, so
     * 150000 ms ago gives "2 min ago". A day or more shows the date in the default time zone. A
     * future timestamp makes diff negative and shows "just now".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatCharmValue(long value) {
        // Negative values clamp to "0". From 1000 up, one decimal is kept with a dot because of
        // Locale.US, so 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds any started minute up: 61 seconds bill as 2 minutes, so
        // at price 30 the charge is 60. The long cast keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text falls back to level 1. The text is trimmed first, so " 7
        // " parses as 7.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatFansCount(int count) {
        // Zero and negatives give an empty string. 1000 to 9999 use a k suffix and 10000 up use w,
        // so 15000 gives "1.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Zero or one item gets 1 column, two or four get 2, and three or five and up get 3.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public static int updatePraiseCount(int current, boolean praised) {
        if (praised) {
            return current + 1;
        }
        // Unpraising never drops below zero, while praising adds one with no upper bound.
        return Math.max(0, current - 1);
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        // A previous time of 0 or less always shows the time. Otherwise only gaps longer than 10
        // minutes, in either direction, do.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    private boolean isVipExpired(long expireTimeMillis) {
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    protected int getInfoCompleteness(String nickname, String intro, String hobby, int photoCount) {
        // The nickname is not trimmed, so one made only of spaces still scores 30, while intro and
        // hobby need non-space text. A negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        // Photos count at most 6, worth 5 each. All three fields plus 4 photos give 90.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each '#' followed by ASCII letters, digits or underscores gives one tag without its '#'.
        // "#fun and #go_2!" gives ["fun", "go_2"], in text order and with duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 验证码是否为 6 位数字
     */
    private static boolean isValidVerifyCode(String code) {
        // Character.isDigit on code points also accepts digits from other scripts, not only 0-9.
        return code != null && code.length() == 6 && code.chars().allMatch(Character::isDigit);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected boolean needShowVipDialog(long expireTimeMillis) {
        // daysLeft holds milliseconds, not days. The dialog shows only while expiry is still ahead
        // and at most 3 days (259200000 ms) away.
        long daysLeft = (expireTimeMillis - System.currentTimeMillis());
        return daysLeft > 0 && daysLeft <= 3 * 24 * 3600 * 1000;
    }

    // 最多拼接 3 个非空标签
    public static String joinProfileTags(String[] tags) {
        // Tags are trimmed, and null or blank ones are skipped without using a slot. The separator
        // goes only between kept tags, so ["a", " ", "b"] gives "a, b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // Same rule as needShowMessageTime but with a 5-minute gap. A gap of exactly 5 minutes
        // shows no divider.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // 发送 5 分钟内可撤回
    private boolean canRecallMessage(long sendTime) {
        // A send time of 0 or less never allows recall. A send time ahead of the clock gives a
        // negative gap and is allowed.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public static String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters around "****", so "1234567890" becomes
        // "123****7890". Null, or text shorter than 7, comes back unchanged.
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // A total of zero or less reports no more data. Otherwise loading continues until
        // currentSize reaches totalCount.
        return totalCount > 0 && currentSize < totalCount;
    }
}
