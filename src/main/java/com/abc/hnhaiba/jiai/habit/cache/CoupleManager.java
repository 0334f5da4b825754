/*
 * Stateless formatting and rule checks for chat, moments, profiles and VIP screens. They shorten
 * previews, join tags, validate posts and voice length, format counts, prices, body measurements
 * and times, and compute VIP days left, unread badges, gift costs and greeting cooldowns. Each
 * method depends only on its arguments, and the time-based ones also read the clock at call time.
 * Some pairs give identical output, such as formatPriceText and formatCentToYuan, while others
 * differ only in thresholds, separators or what zero returns.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * Replaces newlines, trims, and cuts text longer than 27 characters to 27 plus "...".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 27) {
            return text.substring(0, 27) + "...";
        }
        return text;
    }
    /**
     * Skips null and blank entries, trims the rest and joins at most four with " / ".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }
    /**
     * Same rule as CoupleController.isMomentContentValid: empty text needs at least one image, and
     * other text must be at most 300 characters after trimming.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        int maxLength = 300;
        if (content == null) {
            content = "";
        }
        if (content.trim().isEmpty()) {
            return imageCount > 0;
        }
        return content.trim().length() <= maxLength;
    }
    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w". Zero or below gives "0", while formatLikeCount
     * returns an empty string for the same input.
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            float kCount = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        } else {
            float wCount = commentCount / 10000f;
            return String.format(Locale.US, "%.1fw", wCount);
        }
    }
    private boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired, as does any time already passed.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    public static int updatePraiseCount(int praiseCount, boolean liked) {
        if (liked) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }
    /**
     * Joins the values with " | " only when both are positive.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            float kCount = likeCount / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        } else {
            float wCount = likeCount / 10000f;
            return String.format(Locale.US, "%.1fw", wCount);
        }
    }
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    /**
     * Beyond one day it shows month, day and time with no year, in the default time zone.
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minute = diff / (60 * 1000);
            return minute + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }
    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    /**
     * Expired or expiring-now gives 0. With 25 hours left the result is 2, and with 1 ms left it
     * is 1.
     */
    protected int getVipRemainDays(long expireTime) {
        long offset = expireTime - System.currentTimeMillis();
        if (offset <= 0) {
            return 0;
        }
        long oneDayTime = 24 * 60 * 60 * 1000;
        // Round up so a partial day counts as a full day
        return (int) ((offset + oneDayTime - 1) / oneDayTime);
    }
    /**
     * Same steps as formatMessageTime, but after a day it shows the full date without time.
     */
    private String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minute = diff / (60 * 1000);
            return minute + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(messageTime));
        }
    }
    public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Truncates to whole minutes. Under 5 minutes, including a future timestamp, counts as
        // online, and from 1440 minutes it shows "Offline".
        long minute = diff / (60 * 1000);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            long hour = minute / 60;
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or below gives an empty string.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // Clamps the price to at least 0 and the count to at least 1. The product is computed in
        // long.
        if (giftPrice < 0) {
            giftPrice = 0;
        }
        if (giftCount < 1) {
            giftCount = 1;
        }
        return (long) giftPrice * giftCount;
    }
    /**
     * Uses a 30-second cooldown, unlike the 10-second gap in the similar checks, with the same
     * limit of five per day.
     */
    private static boolean canSendGreeting(long lastSendTime, int currentDayCount) {
        int maxDayCount = 5;
        long cdDuration = 30 * 1000;
        if (currentDayCount >= maxDayCount) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= cdDuration;
    }
    public static boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 ms and 30000 ms pass.
        if (duration < 2000) {
            return false;
        }
        if (duration > 30000) {
            return false;
        }
        return true;
    }
    protected int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        // One item or fewer uses one column, two or four use two, and any other count uses three.
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }
}
