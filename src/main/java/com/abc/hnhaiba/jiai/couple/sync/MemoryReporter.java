/*
 * Stateless helpers that turn profile, chat, membership and count values into display strings or
 * yes/no checks. Each method reads only its arguments and, for the time-based ones, the current
 * clock from System.currentTimeMillis, so their results can change between calls. The class has no
 * fields, so calls are independent and can come in any order.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    /**
     * Joins up to five trimmed, non-blank tags with " / " between them. Null or blank entries are
     * skipped and do not count toward the limit, so {" a", null, "", "b"} gives "a / b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            appended++;
            // The limit is checked after the append, so the loop stops as soon as the fifth tag is
            // written and the sixth is never read.
            if (appended >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Returns false for a non-positive send time; otherwise true while no more than two minutes
     * (120000 ms) have passed since sending.
     */
    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 2 * 60 * 1000L;
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "1234567890" becomes "123****7890". Null or strings shorter than seven characters come back
     * unchanged.
     */
    private String formatDisplayPhone(String raw) {
        if (raw == null || raw.length() < 7) {
            return raw;
        }
        String head = raw.substring(0, 3);
        String tail = raw.substring(raw.length() - 4);
        return head + "****" + tail;
    }

    /**
     * Same skipping and trimming as buildUserTagText, but with ", " separators and a cap of four
     * tags.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int appendedCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appendedCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            appendedCount++;
            if (appendedCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Below 1000 the plain number is shown. From 1000 to 9999 it is thousands with one decimal and
     * "k" (2500 gives "2.5k"). From 10000 up it is divided by 10000 with "w" (25000 gives "2.5w").
     * Locale.US keeps the decimal point a dot, and zero or negative gives empty text.
     */
    public String formatVisitorCount(int count) {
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

    /**
     * Float division rounded to one decimal, so 10 over 3 months gives "3.3". A non-positive month
     * count returns "0" before any division by zero.
     */
    protected String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * Counts how many thresholds the score reaches, giving 0 to 5. The thresholds ascend, so a
     * score of 300 reaches 10, 59 and 265 and gets level 3.
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 59, 265, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * A non-positive expiry time counts as expired, as does any time already past.
     */
    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Rounds the remaining time up to whole days by adding one day minus 1 ms before dividing. So
     * 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
     */
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Refuses once 20 greetings have been sent; otherwise requires at least 30 s since lastTime. A
     * lastTime of 0 makes elapsed huge, so the check passes.
     */
    public boolean canSendGreeting(long lastTime, int sentCount) {
        if (sentCount >= 20) {
            return false;
        }
        long cooldown = 30 * 1000L;
        long elapsed = System.currentTimeMillis() - lastTime;
        return elapsed >= cooldown;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Progress from currentStart toward nextStart as a truncated integer percentage, clamped to
     * 0..100. An empty or inverted range reports 100. Example: exp 150 with range 100..300 gives
     * 50*100/200 = 25.
     */
    public int calculateExpPercent(long exp, long currentStart, long nextStart) {
        if (nextStart <= currentStart) {
            return 100;
        }
        long ratio = (exp - currentStart) * 100L / (nextStart - currentStart);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * Under one minute gives "just now", under an hour whole minutes, and under 24 h whole hours
     * (90 min gives "1 h ago"). Anything older uses MM-dd HH:mm in the default locale. A new
     * SimpleDateFormat is built per call because the class is not thread-safe.
     */
    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * True for ids starting with "system_" or exactly equal to "8888"; null or empty ids are
     * false.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Same counting scheme as resolveClosenessLevel, but the second and third thresholds differ
     * (83 and 258).
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 83, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Same buckets and date pattern as formatConversationTime, as an instance method.
     */
    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Below 1000 the meters are truncated to a whole number (999.9 gives "999m"). Otherwise
     * kilometres with one decimal (1500 gives "1.5km"); negative distance gives empty text.
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * A divider is needed when there is no previous time, or when the gap in either direction is
     * more than 10 minutes. A gap of exactly 10 minutes does not count.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    /**
     * Negative durations are clamped to 0, and the hour field appears only when non-zero: 3725
     * gives "1:02:05" and 65 gives "01:05".
     */
    public static String formatCallDuration(int duration) {
        int total = Math.max(duration, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Accepts 2000 to 30000 ms inclusive.
     */
    protected boolean checkRecordDuration(long value) {
        return value >= 2 * 1000L && value <= 30 * 1000L;
    }
}
