/*
 * Stateless display and validation helpers for profile, chat, membership and call screens:
 * intimacy levels, distances, nicknames, tags, timestamps, prices and balance checks. Each method
 * works only on its arguments and, for the time-based ones, the current system clock, so no state
 * is shared between calls and any call order is valid. Decimal output is formatted with Locale.US
 * so it always uses a dot, while dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * Counts how many thresholds in the ascending table the score has reached and stops at the
     * first one it misses. 9 gives 0, 58 gives 2, 300 gives 3, and anything from 1314 up gives the
     * top level 5.
     */
    private static int getIntimacyLevel(int score) {
        int level = 0;
        int[] levelPoint = new int[]{10, 58, 266, 520, 1314};
        for (int point : levelPoint) {
            if (score >= point) level++;
            else break;
        }
        return level;
    }

    /**
     * Negative distances give an empty string. Under 1000 the value is truncated to whole meters
     * (999.9 gives "999m"). From 1000 up it shows kilometers with one decimal (2500 gives
     * "2.5km").
     */
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        }

        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Allows a greeting only while fewer than 20 have gone out today and at least 10 seconds have
     * passed since lastSendTime.
     */
    public boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        if (dailySendCount >= 20) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10 * 1000;
    }

    /**
     * Cuts the name to maxLength characters and adds "..." only when it is longer, so ("abcdef",
     * 4) gives "abcd...". A zero or negative limit disables the cut, and null becomes an empty
     * string.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Non-positive times give an empty string. Otherwise the date is shown as year.month.day in
     * the default time zone.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Adds a width resize parameter, joined with & when the URL already contains ? and with ?
     * otherwise. Null, empty or a non-positive width returns the input unchanged.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Uses the same buckets as the other relative-time helpers: under a minute, whole minutes,
     * whole hours, then month-day and time. A future time counts as "just now".
     */
    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * True for ids starting with the official_ prefix or equal to one fixed id. Null and empty ids
     * are never official.
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * Same truncation rule as ellipsizeNickname.
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Joins at most three trimmed, non-blank tags with commas. Skipped entries do not count toward
     * the three.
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
                builder.append(", ");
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
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 18 characters keeps the first 18 plus "...", so the longest result is 21
     * characters.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }

    /**
     * Whole minutes since lastOnlineTime pick the label: under 10 is Online, under an hour shows
     * minutes, and under a day shows whole hours (150 minutes gives "Active 2 h ago"). Anything
     * older is Offline. A future time gives negative minutes and reads as Online.
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minute = diff / (60 * 1000);

        if (minute < 10) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * Uses the same k and w scaling as formatFansCount in FootprintValidator: 1500 gives "1.5k"
     * and 25000 gives "2.5w".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);

        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Requires 2 to 16 letters, digits or underscores after trimming.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 2 &&
                value.length() <= 16 &&
                value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Shows a timestamp above the first message, when there is no previous time, or when two
     * messages are more than three minutes apart in either direction. A gap of exactly three
     * minutes shows none.
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Returns 0 once the membership has expired. Otherwise any partial day counts as a whole one,
     * so 36 hours left gives 2 and one millisecond left gives 1.
     */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round a partial day up to a whole day
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Same output as formatVipExpireDate.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Bills each started minute in full: 61 seconds counts as 2 minutes, so at 10 per minute it
     * costs 20. A zero or negative duration or price costs 0.
     */
    private static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0L;
        }

        return (long) ((durationSec + 59) / 60) * pricePerMin;
    }

    /**
     * Formats cents as a two-decimal string and removes a trailing ".00": 990 gives "9.90" and
     * 1000 gives "10".
     */
    private static String formatPriceText(long coin) {
        String yuan = String.format(Locale.US, "%.2f", coin / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * The product is computed in long, so a large price times count does not wrap in int before
     * the comparison.
     */
    protected boolean isBalanceEnough(long coin, int priceCoin, int buyCount) {
        long totalCoin = (long) priceCoin * buyCount;
        return coin >= totalCoin;
    }
}
