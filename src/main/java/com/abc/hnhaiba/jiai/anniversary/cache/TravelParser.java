/*
 * Gathers formatting, parsing and checking helpers for likes, gifts, calls, messages, moments, VIP
 * prices, distances, phone numbers, nicknames and tags. The class has no fields and no method
 * calls another. Each result depends only on its arguments, plus the system clock for the time
 * labels. Number formatting fixes Locale.US, while date labels follow the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * Liking adds one. Unliking subtracts one but stops at 0.
     */
    private int computeLikeCountAfterToggle(int likeCount, boolean likedAfter) {
        if (likedAfter) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The multiplication is done in
     * long.
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * A total of 0 or less always means no more pages. Otherwise 20 fetched of 50 gives true.
     */
    private static boolean hasMoreData(int fetched, int total) {
        return total > 0 && fetched < total;
    }

    /**
     * Below 1000 the meters are truncated to a whole number. From 1000 on the value is shown in
     * kilometers with one decimal. A negative distance gives an empty string.
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Codes 1 to 5 become bracketed placeholders for a conversation preview. Other codes give an
     * empty string.
     */
    public String resolveMessageDigest(int messageType) {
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
     * A non-positive count gives "0". Otherwise 1500 gives "1.5k" and 20000 gives "2.0w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * A non-positive count gives an empty string instead of "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * Three minutes is 180000 ms and the comparison is strict, so times exactly three minutes
     * apart need no label.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        return lastMessageTime <= 0 || Math.abs(currentTime - lastMessageTime) > 3 * 60 * 1000;
    }

    /**
     * The per-minute price times the minutes is computed in long, and an equal balance counts as
     * enough.
     */
    protected boolean isBalanceEnough(long mineCoinBalance, int audioPricePerMinute, int callDurationMinutes) {
        return mineCoinBalance >= (long) audioPricePerMinute * callDurationMinutes;
    }

    /**
     * Null, blank or unparsable text gives 1 rather than 0. A parsed "0" or negative number is
     * returned as is.
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * The discount is read as a percentage clamped to 0 to 100, and integer division truncates. A
     * price of 999 at 85 gives 84915 / 100 = 849.
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * A moment without text is valid only with at least one image. With text, only the trimmed
     * length matters, and it must be at most 200 characters.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Adds the resize parameter with "&" when a query is already present and "?" otherwise. A null
     * or empty URL, or a non-positive width, returns the URL unchanged.
     */
    private static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * The rounded-up minutes are widened to long before multiplying, so 90 seconds at 5 charges 2
     * * 5 = 10.
     */
    private static long getMinuteCharge(int durations, int minutePrice) {
        if (durations <= 0 || minutePrice <= 0) return 0L;
        // every started minute is charged
        return ((durations + 59) / 60) * (long) minutePrice;
    }

    /**
     * Shows "just now", minutes or hours for the last day. Older times show month-day and
     * hour:minute.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * The online threshold is 3 minutes of truncated difference. After that, minutes are shown up
     * to an hour and hours up to a day.
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Zero or less hides the badge with an empty string, and above 99 shows "99+".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Null returns null and strings under 7 characters come back unchanged. Otherwise four
     * asterisks replace the middle.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null) {
            return null;
        }
        if (phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Null gives an empty string and a non-positive maxCount disables the limit. Longer names are
     * cut and get "...", so "Alexander" with 4 gives "Alex...".
     */
    private static String limitNicknameLength(String name, int maxCount) {
        if (name == null) {
            return "";
        }
        if (maxCount <= 0 || name.length() <= maxCount) {
            return name;
        }
        return name.substring(0, maxCount) + "...";
    }

    /**
     * Null and blank tags are skipped. Up to four trimmed tags are joined with " / ", and the loop
     * stops after the fourth.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 4;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxCount) {
                break;
            }
        }
        return builder.toString();
    }
}
