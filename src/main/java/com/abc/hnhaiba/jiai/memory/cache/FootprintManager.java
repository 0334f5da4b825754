/*
 * Turns raw values such as phone numbers, counts, timestamps, prices, user ids and message text
 * into display strings and yes/no checks for a chat and moments client. The class has no fields,
 * and no method calls another, so no state is shared and calls can come in any order. The
 * time-based methods read System.currentTimeMillis or Calendar.getInstance on each call, so their
 * results change with the clock and the device's default time zone and locale.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * 格式化展示手机号，脱敏处理
     * @param mobile 手机号
     * @return 脱敏后的手机号
     */
    public String formatDisplayPhone(String mobile) {
        // Strings shorter than 7 chars come back unchanged. Otherwise the first 3 and last 4 chars
        // are kept, e.g. 13800001111 gives 138****1111.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 校验朋友圈发布内容是否合法，可以只有图片，文字长度不超过 300
     * @param content 发布内容
     * @param imageCount 图片数量
     * @return 内容是否合法
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only text both count as empty, so a text-free post passes only with
        // at least one image. Any non-empty trimmed text must be at most 300 chars, whatever the
        // image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * 格式化未读消息数量展示，超过 99 条展示 99+
     * @param unreadCount 未读消息数量
     * @return 展示文案，无未读时返回空字符串
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否为官方账号
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null and empty ids are rejected first, so startsWith never runs on null. After that,
        // either the official_ prefix or the exact id 8888 qualifies.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 格式化朋友圈发布时间：
     * 今天：时:分
     * 昨天：yesterday
     * 当年：月-日
     * 隔年：年-月-日
     * @param time 毫秒级时间戳
     * @return 展示时间
     */
    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // Any timestamp from another calendar year takes this branch, including the evening before
        // when today is the first day of the year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // Day-of-year numbers count calendar days, not 24-hour spans, so 23:59 yesterday and 00:01
        // today differ by 1. A later day this year gives a negative difference and falls through
        // to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    /**
     * 判断当前是否可打招呼：打招呼次数少于 5 次，且距上次打招呼不少于 30 秒
     * @param lastSendTime 上次打招呼时间戳
     * @param sendCount 已打招呼次数
     * @return 是否可打招呼
     */
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count limit is checked before the clock is read. A lastSendTime of 0 passes the 30
        // 000 ms cooldown.
        if (sendCount >= 5) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastSendTime >= 30 * 1000;
    }

    /**
     * 格式化展示手机号，格式为 138****8888
     * @param mobile 11位手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 根据当前用户ID和对方用户ID生成私信会话的唯一标识，规则：两个用户ID字典序排序后用冒号拼接
     * @param currentUserId 当前用户ID
     * @param otherUserId 对方用户ID
     * @return 会话ID
     */
    public static String getPrivateChatId(String currentUserId, String otherUserId) {
        if (currentUserId == null || otherUserId == null) {
            return "";
        }
        // Ordering with compareTo makes the id the same for either caller: (u2, u1) and (u1, u2)
        // both give u1:u2.
        return currentUserId.compareTo(otherUserId) < 0
                ? currentUserId + ":" + otherUserId
                : otherUserId + ":" + currentUserId;
    }

    /**
     * 计算优惠后的价格，过滤非法折扣
     * @param price 原价
     * @param discountRate 折扣
     * @return 优惠后的价格，单位：元
     */
    protected int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped to 0..100 and the integer division truncates, e.g. price 199 at rate
        // 85 gives 16915 / 100 = 169.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return price * safeRate / 100;
    }

    /**
     * 获取会话列表最后一条消息的展示内容，换行替换为空格，超过 20 个字符截断
     * @param lastMsg 最后一条消息内容
     * @return 展示内容
     */
    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Only \n is replaced before trimming. The 20-char limit counts Java chars, and the
        // ellipsis is added after the cut.
        String safeMsg = lastMsg.replace("\n", " ").trim();
        if (safeMsg.length() > 20) {
            return safeMsg.substring(0, 20) + "...";
        }
        return safeMsg;
    }

    /**
     * 校验手机号格式是否合法，支持中国大陆 11 位手机号
     * @param phoneNumber 手机号
     * @return 手机号是否合法
     */
    private boolean checkMobileNumber(String phoneNumber) {
        // String.matches must cover the whole input: exactly 11 digits, a leading 1, then a second
        // digit from 3 to 9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Locale.US keeps a dot as the decimal mark. For example, 1500 gives 1.5k, 12345 gives 1.2w,
     * and 0 or below gives an empty string.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 获取会员剩余天数，不足 1 天按 1 天算
     * @param vipExpireTime 会员到期时间戳
     * @return 剩余天数，已到期返回 0
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // This is ceiling division by one day (86 400 000 ms, which fits in int). 1 ms left gives
        // 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 根据出生日期计算星座
     * @param month 出生月份
     * @param day 出生日期
     * @return 星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundaryDay entry is the first day of that month that belongs to the next sign.
        // Month 1 day 15 is below 20, so index 0, Capricorn. Month 12 day 25 gives index 12, which
        // % 12 wraps back to Capricorn.
        int signIndex = (day < boundaryDay[month - 1]) ? (month - 1) : month;
        return signs[signIndex % 12];
    }

    /**
     * 格式化粉丝数量展示
     * @param count 粉丝数量
     * @return 展示字符串
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 解析朋友圈动态文本中的话题标签，话题规范：#话题名（字母、数字、下划线）
     * @param content 动态文本内容
     * @return 话题列表
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // group(1) drops the #, and repeats are kept in text order: "#a_1 hi #b #a_1" gives [a_1,
        // b, a_1].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 按分钟计算通话费用
     * @param seconds 通话秒数
     * @param ratePerMinute 每分钟费用
     * @return 通话总费用
     */
    private static long getMinuteCharge(int seconds, int ratePerMinute) {
        // Seconds are rounded up to whole minutes before the long multiply, e.g. 61 s gives (61 +
        // 59) / 60 = 2 minutes.
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // 按分钟向上取整
        return (long) ((seconds + 59) / 60) * ratePerMinute;
    }

    /**
     * 根据毫秒时间戳格式化会话展示时间
     * @param timestamp 毫秒级时间戳
     * @return 展示时间字符串
     */
    public static String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative difference and shows "just now". Example: 150
        // minutes is 9 000 000 ms, and 9 000 000 / 3 600 000 = 2, so "2 h ago".
        long diffMillis = System.currentTimeMillis() - timestamp;

        // 1分钟内
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        // 1小时内
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        // 24小时内
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        // 超过1天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 判断消息是否可以撤回（发送后 120 秒内可撤回）
     * @param sendTime 发送时间戳
     * @return 消息是否可撤回
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The 120 000 ms window is inclusive. A non-positive sendTime is never recallable.
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    /**
     * 判断列表是否可以自动分页加载更多，当前页数据量达到每页最大条数便可继续拉取下一页
     * @param currentSize 当前页已加载数据条数
     * @param limit 每页最大加载条数
     * @return 是否可以继续加载更多
     */
    private static boolean canLoadMore(int currentSize, int limit) {
        if (limit <= 0) {
            return false;
        }
        // A full page (size at least limit) suggests more rows exist. A shorter page or a
        // non-positive limit stops paging.
        return currentSize >= limit;
    }
}
