/*
 * Builds profile and feed display text and derives small scores, counts and ids from raw user
 * data. The class has no fields and its methods never call each other, so they can be used in any
 * order. Methods that compare with System.currentTimeMillis() give answers that change as time
 * passes, and the Calendar and SimpleDateFormat code uses the default time zone and locale. Counts
 * and percentages are clamped to fixed ranges rather than rejected, so odd input still yields
 * displayable text.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    public String getOnlineStatusText(long lastActiveTime) {
        // Minutes are whole by integer division, so 90 minutes reads "Active 1 h ago"; anything
        // under 3 minutes, including a future time, reads "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private boolean canLoadMore(int loadedCount, int total) {
        // False whenever the total is zero or unknown, even if nothing is loaded yet.
        return total > 0 && loadedCount < total;
    }

    public static int parseUserLevel(String rawLevel) {
        // Unlike a plain parse, blank or unparsable input falls back to level 1, and values
        // outside the int range also throw and fall back to 1.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height came first, so (170, 0) gives "170cm", (0,
            // 60) gives "60kg" and (170, 60) gives "170cm, 60kg".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments count as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // A started day counts as a whole day.
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up by adding one day minus one millisecond before dividing: 1 ms left gives 1
        // day, 25 hours left gives 2.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int appendCount = 0;
        // Skips null and blank entries, trims the rest and stops after four, so {"a", " ", null,
        // "b"} gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appendCount > 0) {
                tagText.append(", ");
            }
            tagText.append(tag.trim());
            appendCount++;
            if (appendCount >= 4) {
                break;
            }
        }
        return tagText.toString();
    }

    private int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {
        // Avatar 30, non-blank nickname 20, non-blank bio 20, plus 5 per photo for up to six
        // photos, capped at 100.
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completeness += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    protected long getMinuteCharge(int callDurationSeconds, int callPricePerMinute) {
        if (callDurationSeconds <= 0 || callPricePerMinute <= 0) {
            return 0;
        }
        // Every started minute counts: 120 seconds is 2 minutes, 121 seconds is 3.
        long minutes = (callDurationSeconds + 59) / 60;
        return minutes * callPricePerMinute;
    }

    private String formatMessageTime(long timestamp) {
        // Integer division picks the unit, so 7200000 ms reads "2 h ago"; beyond a day the month,
        // day and time are printed.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean checkMobileNumber(String phone) {
        // The whole string must match: eleven digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int resolveClosenessLevel(int closenessScore) {
        int[] thresholds = {10, 69, 258, 520, 1314};
        int level = 0;
        // Counts how many thresholds in a row the score reaches and stops at the first one missed,
        // giving 0 to 5; 300 passes 10, 69 and 258 but not 520, so the level is 3.
        for (int threshold : thresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatCommentCount(int count) {
        // Zero and negative counts show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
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

    public String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Online here covers the last 5 minutes, wider than the 3-minute window in
        // getOnlineStatusText.
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference overcounts until this year's birthday arrives, so someone whose
        // birthday falls later this month is one year younger than the difference.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, clamped to 0.
        return Math.max(age, 0);
    }

    public static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        // Same scoring as getInfoCompleteness: 30, 20, 20, then 5 per photo up to six, capped at
        // 100.
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public int getLevelProgress(long exp, long levelStart, long nextLevelStart) {
        // An empty or reversed level range returns 100 to avoid dividing by zero.
        if (nextLevelStart <= levelStart) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps precision: exp 150 in a range from 100 to 300
        // gives 50 * 100 / 200 = 25; results are clamped to 0 to 100.
        long progress = (exp - levelStart) * 100 / (nextLevelStart - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Group 1 leaves out the '#', so "#fun and #go_2!" gives {"fun", "go_2"}; duplicates are
        // kept and a non-ASCII letter ends a tag.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Meters are truncated, not rounded, so 850.7 gives "850m"; 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // At most 20 greetings a day, and at least 10 seconds between two of them.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

}
