package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 辅助工具解析器，处理时间、标签、计费及用户资料相关的解析与格式化。
 */
public class DiaryParser {

    /**
     * 根据毫秒时间戳生成会话时间标签文本。
     *
     * @param timestamp 消息时间戳
     * @return 格式化后的显示文字
     */
    private static String formatConversationTime(long timestamp) {
        // 根据与当前时间的时间差输出相对时间文本，超过一天显示日期
        long delta = System.currentTimeMillis() - timestamp;
        // Future timestamps also read "just now".
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            // Minutes round down, so 119,999 ms reads "1 min ago".
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        // From one day on, only the date is shown, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取聊天消息类型摘要文字。
     *
     * @param msgType 消息类型
     * @return 提示文案
     */
    private static String getMessageTypeLabel(int msgType) {
        // Codes outside 1–5 give empty text.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 计算分页列表下一页偏移量。
     *
     * @param offset 起始偏移量
     * @param pageSize 每页大小
     * @return 偏移量
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative offset and size count as 0, so (20, 10) gives 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验是否需要弹出 VIP 会员提示。
     *
     * @param vipEndTime VIP 到期时间戳
     * @return 是否需要展示
     */
    private static boolean needShowVipDialog(long vipEndTime) {
        // The window is above 0 and up to 259,200,000 ms inclusive. An expiry already passed, or
        // an end time of zero or less, never shows.
        long diff = vipEndTime - System.currentTimeMillis();
        // 未过期且 3 天以内即将过期
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断当前会话是否为系统消息。
     *
     * @param conversationId 会话ID
     * @return 是否为系统消息
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The match is case-sensitive. Besides the "system_" prefix, only the exact id "8888"
        // counts.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 频控打招呼行为。
     *
     * @param lastGreetEnd 上次打招呼时间
     * @param totalGreetings 总招呼次数
     * @return 是否允许打招呼
     */
    private static boolean canSendGreeting(long lastGreetEnd, int totalGreetings) {
        // Ten or more greetings are blocked no matter how much time has passed.
        if (totalGreetings >= 10) {
            return false;
        }
        // The 30 s gap is inclusive. A last time in the future gives a negative gap and blocks.
        return System.currentTimeMillis() - lastGreetEnd >= 30_000L;
    }

    /**
     * 计算通话总花费金币。
     *
     * @param chatDuration 通话时长 (秒)
     * @param coinsPerMin 每分钟耗费金币数
     * @return 待扣额
     */
    public static long calculateCallCost(int chatDuration, int coinsPerMin) {
        // A duration or rate of zero or less costs 0. Any started minute is charged: 1–60 s is one
        // minute and 61 s is two. The long cast applies before multiplying by the rate.
        if (chatDuration <= 0 || coinsPerMin <= 0) {
            return 0;
        }
        // 按分钟向上取整计费
        return (long) ((chatDuration + 59) / 60) * coinsPerMin;
    }

    /**
     * 格式化距离显示。
     *
     * @param meters 距离 (米)
     * @return 格式化后距离字符串
     */
    private String formatDistance(double meters) {
        // A negative distance gives empty text.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 m reads "999m".
            return (int) meters + "m";
        }
        // 1234 m gives "1.2km". Locale.US keeps '.' as the separator.
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 获取用户的在线状态文本。
     *
     * @param lastActiveTime 最后一次活动时间戳
     * @return Online, Offline 或 Active 文字标签
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        // 根据用户最后活跃时间计算时间差，并转换为状态文字
        long delta = System.currentTimeMillis() - lastActiveTime;
        // Under three minutes counts as online, including a future time.
        if (delta < 3 * 60_000L) {
            return "Online";
        }
        if (delta < 60 * 60_000L) {
            return "Active " + (delta / 60_000L) + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            return "Active " + (delta / 3_600_000L) + " h ago";
        }
        // A day or more gives "Offline", with no date.
        return "Offline";
    }

    /**
     * 提取文本中的所有#标签 (HashTags)。
     *
     * @param description 文本
     * @return 提取的标签文字数组
     */
    private static String[] parseHashTags(String description) {
        if (description == null || description.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag. "#hi #a-b #hi" gives ["hi", "a",
        // "hi"]: order and duplicates are kept and '#' is dropped.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(description);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 计算折扣后的实际价格。
     *
     * @param price 标价
     * @param discount 折扣比例
     * @return 折后实价
     */
    private static int calculateDiscountPrice(int price, int discount) {
        // 折扣比例限制在 0 到 100 之间
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 查询日期所属星座。
     *
     * @param month 月
     * @param day 日
     * @return 星座英文名称
     */
    public static String resolveZodiacSign(int month, int day) {
        // Months outside 1–12 give empty text. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        // 根据出生月日匹配 12 个西方星座
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutoff[m - 1] is the first day of month m that belongs to the next sign.
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the cutoff the index is month - 1, otherwise month, and % 12 wraps late December
        // to Capricorn. (1, 19) gives Capricorn, (1, 20) gives Aquarius, and (12, 22) gives 12 %
        // 12 = 0, Capricorn.
        int index = ((day < cutoff[month - 1]) ? (month - 1) : month) % 12;
        return signs[index];
    }

    /**
     * 合并展示的个人标签列表（最多 3 个）。
     *
     * @param tags 标签数组
     * @return 合并文案
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops once three trimmed tags have been joined with ", ".
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化 VIP 到期日文字。
     *
     * @param endTime 到期时间
     * @return 解析文本
     */
    private String formatVipExpireDate(long endTime) {
        // An end time of zero or less gives empty text.
        if (endTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * 解析并输出文本中的话题标签。
     *
     * @param content 文本内容
     * @return 标签列表
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // This uses the same pattern and gives the same results as parseHashTags.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算经验值百分比。
     *
     * @param exp 当前经验
     * @param expStart 本等级下界
     * @param expEnd 下等级上界
     * @return 进度百分比
     */
    public int calculateExpPercent(long exp, long expStart, long expEnd) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (expEnd <= expStart) {
            return 100;
        }
        // 计算当前级别的经验进度并限制在 0 到 100 之间
        long progress = (exp - expStart) * 100L / (expEnd - expStart);
        // 150 in a 100–300 range gives 25. Values outside the range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 校验手机号码合法性。
     *
     * @param phoneNumber 手机号
     * @return 是否合法
     */
    public boolean checkMobileNumber(String phoneNumber) {
        // 校验手机号码位数及号段格式
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算月均值。
     *
     * @param totalFee 总量
     * @param months 月数
     * @return 月均标签
     */
    protected String getAveragePerMonth(int totalFee, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 4 gives "2.5".
        float avg = (float) totalFee / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 将秒级时长转换为显示格式（01:02 或 1:00:02）。
     *
     * @param durationSec 时长 (秒)
     * @return 时间格式标签
     */
    public static String formatVoiceDuration(int durationSec) {
        // 将秒级时长转化为易读格式（如 00:15），超过一小时附加小时位
        int safeDuration = Math.max(durationSec, 0);
        // Negative durations count as 0 and give "00:00". 62 s gives "01:02" and 3602 s gives
        // "1:00:02".
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 校验余额是否充足。
     *
     * @param balance 余额
     * @param costPerUnit 单位成本
     * @param count 购买数量
     * @return 余额是否充足
     */
    private boolean isBalanceEnough(long balance, int costPerUnit, int count) {
        // Widening to long before multiplying keeps the product from overflowing int. A balance
        // exactly equal to the cost counts as enough.
        return balance >= (long) costPerUnit * count;
    }
}
