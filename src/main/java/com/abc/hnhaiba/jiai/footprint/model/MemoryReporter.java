/*
 * Stateless display and check helpers for chat and social screens. Counters become short labels
 * and timestamps become online text or time-divider decisions. Phone numbers are masked or
 * validated, and URLs, tags and conversation keys are built from strings. The class holds no
 * fields. Methods that read the clock compare against the moment of each call.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets or page sizes are treated as 0, e.g. (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static String formatCommentCount(int commentCount) {
        // Zero and negatives give an empty label. 1500 gives "1.5k" and 12000 gives "1.2w".
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days, so 1 ms left still counts as 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String formatLastActiveTime(long activeTimestamp) {
        long diff = System.currentTimeMillis() - activeTimestamp;
        long minutes = diff / (60 * 1000);
        // The online window here is five minutes. Older activity is shown in minutes, then in
        // whole hours, then as "Offline" after a day.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 格式化
    protected String resolveSexLabel(String sex) {
        // A null sex is accepted and gives "Unknown". Case is ignored.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // From 100 upward the label is capped at "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static String formatCallDuration(int totalSeconds) {
        // Negative durations show "00:00". Example: 3725 s is 1 h, 2 min, 5 s, giving "1:02:05",
        // while 125 s gives "02:05". Hours are not zero-padded.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged. Otherwise the first three and last
        // four characters are kept around four stars: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit, so this means exactly eleven digits starting
        // with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // The gap here must exceed ten minutes in either direction.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean canRecallMessage(long messageTime) {
        // A non-positive time cannot be recalled. Otherwise the message must be at most five
        // minutes old, inclusive.
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    private String buildConversationKey(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) {
            return "";
        }
        // Ordering the ids gives the same key whichever user calls: ("b", "a") and ("a", "b") both
        // give "a_b".
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_" + otherUserId;
        }
        return otherUserId + "_" + myUserId;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String appendImageResizeParam(String url, int targetWidth) {
        // Null or empty URLs and non-positive widths are returned unchanged. An existing query
        // string gets "&" instead of "?".
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + targetWidth;
    }

    private String resolveVipBadge(int level) {
        // Level 1 is "VIP", 2 is "SVIP", and higher levels get their number appended, e.g. 3 gives
        // "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    // 提取 #话题 标签
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Group 1 leaves out the '#'. "#fun #a_b" gives "fun" and "a_b". Repeats are kept in order
        // of appearance, and any character outside the ASCII class ends a tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never drops below 0.
        return Math.max(0, currentCount - 1);
    }

    public int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day, as in the other remaining-days helpers.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }
}
