/*
 * Turns raw numbers, timestamps and strings into display text or yes/no answers: call durations,
 * distances, relative times, coin costs, counts, badges, hashtags and paging checks. The class has
 * no fields, so the methods share no state and can be called in any order. Each result depends
 * only on the arguments, except that the expiry, cooldown and time-label methods read
 * System.currentTimeMillis() at the moment of the call. Those methods can therefore return
 * different answers for the same input at different times.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * Call duration text (mm:ss, or h:mm:ss from one hour on)
     */
    public String formatCallDuration(int seconds) {
        // Negative input is clamped to zero, so the text never shows a minus sign. Example: 3725
        // seconds splits into 1 hour, 2 minutes and 5 seconds and gives 1:02:05, while 125 seconds
        // gives 02:05.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Values under 1000 are cut toward zero and get an m suffix, so 999.9 gives 999m. From 1000 on
     * the value is divided by 1000 and shown with one decimal, so 2500 gives 2.5km. Locale.US
     * keeps the dot as the decimal mark, and a negative value yields an empty string.
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // Division truncates, so a diff of 119999 ms gives 1 min ago. A timestamp in the future
        // makes diff negative and lands in just now. From one day on, the text is a month-day
        // clock stamp in the default locale.
        long diff = now - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public long getGiftCoinCost(int coinNumber, int count) {
        // A negative price counts as 0 and a count below one counts as 1, so the result is never
        // negative. Casting to long before the multiply keeps large products from overflowing int.
        return (long) Math.max(coinNumber, 0) * Math.max(count, 1);
    }

    /**
     * Format height and weight text
     */
    private static String formatHeightWeight(int height, int weight) {
        // A height or weight of zero or less is skipped. The separator is added only when a height
        // was already written, so 0 and 70 give 70kg, and 175 and 70 give 175cm | 70kg.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public boolean canLoadMore(int resultCount, int limit) {
        // A page that came back full is taken to mean more data may follow. A limit of zero or
        // less always gives false.
        return limit > 0 && resultCount >= limit;
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // A time of zero or less counts as expired, as does any time before now. A time exactly
        // equal to now is still valid.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * Applies the same rule as isMemberExpired.
     */
    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Get voice call fees (rounded up by minute)
     */
    private long getMinuteCharge(int duration, int diamondPerMin) {
        if (duration <= 0 || diamondPerMin <= 0) {
            return 0;
        }
        // Any partial minute is charged as a whole one: 61 seconds becomes (61 + 59) / 60 = 2
        // minutes.
        int minutes = (duration + 59) / 60;
        return (long) minutes * diamondPerMin;
    }

    /**
     * Check whether to continue greeting
     */
    private static boolean isGreetCooldownFinished(long timestamp, int dailyCount) {
        // A daily count of 5 or more blocks greeting whatever the time. Below that, at least 10000
        // ms must have passed since the timestamp.
        if (dailyCount >= 5) return false;
        return (System.currentTimeMillis() - timestamp) >= 10000;
    }

    /**
     * Format level experience percentage
     */
    private static int calculateExpPercent(long currentExp, long levelExpNeed, long nextLevelExp) {
        // A span of zero or less counts as complete, which also avoids dividing by zero.
        if (nextLevelExp <= levelExpNeed) return 100;
        // Example: levelExpNeed 100, nextLevelExp 300 and currentExp 250 give 150 * 100 / 200 =
        // 75. Values outside the span are clamped to 0 or 100.
        long percent = ((currentExp - levelExpNeed) * 100) / (nextLevelExp - levelExpNeed);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * VIP level icon display
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 3 and above add the number to the name, so 3 gives SVIP3.
        return "SVIP" + level;
    }

    /**
     * Verify conversation item type (official account display)
     */
    private static boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Matches ids with the system_ prefix or one fixed id. Null and empty ids never match.
        return peerId.startsWith("system_") || "8888".equals(peerId);
    }

    /**
     * Display text for likes count (1.2k is displayed when over 1000)
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // The result has one decimal and is rounded: 1500 gives 1.5k, 9999 gives 10.0k, and 25000
        // gives 2.5w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Get text for last message digest (truncate to 28 characters)
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. A longer text
        // keeps its first 28 characters plus ..., so a cut digest is 31 characters long.
        String text = content.replace("\n", " ").trim();
        int maxLength = 28;
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    /**
     * Display text for fans count (1.2k)
     */
    protected String formatFansCount(int count) {
        // Uses the same thresholds and rounding as getPraiseText.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Unread message count display text (999+ is displayed when it exceeds 999)
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Extract hashtags from dynamic content
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // A tag is # followed by one or more ASCII letters, digits or underscores, and the group
        // leaves out the #. Matching stops at the first other character, so #road_trip! yields
        // road_trip. Repeated tags are kept in the order they appear.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Is it necessary to display the VIP prompt popup
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        long weekMillis = 7L * 24 * 3600 * 1000;
        // True only while the expiry is in the future and no more than seven days away. An already
        // expired time gives false.
        return diff > 0 && diff <= weekMillis;
    }

    /**
     * Is the pagination loading data available?
     */
    public static boolean hasMoreData(int dataSize, int pageSize) {
        // A static method with the same rule as canLoadMore.
        return pageSize > 0 && dataSize >= pageSize;
    }
}
