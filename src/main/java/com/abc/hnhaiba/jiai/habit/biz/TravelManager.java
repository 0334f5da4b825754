/*
 * Formats times, money, counts and membership values for display and gates actions such as
 * greeting, loading more items and voice length. No state is shared: there are no fields and no
 * method calls another, so callers may use them in any order. Time-based results follow the system
 * clock, default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    private String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Joins with "&" when the URL already has a query and "?" otherwise; null, empty or
        // non-positive widths return the input unchanged.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }


    public static int calculateVipLeftDays(long expireTime) {
        long nowTime = System.currentTimeMillis();
        long diff = expireTime - nowTime;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: any part of a day left counts as a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block regardless of time; below that, at least ten seconds must
        // have passed, so a last time of 0 always passes.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }


    public long calculateCallCost(int seconds, int minuteCharge) {
        if (seconds <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // Started minutes bill in full, so 1 second costs one minute.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minuteCharge;
    }


    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    public boolean needShowMessageTime(long preTime, long currentTime) {
        if (preTime <= 0) {
            return true;
        }
        // The time shows when messages are more than ten minutes apart in either direction, or
        // when there is no previous time.
        return Math.abs(currentTime - preTime) > 10 * 60 * 1000L;
    }


    public String getUnreadBadgeText(int unReadCount) {
        if (unReadCount <= 0) {
            return "";
        }
        // Counts over 99 collapse to "99+"; zero and negatives show nothing.
        if (unReadCount > 99) {
            return "99+";
        }
        return String.valueOf(unReadCount);
    }


    public static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Blank text needs at least one image; other text may be up to 200 characters.
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }


    public static int getInfoCompleteness(String avatar, String bio, String voiceUrl, int imageCount) {
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completeness += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        if (voiceUrl != null && !voiceUrl.trim().isEmpty()) {
            completeness += 20;
        }
        // Up to six images add 5 each, so the four parts reach exactly 100 at most.
        completeness += Math.min(imageCount, 6) * 5;
        return Math.min(completeness, 100);
    }


    protected String formatCentToYuan(long cent) {
        // Formats to two decimals with a dot and drops only a trailing ".00": 1999 gives "19.99",
        // 2000 gives "20", while 1990 stays "19.90".
        String value = String.format(Locale.US, "%.2f", cent / 100.00);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }


    public int parseUserLevel(String digits) {
        // Blank or unparsable input falls back to level 1; surrounding spaces are ignored and
        // negative numbers parse as they are.
        if (digits == null || digits.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(digits.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    private static int resolveClosenessLevel(int score) {
        // Levels run from 0 to 5 by thresholds reached in order; a score of 100 passes 10 and 99,
        // stops at 222 and gives 2.
        int[] thresholds = new int[]{10, 99, 222, 520, 1314};
        int level = 0;
        for (int index = 0; index < thresholds.length && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }


    public static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        // Newlines become spaces, then text over 20 characters is cut to 20 plus "...".
        raw = raw.replace("\n", " ").trim();
        return raw.length() > 20 ? raw.substring(0, 20) + "..." : raw;
    }


    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Reduced by one when today's month and day are before the birth month and day. Never negative.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    public long calculateGiftTotal(int count, int price) {
        // Counts below 0 become 0 and prices below 1 become 1 before the long multiply.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }


    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Compared by calendar year and day of year, so a post from the previous year never reads
        // "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }


    private static boolean canLoadMore(int currentSize, int totalSize) {
        // A zero or negative total never allows loading more.
        return totalSize > 0 && currentSize < totalSize;
    }


    public boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000L && duration <= 30000L;
    }

}
