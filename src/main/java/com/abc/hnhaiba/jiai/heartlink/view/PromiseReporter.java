/*
 * Provides display, parsing and pricing helpers: relative chat times, compact counts, distances,
 * share and thumbnail URLs, joined tag lists, VIP expiry checks and age from a birthday. Each
 * works only from its arguments, plus the current clock and default time zone for the time-based
 * ones. There are no fields, so calls need no order. The parse helpers catch bad input and return
 * a default instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    public int calculateNextOffset(int currentOffset, int count) {
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * A day or more shows the full yyyy-MM-dd date. A future timestamp gives "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A non-positive expiry always counts as expired. An expiry equal to the current millisecond
     * does not, because the check is strictly less than.
     */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The clamped percent is the share of basePrice charged, truncated. So 200 at 80 gives 160,
     * and 99 at 50 gives 49.
     */
    private int getVipPackagePrice(int basePrice, int discountPercent) {
        int rate = Math.max(0, Math.min(100, discountPercent));
        return basePrice * rate / 100;
    }

    /**
     * Blank or unparsable text defaults to level 1, not 0.
     */
    private int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * For example, 150 between 100 and 200 gives 50. Values outside the range clamp to 0 or 100,
     * and maxExp not above minExp gives 100.
     */
    public static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (exp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Under 1000 the meters are truncated, so 850.7 gives "850m". From 1000 up the result is
     * kilometres to one decimal, so 1234 gives "1.2km". A negative distance gives "".
     */
    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    private static int parseSafeInt(String value) {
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
     * For example, 10 over 3 gives "3.3". A months value of zero or below gives "0".
     */
    protected String calculateMonthlyAverage(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        float value = (float) count / months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * For example, 61 seconds bills as 2 minutes and 60 seconds as 1.
     */
    protected long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // duration 单位：秒
        int minutes = (duration + 59) / 60; // 不足1分钟按1分钟算
        return (long) minutes * pricePerMinute;
    }

    /**
     * 9999 gives "10.0k" after rounding, and zero or below gives "".
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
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
     * Negatives print "0". 1500 gives "1.5k" and 2500000 gives "2.5m", but 999999 gives "1000.0k"
     * because rounding happens after the tier is chosen.
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Uses ceiling division, so any part of a remaining day counts as a whole day. A past expiry
     * gives 0.
     */
    public static int getVipRemainDays(long vipExpireAt) {
        long now = System.currentTimeMillis();
        long diff = vipExpireAt - now;
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24 * 60 * 60 * 1000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }


    /**
     * Skips null and blank entries, trims the rest and keeps at most five, joined by " | ". So {"
     * a ", "", "b"} gives "a | b".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Adds the code as a "from" parameter, using "&" if a query already exists. An empty base
     * gives "", and an empty code returns the base unchanged.
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + inviteCode;
    }

    /**
     * Non-empty trimmed text passes at 140 UTF-16 characters or fewer, whatever the image count.
     * Empty text passes only with at least one image.
     */
    public static boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果还没过生日，减1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Null, empty or non-positive-size input is returned unchanged.
     */
    public static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "imageView2/2/w/" + size;
    }

    /**
     * An expiry already reached gives false, and exactly one day left still gives true.
     */
    public static boolean needShowVipDialog(long vipExpireAt) {
        long now = System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;
        long diff = vipExpireAt - now;
        // VIP剩余时间 <= 1天时弹窗
        return diff > 0 && diff <= oneDay;
    }


    /**
     * Gives 0 for a non-positive birthday or a future birth year, and counts a birthday falling
     * today as passed.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
