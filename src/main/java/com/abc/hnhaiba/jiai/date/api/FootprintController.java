/*
 * Turns raw profile, feed and chat values into display strings and yes/no checks, such as level
 * progress, distances, compact counts, masked phones, activity labels, hashtags, call costs and
 * conversation keys. The class holds no fields, so its methods share no state and need no call
 * order. Each method reads only its arguments, and the activity and recall methods also read the
 * system clock.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    /**
     * Returns how far currentExp has moved from levelMinExp toward nextLevelExp as 0 to 100,
     * rounded down: 150 between 100 and 200 gives 50. An empty or inverted range counts as full,
     * which also keeps the divisor above zero.
     */
    public int getLevelProgress(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long percent = (currentExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseSafeInt(String value) {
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
     * Below 1000 the metres are truncated, so 999.9 gives 999m. From 1000 up the value is shown in
     * km with one decimal, so 1540 gives 1.5km. Locale.US keeps the decimal point a dot.
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000.0) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Multiplying in long stops a large price times count from wrapping around int before the
     * comparison.
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Counts of 1000 to 9999 become thousands with one decimal, so 2345 gives 2.3k. Larger counts
     * become units of ten thousand, so 123456 gives 12.3w. Zero or negative shows 0.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Keeps the first three and last four characters around four stars, so 13812345678 becomes
     * 138****5678. Null, or a string under seven characters, comes back unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive height or weight is left out, and the separator appears only when both parts
     * do. 175 and 65 give 175cm | 65kg, while 0 and 0 give an empty string.
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Whole minutes since lastActiveTime pick the label. For example, 150 minutes gives Active 2 h
     * ago. A future timestamp makes the duration negative and shows Online.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long duration = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (duration < 10) {
            return "Online";
        } else if (duration < 60) {
            return "Active " + duration + " min ago";
        } else if (duration < 24 * 60) {
            return "Active " + (duration / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private int updatePraiseCount(int originalCount, boolean isAdd) {
        if (isAdd) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * Collects the word after each # that uses ASCII letters, digits or underscores, in order and
     * with duplicates kept. '#Hi, #go_2!' gives [Hi, go_2]. Any other character ends a tag.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Adding 59 before integer division bills every started minute in full. 61 seconds at price 10
     * costs 2 * 10 = 20.
     */
    private static long calculateCallCost(int durationSec, int unitPrice) {
        if (durationSec <= 0 || unitPrice <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * unitPrice;
    }

    protected String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /**
     * Orders the ids lexicographically, so both users get one key whichever passes first: (b, a)
     * and (a, b) both give a:b.
     */
    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    private boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000L;
    }
}
