/*
 * Formats and checks post, chat and profile values: gender labels, message previews, hashtags,
 * post length, times, distances, account ids and image URLs. The methods keep no state, so they
 * can be called in any order. The relative-time and expiry methods compare against the system
 * clock at the moment of the call. None of them throws on null input; each returns a boolean, an
 * empty string, a fixed label or the input unchanged instead.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /**
     * Matches "M" or "F" in either case. Null and any other value give "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Newlines become spaces and the text is trimmed before its length is measured. Longer text is
     * cut to 17 characters plus "...", and null gives "".
     */
    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String lastMsg = lastMessage.replace("\n", " ").trim();
        if (lastMsg.length() > 17) {
            return lastMsg.substring(0, 17) + "...";
        }
        return lastMsg;
    }

    /**
     * Returns the ASCII word after each '#' in order, keeping duplicates. Null or empty content
     * gives an empty array.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Blank text is valid only with at least one image. Non-blank text is valid up to 140
     * characters after trimming, whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    /**
     * "#a #b #a" gives ["a", "b", "a"], and a tag stops at the first character that is not a
     * letter, digit or underscore.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A different year gives yyyy-MM-dd, today gives HH:mm, the previous day gives "yesterday" and
     * any other day of this year gives MM-dd.
     */
    private static String formatMomentPublishTime(long publishTime) {
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (nowCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Returns "0" for non-positive months; otherwise the float mean has one decimal, so 7 over 2
     * gives "3.5".
     */
    private static String getAveragePerMonth(int totalShares, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) totalShares / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * Negative seconds count as zero: 65 gives "01:05" and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSecond = Math.max(seconds, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Negative offset or page size is raised to zero before adding.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    /**
     * Negative distances give "". Under 1000 m the fraction is truncated, so 999.9 gives "999m".
     * From 1000 m it shows kilometres with one decimal, so 1500 gives "1.5km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    /**
     * Non-positive means never a member, which counts as expired. An end time equal to now is not
     * yet expired.
     */
    private boolean isMemberExpired(long memberEndTime) {
        if(memberEndTime<=0){
            return true;
        }
        return memberEndTime < System.currentTimeMillis();
    }

    /**
     * An id counts as a system chat when it starts with "system_" or is exactly "10000". Null and
     * empty ids do not.
     */
    private boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("system_") || "10000".equals(chatId);
    }

    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    /**
     * Blank text needs at least one image. Otherwise the trimmed text may have up to 140
     * characters.
     */
    private boolean isMomentContentValid(String content, int imgCount) {
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imgCount > 0;
        }
        return trimContent.length() <= 140;
    }

    /**
     * Differences under a day become "just now", minutes or hours. From 24 hours on, only the date
     * yyyy-MM-dd is shown.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 1000 * 60) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 60 * 1000 * 60 * 24) {
            return (diff / (60 * 1000 * 60)) + " h ago";
        }

        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Appends the image resize parameter with the given width, using '&' when a query is already
     * present. Null or empty URLs and non-positive widths come back unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * "Online" lasts only under 3 minutes here. Up to 1440 minutes it shows minutes or whole
     * hours, then "Offline".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Two or four images use 2 columns, one or fewer use 1, and all other counts use 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
