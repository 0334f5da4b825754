/*
 * Stateless helpers that turn raw values such as cents, seconds, epoch millis, counts, ids and
 * free text into display strings or small numbers for a UI. The class has no fields, so the
 * methods share no state and may be called in any order. The time-based methods read the system
 * clock, default calendar and default locale on every call, so their results shift with the
 * current time and device settings. The other methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    /**
     * 格式化钱包金额（分转元显示）
     */
    private String formatPriceText(long priceCents) {
        // Dividing by 100.0 gives yuan, and "%.2f" with Locale.US always uses a dot. So 1550
        // becomes "15.50", while 1500 becomes "15.00" and then "15" after the trim below.
        double priceYuan = priceCents / 100.0;
        String result = String.format(Locale.US, "%.2f", priceYuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 格式化音视频通话时长
     */
    protected String formatCallDuration(int seconds) {
        // Negative input shows as zero. The hour field appears only when it is non-zero: 3725
        // gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 计算礼物总金额（个数 * 单价）
     */
    public static long calculateGiftTotal(int count, int price) {
        // The count is floored at 0 and the price at 1, so 3 gifts at price 0 total 3. The long
        // cast happens before the multiply, so large products do not wrap as int.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private static String getAveragePerMonth(int total, int months) {
        // A zero or negative month count returns "0" instead of dividing by zero. Otherwise a
        // total of 7 over 2 months gives "3.5".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 构建分享链接（拼接推广码参数）
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the URL already has a query, so "a?x=1" with code "k" becomes
        // "a?x=1&code=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 获取VIP会员剩余天数
     */
    protected int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;

        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Adding one day minus one millisecond before dividing rounds up. Even 1 ms left counts as
        // 1 day, and exactly 24 h stays at 1.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // A tag is only ASCII letters, digits and underscore after a hash, and duplicates are kept
        // in order. So "#a_1 #b-c #a_1" yields "a_1", "b", "a_1".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化动态发布时间（今天/昨天/日期）
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar currentCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Only the year and the day of the year in the default time zone are compared. Another
        // year shows the full date, the same day shows the clock time, the previous day shows
        // "yesterday", and any other offset shows month and day.
        if (currentCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        int dayOffset = currentCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 根据最后活跃时间获取在线状态文本
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long interval = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. Under 3 reads as Online, under 60 as minutes, and under 1440 as
        // whole hours, so 150 minutes gives "2 h ago". A future time gives a negative interval,
        // which also reads as Online.
        long minutes = interval / 60000;
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * 格式化未读消息数量显示
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or negative counts show no badge.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 转换性别类型为显示文本
     */
    public String resolveSexLabel(String sexType) {
        if ("M".equalsIgnoreCase(sexType)) return "Male";
        if ("F".equalsIgnoreCase(sexType)) return "Female";
        return "Unknown";
    }

    /**
     * 解析亲密关系等级
     */
    private static int resolveClosenessLevel(int intimacy) {
        // The level is the number of leading thresholds reached, from 0 to 5. Scanning stops at
        // the first threshold missed, so 300 gives 3.
        int[] levelThreshold = {10, 90, 258, 520, 1314};
        int level = 0;
        for (int threshold : levelThreshold) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算分页加载下一页的偏移量
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算通话费用（分钟向上取整）
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // (seconds + 59) / 60 is an integer ceiling to whole minutes, so 61 s bills 2 minutes. The
        // long cast widens only the final product.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    public static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((duration + 59) / 60) * pricePerMinute;
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String getPostTimeText(long postTime) {
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This uses the same year and day-of-year buckets as formatMomentPublishTime.
        int dayOffset = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 计算经验进度百分比
     */
    public int calculateExpPercent(long currentExp, long lastLevelExp, long nextLevelExp) {
        if (nextLevelExp <= lastLevelExp) return 100;
        // This gives progress within the current level band: 150 between 100 and 300 gives 50 *
        // 100 / 200 = 25. Results are clamped to 0..100, and an empty or inverted band reports
        // 100.
        long percent = (currentExp - lastLevelExp) * 100L / (nextLevelExp - lastLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据内容类型计算网格列数
     */
    public int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, exactly 2 or 4 images use two, and every other count
        // uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断是否还有更多数据（本次加载数量达到分页大小）
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A page filled to pageSize suggests more may follow. A non-positive page size always
        // reports no more.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
