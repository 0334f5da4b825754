/*
 * Stateless helpers for closeness levels, counts, previews, link building, level parsing and
 * progress, chat ids, online status and content checks. The class has no fields, and no method
 * calls another, so calls are independent and their order does not matter. Time-based methods use
 * the device clock and the default locale and time zone. Numeric formats use Locale.US to keep a
 * dot as the separator.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    public int resolveClosenessLevel(int score) {
        int level = 0;
        // The level is the number of thresholds the score meets. A score of 300 reaches 10, 78 and
        // 259, giving 3; anything below 10 gives 0, and 1314 or more gives 5.
        int[] levelStars = {10, 78, 259, 520, 1314};
        for (int star : levelStars) {
            if (score >= star) level++;
        }
        return level;
    }

    public String formatCommentCount(int count) {
        // Non-positive counts show "0"; 1500 shows "1.5k" and 23456 shows "2.3w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces, and the cut is 26 characters plus "...".
        String newContent = content.replace("\n", " ").trim();
        return newContent.length() > 26 ? newContent.substring(0, 26) + "..." : newContent;
    }

    public String formatCharmValue(long charm) {
        // Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected boolean checkPostContent(String text, int imgCount) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) {
            return imgCount > 0;
        }
        // Text-only posts here may reach 500 characters, unlike the 200-character limit in
        // isMomentContentValid.
        return t.length() <= 500;
    }

    public static String formatWealthValue(long amount) {
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    private String formatVoiceDuration(int seconds) {
        // Negative seconds count as zero; 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static String resolveSexLabel(String sex) {
        // The match ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        // Without a base the link is empty; without a code the base is returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "/s" with code "X9" gives "/s?code=X9", and "/s?a=1" gives "/s?a=1&code=X9".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

    public int parseUserLevel(String levelValue) {
        // Null, blank or unparsable input defaults to level 1.
        if (levelValue == null || levelValue.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range reports 100.
        if (nextLevelExp <= currentLevelExp) return 100;
        long totalRange = nextLevelExp - currentLevelExp;
        long currentProgress = currentExp - currentLevelExp;
        // currentExp 150 in a level running from 100 to 300 gives 25; values outside the range
        // clamp to 0 or 100.
        long percent = currentProgress * 100 / totalRange;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int calculateVipLeftDays(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // Rounds up to whole days, so 1 ms left counts as one day.
        return diff <= 0 ? 0 : (int) ((diff + 86400000L - 1) / 86400000L);
    }

    protected int getInfoCompleteness(String avatarUrl, String nickname, String bio, int imageCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // The photo score is capped at six images and the total at 100.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getPrivateChatId(String meId, String targetId) {
        // Ordering by String.compareTo gives both participants the same id: ("b","a") and
        // ("a","b") both give "a:b".
        if (meId == null || targetId == null) return "";
        return meId.compareTo(targetId) < 0 ? meId + ":" + targetId : targetId + ":" + meId;
    }

    private boolean isSystemConversation(String userId) {
        // Matches by the prefix "system_" or by one exact id.
        return userId != null && (userId.startsWith("system_") || "10000".equals(userId));
    }

    protected String formatConversationTime(long timestamp) {
        // Future times fall into "just now"; once the gap reaches a day, the label shows month,
        // day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division: a total of 10 over 4 months gives "2.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are whole numbers. Under 5 counts as online, and so does a future time; 90
        // minutes gives "Active 1 h ago", and a day or more gives "Offline".
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean isMomentContentValid(String postText, int imageCount) {
        // Blank text needs an image; otherwise the trimmed text may hold up to 200 characters.
        String t = postText == null ? "" : postText.trim();
        if (t.isEmpty()) {
            return imageCount > 0;
        }
        return t.length() <= 200;
    }
}
