/*
 * Stateless helpers that format times, counts and previews for chat and profile screens and check
 * codes, phones, renewal tips and greeting limits. The relative time labels read
 * System.currentTimeMillis on every call and fall back to absolute dates in the default time zone
 * and locale. There are no fields and no method depends on another, so the order of calls never
 * matters. Number formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    /**
     * 格式化聊天列表等页面的时间标签。
     * 一天以上显示 MM-dd HH:mm。
     */
    public String getChatTimeLabel(long timestamp) {
        // Each bucket floors its unit. A timestamp in the future gives a negative diff and shows
        // "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Past one day the label is absolute, with no year and in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算月平均值。
     * 保留1位小数。
     */
    private String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * 格式化聊天消息类型文案摘要。
     */
    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * 计算亲密度等级。
     * 统计亲密度值达到的阈值个数。
     */
    public int resolveClosenessLevel(int closeness) {
        // Every threshold is tested independently; because the list is ascending, this equals
        // counting the passed prefix. For example, 300 passes 10, 80 and 278 and fails 520, giving
        // level 3.
        int[] levels = new int[]{10, 80, 278, 520, 1314};
        int index = 0;
        for (int level = 0; level < 5; level++) {
            if (closeness >= levels[level]) {
                index++;
            }
        }
        return index;
    }

    /**
     * 构造通知展示内容。
     * 换行替换为空格，超过 16 个字符截断。
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 16) {
            return content.substring(0, 16) + "...";
        }
        return content;
    }

    /**
     * 计算礼物总价。
     * 单价不小于 0，数量不小于 1。
     */
    private static long calculateGiftTotal(int price, int count) {
        // The price is floored at 0 and the count at 1, so a count of 0 still charges one unit.
        // The long cast before multiplying lets 100000 * 50000 = 5000000000 exceed int range
        // without wrapping.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 格式化消息时间。
     * 一天以上显示 MM/dd HH:mm。
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Same buckets as getChatTimeLabel, but the absolute date uses "/" between month and day.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算通话费用。
     */
    protected long calculateCallCost(int durationSec, int pricePerMinute) {
        /* 逻辑：不足一分钟按一分钟计 */
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 59 s is 1 minute and 60 s is also 1.
        long billMinute = (durationSec + 59) / 60;
        return billMinute * pricePerMinute;
    }

    /**
     * 判断是否显示续费提示。
     * 到期前一天内显示。
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The tip shows only while unexpired and within 86400000 ms, with the bound inclusive.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 校验验证码输入。
     * 4 位数字验证码。
     */
    private static boolean isValidVerifyCode(String code) {
        // Exactly 4 characters, each a Unicode digit per Character.isDigit.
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
     * 根据最后活跃时间生成在线状态文案。
     * 5 分钟内显示在线，一天以上显示离线。
     */
    protected String getOnlineStatusText(long lastActive) {
        // The Online window is under 5 whole minutes. Hours are truncated, so 119 minutes reads
        // "Active 1 h ago", and 1440 minutes or more reads Offline.
        long diff = (System.currentTimeMillis() - lastActive) / (60 * 1000L);
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 校验手机号格式。
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化动态发布时间。
     * 当天显示 HH:mm，昨天显示 yesterday，今年更早显示 MM-dd，跨年显示 yyyy-MM-dd。
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // If the year differs the full date is shown, so the day difference is only compared
        // within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化未读数文案。
     * 超过 99 显示 99+。
     */
    public static String formatUnreadCount(int count) {
        /* 逻辑：未读数 0 不显示 */
        if (count <= 0) {
            return "";
        }
        // For example, 99 shows "99" and 100 shows "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 判断打招呼冷却是否结束。
     * 次数达到 5 次不可再发，间隔不少于 60 秒。
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The fifth greeting of the day blocks any more. Otherwise at least 60000 ms must have
        // passed, inclusive.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * 按分钟计算费用。
     * 不足一分钟按一分钟计。
     */
    public static long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds partial minutes up.
        long billMinute = (durationSec + 59) / 60;
        return billMinute * pricePerMinute;
    }

    /**
     * 格式化会员到期文案。
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // This date uses "-", unlike the "/" used in the VIP expiry text.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 生成最后消息预览摘要。
     * 换行替换为空格，超过 20 个字符截断。
     */
    private String getLastMessageDigest(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        // The cut is at 20 characters after flattening newlines and trimming, so a result is at
        // most 23 characters.
        return content.length() > 20 ? content.substring(0, 20) + "..." : content;
    }

    /**
     * 格式化粉丝数文案。
     * 千以上用 k、万以上用 w 单位，保留一位小数。
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            // Zero or a negative count gives "0". For example, 2400 gives "2.4k" and 35000 gives
            // "3.5w".
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * 判断是否还有更多数据。
     * 当前页数量达到分页大小时认为还有更多。
     */
    public static boolean hasMoreData(int currentSize, int pageSize) {
        // Returns true when the page is filled; a pageSize of 0 or less gives false.
        return pageSize > 0 && currentSize >= pageSize;
    }

}
