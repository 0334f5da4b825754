/*
 * Holds stand-alone display and validation helpers for chat, gifts, calls, VIP badges, distances
 * and feed posts. Each method depends only on its arguments, apart from getOnlineStatusText, which
 * reads the system clock, and formatVipExpireDate, which uses the default locale and time zone.
 * The methods share no fields and none calls another, so they can be used in any order.
 * Out-of-range input is mostly clamped or mapped to an empty string.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /** 与上一条消息相隔超过10分钟时显示时间 */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // A previous time of zero or below always shows the stamp; otherwise abs makes the order
        // of the two times irrelevant, so a gap of 660000 ms passes the 600000 ms limit.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * Negative prices count as 0 and counts below 1 as 1; the cast to long comes before the
     * multiply, so 2000000 × 5000 gives 10000000000 instead of wrapping in int.
     */
    protected long getGiftCoinCost(int price, int count) { return (long) Math.max(price, 0) * Math.max(count, 1); }

    private String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) return "";
        // Orders the two ids lexicographically so both sides get the same key: ("b","a") and
        // ("a","b") both yield "a:b".
        return userId.compareTo(peerId) < 0 ? userId + ":" + peerId : peerId + ":" + userId;
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged; otherwise the first 3 and last 4
        // characters surround four asterisks, so 13812345678 becomes 138****5678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as 0; 1500 becomes "1.5k" and 2345678 becomes "2.3m", and
            // Locale.US keeps the decimal separator a dot.
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
        }
    }

    public String getOnlineStatusText(long lastActiveTime) {
        // Minutes are truncated, so 150 minutes gives "Active 2 h ago"; 1440 minutes or more gives
        // "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Same rule as needShowMessageTime, but the gap must exceed 180000 ms (3 minutes).
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    private boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: exactly 11 digits, starting with 1 and
        // then a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so the 22-character limit counts the
        // flattened text; longer text keeps 22 characters plus "...", 25 in all.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) {
            return text.substring(0, 22) + "...";
        }
        return text;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            // Metres are truncated below 1 km, so 999.9 gives "999m"; 1234 gives "1.2km".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000.0);
        }
    }

    public static String getVipLevelName(int level) {
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            return "SVIP" + level;
        }
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        // Exactly 4 characters, each of which must pass Character.isDigit, which also accepts
        // non-ASCII digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 点赞切换后的显示值：点赞+1，取消点赞-1(最小0) */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking stops at 0, so a count of 0 stays 0; liking has no upper clamp.
        return Math.max(0, currentCount - 1);
    }

    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s counts as 2 minutes, so at price 10 the cost is 20.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop the ".00": 1500 gives "15", while 1550 gives "15.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Returns the same strings as getVipLevelName for every level.
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    public static String formatVipExpireDate(long endTime) {
        if (endTime <= 0) return "";
        // A new SimpleDateFormat is built on each call, and the date is rendered in the default
        // time zone.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    protected boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // Null counts as empty; blank text passes only with at least one image, and trimmed
            // text may be at most 140 characters.
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /** 小于页大小不继续拉取 */
    private boolean canLoadMore(int lastPageSize, int pageSize) {
        // (20, 20) allows another page and (19, 20) stops; a pageSize of 0 or below always stops.
        return pageSize > 0 && lastPageSize >= pageSize;
    }
}
