/*
 * Provides online status and publish times from the clock and default calendar, VIP badge names,
 * paging offsets, hashtag extraction, profile completeness scores, money and count text, and
 * closeness levels. The only field is the closeness threshold table read by resolveClosenessLevel;
 * nothing else is shared, so the methods need no call order.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleValidator {

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored: under 5 is "Online", 90 minutes gives "Active 1 h ago", and a day
        // or more gives "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3"; zero
     * or less gives "".
     */
    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 15 seconds, both ends included.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private static int getNextPageOffset(int currentPage, int pageSize) {
        // Non-positive pages and negative sizes count as 0: page 2 with size 20 gives 40.
        return (currentPage <= 0 ? 0 : currentPage) * Math.max(pageSize, 0);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only letters, digits and underscore may follow "#", so "#love and #day_1!" yields "love"
        // and "day_1"; repeats are kept in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Same as getOnlineStatusText, except that "Online" lasts 10 minutes.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String compact = text.replace("\n", " ").trim();
        // Text over 12 characters keeps 12 plus "...".
        if (compact.length() > 12) {
            return compact.substring(0, 12) + "...";
        }
        return compact;
    }

    /**
     * Nickname 30, avatar 20, bio 20, then 5 per photo up to six; only the nickname skips
     * trimming. A nickname, an avatar and two photos give 30 + 20 + 10 = 60.
     */
    public static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Scores the same way as calculateProfileCompletion.
     */
    private static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // With 30 for the nickname, the highest total here is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatCentToYuan(long cent) {
        // 1999 gives "19.99" and 500 gives "5"; Locale.US keeps the dot the ".00" check relies on.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        // An empty base gives "" and an empty code leaves the base as is; the code goes in as
        // "code=" after "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * Removing a praise never drops the count below zero.
     */
    private static int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean isGreetCooldownFinished(long lastGreetTimeMill, int greetCount) {
        // Twenty or more greets block whatever the time; otherwise at least 60 seconds must have
        // passed since the last one.
        if (greetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTimeMill >= 60 * 1000;
    }

    protected String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A different year always gives the full date, so day-of-year subtraction only happens
        // within one year; 0 shows the time and 1 shows "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowD = now.get(Calendar.DAY_OF_YEAR);
        int targetD = target.get(Calendar.DAY_OF_YEAR);
        int diff = nowD - targetD;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Zero or negative gives "0", 1500 gives "1.5k" and 20000 gives "2.0w".
     */
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        // Lines are joined with spaces, then text over 15 characters is cut to 15 plus "...".
        String compact = text.replace("\n", " ").trim();
        if (compact.length() > 15) {
            return compact.substring(0, 15) + "...";
        }
        return compact;
    }

    /**
     * Must stay ascending, because resolveClosenessLevel stops at the first threshold the score
     * misses.
     */
    private static final int[] CLOSENESS_THRESHOLDS = {10, 69, 230, 520, 1314};

    /**
     * 根据亲密度分数计算等级（0-5级），用于在聊天列表等场景展示好友亲密等级标识
     *
     * @param closenessScore 亲密度分数
     * @return 等级序号，0为默认等级，1-5为高亲密等级
     */
    protected int resolveClosenessLevel(int closenessScore) {
        // Counts thresholds until the first miss: 250 passes 10, 69 and 230 but not 520, giving 3.
        int level = 0;
        for (int threshold : CLOSENESS_THRESHOLDS) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return Math.min(level, CLOSENESS_THRESHOLDS.length);
    }
}
