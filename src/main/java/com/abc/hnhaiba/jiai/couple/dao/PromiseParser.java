/*
 * Helpers for messaging and profile display: recall window, profile-completion score, compact
 * counts, hashtag extraction, online status and last-active text, VIP countdowns, level parsing,
 * voice duration, unread badges, notification previews, message-type placeholders, level progress,
 * per-minute charges and photo-grid spans. No fields are kept, so the methods are independent of
 * each other and of call order, and every time-relative method reads the system clock when called.
 * Similar methods use different thresholds: getOnlineStatusText has a ten-minute window while
 * formatLastActiveTime has three.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PromiseParser {

    /**
     * Messages can be recalled within two minutes of sending.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A sendTime in the future gives a negative difference and so still allows recall; exactly
        // 120,000 ms after sending is still allowed.
        return now - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Profile completion score: 30 for avatar, 20 each for nickname and bio,
     * 5 per tag up to six tags, capped at 100.
     */
    private static int calculateProfileCompletion(String avatar, String nick, String bio, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Tags beyond six add nothing, so the highest reachable score is 30 + 20 + 20 + 30 = 100;
        // tagCount is not clamped below, so a negative one subtracts.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or negative shows nothing; 1,500 reads "1.5k" and 12,345 reads "1.2w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#([A-Za-z0-9_]+)")
            .matcher(text);
        while (matcher.find()) {
            // group(1) drops the "#", so "#a_1 and #b" yields "a_1" and "b", duplicates included.
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTime) / 60000;
        // Under ten whole minutes reads "Online"; 125 minutes reads "Active 2 h ago".
        if (diffMinute < 10) {
            return "Online";
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        } else if (diffMinute < 24 * 60) {
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    protected String ellipsizeNickname(String name, int limitLen) {
        if (name == null) {
            return "";
        }
        if (limitLen > 0 && name.length() > limitLen) {
            // The name is cut after limitLen characters and "..." added, so ("abcdef", 3) gives
            // "abc..."; a non-positive limit returns the name whole.
            return name.substring(0, limitLen) + "...";
        }
        return name;
    }

    private int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by a day: 1 ms left shows 1 day, and 36 hours left shows 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only when expiry is within the next seven days and not yet past.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    private static int parseUserLevel(String val) {
        if (val == null || val.trim().isEmpty()) {
            // Blank or non-numeric text gives level 0.
            return 0;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatVoiceDuration(int totalSec) {
        int safeSec = Math.max(totalSec, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            // Hours appear only from 3,600 s on: 3,661 reads "1:01:01", while 59 reads "00:59".
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // 100 and above collapse to "99+"; zero or negative hides the badge.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // This preview keeps 26 characters before "..." after newlines become spaces.
        if (preview.length() > 26) {
            preview = preview.substring(0, 26) + "...";
        }
        return preview;
    }

    private static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // Different calendar years show the full date; within a year, today is HH:mm, one day back
        // is "yesterday", and other differences, including future days, are MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTime) / 60000;
        // Only under three whole minutes counts as "Online" here.
        if (diffMinute < 3) {
            return "Online";
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        } else if (diffMinute < 24 * 60) {
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Placeholder text shown for non-text message types.
     */
    public String resolveMessageDigest(int messageType) {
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
            // Type 0 and any unlisted type both give an empty string, so no placeholder is shown
            // for them.
            case 0:
            default:
                return "";
        }
    }

    /**
     * Progress within the current level as a percentage clamped to 0..100.
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            // A level whose bounds leave no width counts as complete, which also keeps the
            // division below from dividing by zero.
            return 100;
        }
        // Multiplying before dividing keeps precision: 150 with bounds 100..300 gives 50 * 100 /
        // 200 = 25; values outside the range clamp to 0 or 100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            // Zero or negative shows "0" here, unlike formatFansCount which shows nothing.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long getMinuteCharge(int durationSecond, int perMinutePrice) {
        if (durationSecond <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        // Every started minute is billed: 1 s at 5 per minute costs 5, and 60 s also costs 5.
        return (long) ((durationSecond + 59) / 60) * perMinutePrice;
    }

    private int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        // 0 or 1 image gives span 1, exactly 2 or 4 give 2, and every other count gives 3.
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }
}
