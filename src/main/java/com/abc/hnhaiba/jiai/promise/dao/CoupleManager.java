/*
 * Stateless helpers for membership state, message labels, call cost, notification text, online
 * status, experience progress, counts, phone masking, tags and intimacy levels. There are no
 * fields; each method uses only its arguments plus the clock for time-based results, so calls are
 * independent and order-free. Day and minute sizes appear as millisecond literals, such as
 * 86400000 for one day.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * A non-positive expiry counts as expired; an expiry equal to now is not yet expired, since
     * the comparison is strict.
     */
    private static boolean isMemberExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * Codes 1 to 5 get a bracketed tag; any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int messageType) {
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
     * Exactly six characters, each accepted by Character.isDigit.
     */
    public boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Started minutes are billed whole: (seconds + 59) / 60 rounds up, so 61 seconds at price 10
     * is 2 minutes, cost 20, and the multiply runs in long.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Only "\n" is replaced before trimming; text over 28 chars is cut to 28 plus "...", at most
     * 31 characters.
     */
    public String buildNotificationContent(String body) {
        if (body == null) {
            return "";
        }
        String safeBody = body.replace("\n", " ").trim();
        if (safeBody.length() <= 28) {
            return safeBody;
        }
        return safeBody.substring(0, 28) + "...";
    }

    /**
     * Under five minutes reads "Online"; 300 minutes gives "Active 5 h ago", a day or more
     * "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        // When nextLevelExp is at most levelMinExp, the result is 100 before any division, so this line
        // never divides by zero. The result is clamped to 0..100; for example, currentExp 150,
        // levelMinExp 100 and nextLevelExp 200 give 50.
        long percent = (currentExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Future times read "just now"; past a day shows month/day and time in the default zone.
     */
    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 1500 gives "1.5k" and 12345 gives "1.2w"; non-positive gives "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    // 30 points for avatar, 20 each for nickname and bio, 5 per photo up to 6 photos
    private int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {
        // No avatar, nickname and bio set, 2 photos gives 0 + 20 + 20 + 10 = 50; a whitespace-only
        // avatar still scores since it is not trimmed.
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completeness += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Future timestamps read "just now"; 90 minutes back gives "1 h ago", a day or more month, day
     * and time.
     */
    public static String getChatTimeLabel(long timeStamp) {
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 60L * 60000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 24L * 60L * 60000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * Negative input is treated as zero; 3600 gives "1:00:00", 59 gives "00:59".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Null or fewer than 7 chars is returned unchanged; otherwise first three, four asterisks and
     * last four: "12345678901" gives "123****8901", and at exactly seven chars nothing is hidden,
     * "1234567" giving "123****4567".
     */
    private String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Null and blank tags are skipped; up to five trimmed tags are joined with ", ".
     */
    private String joinProfileTags(String[] tags) {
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
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Counts thresholds reached, 0 to 5: 212 days meets 10, 83 and 212 for level 3.
     */
    private static int getIntimacyLevel(int totalDays) {
        int[] require = new int[]{10, 83, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < require.length; i++) {
            if (totalDays >= require[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Count floored at 0 and price at 1, multiplied in long so large values do not wrap.
     */
    public long getGiftCoinCost(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * A non-positive expiry gives an empty string.
     */
    protected String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberExpire));
    }

    /**
     * Rounds remaining time up to whole days: 1 ms left counts as 1, exactly 86400000 ms as 1, one
     * ms more as 2; now or past gives 0.
     */
    public int calculateVipLeftDays(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Float division to one decimal: 10 over 4 gives "2.5"; non-positive months give "0".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * True only when expiry is ahead and within three days (259200000 ms) inclusive.
     */
    private boolean needShowVipDialog(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }
}
