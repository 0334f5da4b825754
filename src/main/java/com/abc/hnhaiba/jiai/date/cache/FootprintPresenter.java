/*
 * Prepares chat and profile text: notification previews, hashtags, message times, unread badges,
 * nickname checks, level progress, thumbnail URLs, voice durations, recall windows and paging
 * checks. Methods keep no state and do not call each other. Those that depend on time compare
 * against the system clock at the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {


    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Newlines become spaces and the ends are trimmed before measuring, so a preview is at
        // most 17 characters plus "...". Carriage returns are left in place.
        String noEnter = rawContent.replace("\n", " ").trim();
        return noEnter.length() > 17
                ? noEnter.substring(0, 17) + "..."
                : noEnter;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        ArrayList<String> tags = new ArrayList<>();
        // Collects each run of ASCII letters, digits or underscores that follows "#", in order and
        // with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // Unlike the other joins, this one separates height and weight with ", ", and only
            // when both are positive.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int parseUserLevel(String levelStr) {
        // Null, blank or unparsable text gives level 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getInfoCompleteness(String nickname, String avatarUrl,
                                          String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatMessageTime(long timestamp) {
        // Thresholds are one minute, one hour and one day, with truncating division. A future
        // timestamp shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected String formatUnreadCount(int count) {
        // Zero and negative counts return "" so that no badge is shown. Anything above 999 is
        // capped to "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }


    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming and must be 2 to 20 ASCII letters, digits or
        // underscores, so inner spaces fail.
        return trimmed.length() >= 2
                && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A non-positive last time always shows the time. Otherwise the gap must exceed five
        // minutes in either direction, since abs ignores order.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, and a future time gives negative minutes and shows "Online".
        // Anything a day or older shows "Offline".
        long minutes = diff / (1000 * 60);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String getLastMessageDigest(String chatContent) {
        if (chatContent == null) return "";
        String noEnter = chatContent.replace("\n", " ").trim();
        // Same cleanup as the notification preview, but the cut is at 22 characters.
        return noEnter.length() > 22
                ? noEnter.substring(0, 22) + "..."
                : noEnter;
    }

    private static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by compareTo makes both argument orders give the same id, joined with "-".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    public int getLevelProgress(long currentLevelExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // With min 100, max 300 and current 250, the result is 150 * 100 / 200 = 75. Below min it
        // clamps to 0 and above max to 100.
        long progress = (currentLevelExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // The separator is "&" when a query already exists, so "a.jpg?v=1" with width 200 becomes
        // "a.jpg?v=1&imageView2/2/w/200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    public String formatVoiceDuration(int second) {
        int safeSecond = Math.max(second, 0);
        // 3725 s gives "1:02:05" and 75 s gives "01:15". Negative input is treated as 0 and gives
        // "00:00".
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int sec = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allows recall up to five minutes after sending, inclusive. A non-positive send time
        // never allows it.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    protected String formatWealthValue(long wealthCount) {
        if (wealthCount < 1000) return String.valueOf(Math.max(wealthCount, 0L));
        if (wealthCount < 1_000_000) return String.format(Locale.US, "%.1fk", wealthCount / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthCount / 1_000_000.0);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        // A non-positive total always reports no more data.
        return totalCount > 0 && currentCount < totalCount;
    }

}
