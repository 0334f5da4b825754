/*
 * Collects helpers for chat timing, post times, prices, gift costs, image grid layout and input
 * checks. There are no fields, so methods depend only on their arguments, the system clock and,
 * for date text, the default locale and time zone. Numeric strings use Locale.US. The two
 * post-time methods choose between clock time, "yesterday", month-day and full date by comparing
 * calendar fields rather than elapsed milliseconds.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    public boolean shouldShowTimeDivider(long prevMessageTimestamp, long currentMessageTimestamp) {
        // A missing previous timestamp always shows the divider. Otherwise the absolute gap must
        // exceed 600 000 ms, so exactly ten minutes does not.
        if (prevMessageTimestamp <= 0) return true;
        return Math.abs(currentMessageTimestamp - prevMessageTimestamp) > 10 * 60 * 1000;
    }

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 1 ms left still counts as 1 day, and a past expiry gives 0.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 折扣价格计算（原价打折）
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, and the product is taken before dividing so 999 at 85
        // gives 849.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private long calculateGiftTotal(int giftPrice, int quantity) {
        // Negative prices count as 0 and quantities below 1 count as 1, multiplied as long.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 格式化帖子/动态发布时间
     */
    public String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any change of year shows the full date, so a post from 31 December read on 1 January
        // shows "yyyy-MM-dd", not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Counts calendar days, not 24-hour spans: 23:50 yesterday read at 00:10 gives 1, which is
        // "yesterday". A later date in the same year gives a negative value and falls to the
        // month-day branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 构建私聊会话 ID（双方 ID 排序拼接）
     */
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by compareTo gives one id whichever user comes first: ("u2", "u1") and ("u1",
        // "u2") both give "u1_u2". A null on either side gives an empty string.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    /**
     * 解析动态话题标签
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscores after '#', kept in order with repeats.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 折扣价格计算
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Clamps the percent, then multiplies before the integer divide, which truncates the
        // result.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 语音时长格式化（秒数转文字）
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05" and 125 gives "02:05".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 距离格式化展示（米/公里）
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000 the metres are truncated, so 999.9 gives "999m". From 1000 up one decimal of
        // km is shown, so 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 手机号格式验证
     */
    private static boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits starting with 1 and then 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The " / " separator is added only when a height was already written.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可撤回（3 分钟以内）
     */
    protected boolean canRecallMessage(long messageTimestamp) {
        // A missing timestamp cannot be recalled. Otherwise the age must be at most 180 000 ms,
        // and a timestamp ahead of the clock gives a negative age that also passes.
        if (messageTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimestamp;
        return diff <= 3 * 60 * 1000;
    }

    /**
     * 月均值计算（月数无效时返回 "0"）
     */
    public String calculateMonthlyAverage(int totalAmount, int totalMonths) {
        // A month count of 0 or less returns "0" instead of dividing; 100 over 3 gives "33.3".
        if (totalMonths <= 0) return "0";
        float avg = (float) totalAmount / totalMonths;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 格式化动态发表时间
     */
    private static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Follows the same steps as getPostTimeText: a different year shows the full date, the
        // same day shows the time, the day before shows "yesterday", and other days show
        // month-day.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 礼物总价计算（单价 × 数量）
     */
    private static long getGiftCoinCost(int unitPrice, int quantity) {
        // The long cast before the multiply keeps large totals from overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 根据数量计算九宫格展示列数
     */
    private static int calculateGridColumns(int imageCount) {
        // Zero or one image gives 1 column, 2 or 4 images give 2 columns, and every other count
        // gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断金币是否足够支付礼物
     */
    private static boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        // The long cast comes before the multiply, so a large price × quantity does not overflow
        // int. A balance equal to the cost counts as enough.
        return coinBalance >= (long) giftPrice * quantity;
    }

    /**
     * 列表分页是否还有更多数据
     */
    private boolean hasMoreData(int fetchedSize, int pageSize) {
        // A full page means more may exist; a page size of 0 or less gives false.
        return pageSize > 0 && fetchedSize >= pageSize;
    }

    /**
     * 语音录制时长是否在允许范围内
     */
    public boolean checkRecordDuration(long durationMillis) {
        // Accepts 2 to 15 seconds, with both ends included, measured in milliseconds.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
