/*
 * Stateless display and validation helpers for profile, feed and chat screens. They format counts,
 * durations and averages, and compute level progress, VIP names and age. They also check
 * nicknames, post content, greeting and recall limits, and derive online status from a last-update
 * time. The class has no fields. Time-based methods read the current clock at each call, and
 * missing or invalid input maps to fallbacks such as "", 0 or 1.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {
    public static String formatCommentCount(int commentCount) {
        // Zero or negative hides the count. 1500 gives "1.5k" and 12345 gives "1.2w".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 标签摘要，最多 4 个。
     */
    private String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped without using one of the four slots. The others are
        // trimmed and joined by " | ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static boolean isMessageRecallable(long sendTime) {
        // The recall window here is three minutes inclusive, and a non-positive sendTime is never
        // recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range returns 100. For example, 150 in 100..300 gives 50*100/200 =
        // 25, clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String formatCharmValue(long value) {
        // Negatives show as "0". 1500 gives "1.5k" and 2 500 000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected String getVipLevelName(int vipLevel) {
        // 0 or below gives "", 1 gives "VIP" and 2 gives "SVIP". Higher levels append the number,
        // so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public long calculateGiftTotal(int giftId, int count) {
        // A negative first argument counts as 0 and a count below 1 counts as 1, with long
        // arithmetic. So (7, 3) gives 21 and (7, 0) gives 7.
        return (long) Math.max(giftId, 0) * Math.max(count, 1);
    }

    public static int parseUserLevel(String level) {
        // Blank, non-numeric or out-of-range text gives 1, and any parsable value is returned
        // unchanged.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatVoiceDuration(int seconds) {
        // Hours appear only when nonzero: 75 s gives "01:15" and 3661 s gives "1:01:01".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day are still before the birth month and
        // day, and the clamp below keeps future birthdays at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Requires 2 to 12 characters after trimming, while DiaryValidator.checkNicknameLegal
        // accepts 1. Only ASCII letters, digits and underscore pass.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public int parseGiftCount(String countText) {
        // Blank or unparsable text gives 1, but "0" or "-2" parse and are returned as is.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty. Empty text is valid only with at least one image.
        // Non-empty text is valid up to 140 trimmed characters, whatever imageCount is.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public boolean canSendGreeting(long sendTime, int todayCount) {
        // A todayCount of 5 or more always refuses. Otherwise 60 s must have passed since sendTime.
        if (todayCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - sendTime >= 60 * 1000;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months give "0" instead of dividing. Float division with one decimal
        // gives "2.5" for 10/4 and "3.3" for 10/3.
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        // Only a future expiry at most one day away shows the tip.
        return delta > 0 && delta <= 24L * 60 * 60 * 1000;
    }

    private static String buildUserTagText(String[] tags) {
        // Keeps up to four trimmed non-blank tags joined by " / ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static String getOnlineStatusText(long updateTime) {
        // Elapsed whole minutes, truncated: under 3 gives "Online", 45 gives "Active 45 min ago",
        // 150 gives "Active 2 h ago", and 1440 or more gives "Offline". A future updateTime gives
        // negative minutes and so "Online".
        long minutes = (System.currentTimeMillis() - updateTime) / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private String getUnreadBadgeText(int unread) {
        // No text for zero or below, and values above 99 are capped as "99+".
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public static boolean canLoadMore(int currentCount, int pageSize) {
        // A full page suggests more rows may follow, and a non-positive pageSize gives false.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
