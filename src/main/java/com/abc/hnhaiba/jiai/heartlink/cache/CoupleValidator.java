/*
 * Gathers standalone helpers for feeds, chat and billing: post and message time labels, paging
 * offsets, per-minute call charges, like-toggle counts, membership expiry, level progress, grid
 * columns and count formats. The class declares no fields, so calls are independent and need no
 * order. Time-based results depend on the system clock and the device locale at the moment of the
 * call.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {
    /**
     * Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. Within the same year, the same day gives
     * HH:mm, the day before gives "yesterday", and other days give MM-dd. A different year gives
     * the full date, so December 31 seen on January 1 shows the full date, not "yesterday".
     */
    private String getPostTimeText(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(millis);
        if (now.get(1) == postTime.get(1)) {
            int dayGap = now.get(6) - postTime.get(6);
            if (dayGap == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            }
            if (dayGap == 1) {
                return "yesterday";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative offset or page size each count as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= TimeUnit.SECONDS.toMillis(1L) && durationMillis <= TimeUnit.SECONDS.toMillis(15L);
    }

    private String formatMessageTime(long millis) {
        long interval = System.currentTimeMillis() - millis;
        if (interval < TimeUnit.MINUTES.toMillis(1L)) {
            return "just now";
        }
        if (interval < TimeUnit.HOURS.toMillis(1L)) {
            return (interval / TimeUnit.MINUTES.toMillis(1L)) + " min ago";
        }
        if (interval < TimeUnit.DAYS.toMillis(1L)) {
            return (interval / TimeUnit.HOURS.toMillis(1L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Example: 61 seconds rounds up to (61 + 59) / 60 = 2 minutes, charging twice perMinCost;
     * exactly 60 seconds charges once. Non-positive input charges 0.
     */
    private long getMinuteCharge(int seconds, int perMinCost) {
        if (seconds <= 0 || perMinCost <= 0) {
            return 0L;
        }
        // Any started minute is charged in full
        long minutes = (seconds + 59) / 60;
        return minutes * perMinCost;
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        // 1500 gives 1.5k and 25000 gives 2.5w; zero or less gives an empty string.
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", count / 1000.0f) : String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.length() == 0) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Twenty sends block further greetings; below that, 60 seconds must pass since the last one.
     */
    protected boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    /**
     * Allows recall up to three minutes after sending; a non-positive send time is refused.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= TimeUnit.MINUTES.toMillis(3L);
    }

    /**
     * Praising adds one. Unpraising removes one but never goes below 0, so 0 stays 0.
     */
    public int computeLikeCountAfterToggle(int current, boolean isPraised) {
        if (isPraised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same steps as formatMessageTime, but dates older than a day use a slash between month and
     * day.
     */
    private static String formatConversationTime(long millis) {
        long interval = System.currentTimeMillis() - millis;
        if (interval < TimeUnit.MINUTES.toMillis(1L)) {
            return "just now";
        }
        if (interval < TimeUnit.HOURS.toMillis(1L)) {
            return (interval / TimeUnit.MINUTES.toMillis(1L)) + " min ago";
        }
        if (interval < TimeUnit.DAYS.toMillis(1L)) {
            return (interval / TimeUnit.HOURS.toMillis(1L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * safeDiscount) / 100;
    }

    /**
     * A non-positive expire time counts as expired; otherwise membership is expired once that time
     * has passed.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.length() == 0) {
            return false;
        }
        // A match is either the sys_ prefix or this exact id.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * An empty or inverted level range reports 100. Otherwise the result is the share of the range
     * covered, clamped to 0–100: exp 150 in 100–300 gives 50 * 100 / 200 = 25.
     */
    private static int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, ((exp - levelStart) * 100) / (levelEnd - levelStart)));
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Exactly 2 or 4 images give two columns; 3 or 5 and more give three.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * Same rounding as getMinuteCharge: 90 seconds bills 2 minutes.
     */
    private static long calculateCallCost(int seconds, int perMinCost) {
        if (seconds <= 0 || perMinCost <= 0) {
            return 0L;
        }
        // Any started minute is charged in full
        long minutes = (seconds + 59) / 60;
        return minutes * perMinCost;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 show as 99+; zero or less gives an empty string.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Negative amounts show as 0, and values from a million up use m with one decimal.
     */
    private static String formatWealthValue(long coins) {
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0L));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0d);
    }
}
