/*
 * Stateless helpers for checking and formatting user-facing values: hashtag extraction, tag
 * joining, badge text, greeting limits, distances, VIP names and relative post times. Nothing is
 * stored between calls. Methods that depend on time read the system clock and the default time
 * zone on every call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    /**
     * The discount is a percentage clamped to 0..100 and applied with integer division, so 999 at
     * 80 gives 79920 / 100 = 799.
     */
    private static int getVipPackagePrice(int originPrice, int discount) {
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Collects each run of ASCII letters, digits or underscores that follows #, in order and
     * keeping duplicates. So "#a_1 hi #b #a_1" gives a_1, b, a_1, and a lone # matches nothing.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Caps the display at "999+", and non-positive counts return "" to hide the badge.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Allows at most five greetings, with at least one minute since the previous one.
     */
    private static boolean canSendGreeting(long lastGreetingTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000L;
    }

    /**
     * Appends the same resize segment as appendImageResizeParam. Null, empty or non-positive input
     * returns avatarUrl unchanged.
     */
    public String buildThumbnailUrl(String avatarUrl, int size) {
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) return avatarUrl;
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "imageView2/2/w/" + size;
    }

    /**
     * Skips null and blank tags, trims the rest, joins them with " | " and stops once five tags
     * have been added.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(" | ");
            sb.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return sb.toString();
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Rounds up to whole minutes, so 121 s at 3 per minute costs 3 * 3 = 9.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Below 1000 the value is truncated to whole metres. Otherwise it is shown as kilometres with
     * one decimal, so 2250 gives "2.3km" or "2.2km" depending on rounding of the double, and 3000
     * gives "3.0km".
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    /**
     * A non-positive expiry always reads as expired.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Unliking floors the count at 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Threshold scan with the table 10, 97, 256, 520, 1314, so 100 gives 2.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] levelValues = new int[]{10, 97, 256, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (intimacy < value) break;
            level++;
        }
        return level;
    }

    /**
     * The prefix system_ or the fixed id "10000" marks a system conversation.
     */
    public boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Same year and day bucketing as the parser's formatMomentPublishTime. Another year shows the
     * full date, today shows the time, the previous day of the year shows "yesterday", and other
     * days show month-day.
     */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Equal years make the day-of-year difference meaningful. A later date in the current year
        // gives a negative value and takes the month-day branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * A non-positive maxLen disables truncation, and a shortened result is maxLen characters plus
     * "...".
     */
    public static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    /**
     * Count is floored at 0 and price at 1, and they are multiplied as long.
     */
    public long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Takes the year difference, less one if this year's birthday has not come yet, and never
     * returns a negative value.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * True only when the last response filled the whole page.
     */
    private static boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) return false;
        return currentCount >= pageSize;
    }

    /**
     * Compares the balance with count times price, computed in long.
     */
    protected boolean canAffordGift(long balanceCoin, int giftCount, int giftPrice) {
        return balanceCoin >= (long) giftCount * giftPrice;
    }
}
