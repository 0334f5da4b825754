/*
 * Stateless helpers for feed, chat and gift screens: coin costs and affordability, tag parsing,
 * count and duration formatting, conversation keys, closeness levels and time labels. No state is
 * shared, and each method depends only on its arguments plus, for the time-based ones, the current
 * clock and default time zone. The methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {
    /**
     * Price is clamped to non-negative and count to at least 1, so 0 gifts is charged as one.
     * Widening to long before multiplying keeps large totals from overflowing int.
     */
    private static long getGiftCoinCost(int price, int count) {
        return ((long) Math.max(price, 0)) * Math.max(count, 1);
    }

    /**
     * Returns tag words without '#', in order with repeats kept; null or empty text gives an empty
     * array.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    /**
     * Negative values show "0"; 12345 gives "12.3k" and 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0d));
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // This check uses the "sys_" prefix and the id "10000", unlike the other conversation
        // checks.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * 604,800,000 ms is seven days, so this is true only when expiry is in the future and within
     * that window.
     */
    public boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 604800000;
    }

    private static String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // order-independent key: smaller id first
        if (userId.compareTo(otherUserId) < 0) {
            // The comparison is lexicographic, so "10" sorts before "9". ("b","a") and ("a","b")
            // both give "a_b", and equal ids take the second branch.
            return userId + "_" + otherUserId;
        }
        return otherUserId + "_" + userId;
    }

    /**
     * Counts how many thresholds are reached, so levels run 0 to 5; 300 passes 10, 58 and 210 and
     * gives 3. The count equals a level only while the thresholds stay ascending.
     */
    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 58, 210, 520, 1314};
        int level = 0;
        for (int index = 0; index < 5; index++) {
            if (closeness >= thresholds[index]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Returns blank for zero or less; 1500 gives "1.5k" and 123456 gives "12.3w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * Under one minute gives "just now", under an hour whole minutes, and under 86,400,000 ms
     * whole hours (7,500,000 ms gives "2 h ago"). Older times give a full date, and a future time
     * gives negative elapsed and "just now".
     */
    public String getChatTimeLabel(long time) {
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min ago";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The discount is clamped to 0..100 and integer division truncates: 199 at 80 gives 15920 /
     * 100 = 159.
     */
    protected int getVipPackagePrice(int price, int discountPercent) {
        return (price * Math.max(0, Math.min(100, discountPercent))) / 100;
    }

    /**
     * Returns blank for zero or less, with k and w suffixes from 1000 and 10000.
     */
    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * Negative input counts as 0. 3725 s splits into 1 hour, remainder 125, giving "1:02:05"; 125
     * s gives "02:05". Hours are not padded.
     */
    private String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int remainder = total % 3600;
        int secs = total % 3600 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(remainder / 60), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(remainder / 60), Integer.valueOf(secs)});
    }

    /**
     * Null or any other value gives "Unknown"; the match ignores case.
     */
    public static String getGenderText(String gender) {
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    /**
     * A maxLength of zero or less disables the limit. Cut names are maxLength + 3 characters long,
     * counting the "...".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The "Online" window here is 3 minutes; the rest follows minutes, then hours, then "Offline"
     * after a day.
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative months give "0"; 10 over 3 gives "3.3".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", Float.valueOf((float) total / months));
    }

    /**
     * Zero or less gives "0" here, not the blank used by formatFansCount.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    /**
     * Up to one image gives 1 column, exactly 2 or 4 give 2, and any other count gives 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /**
     * Both factors widen to long before multiplying, so large counts do not overflow int: price 99
     * with count 5 needs 495.
     */
    protected boolean canAffordGift(long balance, int price, int count) {
        return balance >= ((long) price) * ((long) count);
    }
}
