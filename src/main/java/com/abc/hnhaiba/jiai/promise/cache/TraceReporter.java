/*
 * Formats profile, VIP, call and post data for display: durations, remaining days, per-minute
 * charges, level names, body sizes and topic tags. The methods share no fields and work only from
 * their arguments. Those that compare against expiry or send times read the system clock when
 * called. Invalid or negative input generally yields an empty string, zero or a default rather
 * than an exception.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, whatever the current time.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String calculateMonthlyAverage(int talkMinutes, int packageMonths) {
        if (packageMonths <= 0) return "0";
        // Example: 100 minutes over 3 months gives 33.33, printed as "33.3".
        return String.format(Locale.US, "%.1f", talkMinutes / (float) packageMonths);
    }

    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatVoiceDuration(int seconds) {
        int finalSeconds = Math.max(seconds, 0);
        // Negative seconds count as 0. Example: 3725 gives 1 h, 2 min and 5 s, so "1:02:05", while
        // 125 gives "02:05" with no hour field.
        int hour = finalSeconds / 3600;
        int minute = (finalSeconds % 3600) / 60;
        int second = finalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; text longer than 12 characters keeps its first
        // 12 and gains "...".
        String result = content.replace("\n", " ").trim();
        if (result.length() > 12) result = result.substring(0, 12) + "...";
        return result;
    }

    public static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    // Rounds a partial remaining day up to a whole day
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Example: 1 ms left still gives 1 day, and one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    // Charges every started minute
    public long getMinuteCharge(int duration, int priceMin) {
        if (duration <= 0 || priceMin <= 0) return 0;
        // Example: 61 seconds gives (61 + 59) / 60 = 2 minutes, then the quotient is cast to long
        // before it is multiplied by priceMin.
        return (long) ((duration + 60 - 1) / 60) * priceMin;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder text = new StringBuilder();
        if (height > 0) text.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written: 175 and 60 give "175cm,
            // 60kg", and 0 and 60 give "60kg".
            if (text.length() > 0) text.append(", ");
            text.append(weight).append("kg");
        }
        return text.toString();
    }

    protected int getImageGridSpan(int imageCount) {
        // Up to one image uses 1 column, two or four use 2, and any other count uses 3.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4 ? 2 : 3);
    }

    public static long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1; the long cast keeps the product
        // from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private int parseUserLevel(String levelValue) {
        // Null, blank or non-numeric text gives level 0.
        if (levelValue == null || levelValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private String resolveSexLabel(String gender) {
        // The match ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Allows at most five greetings a day, with at least 60000 ms since the last send.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    private String formatVisitorCount(int value) {
        // Unlike formatting a like count, zero or less gives an empty string here.
        if (value <= 0) return "";
        if (value < 1000) return String.valueOf(value);
        if (value < 10000) return String.format(Locale.US, "%.1fk", value / 1000.0f);
        return String.format(Locale.US, "%.1fw", value / 10000.0f);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Only letters, digits and underscores after "#" form a tag: "#fun day #go_2" gives "fun"
        // and "go_2", and a lone "#" is skipped.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) topics.add(matcher.group(1));
        return topics.toArray(new String[0]);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder text = new StringBuilder();
        if (height > 0) text.append(height).append("cm");
        if (weight > 0) {
            // Same rule as formatHeightWeight, with " | " as the separator.
            if (text.length() > 0) text.append(" | ");
            text.append(weight).append("kg");
        }
        return text.toString();
    }
}
