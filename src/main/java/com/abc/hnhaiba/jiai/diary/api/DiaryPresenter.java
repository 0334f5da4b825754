/*
 * Stateless helpers that turn raw profile, membership, paging, time and count values into display
 * strings and yes-or-no checks. No method reads or writes a field, so each result depends only on
 * its arguments and, for the membership and time methods, the current system clock. The four
 * counter formatters share one scale: below 1000 the count is printed in full, below 10000 it is
 * divided by 1000 with a k suffix, and from 10000 it is divided by 10000 with a w suffix. They
 * differ only in what a non-positive count yields.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * Advances a paging cursor by one page after clamping negatives to zero, so (-5, 20) yields 20
     * and (40, -1) yields 40.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * True only while membership is still active and ends within seven days. The 7L keeps the
     * 604,800,000 ms product in long arithmetic. An expiry already past, or more than a week away,
     * returns false.
     */
    protected boolean needShowVipDialog(long memberExpire) {
        long remain = memberExpire - System.currentTimeMillis();
        return remain > 0 && remain <= 7L * 24 * 3600 * 1000;
    }

    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w". Locale.US keeps the decimal separator a dot
     * whatever the device locale. A count of zero or less gives "0".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Uses the same scale as formatVisitorCount, but zero or less yields an empty string, so the
     * label can be left blank.
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Matches "M" or "F" in either case. Null or any other value falls through to "Unknown",
     * because equalsIgnoreCase is called on the literal and accepts a null argument.
     */
    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Rounds the remaining time up to whole days: adding 86,399,999 before dividing by 86,400,000
     * makes 1 ms left count as 1 day and 86,400,001 ms count as 2. Expired membership yields 0.
     */
    public int getVipRemainDays(long memberExpire) {
        long remain = memberExpire - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    /**
     * Maximum reachable is 100: the avatar at 30, two fields at 20 each plus at most six photos at
     * 5 each.
     */
    public static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        // Nickname and bio must contain a non-whitespace character, whereas the avatar only has to
        // be non-empty.
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos beyond six add nothing; an avatar, a nickname and four photos give 30 + 20 + 20 =
        // 70.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Converts cents to a two-decimal string and drops a trailing ".00": 1250 gives "12.50", 1200
     * gives "12" and 5 gives "0.05".
     */
    private String formatCentToYuan(long amount) {
        String yuanPrice = String.format(Locale.US, "%.2f", amount / 100D);
        if (yuanPrice.endsWith(".00")) {
            return yuanPrice.substring(0, yuanPrice.length() - 3);
        }
        return yuanPrice;
    }

    /**
     * Zero or less yields "0" here, as in formatVisitorCount, not the blank of formatFansCount.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Buckets the elapsed whole minutes: under 10 is "Online", under 60 shows minutes, and under
     * 1440 shows truncated hours, so 75 minutes gives "Active 1 h ago". A future timestamp gives a
     * negative interval and so reads as "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long intervalMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (intervalMinutes < 10) {
            return "Online";
        }
        if (intervalMinutes < 60) {
            return "Active " + intervalMinutes + " min ago";
        }
        if (intervalMinutes < 24 * 60) {
            return "Active " + (intervalMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "1234567" becomes "123****4567". Null, or fewer than seven characters, is returned
     * unchanged.
     */
    private String formatDisplayPhone(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * Hours are truncated, so 2 h 59 min reads "2 h ago". A new SimpleDateFormat is built on each
     * call because that class is not thread-safe. Future times read "just now".
     */
    protected String formatMessageTime(long time) {
        long interval = System.currentTimeMillis() - time;
        if (interval < 60_000) {
            return "just now";
        }
        if (interval < 3_600_000) {
            return (interval / 60_000) + " min ago";
        }
        if (interval < 86_400_000) {
            return (interval / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A null or empty URL yields "", and a missing code returns the URL untouched. Otherwise the
     * code is appended as given after "&" when a query exists and "?" when not, so "a?x=1" with
     * "k" gives "a?x=1&inviteCode=k".
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Zero or less yields an empty string, like formatFansCount.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Zero or negative expiry is treated as no membership. An expiry equal to the current
     * millisecond still counts as active because the comparison is strict.
     */
    protected boolean isMemberExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * Null, empty or non-positive width returns the input unchanged. Otherwise thumb=width is
     * joined with "?" or "&", depending on whether a query string is already present.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Accepts 1 s to 30 s inclusive.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30_000;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Trims each tag, skips null or blank entries and stops after five are kept, so ["a", " ", " b
     * "] gives "a | b". A separator is added only before the second and later kept tags, so
     * skipped entries leave no stray " | ".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 5) {
                break;
            }
        }
        return sb.toString();
    }
}
