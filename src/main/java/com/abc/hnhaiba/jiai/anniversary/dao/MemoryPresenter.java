/*
 * Stateless helpers for gift affordability, VIP expiry tips and remaining days, level parsing,
 * profile completeness, age, chat time labels and dividers, unread badges, tag joining, share
 * links and post checks. No fields are shared, so each method stands alone; the time-based ones
 * use the system clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    /**
     * Compares against a long product so the multiplication cannot overflow int.
     */
    public boolean canAffordGift(long currentBalance, int giftCoinPrice, int giftCount) {
        return currentBalance >= (long) giftCoinPrice * giftCount;
    }

    /**
     * True only when the expiry is in the future and within the next 24 hours.
     */
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Uses ceiling division by a day in milliseconds: 1 ms left gives 1, exactly two days gives 2,
     * and two days plus 1 ms gives 3.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 不足一天按一天计
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Falls back to 1 for null, blank or non-numeric text.
     */
    public int parseUserLevel(String grade) {
        if (grade == null || grade.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(grade.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Replaces newlines with spaces, trims, then cuts at 15 characters and adds "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 15 ? digest.substring(0, 15) + "..." : digest;
    }

    /**
     * After a day, shows month-day and time.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A nickname adds 30, a non-blank signature 20, a non-blank avatar 20, and each tag 5 up to
     * six tags (30), capped at 100. The nickname is not trimmed, so one made only of spaces still
     * scores.
     */
    private static int getInfoCompleteness(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses a three-minute gap; no previous time forces a divider.
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * Uses " | " between height and weight.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Buckets by whole minutes: under 5 gives "Online", then minutes, then hours under a day, and
     * "Offline" after that.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * With these thresholds, 300 reaches 10, 86 and 290, giving level 3.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] levelThresholds = {10, 86, 290, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) level++;
        }
        return level;
    }

    /**
     * After a day, shows the full year-month-day.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Caps the count at "999+"; zero or a negative count gives "".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * A null or empty URL gives "", and a missing code returns the URL unchanged. Otherwise
     * "from=" is appended with '?' or '&': "page?id=7" with "ab" gives "page?id=7&from=ab".
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Gives one decimal and "0" when months is not positive.
     */
    public static String calculateMonthlyAverage(int totalValue, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalValue / (float) months);
    }

    /**
     * Joins at most three non-blank trimmed tags with ", ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Codes 1 to 5 map to labels; any other code gives "".
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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
     * Takes the year difference and subtracts one if this year's month and day have not reached
     * the birthday: born month 6, day 10, checked on month 6, day 9 of a year 24 later gives 23. A
     * birth time of 0 or less, or a future one, gives 0.
     */
    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Caps the badge at "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Null content counts as empty. Empty text passes only with at least one image; any non-empty
     * text passes at 500 characters or fewer, whatever the image count.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }
}
