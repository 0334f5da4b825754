/*
 * Stateless validation and display-formatting helpers for profile, feed, chat and call screens.
 * They cover nickname and post checks, counters, time labels, distance, VIP names and image-grid
 * sizing. The class has no fields and no method calls another, so each can be used alone and in
 * any order. Results depend only on the arguments, except the time labels, which also read the
 * system clock, default time zone and default locale.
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

public class PromiseValidator {
    public static boolean isValidNickname(String nickname) {
        if (null == nickname) {
            return false;
        }
        // Surrounding whitespace is ignored, so "  bob_1 " is checked as five characters; inner
        // spaces fail the pattern.
        String safe = nickname.trim();
        // Accepts 1 to 12 ASCII letters, digits or underscores.
        return safe.length() >= 1 && safe.length() <= 12 && safe.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null, blank or non-numeric text falls back to level 1; a parsed value is returned as is, so
     * "0" or "-2" come through unchanged.
     */
    private static int parseUserLevel(String raw) {
        if (null == raw) {
            return 1;
        }
        String safe = raw.trim();
        if (safe.isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(safe);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative inputs are clamped to zero before adding, so (-5, 20) gives 20 and (40, -1) gives
     * 40.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below zero: from 0 the count stays 0.
        return Math.max(0, currentCount - 1);
    }

    protected boolean needShowMessageTime(long lastShowTime, long currentTime) {
        // A non-positive last time means nothing was shown yet, so the time is shown.
        if (lastShowTime <= 0) {
            return true;
        }
        // Compares the absolute gap with ten minutes (600,000 ms), so order does not matter; a gap
        // of exactly ten minutes gives false.
        return Math.abs(currentTime - lastShowTime) > 10 * 60 * 1000;
    }

    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A cap at or below the floor counts as a full bar, which also keeps the division below
        // from dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Example: currentExp 150 with thresholds 100 and 200 gives 50 * 100 / 100 = 50; the next
        // line clamps the result to 0..100.
        long progress = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public String[] extractTopicTags(String content) {
        if (null == content || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each "#" followed by at least one ASCII word character yields one tag without the "#":
        // "hi #a #b_1 # #!" gives ["a", "b_1"]. Repeats are kept, in order of appearance.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Compares days of the year within one year: today shows the clock time, the previous day
        // "yesterday", any other day this year month and day. Across a year change the full date
        // is used, so a late-December post viewed in early January shows yyyy-MM-dd.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below one kilometre the metres are truncated: 999.9 gives "999m", while 1500 gives
            // "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 5, for example, gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    public static boolean isOfficialAccount(String userId) {
        if (null == userId || userId.isEmpty()) {
            return false;
        }
        // Accepts either the "official_" prefix or the one exact id.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private static String[] parseHashTags(String content) {
        if (null == content || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative difference and therefore "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Units are truncated: 119 seconds gives "1 min ago", and 90 minutes gives "1 h ago"
            // on the next branch.
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Uses the same day rule as formatMomentPublishTime: 0 shows the time, 1 "yesterday",
        // others month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null is treated as empty text.
        String safe = null == content ? "" : content.trim();
        if (safe.isEmpty()) {
            // A post with no text is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // When text is present only its trimmed length (up to 500) is checked, and the image count
        // is ignored.
        return safe.length() <= 500;
    }

    private String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Example: 3725 s gives "1:02:05", while 125 s gives "02:05" with the hour omitted.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // Two and four images use two columns, four forming a 2-by-2 grid; every other count above
        // one uses three.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, from 2 to 15 seconds.
        return durationMs >= 2 * 1000 && durationMs <= 15 * 1000;
    }

    protected int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // Applies the same column rule as calculateGridColumns.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

}
