/*
 * Stateless helpers for chat lists and profiles: a conversation key that does not depend on user
 * order, hashtag extraction, tag and preview text, badges, distance, and progress and completeness
 * scores. Greeting and recording limits are included too. No fields are shared and no method calls
 * another. Each works on its arguments alone, apart from the clock reads in the greeting and
 * online-status checks.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {
    private String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String joiner = originalUrl.contains("?") ? "&" : "?";
        // A null or empty URL, or a width of 0 or below, returns the input unchanged; otherwise
        // "thumb=" is joined with ? or &, depending on whether a query already exists.
        return originalUrl + joiner + "thumb=" + width;
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public int resolveClosenessLevel(int intimacy) {
        // The loop stops at the first unmet threshold, so intimacy 300 reaches 10, 52 and 289 and
        // gives level 3.
        int[] thresholds = {10, 52, 289, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Only ASCII letters, digits and underscore may follow "#": "#a #b_1 #!" yields ["a",
        // "b_1"], and duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, and the loop stops after five
            // kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin)));
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Under 10 minutes counts as online here; a future timestamp also gives "Online" because
        // the minute count is negative.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos add 5 each, up to six; a nickname adds 30, an avatar 20 and a signature 20. A
        // nickname, an avatar and 3 photos give 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Twenty greetings block further ones outright; below that, a full minute must pass since
        // the last one.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by compareTo makes ("b", "a") and ("a", "b") both give "a:b", so either side
        // finds the same conversation.
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text over 28 characters is cut to 28 plus
        // "...", 31 in total.
        if (value.length() > 28) return value.substring(0, 28) + "...";
        return value;
    }

    public static boolean isSystemConversation(String userId) {
        // True for ids that begin with "official_" or equal "10001"; null or empty ids are never
        // system ones.
        return userId != null && !userId.isEmpty() && (userId.startsWith("official_") || "10001".equals(userId));
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Two to sixty seconds, both bounds inclusive.
        return durationMs >= 2000L && durationMs <= 60_000L;
    }

    protected int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
