/*
 * Formats profile, level, feed and chat values for display and tests a few inputs. It uses only
 * method arguments and, for time text, the current clock and the default locale and time zone.
 * Counts become compact labels, percentages and prices are clamped to 0–100, and URLs gain query
 * parameters. Message text is flattened to one line and cut to a fixed length, and paging offsets
 * are advanced from non-negative parts. No state is shared, so methods are independent of call
 * order.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {
    /**
     * Matching ignores case; null or any other value gives "Unknown".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * A level band of zero or negative width counts as full. With a band from 100 to 300 and 150
     * exp, (50 * 100) / 200 gives 25. Multiplying before dividing keeps integer precision, and the
     * clamp keeps exp outside the band within 0 to 100.
     */
    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Negative wealth shows as "0"; 2500 gives "2.5k" and 3400000 gives "3.4m".
     */
    private String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * Compares calendar fields in the default time zone: another year shows the full date, the
     * same day shows the time, and the day before shows "yesterday". Anything else shows month and
     * day, including a later day of the same year, whose diffDay is negative.
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Blank or non-numeric text falls back to level 1; " 7 " gives 7, and zero or negative numbers
     * are returned as parsed.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative inputs count as zero, so offset 20 with 10 loaded gives 30, and -5 with 10 gives
     * 10.
     */
    private static int getNextPageOffset(int currentOffset, int loadedSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(loadedSize, 0);
        return offset + size;
    }

    /**
     * Types outside 1 to 5 get an empty label.
     */
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // Build an internal notification line summary.
    private static String buildNotificationContent(String rawContent) {
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // over 14 characters keeps its first 14 and gains "...", 17 characters in all.
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        int maxLen = 14;
        if (content.length() > maxLen) return content.substring(0, maxLen) + "...";
        return content;
    }

    // Extract the #topic tags from the content text.
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    // Generate a string of share links.
    public static String appendInviteCode(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return profileUrl;
        // Uses "from" as the parameter name, with "&" after an existing query and "?" otherwise.
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        // With nickname, avatar and three photos the score is 30 + 20 + 15 = 65.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos add 5 each, up to six, so with every field set the score tops out at 100. A
        // nickname of only spaces still counts, unlike avatar and signature.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * discount is a percent clamped to 0–100, so 300 at 80 gives 240. Integer division drops
     * fractions, as 99 at 33 gives 32.
     */
    public static int getVipPackagePrice(int basePrice, int discount) {
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Hours are whole, so 90 minutes ago gives "1 h ago"; after 24 hours the date and time are
     * shown in the default time zone.
     */
    public static String formatConversationTime(long timeMs) {
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * The whole string must be 11 digits starting with 1 and then a digit from 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * "Online" lasts 5 minutes here, and 1440 minutes marks the 24-hour switch to "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Returns the input unchanged for null, empty or a non-positive width; otherwise it appends
     * the resize path after "&" or "?".
     */
    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Negative values count as zero before adding.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * Flattens and trims like buildNotificationContent, but the cut comes at 26 characters before
     * "...".
     */
    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 26) return content.substring(0, 26) + "...";
        return content;
    }

    /**
     * Two or four images use two columns, one or fewer uses one, and any other count uses three.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
