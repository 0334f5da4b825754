/*
 * Stateless helpers for praise counts, post and chat times, pricing, zodiac signs, nickname
 * checks, profile scores, greeting limits, intimacy levels, call charges and message recall. The
 * class has no fields, and every method depends only on its arguments. Methods that read the
 * current clock or the default locale and time zone are the only ones whose results change between
 * calls.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    /**
     * Praising adds one. Unpraising subtracts one but never goes below 0.
     */
    private int updatePraiseCount(int praiseCount, boolean isPraised) {
        if (isPraised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    /**
     * A different year shows the full date. Within the same year, the day-of-year difference picks
     * the time for today, "yesterday" for the day before, and month-day otherwise.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * The percent is clamped to 0 through 100, and integer division truncates: 199 at 85 gives
     * 169.
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // A day before the month's threshold still belongs to the previous sign.
    private String getConstellation(int month, int day) {
        // A month outside 1 to 12 gives an empty string. The day is compared only against that
        // month's threshold.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Example: month 1, day 20 reaches threshold 20, so the index moves to 1, Aquarius. Month
        // 12, day 22 gives index 12, which % 12 wraps to Capricorn.
        if (day >= thresholds[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * The trimmed nickname must be 2 to 16 ASCII letters, digits or underscores, so " ab " passes
     * and "a b" fails.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A nickname with no other data scores 30, and six or more photos add the full 30.
     */
    protected int calculateProfileCompletion(String nickname, String self, String headImg, int photoCount) {
        int score = 0;
        // Nickname weighs 30 here, so the highest possible total is 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (self != null && !self.trim().isEmpty()) {
            score += 20;
        }
        if (headImg != null && !headImg.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Joins at most four trimmed, non-blank tags with " / ".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Null, blank or unparseable input gives level 0.
     */
    public static int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses just now, minutes and hours for the first day, then month/day with the time.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Blocked at 10 greetings today. Otherwise the wait is 60 seconds since lastGreetTime.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 60 * 1000L;
        return now - lastGreetTime >= cooldown;
    }

    /**
     * Counts the thresholds reached, in order, for a level of 0 to 5. For example, 300 points
     * passes 10, 65 and 233 but not 520, giving level 3.
     */
    private int getIntimacyLevel(int intimacyPoints) {
        int[] thresholds = {10, 65, 233, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyPoints >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Uses the same weights and cap as calculateProfileCompletion.
     */
    public int getInfoCompleteness(String nickname, String self, String headImg, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (self != null && !self.trim().isEmpty()) {
            score += 20;
        }
        if (headImg != null && !headImg.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the same daily limit of 10 as isGreetCooldownFinished, but the cooldown here is 10
     * seconds.
     */
    public boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 10 * 1000L;
        return now - lastGreetTime >= cooldown;
    }

    // Charges every started minute in full.
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Minutes round up before a long multiply: 61 s at 3 per minute gives 2 x 3 = 6.
        return ((long) ((durationSeconds + 59) / 60)) * pricePerMinute;
    }

    /**
     * Counts above 99 show "99+". Zero or negative shows nothing.
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive send time is never recallable. Otherwise recall is allowed up to and
     * including two minutes after sending.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Uses the same year and day-of-year bands as getPostTimeText.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
        }
    }

    /**
     * A full page may have more after it. A short page, or a non-positive pageSize, means no more.
     */
    public static boolean hasMoreData(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    /**
     * Accepts 2 to 15 seconds inclusive, in milliseconds.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * Four images use a 2 by 2 grid, and three, or five and up, use three columns.
     */
    protected int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

}
