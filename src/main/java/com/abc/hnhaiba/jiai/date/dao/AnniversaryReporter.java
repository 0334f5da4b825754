/*
 * Turns raw counts, timestamps, codes and phone strings into display text or yes/no decisions for
 * a social app's screens. The class holds no fields, so each method works only from its arguments.
 * Several methods also read the system clock or the default calendar, time zone and locale when
 * called, so the same input can give a different result later.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Non-positive counts give an empty string so no badge is drawn, and anything above 999
     * becomes "999+" (e.g. 1200).
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Liking adds one, and unliking subtracts one without going below zero, so 0 stays 0.
     */
    private int updatePraiseCount(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * True only while the expiry is in the future and at most seven days away; an expiry already
     * reached gives false.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    // A timestamp is shown when more than five minutes lie between two messages
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive last time means there is no earlier message, so the first message shows
        // its time. The absolute difference makes argument order irrelevant, and a gap of exactly
        // 300000 ms does not show a time.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 300000L;
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 179,999 ms is 2 minutes and still "Online". A last-active
        // time in the future makes the minutes negative, which also reads "Online".
        long mins = diff / 60000L;
        if (mins < 3) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        // 1440 minutes is one day, and hours are truncated, so 125 minutes shows "Active 2 h ago".
        if (mins < 1440) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    public String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown"; case is
        // ignored.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected int calculateGridColumns(int photoCount) {
        // Two and four photos use two columns, while zero, one or a negative count use one; every
        // other count uses three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String formatCharmValue(long value) {
        // Negative values clamp to "0". Larger values get one decimal in thousands or millions,
        // e.g. 2500 gives "2.5k" and 3,400,000 gives "3.4m". Locale.US keeps a dot as the decimal
        // separator.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long mins = diff / (60 * 1000);
        // Same tiers as getOnlineStatusText, except that "Online" lasts five minutes here instead
        // of three.
        if (mins < 5) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        if (mins < 24 * 60) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // A zero or negative total stops paging at once.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected String getVipLevelName(int vipLevel) {
        // Levels above 2 append the number (3 gives "SVIP3"), and a non-positive level gives no
        // label.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time already passed.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean checkPostContent(String content, int photoCount) {
        // Null becomes empty and surrounding whitespace is ignored. Text-free posts pass only with
        // a photo; otherwise the trimmed text may be at most 140 chars.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return photoCount > 0;
        }
        return safe.length() <= 140;
    }

    public static String formatDisplayPhone(String mobile) {
        // Null and strings under 7 chars come back unchanged. Otherwise the first three and last
        // four chars are kept, with exactly four asterisks between them, e.g. "1234567890" gives
        // "123****7890".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "";
        // Below 10,000 the count is shown in thousands (2500 gives "2.5k"). From 10,000 it is
        // divided by 10,000 with a "w" suffix (25,000 gives "2.5w").
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String formatWealthValue(long totalWealth) {
        if (totalWealth < 1000L) {
            return String.valueOf(Math.max(totalWealth, 0L));
        }
        if (totalWealth < 1000000L) {
            return String.format(Locale.US, "%.1fk", totalWealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", totalWealth / 1000000.0);
    }

    public static boolean checkSmsCode(String code) {
        // Accepts exactly four chars that each pass Character.isDigit; null, any other length or
        // any non-digit gives false.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
