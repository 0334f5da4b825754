/*
 * Formats chat and profile data for display: online status, post times, distance, gift cost, voice
 * length, badges, zodiac signs, money in yuan and record-length checks. The class has no fields,
 * so each method depends only on its arguments, plus the clock, default locale and time zone for
 * the time-based ones.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    private String getOnlineStatusText(long lastOperationTime) { // 在线状态文本
        long diff = System.currentTimeMillis() - lastOperationTime;
        long minutes = diff / (60 * 1000L);
        // Truncated minutes are compared in ascending order, with Online under 5 minutes; a future
        // timestamp gives negative minutes and shows Online.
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

    public static String formatMomentPublishTime(long millis) { // 朋友圈发布时间
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);

        // The year is compared first because DAY_OF_YEAR only orders days within one year; same
        // day gives a clock time, a one-day gap gives yesterday, and other days give month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int today = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (today == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (today - targetDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatDistance(double distanceMeters) { // 距离展示
        if (distanceMeters < 0) return "";
        // Negative distances give an empty string; under 1000 the meters are truncated, e.g. 999.9
        // gives "999m", and larger values give one decimal, e.g. 1500 gives "1.5km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static long calculateGiftTotal(int giftCount, int giftUnit) { // 礼物总价计算
        int safeCount = Math.max(giftCount, 0);
        // The count is floored at 0 and the unit at 1, and the long cast happens before
        // multiplying, so (3, 0) gives 3 and large products do not overflow int.
        return (long) safeCount * Math.max(giftUnit, 1);
    }

    public String formatVoiceDuration(int durationSec) { // 语音时长格式化
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static int getImageGridSpan(int imageCount) { // 图片栅格跨度
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) { // 等级进度百分比
        if (nextLevelExp <= levelStartExp) return 100;
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static long getGiftCoinCost(int giftCount, int giftPricePerUnit) { // 礼物总价
        int count = Math.max(giftCount, 0);
        int unit = Math.max(giftPricePerUnit, 1);
        return (long) count * unit;
    }

    protected String getPrivateChatId(String leftId, String rightId) { // 私聊会话唯一标识
        // Lexicographic ordering gives both participants the same id, e.g. ("u2", "u1") gives
        // "u1_u2"; a null side gives "".
        if (leftId == null || rightId == null) return "";
        if (leftId.compareTo(rightId) < 0) {
            return leftId + "_" + rightId;
        }
        return rightId + "_" + leftId;
    }

    public String trimMessagePreview(String lastContent) { // 消息摘要裁剪
        if (lastContent == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 24
        // characters keeps the first 24 plus "...".
        String text = lastContent.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...";
        }
        return text;
    }

    private String getGenderText(String sex) { // 性别文本
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String getMemberExpireText(long expireTime) { // 会员到期文案
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    public static int getNextPageOffset(int currentOffset, int limit) { // 下一页偏移量
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private static String getUnreadBadgeText(int unreadCount) { // 未读角标文本
        if (unreadCount <= 0) return "";
        // This badge caps at "999+" and returns "" for zero or negative counts.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) { // 是否可加载更多
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected String resolveZodiacSign(int month, int day) { // 星座判定
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days holds the first day of the next sign in each month; on or after it the index moves
        // one sign on, and % 12 wraps December 22 and later back to Capricorn. For example, March
        // 21 gives index 3, Aries.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String formatCentToYuan(long amountCent) { // 分转元数值
        String value = String.format(Locale.US, "%.2f", amountCent / 100.0);
        // Two decimals are kept unless they are ".00", so 1500 gives "15" and 1550 gives "15.50".
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private boolean checkMobileNumber(String phone) { // 手机号校验
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int parseSafeInt(String value) { // 字符串转整数
        // Blank, null or unparseable input, including values outside int range, falls back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkRecordDuration(long durationMs) { // 录音时长校验
        // Both bounds are inclusive, so 2000 ms and 30000 ms both pass.
        return durationMs >= 2000 && durationMs <= 30000;
    }

}
