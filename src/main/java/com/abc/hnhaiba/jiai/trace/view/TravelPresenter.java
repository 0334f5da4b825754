/*
 * Independent display and billing helpers cover several jobs: parsing integers with a fallback,
 * computing ages, testing VIP expiry windows, computing per-minute charges, building thumbnail
 * URLs and showing relative chat times. Others format compact counts with k or w suffixes, give
 * intimacy levels from fixed thresholds, decide time dividers, and format distances and cent
 * prices. There are no fields, and no method calls another, so call order does not matter.
 * Time-based methods read the system clock at each call, and date formats use the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Unlike parseUserLevel elsewhere in the package, this falls back to 1 instead of 0 for null,
     * blank or non-numeric input. Surrounding whitespace is trimmed first.
     */
    protected int parseSafeInt(String value){
        if(value == null || value.trim().isEmpty()){
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's birthday has not yet arrived, for example when the
        // birth day is 10 June and today is 9 June.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // The window is seven days: an expiry 3 days ahead gives true, while one 8 days ahead, or
        // one already past, gives false.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    private long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole minutes, so 61 seconds bills 2 minutes. The multiply is done in long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    protected String buildThumbnailUrl(String url, int width) {
        // A null or empty URL, or a non-positive width, returns the input unchanged, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks & when a query string already exists, so the resize parameter is appended to it
        // instead of starting a second ?.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "x-oss-process=image/resize,w_" + width;
    }


    protected String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        // Future timestamps make delta negative and return just now.
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return delta / (60 * 1000L) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return delta / (60 * 60 * 1000L) + " h ago";
        // Anything older than a day shows month/day and time, with a slash separator here.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected long getMinuteCharge(int seconds, int coinPerMinute) {
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before dividing by 60 rounds seconds up to minutes before the long multiply:
        // 90 seconds at 3 coins gives 2 × 3 = 6.
        return (long) ((seconds + 59) / 60) * coinPerMinute;
    }

    private long calculateGiftTotal(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        // The price floors at 1 and the count at 0, so a zero price still costs 1 per item.
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }
    /**
     * 格式化列表里的粉丝/关注数字
     * 0不显示，千写X.Xk，万写X.Xw
     */
    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Float division is followed by one decimal: 2300 gives 2.3k, and from 10000 up, 12000
        // gives 1.2w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 格式化未读角标
     * 0不显示，超过999显示999+
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数
     * 0不显示，999以下直接写，千写X.Xk，万写X.Xw
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Uses the same steps as formatFansCount: 4500 gives 4.5k, and 25000 gives 2.5w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 根据亲密度值算等级
     * 每达到 10、94、269、520、1314 升一级
     */
    private static int getIntimacyLevel(int value) {
        int level = 0;
        int[] limit = {10, 94, 269, 520, 1314};
        // The thresholds ascend, so the level ends as the number of thresholds reached: 100 passes
        // 10 and 94 and gives 2, 9 gives 0, and 5000 gives 5.
        for (int i = 0; i < limit.length; i++) {
            if (value >= limit[i]) level = i + 1;
        }
        return level;
    }

    /**
     * 判断两条消息之间要不要插一条时间分割线
     * 超过5分钟就展示
     */
    private static boolean shouldShowTimeDivider(long lastTime, long newTime) {
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (lastTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. Exactly 5 minutes apart shows
        // no divider, while 5 minutes plus 1 ms does.
        return Math.abs(newTime - lastTime) > 5 * 60 * 1000L;
    }

    public static String formatConversationTime(long time) {
        long delta = System.currentTimeMillis() - time;
        // The thresholds are int milliseconds, and one day is 86,400,000, which fits in int.
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }
    public boolean checkRecordDuration(long durationMs) {
        long min = 2000;  // 最短2秒
        long max = 60000; // 最长60秒
        // Both bounds are inclusive: 2000 and 60000 ms pass, and 1999 fails.
        return durationMs >= min && durationMs <= max;
    }
    public static String formatWealthValue(long value) {
        // Negatives are clamped to 0 before display.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below a kilometre the metres are truncated, so 999.9 shows 999m. From 1000 up,
        // kilometres get one decimal, so 2340 gives 2.3km.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static String calculateMonthlyAverage(int totalCount, int monthCount) {
        // A non-positive month count returns "0" before any division. Otherwise, 7 over 2 gives
        // 3.5.
        if (monthCount <= 0) return "0";
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 分转元，整数金额去掉 ".00"
    private static String formatPriceText(long priceCent) {
        // Converts cents to two decimals: 1999 gives 19.99, and 500 gives 5.00, which is then cut
        // to 5.
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Caps at 99+, lower than the 999+ cap used by getUnreadBadgeText.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

}
