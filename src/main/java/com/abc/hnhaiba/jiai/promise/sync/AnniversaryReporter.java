/*
 * Formats and checks values for display: unread badges, counts, call durations, post times, share
 * links with an invite code, profile completion scores, intimacy levels, and paging and cooldown
 * decisions. The class has no fields, and its methods never call one another, so each can be used
 * alone and in any order. Methods that compare a time with now read System.currentTimeMillis or
 * Calendar.getInstance on each call, so their result changes as the clock moves. Some rules appear
 * twice under different names, for example getInfoCompleteness and calculateProfileCompletion, and
 * these must be changed together to stay the same.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Zero or negative counts give an empty badge, and anything above 99 is capped to the text
     * "99+", so 150 shows "99+" and 42 shows "42".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * The score adds 30 for a nickname, 20 each for a non-blank bio and avatar, and 5 per photo up
     * to six. The full total is exactly 100, so three photos with every text field set give
     * 30+20+20+15 = 85.
     */
    private static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Blank or null text is valid only when at least one image is attached. Otherwise the trimmed
     * text may hold at most 200 characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 200;
    }

    private static String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);
        // A post from another calendar year gets the full date. Because of this check, a post from
        // December 31 seen on January 1 shows a date and not "yesterday".
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        // The day-of-year difference is only meaningful because both dates share a year here. A
        // difference of 0 gives the time of day, 1 gives "yesterday", and any other value gives
        // month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    protected String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // A "&" is used when the link already has a query string, so "a?x=1" with code "K" becomes
        // "a?x=1&inviteCode=K".
        String connector = baseLink.contains("?") ? "&" : "?";
        return baseLink + connector + "inviteCode=" + inviteCode;
    }

    public static String formatCallDuration(int durationSeconds) {
        // Negative input is clamped to zero. For example, 3725 seconds splits into 1 h 2 min 5 s
        // and prints "1:02:05", while 125 seconds has no hour part and prints "02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown. Otherwise a gap strictly greater than 10 minutes (600000 ms) in either direction
        // is needed.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // The price is cast to long before multiplying so that large totals do not overflow int. A
        // count below 1 is treated as 1, and a negative price as 0.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 5;
        return Math.min(score, 100);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // A maxLength of zero or less means no limit. For example, "abcdef" with limit 3 becomes
        // "abc...".
        return nickname.substring(0, maxLength) + "...";
    }

    private String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        String separator = baseLink.contains("?") ? "&" : "?";
        // This matches appendInviteCode except that the query parameter is named "code".
        return baseLink + separator + "code=" + inviteCode;
    }

    protected int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    private boolean shouldShowRenewTip(long vipExpireMs) {
        long remain = vipExpireMs - System.currentTimeMillis();
        // True only while expiry is still in the future and at most 24 hours away.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Each threshold reached adds one level, and since the list rises, the count matches the
        // highest threshold passed. For example, 300 reaches 10, 80 and 201, so the level is 3.
        int[] thresholds = {10, 80, 201, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetToday) {
        // Twenty greetings in a day block further ones outright. Below that, at least 60 seconds
        // must have passed since the last greeting.
        if (greetToday >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public String formatLastActiveTime(long lastActiveMs) {
        // The elapsed time is converted to whole minutes. For example, 125 minutes is past the
        // first two checks and shows "Active 2 h ago", and a day or more shows "Offline".
        long diff = (System.currentTimeMillis() - lastActiveMs) / (1000L * 60);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal is kept after scaling, so 1234 shows "1.2k" and 12345 shows "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) return "0";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5". Non-positive months
        // return "0" to avoid dividing by zero.
        return String.format(Locale.US, "%.1f", (float) totalCount / activeMonths);
    }

    public static boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        long cost = (long) giftPrice * giftCount;
        return coinBalance >= cost;
    }

    private static boolean canLoadMore(int loadedSize, int totalCount) {
        // An unknown or zero total means there is nothing to load.
        if (totalCount <= 0) return false;
        return loadedSize < totalCount;
    }
}
