/*
 * Formatting helpers for a social app's views: count abbreviations, relative times, message
 * previews, level progress and closeness, zodiac lookup, call durations, badges and post checks.
 * The class has no fields. Each method works only from its arguments plus, for time labels and
 * membership checks, System.currentTimeMillis, so no call order has to be kept. Thresholds differ
 * from similar helpers elsewhere; for example "Online" here lasts ten minutes.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    private String formatCommentCount(int count) {
        // Zero or less shows nothing rather than "0".
        if (count <= 0) return "";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        // From 10 000 on, the count is divided by 10 000 and given a "w" suffix, so 12 345 gives
        // "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / (60 * 60_000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // After newlines are flattened, the preview is cut at 13 characters and followed by "...".
        return text.length() > 13 ? text.substring(0, 13) + "..." : text;
    }

    private static int getLevelProgress(long level, long currentScore, long nextScore) {
        if (nextScore <= currentScore) return 100;
        // A non-positive span returns 100 before any division, so dividing by zero cannot happen.
        // Otherwise progress is (level minus currentScore) times 100 over the span, clamped to
        // 0..100; for example level 150 with scores 100 and 200 gives 50.
        long progress = (level - currentScore) * 100 / (nextScore - currentScore);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String formatLikeCount(int count) {
        // Unlike formatCommentCount, a zero count shows "0".
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }


    public static boolean shouldShowRenewTip(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // The renew tip shows from seven days before expiry until expiry, with exactly seven days
        // included.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    public boolean isBalanceEnough(long balance, int pricePerMinute, int minutes) {
        return balance >= (long) pricePerMinute * minutes;
    }

    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / (60 * 60_000) + " h ago";
        // Messages older than a day show only the date, with the year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected int resolveClosenessLevel(int value) {
        int level = 0;
        // Counts every threshold reached instead of stopping at the first miss. Because the list
        // ascends, the result is the same, so 300 gives 3.
        int[] items = new int[]{10, 90, 297, 520, 1314};
        for (int i = 0; i < items.length; i++) {
            if (value >= items[i]) {
                level += 1;
            }
        }
        return level;
    }

    public String formatDisplayPhone(String phone) {
        // Null input or input shorter than seven characters is returned as is. Otherwise the first
        // three and last four characters are kept around "****", so "12345678901" gives
        // "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // dayBoundary[m-1] is the first day of month m that belongs to the next sign, and reaching
        // it moves the index to month. Then % 12 wraps late December back to Capricorn. For
        // example March 25 gives index 2, and 25 is at least 21, so index 3 gives "Aries". The day
        // is not checked against the length of the month.
        int[] dayBoundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundary[index]) index = month;
        return signs[index % 12];
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        // Negative input counts as 0. For example 3 725 seconds splits into 1 h, 2 min and 5 s,
        // giving "1:02:05". Under an hour the format is "MM:SS", so 65 gives "01:05".
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped, and at most five trimmed tags are joined with " /
            // ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static String formatCharmValue(long value) {
        if (value < 1_000) {
            // Negative values are shown as 0.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
        // The online window here is 10 minutes, not 5.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1_440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60_000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1_440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean checkPostContent(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            // Empty or whitespace-only text is valid only when at least one image is attached.
            // Otherwise the trimmed text may be at most 140 characters.
            return imageCount > 0;
        }
        return safeText.length() <= 140;
    }
}
