/*
 * Static and instance helpers for profile, feed and chat screens. They score profile completeness,
 * format expiry dates, activity status, counts, distances, prices and post times, mask phone
 * numbers, extract hashtags and join tags. The class has no fields, and each method uses only its
 * arguments and, for time-based text, the current clock and default calendar. The one internal
 * link is calculateGridColumns, which passes straight through to getImageGridSpan.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    public static int getInfoCompleteness(String nickname, String sign, String city, int tagCount) {
        int result = 0;
        // The nickname is not trimmed, so spaces alone earn the 30 points.
        if (nickname != null && !nickname.isEmpty()) result += 30;
        if (sign != null && !sign.trim().isEmpty()) result += 20;
        if (city != null && !city.trim().isEmpty()) result += 20;
        // Tags are capped at 6: nickname, city and 3 tags give 30+20+15 = 65, and a negative
        // tagCount subtracts points.
        result += Math.min(tagCount, 6) * 5;
        return Math.min(result, 100);
    }

    public static String formatVipExpireDate(long time) {
        if (time <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is rendered in the default time zone and locale.
        return "Expires on " + fmt.format(new Date(time));
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60000;
        // Under three minutes counts as online, and so does a future timestamp, whose difference
        // is negative.
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        // Whole hours by integer division: 130 minutes gives "Active 2 h ago", and 1440 minutes or
        // more is "Offline".
        if (minute < 1440) return "Active " + minute / 60 + " h ago";
        return "Offline";
    }

    private int calculateGridColumns(int count) {
        return getImageGridSpan(count);
    }

    private boolean hasMoreData(int currentSize, int totalSize) {
        // A zero or negative total always means no more data.
        return totalSize > 0 && currentSize < totalSize;
    }

    public static String getAveragePerMonth(int allCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", allCount / (float) monthCount);
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // 100 and above give "99+", and zero or negatives give an empty string.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public String appendImageResizeParam(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) return url;
        String p = "x-oss-process=image/resize,w_";
        // Uses "&" when the url already has a query and "?" otherwise.
        return url.contains("?") ? url + "&" + p + w : url + "?" + p + w;
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // The cast truncates, so 999.9 shows "999m".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    // 用户标签拼接（最多展示5个）
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops after five accepted tags; skipped null or blank entries do not count.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected String formatDisplayPhone(String number) {
        // Null and strings shorter than 7 are returned as they are; "13812345678" gives
        // "138****5678".
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private String maskPhoneNumber(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /**
     * 折扣价计算（折扣率限制在0-100）
     */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0 to 100 before the multiply, and integer division truncates: 199
        // at 85 gives 16915/100 = 169.
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 礼物总价（单价负数按0、数量至少为1）
     */
    private long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1; the long product keeps
        // large totals from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 粉丝数格式化显示（1w/1k）
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        // 1500 gives "1.5k", and 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 昵称合法性校验（长度1-20，仅英文、数字、下划线）
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Trimmed length must be 1 to 20, using only ASCII letters, digits and underscores.
        return trim.length() >= 1 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 动态发布时间格式化（今天显示时分、昨天、今年显示月日、往年显示完整日期）
     */
    public static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Compares day of year within the same calendar year, so one day earlier is "yesterday"
        // and other days this year show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 中国大陆手机号格式校验
     */
    private boolean checkMobileNumber(String mobile) {
        // matches needs the whole string: 11 digits, starting with 1 and then 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 话题标签解析
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#", so "#a_b!" gives "a_b", and repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 帖子图片9宫格列数规则
     */
    private static int getImageGridSpan(int size) {
        if (size <= 1) return 1;
        // Two or four images form a two-column grid, while three and five or more use three
        // columns.
        if (size == 2 || size == 4) return 2;
        return 3;
    }
}
