/*
 * Stateless helpers for chat and profile screens. They decide when to show time dividers or VIP
 * reminders, choose media grid widths, build keys, links and labels, and shorten or join text.
 * Nothing is stored and no method calls another, so calls are independent of each other. The VIP
 * helpers read the system clock each time.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    /**
     * A non-positive previous time means there is no earlier message, so a divider shows.
     * Otherwise only gaps of more than five minutes in either direction qualify, so messages
     * exactly 300000 ms apart get none.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60_000L;
    }

    /**
     * Zero or one item uses one column, exactly 2 or 4 use two, and any other count uses three;
     * for example, 5 items give 3.
     */
    private static int calculateGridColumns(int mediaCount) {
        if (mediaCount <= 1) return 1;
        if (mediaCount == 2 || mediaCount == 4) return 2;
        return 3;
    }

    /**
     * An expiry that has already passed gives 0. Otherwise 1 ms left still counts as one day and
     * 25 hours left count as two.
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // round partial days up
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Below 1000 the value is truncated to whole metres; above that it shows kilometres with one
     * decimal, so 2500 gives "2.5km".
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Levels 1 and 2 map to fixed badges, and higher levels append the number, so 3 gives "SVIP3";
     * zero or below gives no badge.
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Newlines become spaces and the text is trimmed; beyond 29 characters it keeps the first 29
     * plus "...".
     */
    private static String buildNotificationContent(String text) {
        if (text == null) return "";
        String content = text.replace("\n", " ").trim();
        if (content.length() <= 29) return content;
        return content.substring(0, 29) + "...";
    }

    /**
     * Returns each '#'-prefixed run of ASCII letters, digits or underscores without the '#', in
     * order and keeping repeats.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Example: 40 between floors 0 and 160 gives 25; a value past the next floor clamps to 100,
     * and one below the current floor clamps to 0.
     */
    public int calculateExpPercent(long current, long levelMin, long nextLevelMin) {
        if (nextLevelMin <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, ((current - levelMin) * 100L) / (nextLevelMin - levelMin)));
    }

    /**
     * Each part appears only when positive, and the ", " separator only when both do: (170, 60)
     * gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Unliking floors at zero, so a count of 0 stays 0.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * An empty or null base gives "", and a missing code returns the base unchanged. The code is
     * appended with "&" when the base already has a "?", so "page?x=1" with "AB" gives
     * "page?x=1&code=AB".
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Newlines become spaces and the text is trimmed; beyond 28 characters it keeps the first 28
     * plus "...".
     */
    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String content = text.replace("\n", " ").trim();
        if (content.length() <= 28) return content;
        return content.substring(0, 28) + "...";
    }

    /**
     * Linear progress between the two floors, clamped to 0..100; an empty or reversed range counts
     * as complete.
     */
    private int getLevelProgress(long current, long levelMin, long nextLevelMin) {
        if (nextLevelMin <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, ((current - levelMin) * 100L) / (nextLevelMin - levelMin)));
    }

    /**
     * Matching ignores case, and null or any value other than M or F gives "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // the smaller id always comes first so both sides get the same key
    public static String buildConversationKey(String firstId, String secondId) {
        // Either id being null gives "". Order follows String.compareTo, which is lexicographic,
        // so ("9", "10") gives "10_9". Equal ids give "a_a".
        if (firstId == null || secondId == null) return "";
        if (firstId.compareTo(secondId) < 0) return firstId + "_" + secondId;
        return secondId + "_" + firstId;
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, so the level is
     * 0..5. A score of 300 passes 10, 94 and 280 and gives 3.
     */
    protected int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 94, 280, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * True only while the expiry is in the future and at most three days away; an expiry already
     * passed gives false.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Newlines become spaces and the text is trimmed; beyond 16 characters it keeps the first 16
     * plus "...".
     */
    private String getLastMessageDigest(String text) {
        if (text == null) return "";
        String content = text.replace("\n", " ").trim();
        if (content.length() <= 16) return content;
        return content.substring(0, 16) + "...";
    }

    // joins at most four non-blank tags
    public static String buildUserTagText(String[] tags) {
        // Null or blank entries are skipped and don't count toward the four. Kept tags are trimmed
        // and joined with " / ", so {" a ", null, "b"} gives "a / b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

}
