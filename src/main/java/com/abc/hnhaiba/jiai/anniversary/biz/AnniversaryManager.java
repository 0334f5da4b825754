/*
 * Stateless helpers for calls, messages, likes and profile display. They bill call time by the
 * minute, check SMS codes and mobile numbers, and shorten message previews. They also format
 * distances, durations and counts, build image and invite URLs, and pick image grid widths. No
 * method keeps state or calls another. The status and expiry checks read the system clock on each
 * call.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.Locale;

public class AnniversaryManager {

    /**
     * Billing rounds up to whole minutes, e.g. 61 seconds at 10 per minute costs 20. Non-positive
     * seconds or price cost 0.
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Truncates to whole metres below 1000 and shows kilometres with one decimal from 1000 up.
     */
    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    /**
     * The rate is the percentage kept, clamped to 0..100, with integer division truncating the
     * result.
     */
    private int calculateDiscountPrice(int original, int rate) {
        int safeRate = Math.max(0, Math.min(100, rate));
        return original * safeRate / 100;
    }

    protected boolean isVipExpired(long expireTime) {
        // An unset (non-positive) expiry or one earlier than now counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below 0.
     */
    public int computeLikeCountAfterToggle(int originalCount, boolean isLiked) {
        if (isLiked) {
            return originalCount + 1;
        } else {
            return Math.max(0, originalCount - 1);
        }
    }

    /**
     * A timestamp is shown for the first message (no earlier time) or when two messages are more
     * than ten minutes apart in either direction. A gap of exactly ten minutes shows none.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    /**
     * Type codes 1 to 5 get bracketed preview labels; any other code gives "".
     */
    private static String resolveMessageDigest(int newMsgType) {
        switch (newMsgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * The cap here is 999, e.g. 1500 gives "999+"; zero or negative gives no badge.
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Newlines become spaces and the text is trimmed, then anything over 21 characters is cut to
     * its first 21 plus "...". A null input gives "".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String processed = content.replace("\n", " ").trim();
        if (processed.length() > 21) {
            return processed.substring(0, 21) + "...";
        }
        return processed;
    }

    /**
     * Under 1000 prints as it is, with negatives shown as "0". Larger values get one decimal with
     * k or m, e.g. 1500 gives "1.5k".
     */
    private String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
        }
    }

    /**
     * Adds the imageView2 width directive after "?", or after "&" when a query already exists. A
     * null or empty URL or a non-positive size is returned as given.
     */
    private static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        String seperator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + seperator + "imageView2/2/w/" + size;
    }

    /**
     * The online window here is under 3 whole minutes. For example, 5 gives "Active 5 min ago",
     * 120 gives "Active 2 h ago", and a day or more gives "Offline".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60000;
        if (minute < 3) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A missing base URL yields "", while a missing code returns the base unchanged. Otherwise
     * "from=" plus the code is appended after "?" or "&".
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Uses a "thumb" query parameter, e.g. "a.jpg?x=1" at 100 gives "a.jpg?x=1&thumb=100".
     */
    public String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // 简单处理：去掉换行符
        String digest = content.replace("\n", " ").trim();
        // The preview keeps at most 31 characters and adds "..." when longer.
        if (digest.length() > 31) {
            return digest.substring(0, 31) + "...";
        }
        return digest;
    }

    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        // Truncates to whole metres below 1000; from 1000 up shows kilometres with one decimal,
        // e.g. 2300 gives "2.3km".
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Negative input counts as 0. Hours appear only when nonzero, e.g. 125 gives "02:05" and 3725
     * gives "1:02:05".
     */
    protected String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        String regex = "1[3-9]\\d{9}";
        // The whole string must be 11 digits: a leading 1, then a digit from 3 to 9, then nine
        // more digits. Any prefix, spaces or separators fail.
        return mobile.matches(regex);
    }

    /**
     * One image or none uses one column. Two or four images use two columns, so four form a 2×2
     * square. Every other count uses three columns.
     */
    public static int getImageGridSpan(int imageUrlSize) {
        if (imageUrlSize <= 1) {
            return 1;
        } else if (imageUrlSize == 2 || imageUrlSize == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
