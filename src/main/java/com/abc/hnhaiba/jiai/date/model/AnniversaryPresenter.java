/*
 * Stateless helpers for chat and feed screens: toggling and abbreviating like counts, message
 * recall windows, VIP days left, call-duration clocks, zodiac lookup, shared conversation keys,
 * adding query parameters to URLs and relative timestamps. The class has no fields. Each result
 * depends only on the arguments, plus the system clock, default locale and time zone for the
 * time-based methods, so calls can come in any order.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 点赞 / 会话 / 时长辅助逻辑。
 */
public class AnniversaryPresenter {

    /**
     * liked is the state after the tap. True adds one; false subtracts one but never goes below
     * zero, so a count of 0 stays 0.
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Abbreviates with one decimal: 999 stays "999", 1234 becomes "1.2k" and 15000 becomes "1.5w".
     * Locale.US keeps the dot separator. Rounding can reach the next label, so 9999 prints
     * "10.0k".
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Recall is allowed for five minutes (300000 ms) after creation, inclusive. A non-positive
     * time is refused, while a future time gives a negative difference and passes.
     */
    public static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 300000L;
    }

    /**
     * Ceiling division on the remaining milliseconds: 1 ms left gives (1 + 86399999) / 86400000 =
     * 1 day, exactly one day also gives 1, and one day plus 1 ms gives 2.
     */
    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // 不足一天按一天计算
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * Negative input clamps to zero. 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05".
     * Under an hour the hour field is dropped, so 125 s prints "02:05".
     */
    private static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Each cutoff is the first day of the month that belongs to the next sign. Earlier days take
     * signs[month - 1] and later days take signs[month % 12]. For March 25, 25 >= 21 gives index
     * 3, Aries. For December 25, 12 % 12 wraps to index 0, Capricorn. The day itself is not
     * range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Levels 1 and 2 have fixed labels and any higher level appends its number, so level 5 gives
     * "SVIP5". Zero or negative means no badge.
     */
    private String resolveVipBadge(int vipLevel) {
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
     * The ellipsis is added after maxLen characters, so the result can be maxLen + 3 long. A
     * non-positive maxLen disables truncation.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        return maxLen <= 0 || nickname.length() <= maxLen ? nickname : nickname.substring(0, maxLen) + "...";
    }

    protected String buildConversationKey(String myId, String targetId) {
        // 按字典序组合会话 key，保证双方得到同一个 key。
        if (myId == null || targetId == null) {
            return "";
        }
        // For ids "b" and "a" either caller gets "a:b". Equal ids take the second branch and still
        // give "a:a".
        return myId.compareTo(targetId) < 0 ? myId + ":" + targetId : targetId + ":" + myId;
    }

    /**
     * Only type codes 1 to 5 map to bracketed preview text; every other code returns an empty
     * string.
     */
    private static String resolveMessageDigest(int type) {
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

    /**
     * Shows "99+" for 100 or more and hides the badge for zero or negative counts.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Picks '&' when a query string already exists, so "a.jpg" with width 200 becomes
     * "a.jpg?imageView2/2/w/200". Null, empty or a non-positive width returns the input unchanged.
     */
    protected String buildThumbnailUrl(String baseUrl, int width) {
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Ten or more greetings block further greeting outright. Below that, 30 seconds must have
     * passed since the last greeting.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    /**
     * Buckets elapsed time by floor division, so 125000 ms prints "2 min ago". After a day it
     * prints month/day and time in the default locale and zone. Future timestamps give a negative
     * difference and show "just now". A fresh SimpleDateFormat per call means no formatter
     * instance is shared between calls.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same check as isMessageRecallable but with a two-minute (120000 ms) window.
     */
    public static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 120000L;
    }

    /**
     * Same buckets as formatConversationTime; only the absolute pattern differs, with a dash
     * between month and day.
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A null or empty URL yields an empty string. The code is appended as given, after '&' or '?'
     * depending on whether a query already exists.
     */
    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * One image fills the row, and two or four use two columns so four form a 2x2 block. Three, or
     * five and more, use three columns.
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
     * Accepts recordings from 1 to 15 seconds, both ends inclusive.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
