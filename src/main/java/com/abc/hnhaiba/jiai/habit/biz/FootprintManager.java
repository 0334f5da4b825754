/*
 * Time, count and text helpers for a chat and profile screen: relative message times, unread
 * badges, previews, hashtags, membership expiry, profile completion and limits on voice recording
 * and message recall. Each method works only on its arguments and, for the time-based ones, the
 * current clock and default locale, so none depends on another. Several preview helpers differ
 * only in their cut length (12, 15 or 26 characters).
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A negative difference (a later date in the same year) falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for any id with the "sys_" prefix or equal to exactly "10001".
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // A message is recallable for up to 2 minutes, inclusive; times in the future also pass
        // because the difference is negative.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // After newlines are turned into spaces and the text is trimmed, text longer than 15
        // characters is cut there and gets "...".
        return clean.length() > 15 ? clean.substring(0, 15) + "..." : clean;
    }

    protected String formatUnreadCount(int unreadCount) {
        // Zero or negative counts show no badge, and anything above 99 is capped to "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static boolean isMemberExpired(long expireTime) {
        // Zero or negative expiry times always count as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span counts as 100; otherwise the progress is scaled by 100 and
        // clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String formatCallDuration(int durationSeconds) {
        durationSeconds = Math.max(durationSeconds, 0);
        int hour = durationSeconds / 3600;
        int minute = (durationSeconds % 3600) / 60;
        int second = durationSeconds % 60;
        // For example, 3725 seconds gives "1:02:05" and 125 gives "02:05".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String formatMessageTime(long messageTime) {
        // Future times show "just now"; from 24 hours on, "MM-dd HH:mm" is shown without the year.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatVisitorCount(int count) {
        // Zero and negative counts give "" here; larger values use the "k" and "w" units with one
        // decimal.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The most this can reach is 30 + 20 + 20 + 6 * 5 = 100. photoCount is scaled by 5 and
     * used as a count up to 6.
     */
    protected int calculateProfileCompletion(String userName, String bio, String avatar, int photoCount) {
        int score = 0;
        // userName is not trimmed, so a name of only spaces still scores, unlike bio and avatar.
        if (userName != null && !userName.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getGenderText(String gender) {
        // The match ignores case; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after '#' is captured, and repeated tags are kept in the order they are
        // found.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The preview cut is 12 characters after newlines are turned into spaces.
        return clean.length() > 12 ? clean.substring(0, 12) + "..." : clean;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed nickname must be 1 to 12 characters long.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The digest cut is 26 characters.
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Null or empty content gives an empty array, and tags are taken the same way as in
        // extractTopicTags.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no earlier message the divider is always shown; the absolute gap means order does
        // not matter, and exactly 3 minutes does not count.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 2000 to 15000 ms.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
