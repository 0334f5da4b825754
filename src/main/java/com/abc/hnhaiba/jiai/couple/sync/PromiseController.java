/*
 * Display formatting and validation helpers for chat, profile, membership and purchase screens.
 * Each result is computed from the arguments and, for time-based methods, the current clock or a
 * default-timezone Calendar. The class keeps no state, so calls are independent and their order
 * does not matter. Several methods match ones in the other classes of this package but use their
 * own limits, such as a five-minute divider gap and ten greetings with a ten-second cooldown.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * Counts above 99 collapse to "99+"; zero or negative gives empty text so no badge is shown.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Joins up to five trimmed, non-blank tags with " | ". Null or blank entries are skipped
     * without counting toward the five.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int appendedCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appendedCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            appendedCount++;
            if (appendedCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * One-decimal float average; a non-positive month count returns "0" instead of dividing by
     * zero.
     */
    private static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * The trimmed text must be 2 to 20 characters of only ASCII letters, digits or underscore. So
     * " ab_1 " passes, while "a" (too short) and "a-b" (hyphen) fail.
     */
    protected boolean checkNicknameLegal(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        int length = value.length();
        if (length < 2 || length > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Allows at most ten greetings, each at least 10 s after the previous one.
     */
    protected boolean canSendGreeting(long lastTime, int sentCount) {
        if (sentCount >= 10) {
            return false;
        }
        long cooldown = 10 * 1000L;
        long elapsed = System.currentTimeMillis() - lastTime;
        return elapsed >= cooldown;
    }

    /**
     * Same rule as formatUnreadCount, as a static method.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Parses the trimmed text as an int. Null, blank, non-numeric or out-of-int-range text gives
     * 0, while "-3" is returned as -3.
     */
    private static int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Relative buckets for under a minute, an hour and a day; older times use MM/dd HH:mm with
     * slashes.
     */
    public static String getChatTimeLabel(long time) {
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
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * A non-positive expiry gives empty text; otherwise the date alone, as yyyy.MM.dd after a
     * fixed prefix.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Minutes since last online are truncated. Under 5 shows "Online", under 60 the minutes, and
     * under 1440 whole hours (130 min gives "Active 2 h ago"); a day or more shows "Offline".
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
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

    /**
     * Avatar is worth 30 and intro and interests 20 each; intro and interests must be non-blank
     * after trimming. Each album photo adds 5, counting at most six. The total is capped at 100,
     * which all parts together reach exactly.
     */
    private int calculateProfileCompletion(String avatar, String intro, String interests, int albumCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 1 maps to "VIP" and 2 to "SVIP"; higher levels append the number, so 3 gives "SVIP3". Zero
     * or below gives empty text.
     */
    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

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
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Adds one like when liked and removes one when not, never going below zero.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same rule as in MemoryReporter but with a five-minute gap.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Puts the two ids in compareTo order so both users get the same key: ("b","a") and ("a","b")
     * both give "a_b". A null id gives empty text.
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * Compares calendar fields in the default timezone. A different year shows the full date, the
     * same day of year shows HH:mm, the previous day shows "yesterday", and anything else shows
     * MM-dd.
     */
    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Message types 1 to 5 map to bracketed placeholders; any other type gives empty text.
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
     * True only while expiry is still ahead and no more than seven days away.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Price is widened to long before multiplying, so 100000 * 100000 gives 10^10 rather than
     * overflowing int.
     */
    public boolean isBalanceEnough(long coin, int price, int quantity) {
        return coin >= (long) price * quantity;
    }
}
