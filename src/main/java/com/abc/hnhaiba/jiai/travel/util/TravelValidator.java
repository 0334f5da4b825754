/*
 * Validates chat and post input and formats counts, wealth, times and labels for display. The
 * class holds no fields, and its methods do not call each other, so any can be called alone. The
 * cooldown and time-label methods read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    /**
     * Rounds to one decimal: 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative gives "0".
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Negative values show "0", and 2_500_000 gives "2.5m". 999_999 is still below the million
     * cutoff, so it rounds to "1000.0k".
     */
    private static String formatWealthValue(long worth) {
        if (worth < 1000L) {
            return String.valueOf(Math.max(worth, 0L));
        }
        if (worth < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", worth / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", worth / 1_000_000.0);
    }

    /**
     * Uses float division to one decimal, so 10 over 4 gives "2.5".
     */
    private static String getAveragePerMonth(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", Float.valueOf(count / (float) months));
    }

    /**
     * Blank text passes only with at least one image; otherwise the trimmed text must be at most
     * 300 characters, whatever the image count.
     */
    public boolean checkPostContent(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 300;
    }

    /**
     * Requires both fewer than 5 greetings and at least 10 s since the last one.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    /**
     * The long multiply keeps price times amount from overflowing. An equal balance is enough, so
     * 300 against 100 × 3 passes.
     */
    private boolean canAffordGift(long balance, int price, int giftAmount) {
        return balance >= (long) price * giftAmount;
    }

    private static boolean isBalanceEnough(long balance, int price, int giftAmount) {
        return balance >= (long) price * giftAmount;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    public static String getMessageTypeLabel(int messageType) {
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
     * Under a minute, future times included, reads "just now"; past a day shows "MM-dd HH:mm" in
     * the default zone.
     */
    public static String getChatTimeLabel(long createTime) {
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime));
    }

    /**
     * Two or four images use 2 columns, so four form a 2x2 grid; three and five or more use 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Caps at "99+"; zero or negative shows nothing.
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * The nickname adds 30, the avatar and signature 20 each if not blank, and photos 5 each up to
     * six; the total caps at 100.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The whole string must be 11 digits: a 1, then 3 to 9, then nine more.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Online under 10 minutes; 90 minutes gives "Active 1 h ago", and a day or more gives
     * "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Counts the thresholds reached, 0 to 5: 245 reaches the third, giving 3.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 61, 245, 520, 1314};
        int level = 0;
        while (level < thresholds.length && intimacyValue >= thresholds[level]) {
            level++;
        }
        return level;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Never drops below zero on an unlike.
     */
    protected int updatePraiseCount(int current, boolean liked) {
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Level 3 and above append the number, so 3 gives "SVIP3"; zero or less gives "".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
}
