package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no state. The time-based methods read the system clock and default time zone.
 */
public class FootprintReporter {

    /**
     * Requires exactly 6 chars, unlike the 4-char check in FootprintParser. Character.isDigit also
     * accepts non-ASCII digits.
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验手机号格式是否合法
     * @param phone 手机号
     * @return 手机号是否合法
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 根据时间戳格式化聊天时间展示，展示规则：
     * 1分钟内：just now
     * 1小时内：X min ago
     * 24小时内：X h ago
     * 更早：月-日 时:分，例如 06-01 12:30
     * @param time 毫秒级时间戳
     * @return 展示时间
     */
    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past 24 h the year is omitted.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * VIP 套餐最终展示标价 = 基准价 * 百分比，过滤非法折扣
     * @param price 套餐基准售价
     * @param discountRate 折扣
     * @return 套餐最终展示标价
     */
    public int getVipPackagePrice(int price, int discountRate) {
        // The rate is a percentage clamped to 0..100, with truncating integer division.
        return price * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 格式化 VIP 到期时间，格式：Expires on yyyy-MM-dd
     * @param time VIP到期时间戳
     * @return VIP到期时间展示文案
     */
    private String formatVipExpireDate(long time) {
        // A non-positive time means no expiry to show.
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(time));
    }

    /**
     * 计算月均值，过滤无效数据
     * @param totalValue 总数
     * @param monthNum 统计月份
     * @return 平均值
     */
    public String calculateMonthlyAverage(int totalValue, int monthNum) {
        if (monthNum <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalValue / monthNum);
    }

    /**
     * Example: exp 150 in a level spanning 100..300 gives 25. A zero-width or inverted range reads
     * as 100.
     */
    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据身高、体重生成资料展示文案
     * @param height 身高 cm
     * @param weight 体重 kg
     * @return 展示文案
     */
    public static String buildBodyInfo(int height, int weight) {
        // 175 and 60 give "175cm / 60kg". Only weight gives "60kg". Neither gives "".
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * 格式化点赞数量展示文案，规则如下:
     * 1~999：实际数值字符串；1000~9999：保留1位小数 + k；大于等于10000：保留1位小数 + w
     * @param likeCount 点赞数量
     * @return 格式化后的展示文案
     */
    public String formatLikeCount(int likeCount) {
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
     * 判断当前是否可打招呼，打招呼达到 10 次不可再打招呼
     * @param lastSendTime 上次打招呼时间戳
     * @param todayCount  已打招呼次数
     * @return 是否可打招呼
     */
    public static boolean isGreetCooldownFinished(long lastSendTime, int todayCount) {
        // The cap here is 10, not 5. A lastSendTime of 0 always passes the interval.
        if (todayCount >= 10) {
            return false;
        }
        long current = System.currentTimeMillis();
        // 两次打招呼间隔 不小于 30 秒
        return current - lastSendTime >= 30 * 1000;
    }

    /**
     * 获取最后一条消息的展示内容，换行替换为空格，超过 14 个字符截断
     * @param lastMsg 最后一条消息内容
     * @return 展示内容
     */
    protected String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String safeMsg = lastMsg.replace("\n", " ").trim();
        // Output is at most 17 chars: 14 kept plus "...".
        if (safeMsg.length() > 14) {
            return safeMsg.substring(0, 14) + "...";
        }
        return safeMsg;
    }

    /**
     * 计算下一页的起始偏移量，用于列表分页拉取，过滤非法入参
     * @param currentOffset 当前已加载数据偏移量
     * @param pageSize 每页最大加载条数
     * @return 下一页起始偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0, so (20, 20) gives 40 and (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * Blank or non-numeric text gives 1. Parsed zero or negative values are returned as they are.
     */
    public static int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 根据时间戳格式化展示时间，格式如下：
     * 今天：时:分，例如 12:30
     * 昨天：yesterday
     * 当年：月-日，例如 05-20
     * 隔年：年-月-日
     * @param time 毫秒级时间戳
     * @return 展示时间
     */
    private String getPostTimeText(long time) {
        // Day comparisons use calendar fields in the default time zone.
        Calendar now = Calendar.getInstance(); // 获取当前时间
        Calendar target = Calendar.getInstance(); // 创建一个新日历对象，用来保存这条朋友圈发布的时间
        target.setTimeInMillis(time); // 将时间戳转换为Calendar对象

        // 跨年了
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // 年内：通过获取对应时间在该年中的第几天来判断，如果相差0天就代表是同一天，相差1天就代表是昨天
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // 当天内的时间
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        // 昨天
        if (dayDiff == 1) {
            return "yesterday";
        }
        // 更早，显示月和日
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    /**
     * 判断列表是否还可以加载更多数据（表示是否还可以继续拉取下一页）
     * @param loadedCount 当前已加载数据条数
     * @param limit 每页最大加载条数
     * @return 是否可以继续加载更多
     */
    protected boolean hasMoreData(int loadedCount, int limit) {
        if (limit <= 0) {
            return false;
        }
        // A full page suggests more data may exist.
        return loadedCount >= limit;
    }

    /**
     * 格式化未读消息角标展示文案，超过 99 条展示 99+
     * @param unreadCount 未读消息数量
     * @return 未读消息角标展示文案，无未读时返回空字符串
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatPriceText(long balance) {
        // The amount is in hundredths: 1999 gives "19.99" and 2000 gives "20".
        String price = String.format(Locale.US, "%.2f", balance / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 格式化用户最后活跃时间文案，规则如下：
     * 5分钟内：Online
     * 1小时内：Active X min ago
     * 24小时内：Active X h ago
     * 24小时外：Offline
     * @param lastActive 最后活跃时间
     * @return 展示文案
     */
    private static String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are truncated, so 150 minutes becomes "Active 2 h ago".
        long min = diff / (60 * 1000);

        if (min < 5) {
            return "Online";
        }
        if (min < 60) {
            return "Active " + min + " min ago";
        }
        if (min < 60 * 24) {
            return "Active " + (min / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 判断语音录制时长是否合法，合法范围：1~30秒
     * @param duration 录音时长ms
     * @return 是否符合发送要求
     */
    public static boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive, in ms.
        return duration >= 1000 && duration <= 30 * 1000;
    }

    /**
     * 校验录制时长是否合法，至少 2 秒，最多 60 秒
     * @param duration 录制时长ms
     * @return 时长是否合法
     */
    protected boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive: 2 s to 60 s, in ms.
        return duration >= 2000 && duration <= 60 * 1000;
    }
}
