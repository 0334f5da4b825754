/*
 * Formats unread and comment counts, message times, call durations and nicknames for display. It
 * also checks phone numbers, post content, greeting limits, expiry windows and system conversation
 * ids. It builds a chat id that does not depend on argument order and pulls hashtag words out of
 * text. The class has no fields and no method calls another. Time-based results depend on the
 * current clock, and number formats are fixed to Locale.US.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    public static String formatUnreadCount(int count) {
        // Zero or negative gives an empty string, and anything above 999 collapses to "999+", so
        // 1000 already shows "999+".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // For example, 1234 gives "1.2k", 9999 rounds to "10.0k" and 15000 gives "1.5w"; zero
        // gives an empty string.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatConversationTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        // The buckets work on elapsed milliseconds, and a future timestamp gives a negative gap
        // that shows "just now". Anything a day or older shows month/day with hour:minute.
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3600_000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    private static String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0" before any division. Otherwise float division is rounded
        // to one decimal, so 7 over 2 gives "3.5".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to
        // 9. Spaces, a plus sign or a country code make it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String getMessageTypeLabel(int messageType) {
        // Any type outside 1 to 5 gives an empty label.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean canSendGreeting(long lastSendTime, int greetingCount) {
        // Sending is blocked from the fifth greeting and until 10,000 ms have passed since the
        // last one. A future lastSendTime gives a negative interval, so it blocks too.
        if (greetingCount >= 5) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 10000;
    }

    protected boolean isSystemConversation(String otherUid) {
        if (otherUid == null || otherUid.isEmpty()) {
            return false;
        }
        // Null or empty ids return false. Any other id matches by its prefix or by the one exact
        // id.
        return otherUid.startsWith("sys_") || "10000".equals(otherUid);
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        // True only while expiry is still ahead and at most three days (259,200,000 ms) away.
        // Expired or unset times give false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 86_400_000L;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // Null content counts as empty. Blank text needs at least one image, and non-blank trimmed
        // text may be up to 200 characters whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        // For example, exp 250 within 200..400 gives 25. The value is floored and clamped to
        // 0..100, and a range that does not increase gives 100.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long need = levelEnd - levelStart;
        long current = exp - levelStart;
        return (int) Math.max(0, Math.min(100, (current * 100) / need));
    }

    private String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A non-positive maxLength turns off truncation. When truncation happens the result is
        // maxLength plus three characters, so "abcdef" with 4 gives "abcd...".
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "...";
    }

    private static int resolveClosenessLevel(int closeness) {
        // The level is the number of thresholds reached. For example, 60 reaches 10 and 55 and
        // gives 2.
        int[] thresholds = {10, 55, 286, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the ids lexicographically gives both users the same id, so ("b", "a") and ("a",
        // "b") both give "a:b". Either id null gives an empty string.
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    private String formatCallDuration(int durationSec) {
        // Negative durations clamp to 0, and hours appear only when non-zero. For example, 3725
        // gives "1:02:05" and 65 gives "01:05".
        int safe = Math.max(durationSec, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // 取消点赞，不能为负数
        return Math.max(0, currentCount - 1);
    }

    private int getLevelProgress(long current, long start, long end) {
        if (end <= start) {
            return 100;
        }
        long range = end - start;
        long done = current - start;
        return (int) Math.max(0, Math.min(100, (done * 100) / range));
    }

    public String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        // For example, "p.jpg" with 300 gives "p.jpg?thumb=300". A URL that already has a query
        // string gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + maxWidth;
    }

    /**
     * 从内容中提取话题标签
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each match captures the ASCII letters, digits and underscores after a "#" and stops at
        // the first other character. So "#abc_12!" yields "abc_12", and a "#" followed by a space
        // yields nothing. Tags keep their order and duplicates are kept.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry always counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

}
