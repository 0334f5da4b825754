/*
 * Turns raw values into display text and UI decisions: closeness levels, ages, distances,
 * thumbnail URLs, counts, prices, VIP days, trimmed nicknames, badge labels and paging offsets.
 * The class has no fields, so the methods share no state and need no call order. The string
 * parsers differ only in their fallback: parseSafeInt and parseUserLevel fall back to 1, while
 * parseGiftCount falls back to 0. The time-based methods read the system clock and the default
 * time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    private int resolveClosenessLevel(int closenessValue) {
        // The thresholds must stay in ascending order. The loop stops at the first one not
        // reached, so the level is the number of thresholds passed. For example, 300 passes 10, 95
        // and 250, fails 520, and gives 3. Values below 10 give 0, and values of 1314 or more give
        // 5.
        int[] thresholds = {10, 95, 250, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && closenessValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // The daily cap in this class is 20. After the cap is reached, the time since the last
        // greeting is not checked.
        if (greetCountToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        // Both Calendar instances use the default time zone, so the year, month and day are read
        // in local time. A birthday in the future gives a negative age, which the final max turns
        // into 0.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's birthday has not been reached by month and day, the age drops by one.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    protected String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or a width of zero or less returns originUrl unchanged, so a null input
        // stays null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // The width goes at the end of the query. For example, "a.jpg" with width 200 gives
        // "a.jpg?imageView2/2/w/200".
        String hit = originUrl.contains("?") ? "&" : "?";
        return originUrl + hit + "imageView2/2/w/" + width;
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        // Counts of ten thousand and more are divided by 10000, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up to whole days. So 1 ms left gives 1,
        // and exactly two days gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The cut text plus "..." is maxLength + 3 characters long. A maxLength of zero or less
        // turns cutting off.
        return nickname.substring(0, maxLength) + "...";
    }

    public String formatPriceText(long coin) {
        String price = String.format(Locale.US, "%.2f", coin / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0, and a count below 1 counts as 1. So price 50 with count 0
        // costs 50. The long cast keeps the product out of int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Null, blank and unparsable input, such as "abc", "3.5" or a value beyond int range,
            // all give 1. Surrounding spaces are trimmed first.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // A post with blank text is valid only if it has at least one image. Non-blank text must
        // be at most 300 characters after trimming, whatever the image count.
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 300;
    }

    private int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs are clamped to 0 before the sum, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String hit = url.contains("?") ? "&" : "?";
        // The parameter name here is "from", while PromiseParser.appendInviteCode writes "code".
        return url + hit + "from=" + inviteCode;
    }

    protected int parseUserLevel(String levelId) {
        if (levelId == null || levelId.trim().isEmpty()) {
            // Like parseSafeInt, this falls back to 1 for null, blank or unparsable input.
            return 1;
        }
        try {
            return Integer.parseInt(levelId.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Unlike the level parser, this falls back to 0.
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000 + " h ago";
        }
        // Past one day the full date is shown, with no time of day. A future timestamp gives "just
        // now".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildBadgeLabel(int count) {
        // Zero or less gives no badge, and counts above 999 are capped as "999+".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    // A full page suggests that more items may follow.
    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A pageSize of zero or less always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
