/*
 * Stateless helpers that compute prices, day counts, ids and flags and format time, count and text
 * values for display. The class holds no fields, so each call depends only on its arguments and,
 * for time checks, the current clock or Calendar. Many methods reproduce helpers found in the
 * sibling classes with their own constants, such as a 24-char notification preview, a 2-second
 * minimum voice length and a dash-separated expiry date.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Clamps the percent to 0..100 before multiplying, and integer division then truncates.
        // For example, 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A non-positive previous time always shows a time label. Otherwise the label shows only
        // when the two messages are more than five minutes apart in either order.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Checks year first, then same day, then previous day, so a previous-year date shows the full
     * date rather than "yesterday".
     */
    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches ids with the "official_" prefix or exactly equal to the listed literal. A null
        // or empty id is never a system conversation.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * Counts from 1000 get a one-decimal "k" and counts from 10 000 get a one-decimal "w".
     * Non-positive counts print "0".
     */
    private static String formatVisitorCount(int visitorCount) {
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

    private static int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days. The day length in milliseconds fits in an int, and the sum is
        // promoted to long because remain is long.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily cap of ten is checked first. Below it, a greeting needs at least 60 s since
        // lastGreetTime.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Flattens line feeds into spaces and trims. Over 24 chars, the text is cut to 24 plus
        // "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...";
        }
        return text;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Level 1 gives "VIP", 2 gives "SVIP", and 3 or more append the number. Non-positive
        // levels give "".
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static String formatCentToYuan(long cents) {
        // 1999 gives "19.99", and 2000 drops ".00" to give "20".
        String text = String.format(Locale.US, "%.2f", cents / 100d);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String getPrivateChatId(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // Lexicographic ordering makes the id independent of which user is sender, joined with
        // ":".
        return fromId.compareTo(toId) < 0 ? fromId + ":" + toId : toId + ":" + fromId;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Only positive height and weight are shown, with " / " inserted only when both are
        // present.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public long calculateGiftTotal(int price, int quantity) {
        // Price is floored at 0 and quantity at 1, then they are multiplied as long.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * A different calendar year shows the full date, today shows HH:mm, yesterday shows
     * "yesterday" and anything else shows MM-dd.
     */
    protected String formatMomentPublishTime(long time) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A non-positive expiry gives "" and the date is otherwise rendered as yyyy-MM-dd.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, while an expiry equal to the current
        // millisecond does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two, and other counts use three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * True only when totalPage is positive and page is still below it.
     */
    public static boolean hasMoreData(int page, int totalPage) {
        return totalPage > 0 && page < totalPage;
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 2 to 15 seconds inclusive, so the minimum here is higher than the 1-second check
        // in the other helpers.
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }

    /**
     * Allows another load only when a positive page total exists and currentPage is below it.
     */
    public boolean canLoadMore(int currentPage, int totalPage) {
        return totalPage > 0 && currentPage < totalPage;
    }
}
