/*
 * Formatting helpers for posts, profiles, gifts and calls: publish times by calendar day, fan
 * counts, distances, star signs, body text, image URL parameters and per-minute charges. The
 * methods share no state, and none has to be called before another. The day-based time labels
 * compare the calendar fields of the current time and the target time, using the default time zone
 * and locale. Static and instance methods both appear, so some need an instance and others do not.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * 会员是否已过期
     */
    public static boolean isMemberExpired(long expireTimeMillis) {
        // A zero or negative expiry reads as expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    /** 格式化粉丝数（如 1.2k / 2.2w）。 */
    private String formatFansCount(int count) {
        // Zero or negative counts show "0" rather than blank text.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count / 1000);
        // 22,000 gives "2.2w".
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }

    /** 根据月、日计算星座，未到当月分界日则属上一星座。 */
    private static String resolveZodiacSign(int month, int day) {
        // Months outside 1 to 12 give an empty string; the day value is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary day takes the sign at index month-1, and any later day
        // takes the next one. March 25 with boundary 21 gives index 3, Aries, and January 10 gives
        // index 0, Capricorn.
        int idx = day < boundaries[month - 1] ? month - 1 : month;
        // A day on or after December's boundary gives index 12, which wraps round to Capricorn.
        return signs[idx % 12];
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        // Here the parts are joined with a comma: (170,60) gives "170cm, 60kg".
        if (weight > 0) { if (sb.length() > 0) sb.append(", "); sb.append(weight).append("kg"); }
        return sb.toString();
    }

    public static int parseSafeInt(String value) {
        // Null, blank or non-numeric input gives 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 更新点赞后的计数值
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 计算月度平均值，保留一位小数。
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Uses float division and keeps one decimal, so 7 and 2 give "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 格式化发布时间：今天显示 HH:mm，昨天显示 yesterday，今年显示 MM-dd，往年显示 yyyy-MM-dd
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A timestamp from a different calendar year always gets the full date, even one from the
        // previous day when viewed on January 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The difference is in days of the year within the same year. A future timestamp gives a
        // negative value and falls through to the MM-dd branch.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Applies the same calendar-day rules as getPostTimeText: full date for another year, HH:mm
     * for today, "yesterday" for one day earlier, and MM-dd otherwise.
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 格式化距离显示（如 850m / 1.2km）。
     */
    public static String formatDistance(double meters) {
        // Negative distances return empty text.
        if (meters < 0) return "";
        // Below 1 km the value is truncated, so 850.9 shows "850m".
        if (meters < 1000) return (int) meters + "m";
        // 1234 metres gives "1.2km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 提取文本中的 # 话题标签。
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is '#' followed by ASCII word characters, and group 1 leaves out the '#'.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成私信唯一房间号。
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorting the ids first makes the room id the same whichever user comes first.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 向网络图片 URL 添加缩放宽度的处理参数。
     */
    public String appendImageResizeParam(String url, int targetWidth) {
        // A null or empty URL, or a width of zero or less, returns the URL unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String splitter = url.contains("?") ? "&" : "?";
        // The parameter follows "?" or "&", depending on whether a query is already there, so
        // "p.jpg" with 300 gives "p.jpg?imageView2/2/w/300".
        return url + splitter + "imageView2/2/w/" + targetWidth;
    }

    public long getGiftCoinCost(int quantity, int giftPrice) {
        // Quantity is clamped to at least 0 and price to at least 1, and the product is taken in
        // long.
        return (long) Math.max(quantity, 0) * Math.max(giftPrice, 1);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        // Here the parts are joined with " / ".
        if (weight > 0) { if (sb.length() > 0) sb.append(" / "); sb.append(weight).append("kg"); }
        return sb.toString();
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes, so 90 seconds at 5 per minute bills 2 minutes, which is 10.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    private static String resolveSexLabel(String gender) {
        // equalsIgnoreCase returns false for a null argument, so null input ends up as "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // The multiplication is done in long before the comparison.
        long total = (long) unitPrice * quantity;
        return balance >= total;
    }

    protected int getImageGridSpan(int imageCount) {
        // Gives 1 column for zero or one image, 2 for two or four, and 3 for any other count.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
