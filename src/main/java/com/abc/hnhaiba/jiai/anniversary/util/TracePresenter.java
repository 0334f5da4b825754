/*
 * Builds chat, call and feed display text and small calculations: unread badges, notification
 * snippets, order-independent conversation keys, per-minute call charges, durations, like toggles,
 * hashtags, relative times, profile completeness, renewal tips and image-grid columns. No state is
 * held and no method calls another. Time-based results read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only line feeds become spaces. Trimmed text over 16 characters is cut to 16 plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids by string comparison gives one key for both directions, so ("b","a")
        // and ("a","b") both give "a:b". A null id gives an empty string.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    public static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before dividing rounds a partial minute up. 61 seconds bills 2 minutes, so at
        // 5 per minute it costs 10.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPerMinute;
    }

    public static int computeLikeCountAfterToggle(int likeCount, boolean currentLiked) {
        // A true flag subtracts one, floored at 0. A false flag adds one.
        if (currentLiked) return Math.max(0, likeCount - 1);
        return likeCount + 1;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // A tag is "#" plus ASCII letters, digits or underscores. Tags are returned without the
        // "#", and duplicates are kept.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "just now";
        if (diff < 60 * 60000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60000) return (diff / (60 * 60000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public int getInfoCompleteness(String nickName, String intro, String city, int photoCount) {
        int value = 0;
        if (nickName != null && !nickName.isEmpty()) value += 30;
        if (intro != null && !intro.trim().isEmpty()) value += 20;
        if (city != null && !city.trim().isEmpty()) value += 20;
        // Up to six photos count toward the score, at 5 each, and the sum is capped at 100.
        value += Math.min(photoCount, 6) * 5;
        return Math.min(value, 100);
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Here the gap must exceed 3 minutes in either direction. A non-positive previous time
        // also gives true.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    public String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Beyond a day, the label shows the full date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);

        int hour = total / 3600;
        // 3725 seconds splits into 1 h, 2 min and 5 s and shows "1:02:05". Without hours, 125
        // shows "02:05". Negative input shows "00:00".
        int minute = (total % 3600) / 60;
        int second = total % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0) return 0;
        if (coinPerMinute <= 0) return 0;

        // This uses the same round-up billing, so 59 seconds counts as one minute.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPerMinute;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        // Future times also count as online.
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

    private String appendImageResizeParam(String img, int width) {
        if (img == null || img.isEmpty() || width <= 0) {
            return img;
        }

        String sp = img.contains("?") ? "&" : "?";
        // The width goes into a resize parameter in the query string. It is joined by "&" if the
        // url already has "?".
        return img + sp + "x-oss-process=image/resize,w_" + width;
    }

    public boolean shouldShowRenewTip(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        // True only when expiry lies in the future and within the next 24 hours. Times already
        // past give false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        // Two or four images get two columns. Three, five or more get three.
        return 3;
    }

    protected boolean hasMoreData(int currentCount, int total) {
        // A total of zero or less means false. Otherwise the result is true only while currentCount
        // is below total.
        if (total <= 0) {
            return false;
        }
        return currentCount < total;
    }
}
