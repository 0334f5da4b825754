/*
 * Turns raw profile, chat and billing values into display text or pass/fail checks. Each method
 * reads only its arguments and, for the time-based ones, the current clock, so there is no shared
 * state and no required call order. Timestamps are epoch milliseconds, and number formats use
 * Locale.US so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    /**
     * Cuts the text to maxLength characters and adds "...", so "abcdef" with 4 gives "abcd..."; a
     * maxLength of zero or less disables the cut, and null becomes an empty string.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    /**
     * Trimming comes first, so leading and trailing spaces pass, but an inner space fails the
     * whole-string match.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String temp = nickname.trim();
        int length = temp.length();
        //昵称长度为1到12位
        if (length < 1 || length > 12) return false;
        //不能包含特殊字符
        String regex = "[A-Za-z0-9_]+";
        return temp.matches(regex);
    }

    /**
     * A lastSendTime of 0 always clears the interval, while a future lastSendTime makes the
     * difference negative and blocks sending.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        //打招呼次数有限制
        if (sendCount >= 10) {
            return false;
        }
        //打招呼间隔限制
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * Newlines become spaces before the trim, and anything over 29 characters is cut to 29 plus
     * "...".
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        if (value.length() > 29) {
            return value.substring(0, 29) + "...";
        }
        return value;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing turns floor division into ceiling: 1 ms left
        // counts as 1 day, and 25 hours as 2.
        return (int) ((left + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    public static long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed in full, so 61 seconds give (61+59)/60 = 2 minutes.
        int minute = (callDuration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    private long getGiftCoinCost(int giftCount, int giftPrice) {
        // The count is clamped to at least 0 and the price to at least 1, so 3 gifts at price 0
        // still cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Future times read "just now", and values are floored, so 90 seconds gives "1 min ago".
     */
    public String formatMessageTime(long time) {
        long dis = System.currentTimeMillis() - time;
        if (dis < 60 * 1000L) {
            return "just now";
        } else if (dis < 60 * 60 * 1000L) {
            return dis / (60 * 1000) + " min ago";
        } else if (dis < 24 * 60 * 60 * 1000L) {
            return dis / (60 * 60 * 1000) + " h ago";
        } else {
            // Each call builds its own SimpleDateFormat, since that class keeps mutable state
            // while it formats.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only while the VIP is still active and at most 3 days remain.
        return left > 0 && left <= 3L * 24 * 3600 * 1000;
    }

    private static int getVipRemainDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) {
            return "just now";
        } else if (diff < 1000 * 60 * 60) {
            return diff / (1000 * 60) + " min ago";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            // The cast truncates rather than rounds, so 999.9 gives "999m", while 1500 gives
            // "1.5km".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    public static String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseUrl;
        }
        // "a?x=1" becomes "a?x=1&from=u"; a URL with no query gets "?" instead.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + fromUserId;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // Minutes are floored, so a future lastActiveTime gives a negative count and reads
        // "Online".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    private int computeLikeCountAfterToggle(int oldCount, boolean liked) {
        return liked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    private static String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters around "****", so "1234567" gives "123****4567";
        // null or shorter input is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Null, blank, non-numeric or out-of-range input yields 0.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(post.getTime());
        }
        // Compares calendar days in the default time zone, not elapsed hours; a future time in the
        // same year gives a negative difference and shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(post.getTime());
        }
    }

    private boolean hasMoreData(int current, int total) {
        // A zero or negative total means there is nothing more to load.
        return total > 0 && current < total;
    }
}
