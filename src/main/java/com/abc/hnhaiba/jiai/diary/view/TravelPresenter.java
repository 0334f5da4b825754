/*
 * Presentation helpers for chat lists, profiles and posts: badge and like-count text, distances,
 * gender labels, level-progress percentages, relative chat times, message previews and hashtag
 * extraction. It also enforces greeting cooldowns and checks post and voice length. There are no
 * fields and no method calls another, so each works alone. Results involving "now" read
 * System.currentTimeMillis, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    private static String formatUnreadCount(int count) {
        // Zero or negative hides the badge; counts above 99 show "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Metres are truncated (999.9 gives "999m"); from 1000 on, one decimal of km in US format,
        // so 1500 gives "1.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * 检查打招呼冷却时间
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // At most 5 greetings a day, each at least 10 000 ms after the previous one.
        if (todayGreetCount >= 5) return false;

        long cooldownMillis = 10000;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= cooldownMillis;
    }

    /**
     * Multiplying before dividing keeps integer precision: (150, 100, 200) gives 50. Values
     * outside the range clamp to 0 or 100, and an empty or inverted range reports 100.
     */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String getPraiseText(int count) {
        // 1500 gives "1.5k", 25 000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化会员到期提示
     */
    private static String getMemberExpireText(long memberExpireMillis) {
        // A non-positive time hides the text; otherwise the date is formatted in the default time
        // zone.
        if (memberExpireMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(memberExpireMillis));
    }

    private boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    /**
     * 检查动态内容有效性
     */
    private boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text needs at least one image; otherwise the trimmed text is capped at
        // 140 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // 动态内容长度限制
        return trimmed.length() <= 140;
    }

    /**
     * (175, 0) gives "175cm"; (175, 65) gives "175cm | 65kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * "#a text #b" gives ["a", "b"], kept in order with duplicates.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Lexicographic ordering gives both argument orders the same key, "u1:u2".
     */
    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * Calling equalsIgnoreCase on the literal sends null to "Unknown", and case is ignored, so "m"
     * gives "Male".
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Shows a divider when there is no previous time, or when the gap exceeds 600 000 ms in either
     * direction.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String getChatTimeLabel(long timestamp) {
        // 59 s reads "just now" and 61 min reads "1 h ago". A future timestamp also reads "just
        // now"; a day or older gets an absolute date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化距离显示
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces, and text beyond 21 characters keeps 21 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 21) return clean.substring(0, 21) + "...";
        return clean;
    }

    /**
     * Same clamped percentage as calculateExpPercent: (50, 100, 200) gives 0.
     */
    public static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 60 seconds inclusive.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
