/*
 * Stateless formatting and check helpers for chat and profile screens: relative and calendar time
 * labels, call durations, compact counts, paging offsets, membership expiry and renewal checks,
 * thumbnail URLs and verification-code format. Nothing is stored between calls; each method works
 * only on its arguments, and the ones that compare against now read System.currentTimeMillis or
 * Calendar.getInstance on each call, so results depend on the device clock, time zone and default
 * locale. No method calls another, so there is no required call order.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    /** 会话列表时间展示：微信风格 */
    public String formatConversationTime(long mills) {
        long diff = System.currentTimeMillis() - mills;
        // Thresholds are checked smallest first: 90 seconds gives "1 min ago", 25 hours falls
        // through to a "MM-dd HH:mm" date, and a future time gives a negative diff and "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(mills));
    }

    // 礼物总价：单价下限为 0，数量下限为 1
    protected long calculateGiftTotal(int giftPrice, int count) {
        // A count of 0 or less is billed as 1, so price 10 with count 0 gives 10; the long cast
        // keeps the product in 64 bits.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal accepts null: "m" gives "Male", null gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // 专门负责处理 Page 参数累加的方法
    public static int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as 0, so offset -5 with limit 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired without reading the clock; an expiry equal to
        // now is not yet expired because the test is strictly less-than.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /** 通用缩略图 URL 构建：通过 imageView2 参数按宽度缩放 */
    public static String buildThumbnailUrl(String originUrl, int dimension) {
        if (originUrl == null || originUrl.isEmpty() || dimension <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // Uses the same "?" or "&" choice as other thumbnail builders, so "a.jpg" with 300 becomes
        // "a.jpg?imageView2/2/w/300".
        return originUrl + separator + "imageView2/2/w/" + dimension;
    }

    public static String formatCallDuration(int duration) {
        int realDuration = Math.max(duration, 0);
        // 3725 seconds splits into 1 h, 2 min, 5 s and gives "1:02:05"; 65 seconds gives "01:05".
        // Hours are unpadded, and negative durations become "00:00".
        int hours = realDuration / 3600;
        int minutes = (realDuration % 3600) / 60;
        int seconds = realDuration % 60;
        return hours > 0
            ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
            : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // 专门负责计算续费弹窗展示逻辑的方法
    protected boolean needShowVipDialog(long expireTime) {
        // 具体求值逻辑：当剩余时间大于 0 且在 7 天以内时返回 true
        long diff = expireTime - System.currentTimeMillis();
        // Seven days is 604,800,000 ms; the window excludes now and includes the exact seven-day
        // mark, and a past expiry returns false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    // 根据出生时间戳计算真实年龄，兼顾当年是否已过生日
    protected int calculateAge(long birth) {
        if (birth <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birth);
        // With a year difference of 30 and a birth month later than the current month, the result
        // is 29; a birth later this year or in the future goes negative and is clamped to 0.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts a year while today's month and day are still before the birthday's. Results below
        // 0 clamp to 0.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 本地赞数更新：根据操作方向增加或减少，下限钉在 0
    private static int updatePraiseCount(int current, boolean isPositive) {
        // Decrementing from 0 stays at 0; incrementing has no upper clamp.
        return isPositive ? current + 1 : Math.max(0, current - 1);
    }

    public static String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, so 4.9 minutes counts as 4 and shows "Online"; a future
        // timestamp also gives "Online".
        long minutes = diff / (1000 * 60);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 魅力值格式化：1000 以下显示真实数字，1000 以上显示 k 缩写，百万以上显示 m 缩写 */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    private static int getVipPackagePrice(int basePrice,int discount){
        // The discount is a percentage clamped to 0..100, then integer division truncates: base
        // 199 at 85 gives 16915 / 100 = 169, and a discount of 150 is treated as 100.
        return basePrice * Math.max(0,Math.min(100,discount)) / 100;
    }

    //对短信验证码输入内容的有效性进行专项校验（6 位纯数字，确保验证码格式正确）
    public boolean checkSmsCode(String smsCode) {
        // The length check runs first, so the loop only ever sees exactly six characters.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // 验证是否全部由数字组成
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, not only '0' to '9'.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String formatCommentCount(int count) {
        // 1,240 gives "1.2k" and 12,345 gives "1.2w"; zero or negative counts give an empty
        // string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean needShowMessageTime(long last, long current) {
        if (last <= 0) return true;
        // Math.abs makes the argument order irrelevant; a gap of exactly 300,000 ms returns false,
        // and a last time of 0 or less always shows the time.
        long delta = Math.abs(current - last);
        return delta > 5 * 60 * 1000;
    }

    // 负责处理“下一页 Offset”的核心计算方法
    public static int getNextPageOffset(int currentOffset, int limit) {
        // 逻辑：新偏移量 = 当前偏移量 + 已加载的条数
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    public static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Different calendar years always get a full date, so the day-of-year subtraction below
        // only compares days within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A gap of 0 shows the time of day and 1 shows "yesterday"; larger gaps, and negative ones
        // for later dates in the same year, show "MM-dd".
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayGap == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 封装列表加载更多的判定逻辑
    protected boolean canLoadMore(int pageCount, int pageSize) {
        // 页大小有效且本页返回条数达到页大小时，认为还有下一页
        return pageSize > 0 && pageCount >= pageSize;
    }

    // 九宫格列数计算：1 张图 1 列，2 或 4 张图 2 列，其余 3 列
    private static int getImageGridSpan(int imageCount) {
        // Zero and negative counts also give one column; 3, 5 and 9 images give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
