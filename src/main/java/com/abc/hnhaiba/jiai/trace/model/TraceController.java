/*
 * Stateless formatting and validation helpers for money, counters, timestamps, durations,
 * nicknames and conversation ids. Each method uses only its arguments, and for greetings and dates
 * also the system clock through System.currentTimeMillis or Calendar. They therefore share no
 * state and can be called in any order. Scaled numbers use Locale.US so the decimal separator
 * stays a dot, while dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {

    protected String formatCentToYuan(long coin) {
        String yuan = String.format(Locale.US, "%.2f", coin / 100.0);
        // 12345 gives "123.45" and 500 gives "5"; only a ".00" tail is removed, so 150 stays
        // "1.50".
        if (yuan.endsWith(".00")) yuan = yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    public String formatWealthValue(long wealth) {
        // Below 1000 the value prints as is, with negatives raised to 0; 1500 gives "1.5k" and
        // 2500000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public static boolean needShowMessageTime(long prevTime, long nowTime) {
        if (prevTime <= 0) return true;
        // A time is shown when the two messages are more than 180000 ms apart in either direction,
        // or when prevTime <= 0 means there is no earlier message.
        return Math.abs(nowTime - prevTime) > 180000;
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different calendar years, including Dec 31 against Jan 1, print the full date, because
        // day-of-year differences only hold within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // Within the same year, 0 prints the clock time and 1 prints "yesterday"; any other value,
        // including a negative one from a future timestamp, prints month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    protected int computeLikeCountAfterToggle(int current, boolean isLiked) {
        // Unliking never drops below 0, while liking adds 1 with no upper cap.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String resolveSexLabel(String sex) {
        // The match is case-insensitive, and a null sex falls through to "Unknown" because
        // equalsIgnoreCase(null) is false.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        // 3725 s gives "1:02:05", 125 s gives "02:05", and negatives count as 0.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private long calculateCallCost(int durationSeconds, int perMinute) {
        if (durationSeconds <= 0 || perMinute <= 0) return 0;
        // 61 s at 10 per minute rounds up to 2 minutes, costing 20.
        return (long) ((durationSeconds + 59) / 60) * perMinute;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Five sends in a day stop further greetings; below that, at least 10 s must have passed
        // since lastSendTime.
        if (todayCount >= 5) return false;
        long minInterval = 10 * 1000;
        return System.currentTimeMillis() - lastSendTime >= minInterval;
    }

    public int updatePraiseCount(int current, boolean isPraised) {
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    public static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 62, 257, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The level counts the thresholds reached, from 0 to 5; a value of 300 reaches three
            // and gives 3.
            if (closenessValue >= thresholds[i]) level++;
        }
        return level;
    }

    public static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is checked after trimming, so "ab" passes, while inner spaces still fail the
        // pattern check that follows, as in "a b".
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts cap at "999+", and zero or negative shows nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private int getInfoCompleteness(String avatarUrl, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Avatar adds 30, nickname 20 and signature 20, plus 5 per tag for up to six tags; names
        // made only of spaces count as empty.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // The smaller id by compareTo comes first, so ("b", "a") and ("a", "b") both give "a_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    public static boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // The trimmed name must be 2 to 20 characters long and made only of ASCII letters, digits
        // and underscores.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 to 30000 ms.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
