/*
 * Builds display text and checks for messages, posts, calls, profiles and membership: levels from
 * scores, masked phones, durations, counts, tag lists, experience percentages and charges. The
 * class has no fields. Several methods read the current time through System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on when they are called. The date formatters also
 * follow the default locale and time zone. The two post-time methods apply identical rules, as do
 * the two VIP day counters.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryReporter {

    /**
     * The level is the count of thresholds reached; 300 passes 10, 83 and 293, giving 3.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 83, 293, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    protected String buildNotificationContent(String content) {
        // Newlines become spaces before trimming. Text over 12 chars keeps 12 and adds "...", so
        // "hello\nworld again" gives "hello world ...".
        if (content == null) {
            return "";
        }
        String result = content.replace("\n", " ").trim();
        int maxLength = 12;
        if (result.length() > maxLength) {
            result = result.substring(0, maxLength) + "...";
        }
        return result;
    }

    protected boolean canRecallMessage(long sendTime) {
        // A non-positive send time is never recallable. Otherwise the window is 180000 ms,
        // inclusive.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        return diff <= 180000;
    }

    private int getVipRemainDays(long expireTime) {
        // Remaining milliseconds round up to whole days: 1 ms left counts as 1 day, exactly
        // 86400000 as 1, and 86400001 as 2. An expiry at or before now gives 0.
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 86399999L) / 86400000L);
    }

    public static String getGenderText(String sex) {
        // Matching ignores case; null and any code other than M or F give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String maskPhoneNumber(String phone) {
        // Three leading and four trailing chars stay, with "****" between them. Null or input
        // under seven chars is returned as is.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A non-positive range returns 100. Otherwise the position is scaled to a percent and
        // clamped: with min 100, max 300 and current 250 it gives 150 × 100 / 200 = 75, and a
        // current value below min gives 0.
        long range = maxExp - minExp;
        if (range <= 0) {
            return 100;
        }
        long percent = (currentExp - minExp) * 100 / range;
        return (int) Math.max(0L, Math.min(100, percent));
    }

    private String getPostTimeText(long timeMillis) {
        // Both calendars use the default time zone. A different year gives the full date. Within
        // the same year, the same day gives HH:mm, the previous day gives "yesterday", and other
        // days give MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    public static String formatLikeCount(int likeCount) {
        // Unlike the other count formatters, zero or negative gives an empty string here.
        // Otherwise the k/w scaling applies, so 1500 gives "1.5k".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String formatCallDuration(int durationSeconds) {
        // Negative input counts as 0. 3725 seconds gives "1:02:05" and 125 seconds gives "02:05";
        // the hour appears only when nonzero and is not padded.
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing previous time always shows the time. Otherwise the gap, in either direction,
        // must exceed 300000 ms, so messages exactly five minutes apart show none.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * Rounds up to whole days in the same way as getVipRemainDays, with 0 once expired.
     */
    protected int calculateVipLeftDays(long memberExpireTime) {
        long now = System.currentTimeMillis();
        long diff = memberExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public static int parseSafeInt(String text) {
        // Null, blank or unparseable text, including values outside int range, gives 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps at most the first three non-blank tags, trimmed and joined with ", ". Null or blank
     * entries are skipped without counting, so [" a ", "", "b", "c", "d"] gives "a, b, c".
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean selected) {
        if (selected) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static long getMinuteCharge(int durationSec, int per1Min) {
        // A non-positive duration or rate charges nothing. Seconds round up to whole minutes, so
        // 61 s counts as 2 minutes, and the product is taken in long.
        if (durationSec <= 0 || per1Min <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * per1Min;
    }

    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Takes the clamped percent of the price and truncates, so 99 at 50 gives 49.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Uses one column for zero or one image, two for 2 or 4, and three otherwise.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Same rules as getPostTimeText: the full date for another year, HH:mm today, "yesterday",
     * then MM-dd.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }
}
