/*
 * Turns durations, distances, counts, scores and timestamps into display text, validates voice
 * length, and pulls topic tags or shortened previews out of user text. The class has no fields and
 * no method calls another, so each works alone. Clock-based labels read System.currentTimeMillis
 * or Calendar.getInstance when called.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    public String formatVoiceDuration(int seconds) {
        // Negative input is treated as 0 and gives "00:00"; 3725 s splits into 1 h, 2 min and 5 s
        // for "1:02:05", while 65 s gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // From level 3 up the number is appended, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates, so 999.9 gives "999m"; from 1000 on, one decimal in km is
            // shown, so 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Non-positive months return "0" before any division; 100 over 3 months gives "33.3".
        return String.format(Locale.US, "%.1f", totalAmount / (float) months);
    }

    protected boolean needShowMessageTime(long lastTime, long messageTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Only gaps of more than 3 minutes, in either direction, show a time.
        return Math.abs(messageTime - lastTime) > 3 * 60 * 1000;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // each threshold reached raises the level by one
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 63, 231, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold, so a score of 300 passes 10, 63 and 231 and
        // gives 3; results range from 0 to 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * avatar 30, nickname 20, intro 20, plus 5 per photo for up to 6 photos; capped at 100
     */
    public int getInfoCompleteness(String avatarUrl, String nickname, String intro, int photoCount) {
        int percent = 0;
        // The avatar counts when non-empty, but nickname and intro are trimmed first, so
        // whitespace alone earns nothing.
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (intro != null && !intro.trim().isEmpty()) percent += 20;
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static String formatLastActiveTime(long lastTime) {
        // Whole minutes since the last time pick the label: under 10 is "Online", 90 gives "Active
        // 1 h ago", and a day or more is "Offline".
        long minutes = (System.currentTimeMillis() - lastTime) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tag = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Null and blank entries are skipped and do not count toward the limit: {"a", " ",
            // "b", "c", "d"} gives "a / b / c".
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tag.append(" / ");
            }
            tag.append(item.trim());
            // at most three tags are shown
            if (++count >= 3) {
                break;
            }
        }
        return tag.toString();
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYear == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after each '#', keeping order and
        // duplicates: "#fun and #ok!" gives {"fun", "ok"}, and a lone '#' matches nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Older than a day prints "MM/dd HH:mm".
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 14 characters keeps the first 14 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 14) return trimmed.substring(0, 14) + "...";
        return trimmed;
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        // Negative prices count as 0 and counts below 1 count as 1, so price 50 with count 0
        // totals 50; widening to long before multiplying avoids int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The cast to long makes the product use long arithmetic before the comparison.
        return balance >= (long) giftPrice * count;
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

}
