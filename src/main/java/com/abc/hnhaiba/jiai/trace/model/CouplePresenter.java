/*
 * Stateless helpers for conversation lists and profiles. They build an order-independent key for
 * two user ids and decide paging. They also format badges, counts, durations and relative times,
 * parse integers with fallbacks, and map scores to levels. No state is shared; getChatTimeLabel is
 * the only method that reads the clock.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 情侣模块Presenter
 * 负责业务逻辑处理
 */
public class CouplePresenter {

    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids with String.compareTo makes the key independent of argument order. Both
        // ("b","a") and ("a","b") give "a_b", and equal ids give "x_x".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        }
        return uid2 + "_" + uid1;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        // A non-positive total always gives false. Otherwise the result is true while currentCount
        // is below totalCount.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    public static int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs are treated as zero before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches ids that begin with "system_" or equal the exact string "8888". Null and empty
        // ids are never system conversations.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    public static String getChatTimeLabel(long timeMs) {
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Unlike the under-a-day labels, older times show month, day and clock time in the default
        // locale. The year is omitted.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    public long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+". Zero and negative counts give an empty string, so no
        // badge text shows.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+";
        return String.valueOf(badgeCount);
    }

    public String formatVoiceDuration(int durationSeconds) {
        // Negative durations clamp to 0. The hour field appears only from 3600 s onward, so 3725 s
        // is "1:02:05" and 125 s is "02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public int parseUserLevel(String levelStr) {
        // Surrounding whitespace is trimmed first, so " 7 " gives 7. Null, blank, non-numeric and
        // out-of-int-range input all fall back to level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Counts from 1000 get one decimal with "k" and counts from 10000 get "w", so 1500 gives
        // "1.5k" and 25000 gives "2.5w". Zero or less gives "".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean canLoadMore(int currentOffset, int totalCount) {
        // True only when the total is positive and the offset is still below it.
        return totalCount > 0 && currentOffset < totalCount;
    }

    private String resolveVipBadge(int vipLevel) {
        // Level 1 is "VIP" and level 2 is "SVIP". Higher levels append the number, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private int getIntimacyLevel(int score) {
        // The level counts how many ascending thresholds the score reaches, stopping at the first
        // one it misses. A score of 60 reaches 10 and 60 for level 2, a score under 10 is level 0,
        // and the maximum is 5.
        int[] thresholds = {10, 60, 299, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static int resolveClosenessLevel(int score) {
        // Same counting as getIntimacyLevel but with different thresholds, so a score of 60 is
        // only level 1 here.
        int[] thresholds = {10, 67, 277, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

}
