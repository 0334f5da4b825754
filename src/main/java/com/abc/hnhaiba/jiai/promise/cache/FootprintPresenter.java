/*
 * Turns raw chat and profile values into display strings and yes/no flags: timestamps, experience
 * points, level numbers, tag arrays, money amounts and nicknames. The class has no fields, no
 * method calls another, and calls can come in any order. Methods that measure elapsed time read
 * System.currentTimeMillis on each call. The date formatters use the default locale and time zone,
 * so their output changes with the clock and the device settings.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天相关展示组件的文本/状态辅助函数。
 */
public class FootprintPresenter {

    /**
     * True only when expiry falls within the next 24 hours. An expiry already passed and one
     * further away both give false; 2 hours left gives remain 7,200,000, which is inside the
     * window.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Maps currentExp to 0..100 across the range from startExp to endExp, and an empty or inverted
     * range counts as full. Example: start 100, end 300, current 150 gives 50 * 100 / 200 = 25.
     * Values outside the range clamp to 0 or 100.
     */
    private int calculateExpPercent(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) {
            return 100;
        }
        long progress = (currentExp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Buckets the time since lastActiveTime: under 10 minutes is Online, under an hour shows whole
     * minutes, under a day shows whole hours, and anything older is Offline. A 25-minute gap gives
     * "Active 25 min ago" and 150 minutes gives "Active 2 h ago". A future timestamp makes diff
     * negative, so it also reads Online.
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * Joins at most four tags with " | ", trimming each one. Null or blank entries are skipped, so
     * they neither use up a slot nor leave empty separators: {" a ", null, "", "b"} gives "a | b".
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
            // The separator goes before each tag after the first, so the result never ends with
            // one.
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Zero or negative gives no label. Levels 1 and 2 have fixed names and higher levels append
     * the number, so 5 gives SVIP5.
     */
    public static String getVipLevelName(int vipLevel) {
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
     * Null, blank or non-numeric text falls back to level 1. Surrounding spaces are trimmed before
     * parsing, so " 3 " gives 3; negative numbers pass through unchanged.
     */
    public static int parseUserLevel(String chargeLevel) {
        if (chargeLevel == null || chargeLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(chargeLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Placeholder text for message types 1 to 5; any other type value yields an empty string.
     */
    protected String resolveMessageDigest(int messageType) {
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
     * Same filtering and trimming as joinProfileTags, but joins with " / " and stops after three
     * tags.
     */
    protected String buildUserTagText(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Null, empty or width ≤ 0 input is returned unchanged. Otherwise & is used when the URL
     * already has a "?", so "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200" and "a.jpg?x=1"
     * gives "a.jpg?x=1&imageView2/2/w/200".
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * Static counterpart of formatLastActiveTime, with the same 10-minute, 60-minute and 24-hour
     * thresholds.
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    // 按分钟向上取整计费
    private long getMinuteCharge(int givenTime, int price) {
        // givenTime is divided as seconds. For example, 61 at price 5 gives (61 + 59) / 60 = 2
        // minutes, so 10, while exactly 60 gives 1 minute. A zero or negative time or price
        // charges nothing, and the minute count is widened to long before multiplying.
        if (givenTime > 0 && price > 0) {
            return (long) ((givenTime + 59) / 60) * price;
        }
        return 0;
    }

    /**
     * Liking adds one. Unliking subtracts one but stops at zero, so a count of 0 stays 0.
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Divides by 100 and prints two decimals with Locale.US, so the decimal point is a dot
     * whatever the device locale, then drops a trailing .00. So 1250 gives 12.50, 1200 gives 12
     * and -5 gives -0.05.
     */
    protected String formatCentToYuan(long amount) {
        double yuan = amount / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * A non-positive expiry yields empty text; otherwise the date is printed as yyyy/MM/dd in the
     * default time zone.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    /**
     * Trims first, then requires 1 to 16 characters, all ASCII letters, digits or underscore.
     * Inner spaces and non-ASCII letters fail.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Recall is allowed for up to two minutes after sending, with the two-minute mark included;
     * non-positive send times are rejected.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed millis. A different
     * year shows the full date, the same day shows HH:mm, the previous day of the year shows
     * yesterday, and older days this year show MM-dd. Because the year test runs first, a post
     * from a year's last day viewed on the next year's first day shows the full date.
     */
    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Relative labels cover under a minute, under an hour and under a day; anything older falls
     * back to an absolute yyyy-MM-dd date.
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Skips any non-positive measurement and adds the separator only after a height: 170 and 60
     * give "170cm | 60kg", while 0 and 60 give "60kg".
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
     * A negative price counts as 0 and a count below 1 counts as 1, so 50 and 0 give 50. Widening
     * to long before multiplying keeps the product of two ints exact.
     */
    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

}
