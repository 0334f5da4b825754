/*
 * Turns counts, timestamps, tags and prices into display strings and layout values, and decides
 * simple membership, account and greeting checks. The class holds no fields, so each method
 * depends only on its arguments, plus the system clock for the time-based ones. getImageGridSpan
 * delegates to calculateGridColumns, so both always return the same column count. Dates use the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    /**
     * 0 or 1 items gives 1 column, 2 or 4 gives 2, and anything else gives 3.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Non-positive counts hide the badge with "". Counts above 999 show "999+".
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Relative labels are used under a day old. Older times show month, day and time without the
     * year.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 3725 seconds gives "1:02:05", 125 gives "02:05", and negative input is treated as 0, giving
     * "00:00".
     */
    private String formatCallDuration(int seconds) {
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 19 stays at index 0, Capricorn. January 20 reaches the boundary 20 and moves to
        // index 1, Aquarius.
        if (day >= boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Non-positive times give "" so the label can be hidden.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * An account counts as official when the id has the "official_" prefix or equals one fixed id.
     */
    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    /**
     * A non-positive time counts as expired.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public static int getImageGridSpan(int count) {
        return calculateGridColumns(count);
    }

    /**
     * The "from" value joins an existing query with "&", or starts one with "?". A missing
     * shareFrom returns shareKey unchanged.
     */
    private static String buildShareLink(String shareKey, String shareFrom) {
        if (shareKey == null || shareKey.isEmpty()) {
            return "";
        }
        if (shareFrom == null || shareFrom.isEmpty()) {
            return shareKey;
        }
        String separator = shareKey.contains("?") ? "&" : "?";
        return shareKey + separator + "from=" + shareFrom;
    }

    /**
     * A remainTimes of 10 or more always blocks, whatever the time. Otherwise it is true once 30 s
     * have passed since lastGreetTime, so a lastGreetTime of 0 always passes.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int remainTimes) {
        if (remainTimes >= 10) {
            return false;
        }
        long cooldown = 30 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * Skips null and blank tags and joins at most 3 trimmed ones with " | ".
     */
    public static String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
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
     * Blank or unparsable input falls back to 1.
     */
    protected int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Times older than a day show as "MM-dd HH:mm".
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * At most 3 trimmed, non-blank tags, joined with " / ".
     */
    public String buildUserTagText(String[] tags) {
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
     * The percent is clamped to 0..100, then the price is multiplied before the integer division.
     * 999 at 85 gives 84915 / 100 = 849, with the remainder dropped.
     */
    protected int calculateDiscountPrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * The price is cast to long before multiplying, so large price and count products do not
     * overflow int.
     */
    public static boolean canAffordGift(long coin, int giftPrice, int giftCount) {
        return coin >= (long) giftPrice * giftCount;
    }

    /**
     * Clamps the discount to 0..100 and truncates like calculateDiscountPrice: 1000 at 150 uses
     * 100 and gives 1000.
     */
    protected int getVipPackagePrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * A non-positive maxLength means no limit. A cut name gets "..." after its first maxLength
     * characters.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
}
