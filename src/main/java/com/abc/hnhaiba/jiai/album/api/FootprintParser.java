/*
 * Display helpers for a feed and chat: relative time labels, online status, closeness level and
 * level progress, abbreviated counts, share links and hashtag extraction. No fields exist and no
 * method calls another. The status and time-label methods compare against the current clock, so
 * their output changes over time. Each date formatter is created per call and uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    private static int calculateNextOffset(int currentOffset, int limit) {
        // Each argument is clamped to 0 before adding, so negative input never lowers the offset.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // Minutes are truncated, so 4 min 59 s counts as 4 and gives "Online". 150 min gives
        // "Active 2 h ago", and 1440 min or more gives "Offline". A future lastOnlineTime gives
        // negative minutes, which also reads as "Online".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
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

    private String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A negative diff from a future messageTime falls into "just now". 90 minutes gives "1 h
        // ago", since the division truncates. From 24 h on, the absolute "MM-dd HH:mm" form in the
        // default zone is used.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(messageTime));
    }

    private String getChatTimeLabel(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Same thresholds as formatConversationTime, but the fallback format uses slashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(messageTime));
    }

    private String getPostTimeText(long postTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // Other years show the full date. A same-year post on a later day gives a negative day
        // difference and falls through to "MM-dd".
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    protected int resolveClosenessLevel(int closeness) {
        // The loop stops at the first threshold not reached, so the list must stay ascending: 300
        // passes 10, 72 and 255, then fails 520, giving level 3. Below 10 gives 0, and 1314 or
        // more gives 5.
        int[] levelValueList = {10, 72, 255, 520, 1314};
        int level = 0;
        for (int levelValue : levelValueList) {
            if (closeness >= levelValue) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one. Unliking subtracts one but never goes below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text over 23
        // chars keeps the first 23 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...";
        }
        return text;
    }

    public static String formatVisitorCount(int count) {
        // Zero or negative counts give an empty string rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 2345 gives "2.3k". From 10000 the unit is w per 10000, so 123456 gives "12.3w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static int getLevelProgress(long level, long minLevelExp, long nextLevelExp) {
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (nextLevelExp <= minLevelExp) {
            return 100;
        }
        // Percent of the way from minLevelExp to nextLevelExp, truncated: level 150 in 100..300
        // gives 50 × 100 / 200 = 25. Values outside the range clamp to 0 or 100.
        long progress = ((level - minLevelExp) * 100L) / (nextLevelExp - minLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected boolean needShowMessageTime(long preMessageTime, long nowMessageTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        // This variant needs a gap of more than 10 minutes.
        return Math.abs(nowMessageTime - preMessageTime) > 10 * 60 * 1000L;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        // A height or weight of 0 or less is omitted, and the separator is added only when both
        // appear: (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg", and (0, 0) gives "".
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        // A null or empty base gives "", and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A base that already has a "?" gets "&inviteCode=…" appended; otherwise "?inviteCode=…"
        // starts the query.
        String link = baseUrl.contains("?") ? (baseUrl + "&") : (baseUrl + "?");
        return link + "inviteCode=" + inviteCode;
    }

    private static int calculateVipLeftDays(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Started days round up, so 25 hours left gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 100 up show "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatVipExpireDate(long memberExpireTime) {
        // Zero or negative gives "". Otherwise the date is printed in the default time zone after
        // "Valid until ".
        if (memberExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + simpleDateFormat.format(new Date(memberExpireTime));
    }

    private static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#', and a tag ends at the first
        // other char: "#fun_day! #a1" gives ["fun_day", "a1"]. Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // From one million the unit is m: 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Exactly 2 or 4 images give 2 columns; 3 and counts of 5 or more give 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }
}
