/*
 * Provides stateless helpers for expiry reminders and level badges, publish and message
 * timestamps, share links, like counts, post checks, threshold levels, distances, gift totals,
 * ages and paging. The class has no fields, so each method reads only its arguments and, for the
 * time-based ones, the system clock and the default calendar, time zone and locale. Several
 * methods compute the same result under different names, so either can be called.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    /**
     * True only while the expiry is still ahead and at most 86,400,000 ms (24 h) away. A past
     * expiry gives false.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Compares year, then day-of-year in the default time zone: another year gives yyyy-MM-dd, the
     * same day gives HH:mm, one day earlier gives "yesterday", and anything else gives MM-dd.
     */
    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Same rules as appendInviteCode in TraceController, using the "from" parameter.
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return (baseUrl.contains("?") ? baseUrl + "&" : baseUrl + "?") + "from=" + inviteCode;
    }

    /**
     * Liking adds one with no upper bound. Unliking never goes below zero, so unliking at 0 stays
     * 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Trims the text. Blank text passes only with images, and non-blank text passes up to 500
     * chars.
     */
    public static boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    /**
     * Counts how many thresholds the value reaches, giving 0 to 5. The array is ascending, so 300
     * reaches 10, 86 and 276 and gives 3.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 86, 276, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) if (intimacy >= threshold) level++;
        return level;
    }

    /**
     * Same truncation and km switch as formatDistance in TraceController.
     */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Whole-string match of 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Same clamping as getGiftCoinCost: count at least 0, price at least 1, multiplied as long.
     */
    protected long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Counts thresholds like getIntimacyLevel, but the second and third differ (69, 268 against
     * 86, 276). So 80 gives 2 here and 1 there.
     */
    private int resolveClosenessLevel(int intimacyValue) {
        int[] levels = {10, 69, 268, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (intimacyValue >= threshold) level++;
        }
        return level;
    }

    /**
     * Under a minute gives "just now", then truncated minutes, then truncated hours, so 90 minutes
     * gives "1 h ago". A day or more gives MM/dd HH:mm. A future time has a negative diff and also
     * gives "just now".
     */
    private String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / 60000L + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Static form of calculateGiftTotal with the same result.
     */
    public static long getGiftCoinCost(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Level 0 or below gives "", 1 gives "VIP" and 2 gives "SVIP". From 3 on the number is
     * appended, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Clamps both inputs at zero before adding, so a negative pageSize leaves the offset
     * unchanged.
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0, gives "".
     */
    protected String getMessageTypeLabel(int type) {
        switch (type) {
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
            default:
                return "";
        }
    }

    /**
     * Same thresholds and MM/dd HH:mm fallback as formatConversationTime.
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / 60000L + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Negative seconds count as zero. Unpadded hours appear only when nonzero, so 3725 gives
     * "1:02:05" and 75 gives "01:15".
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    protected int calculateAge(long birthday) {
        // A non-positive birthday gives 0. One year is taken off when today's month and day are
        // earlier than the birth month and day.
        if (birthday <= 0) return 0;
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        // A birthday later this year makes the difference negative, and the final max clamps it to
        // 0.
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Someone born on 29 February, checked on 28 February of a non-leap year, is still one
        // year younger, because day 28 is below day 29.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static boolean hasMoreData(int loaded, int total) {
        // True only while loadedCount is below a positive total. A total of 0 always gives false.
        return total > 0 && loaded < total;
    }

    /**
     * Same rule as hasMoreData, exposed as a public instance method.
     */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
