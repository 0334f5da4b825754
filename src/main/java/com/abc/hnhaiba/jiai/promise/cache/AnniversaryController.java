/*
 * Stateless display and check helpers for a chat and profile screen. They turn an intimacy score
 * into a closeness level, map message type codes to placeholder labels, pull hashtags from text,
 * and shorten nicknames and previews. They also format counts, voice durations, ages and online
 * status, price gifts, and decide when to show a VIP dialog or a time divider. The class has no
 * fields and no method calls another, so they can be called in any order; a few read the system
 * clock or the default calendar.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * Walks the ascending thresholds and stops at the first one the score misses, so the result is
     * how many were reached, 0 to 5. For example, 300 passes 10, 89 and 271 but not 520, giving 3.
     * The early break is only correct while the array stays ascending.
     */
    protected int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = {10, 89, 271, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string, so only 11 characters fit: a 1, a digit from 3 to
        // 9, then nine more digits.
        return phone.matches("1[3-9]\\d{9}");
    }

    public boolean needShowVipDialog(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // True only when expiry lies within the next 86,400,000 ms (24 hours). An expiry already
        // passed, or one further away, gives false.
        return diff > 0L && diff <= 86400_000L;
    }

    public String resolveMessageDigest(int msgType) {
        // Any code outside 1 to 5 gets an empty label rather than null.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 解析 content 里的话题标签（# 后的字母、数字、下划线）
    public static String[] parseHashTags(String content) {
        // Null or empty input gives an empty array, so callers can loop over the result without a
        // null check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each find() resumes after the previous match, so "#a #b_1 #c-d" yields a, b_1 and c,
        // because the hyphen ends the run. Duplicates are kept in order of appearance.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long getGiftCoinCost(int giftCount, int singleGiftPrice) {
        // A negative count counts as 0 and a price below 1 as 1. The count is widened to long
        // before multiplying, so the product cannot wrap an int; e.g. 3 gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(singleGiftPrice, 1);
    }

    /**
     * 30 points for nickname, 20 each for bio and avatar, plus 5 per photo up to 6, so the top
     * here is 100. A nickname of only spaces still scores; bio and avatar are trimmed first.
     */
    public static int getInfoCompleteness(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos past six add nothing, so 4 photos add 20 points and 9 photos add 30.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. The length
        // test runs on the trimmed text: a 20-character message becomes its first 14 characters
        // plus "...".
        content = content.replace("\n", " ").trim();
        return content.length() > 14 ? content.substring(0, 14) + "..." : content;
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off instead of giving an empty string.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private long calculateGiftTotal(int giftCount, int unitValue) {
        return (long) Math.max(giftCount, 0) * Math.max(unitValue, 1);
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0. For example, 3725 gives "1:02:05" with the hour
        // unpadded, while 125 gives "02:05".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static int calculateAge(long birthdayTimestamp) {
        // A non-positive timestamp counts as unknown and gives age 0. Both calendars use the
        // default time zone.
        if (birthdayTimestamp <= 0L) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Age drops by one while today's month and day are before the birthday's.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp keeps a birthday in the future from giving a negative age.
        return Math.max(age, 0);
    }

    protected boolean shouldShowTimeDivider(long lastShowTime, long currentTime) {
        // With no earlier divider shown, one is always shown. Otherwise the gap must exceed five
        // minutes in either direction, hence the abs.
        if (lastShowTime <= 0L) return true;
        return Math.abs(currentTime - lastShowTime) > 5 * 60 * 1000L;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Float division with one decimal: 1500 gives "1.5k" and 25000 gives "2.5w". Zero or less
        // gives an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // 提取内容里的#话题标签
    private static String[] extractTopicTags(String content) {
        // Uses the same pattern and empty-array rule as parseHashTags.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps the badge at "999+", unlike getUnreadBadgeText, which caps at "99+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates: 150 minutes gives "Active 2 h ago". A lastActiveTime in the
        // future makes diff negative, which falls under five minutes and reads "Online".
        long minutes = diff / (60 * 1000L);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "sys_" prefix or the exact id "10000". Null and empty ids are never
        // system conversations.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
}
