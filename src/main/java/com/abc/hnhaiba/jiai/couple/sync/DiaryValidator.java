/*
 * Stateless checks and formatters for chat and profile screens: when a message timestamp should
 * show, whether phone numbers and nicknames fit, and how to print VIP badges, counts, durations,
 * cents and relative times. Nothing is shared between methods and none calls another, so call
 * order never matters. The clock-based ones read System.currentTimeMillis on each call.
 * Out-of-range input maps to a fallback such as true, false, "" or 0 instead of an exception.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    /**
     * A lastTime of zero or less means there is no earlier message, so the time shows; the
     * absolute gap must exceed five minutes, so exactly 300000 ms shows none.
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        long timeDifference = Math.abs(currentTime - lastTime);
        long fiveMinutesMillis = 5 * 60 * 1000L;
        return timeDifference > fiveMinutesMillis;
    }

    /**
     * The whole string must be eleven digits: 1, then 3 to 9, then nine more.
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Trimmed length must be 2 to 16, so a one-character name fails; only ASCII letters, digits
     * and underscores pass.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 16) {
            return false;
        }

        return trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * true adds one; false removes one, but not below zero.
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    /**
     * 1 is "VIP", 2 "SVIP", higher levels append the number; zero or less gives "".
     */
    public String resolveVipBadge(int vipLevel) {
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

    /**
     * " | " appears only between two positive values; 0 and 60 give "60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * Zero or negative counts as expired; otherwise it is expired once the clock passes it.
     */
    private static boolean isMemberExpired(long memberEndTime) {
        if (memberEndTime <= 0) {
            return true;
        }

        return memberEndTime < System.currentTimeMillis();
    }

    /**
     * Both arguments are clamped to zero before adding.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * Zero or negative gives ""; otherwise the default-time-zone date after "Expire: ".
     */
    public static String formatVipExpireDate(long vipExpireAt) {
        if (vipExpireAt <= 0) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + dateFormat.format(new Date(vipExpireAt));
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms gives 1, 1.5 days gives 2.
     */
    private static int getVipRemainDays(long vipExpireAt) {
        long remainingTime = vipExpireAt - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }

        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((remainingTime + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * Integer buckets: 90 seconds gives "1 min ago", 90 minutes "1 h ago", a day or more MM/dd
     * HH:mm; a future timestamp shows "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long passedMillis = currentTime - timestamp;

        long oneMinuteMillis = 60 * 1000L;
        long oneHourMillis = 60 * 60 * 1000L;
        long oneDayMillis = 24 * 60 * 60 * 1000L;

        if (passedMillis < oneMinuteMillis) {
            return "just now";
        }

        if (passedMillis < oneHourMillis) {
            return (passedMillis / oneMinuteMillis) + " min ago";
        }

        if (passedMillis < oneDayMillis) {
            return (passedMillis / oneHourMillis) + " h ago";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Cents become two decimals with a dot, and ".00" is dropped, so 1200 gives "12" and 1250
     * gives "12.50".
     */
    private String formatPriceText(long amount) {
        String text = String.format(Locale.US, "%.2f", amount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    /**
     * Negative counts as zero, giving "00:00"; 3725 gives "1:02:05" and 125 gives "02:05".
     */
    private String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Zero or negative gives "", so no count shows; 1234 gives "1.2k", 25000 gives "2.5w".
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code, including 0, gives "".
     */
    private String getMessageTypeLabel(int type) {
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

    private static String formatCentToYuan(long amount) {
        String text = String.format(Locale.US, "%.2f", amount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    /**
     * Same buckets as getChatTimeLabel, but a day or more shows yyyy-MM-dd.
     */
    private static String formatConversationTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long passedMillis = currentTime - timestamp;

        long oneMinuteMillis = 60 * 1000L;
        long oneHourMillis = 60 * 60 * 1000L;
        long oneDayMillis = 24 * 60 * 60 * 1000L;

        if (passedMillis < oneMinuteMillis) {
            return "just now";
        }

        if (passedMillis < oneHourMillis) {
            return (passedMillis / oneMinuteMillis) + " min ago";
        }

        if (passedMillis < oneDayMillis) {
            return (passedMillis / oneHourMillis) + " h ago";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Zero or one image gives one column, two or four give two, and any other count gives three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * The long cast keeps int price times count from overflowing before the comparison.
     */
    public static boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        long totalCost = (long) giftPrice * giftCount;
        return userBalance >= totalCost;
    }
}
