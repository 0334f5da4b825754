/*
 * Maps message types, counts, timestamps and profile fields to labels, badge text and clamped
 * progress numbers. No fields are kept, so methods share nothing and can be called in any order.
 * Methods that read System.currentTimeMillis change their output as time passes. Several lookups
 * return an empty string for input outside their known range, and number formats are pinned to
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // The window here is one day: the tip shows only while 0 < remain <= 86,400,000 ms.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }
    public String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed placeholders, and any other code gives "".
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values count as 0, so offset 40 with page size 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 15 characters keeps the first 15 plus "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 15 ? text.substring(0, 15) + "..." : text;
    }
    private static boolean canRecallMessage(long messageTime) {
        // Zero or negative times are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        // Recall is allowed up to 3 minutes inclusive. A future messageTime gives a negative gap
        // and passes.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }
    public int updatePraiseCount(int originCount, boolean liked) {
        if (liked) {
            return originCount + 1;
        }
        // Unliking never goes below 0, and liking has no upper clamp.
        return Math.max(0, originCount - 1);
    }
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the word after "#" without the "#". Matching stops at any character
        // outside letters, digits and underscore, and repeats are kept in order: "#a #b_1 #a!"
        // gives ["a", "b_1", "a"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static boolean isValidPhone(String phone) {
        // The number must be exactly 11 digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Under 1 km the fraction is cut off, so 999.9 gives "999m". At 1 km or more, 1500
            // gives "1.5km".
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    protected int calculateProfileCompletion(String nickname, String city, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, up to six, for a cap of 100 overall.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags don't count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;

        // The online window here is under 3 minutes. 90 minutes gives "Active 1 h ago".
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
    public int getLevelProgress(long exp, long curLevelExp, long nextLevelExp) {
        // When the next threshold is not above the current one, progress is reported as full.
        if (nextLevelExp <= curLevelExp) {
            return 100;
        }
        // For example, exp 150 between 100 and 200 gives 50 * 100 / 100 = 50. Exp below the
        // current threshold goes negative and clamps to 0, and exp above the next threshold clamps
        // to 100.
        long progress = (exp - curLevelExp) * 100 / (nextLevelExp - curLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        // The online window here is under 5 minutes.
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
    private static String formatLikeCount(int like) {
        if (like <= 0) {
            return "";
        }
        if (like < 1000) {
            return String.valueOf(like);
        }
        if (like < 10000) {
            // Float division gives 1500 -> "1.5k" and 25000 -> "2.5w". Zero or negative counts
            // give "".
            return String.format(Locale.US, "%.1fk", like / 1000f);
        }
        return String.format(Locale.US, "%.1fw", like / 10000f);
    }
    protected int getInfoCompleteness(String nickname, String city, String signature, int photoCount) {
        int score = 0;
        // The nickname is checked untrimmed, while city and signature are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // After one day the label shows only the date, as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    protected String resolveSexLabel(String sex) {
        // The constant-first equalsIgnoreCase handles null and lower case: null gives "Unknown"
        // and "m" gives "Male".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
}
