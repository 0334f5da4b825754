/*
 * Stateless helpers for gift affordability, paging, zodiac lookup, time labels, code checks, badge
 * and like counts, image URL sizing and price text. No fields are kept, so every method works from
 * its arguments and, for time labels, the clock or default calendar read at call time. The methods
 * do not call one another and need no order.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * The cast to long makes the product exact for any int price and count; a negative count gives
     * a negative cost, which any non-negative balance covers.
     */
    public boolean canAffordGift(long balance, int singlePrice, int count) {
        return balance >= (long) singlePrice * count;
    }

    /**
     * Negative inputs clamp to zero, so offset 40 with limit -10 gives 40.
     */
    protected int getNextPageOffset(int offset, int limit) {
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] cuts = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cut keep the earlier sign: month 3 day 21 meets cut 21 and gives
        // index 3, Aries, while month 12 day 22 gives index 12, wrapped to Capricorn.
        int index = day < cuts[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }

    /**
     * Future times read "just now"; over a day old shows month/day and time in the default zone.
     */
    public String formatMessageTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Six characters, each accepted by Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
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
     * Four characters, each accepted by Character.isDigit, so "0123" passes and "12a4" fails.
     */
    private static boolean checkSmsCode(String code) {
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
     * "Online" covers under three minutes of inactivity; 200 minutes gives "Active 3 h ago".
     */
    protected String formatLastActiveTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Compares calendar year and day of year in the default zone; a time later in the current year
     * yields a negative difference and the month-day form.
     */
    public static String formatMomentPublishTime(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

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
     * Zero or negative shows no badge, and counts past 99 collapse to "99+".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * A non-positive lastTime always shows a time; otherwise only gaps over three minutes (180000
     * ms) in either direction do.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Null, empty or a non-positive size returns the URL unchanged; otherwise "&" joins an
     * existing query and "?" starts one, so "a.jpg" with 200 gives "a.jpg?thumb=200".
     */
    private String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    /**
     * Cents to units with two decimals, dropping only an all-zero fraction: 1999 gives "19.99",
     * 2000 "20", 1990 "19.90".
     */
    private static String formatPriceText(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100D);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * A non-positive expiry gives an empty string.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Zero or negative gives an empty string rather than "0"; 1500 gives "1.5k" and 12000 "1.2w".
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000F);
    }

    /**
     * Null and blank tags are skipped without using a slot; the first four left are trimmed and
     * joined with ", ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            index++;
            if (index >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Defaults to 0 for null, blank or non-numeric text.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Under five minutes reads "Online"; 120 minutes gives "Active 2 h ago", a day or more
     * "Offline".
     */
    private String getOnlineStatusText(long ts) {
        long minutes = (System.currentTimeMillis() - ts) / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Counts thresholds reached, 0 to 5: 222 days meets 10, 72 and 222 for level 3.
     */
    public static int getIntimacyLevel(int totalDays) {
        int[] require = new int[]{10, 72, 222, 520, 1314};
        int index = 0;
        for (int i = 0; i < require.length; i++) {
            if (totalDays >= require[i]) {
                index++;
            }
        }
        return index;
    }

    /**
     * Empty text needs an image; otherwise trimmed text may be up to 300 chars.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * False whenever the total is non-positive.
     */
    private boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
