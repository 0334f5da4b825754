/*
 * Stateless helpers that turn counts, timestamps, strings and scores into display text or yes/no
 * checks for feed, chat and profile screens. The class has no fields. Each method reads only its
 * arguments, plus the system clock or the default locale and time zone where times are shown, so
 * the methods can be called in any order. Several of them clamp bad input or fall back to a
 * default value instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * Zero or one image gets 1 column, exactly two or four get 2, and three, five or more get 3,
     * so four images form a 2x2 grid.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Zero or negative months return "0" before dividing. Otherwise this is float division
        // shown with one decimal in the US locale, so the separator is always a dot; for example 7
        // over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / (float) months);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / (float) months);
    }

    public int parseSafeInt(String value) {
        // Null, blank and unparsable text all fall back to 1 rather than 0, so a real "1" and a
        // failure look the same to the caller.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // Two gates must both pass: fewer than 20 sends today and at least 10 seconds since the
        // last send. A lastSendTime in the future gives a negative gap and is refused.
        if (dailyCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 10_000L;
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        // Requires exactly four characters that Character.isDigit accepts, and that method also
        // accepts non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isBalanceEnough(long balance, int pricePerMinute, int minutes) {
        // Widening to long before multiplying keeps a large price times minutes from overflowing
        // int.
        return balance >= (long) pricePerMinute * minutes;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 2 000 ms and 60 000 ms both pass.
        return durationMillis >= 2_000 && durationMillis <= 60_000;
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // A zero or negative total is treated as no data, so paging stops.
        return totalCount > 0 && currentCount < totalCount;
    }

    public String formatWealthValue(long wealth) {
        // Values below 1 000 are shown raw, with negatives clamped to 0. Larger values get one
        // decimal, for example 1 500 gives "1.5k" and 2 500 000 gives "2.5m".
        if (wealth < 1_000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000d);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces so the preview stays on one line. Text longer than 26 characters
        // is then cut to 26 and followed by "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    protected int getIntimacyLevel(int score) {
        int[] thresholds = new int[]{10, 91, 296, 520, 1314};
        int level = 0;
        // Counts the ascending thresholds the score reaches and stops at the first one it misses.
        // For example 300 passes 10, 91 and 296 but not 520, giving level 3; the result ranges
        // from 0 to 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division floors to whole minutes. A lastOnlineTime in the future gives negative
        // minutes and therefore reads "Online".
        long minutes = diff / 60_000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 1 440 minutes is one day; for example 130 minutes shows "Active 2 h ago".
        if (minutes < 1_440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        // Unpraising never goes below zero, while praising adds one with no upper bound.
        return Math.max(0, currentCount - 1);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when a query string is already present so the resize segment is added as one
        // more parameter. A null or empty URL, or a non-positive width, returns the input
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is formatted in the default time zone, so the day shown can differ between
        // devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 show "99+", so the badge never exceeds three characters. Zero or
        // negative counts give an empty string.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength characters
        // are kept, so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    protected String buildUserTagText(String[] hashTags) {
        if (hashTags == null || hashTags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int limit = 5; // 标签列表最多展示 5 个标签
        int count = 0;
        for (String tag : hashTags) {
            // Null and blank tags are skipped without being counted, so up to five non-blank tags
            // appear even when blanks come first; any tags after the fifth are dropped.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= limit) break;
        }
        return builder.toString();
    }
}
