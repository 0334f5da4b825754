/*
 * Covers chat timing rules (time dividers, recall window, relative message times), count and value
 * formatting, VIP date and badge text, and small input checks. Nothing is stored between calls.
 * Methods that use the current time read it on each call, and the date formatters create a new
 * SimpleDateFormat each time with the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * Sorts the two IDs so both sides of a chat get the same key, joined by ":"; if either is null
     * the result is "".
     */
    private static String buildConversationKey(String me, String other) {
        if (me == null || other == null) {
            return "";
        }
        return me.compareTo(other) < 0 ? me + ":" + other : other + ":" + me;
    }

    /**
     * A non-positive previous time marks the first message, which always gets a divider. Otherwise
     * a divider is shown when the gap exceeds five minutes in either direction.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * A message is recallable for two minutes after sending, inclusive; a non-positive send time
     * never is.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Below 1000 the value is printed with negatives shown as "0". Below a million it is shown in
     * thousands (1500 gives "1.5k"), and above that in millions (2500000 gives "2.5m").
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / (1000d * 1000d));
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same k and w scaling as the other count formatters, with "" for zero or less.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A post without text needs at least one image; a post with text is limited to 200 trimmed
     * characters.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Hours appear only when non-zero, so 59 gives "00:59" and 3600 gives "1:00:00".
     */
    private static String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Divides as float and shows one decimal, so 10 over 3 months gives "3.3"; a non-positive
     * month count gives "0".
     */
    protected String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A null or empty URL, or a non-positive size, returns the URL unchanged. Otherwise the path
     * "imageView2/2/w/" plus the size follows a "?" or "&".
     */
    public String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }

    /**
     * Returns the clamped percent of the price, rounded down.
     */
    private int getVipPackagePrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Formats the date in the default time zone as year.month.day; a non-positive time gives "".
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Parts with non-positive values are left out, and " | " is added only when both exist. For
     * example, 170 and 60 give "170cm | 60kg", while 0 and 60 give "60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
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
     * Level 1 is "VIP" and level 2 is "SVIP"; higher levels get the number appended.
     */
    protected String resolveVipBadge(int vipLevel) {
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
     * Under a minute shows "just now", under an hour whole minutes, and under a day whole hours,
     * so 90 minutes gives "1 h ago". Older messages show month/day and time. Future timestamps
     * give a negative difference and fall into "just now".
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Gives one column for up to one image, two for two or four images, and three otherwise.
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
     * Computes the product as long so it cannot overflow int.
     */
    private static  boolean isBalanceEnough(long balance, int giftCount, int giftPrice) {
        long total = (long) giftCount * giftPrice;
        return balance >= total;
    }

    protected boolean canAffordGift(long balance, int giftCount, int giftPrice) {
        return balance >= (long) giftCount * giftPrice;
    }

    /**
     * A recording must last 2 to 60 seconds inclusive.
     */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }
}
