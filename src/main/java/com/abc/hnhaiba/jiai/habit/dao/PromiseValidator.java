/*
 * Stateless helpers for post, chat and profile screens: publish-time text, hashtag extraction,
 * recall and greeting time windows, link and image parameters, badges, counters and durations.
 * Every method works only on its arguments, the system clock or the default Calendar, and none
 * keeps state or calls another, so each can be used independently. Some pairs give the same
 * results under different names, such as the two message-label methods and the two hashtag
 * extractors.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    /**
     * 格式化动态发布时间（今天显示时分，昨天显示 yesterday，同年显示月日，跨年显示完整日期）
     *
     * 参数：long timestamp
     */
    protected String formatMomentPublishTime(long timestamp) {
        // Both Calendars use the default time zone, so which day a timestamp falls on follows the
        // device setting.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // get(Calendar.YEAR)：提取目标日期的年份，用于判断是否跨年。
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // format("yyyy-MM-dd")：跨年显示完整日期。
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // get(Calendar.DAY_OF_YEAR)：用年内第几天判断今天和昨天。
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // A timestamp later than now gives a negative difference and falls to the month-day
        // branch.
        if (diffDays == 0) {
            // format("HH:mm")：同一天显示小时分钟。
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            // format("MM-dd")：同一年内显示月日。
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 提取文本中的话题标签（#话题名），返回话题数组，找不到时返回空数组。
     *
     * 参数：String text
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Pattern.compile：话题匹配规则，括号内是目标话题内容。
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // find walks left to right, keeping order and duplicates: "#a_1 hi #b #a_1" yields a_1, b,
        // a_1. A bare "#", or one followed by a non-ASCII letter, matches nothing.
        while (matcher.find()) {
            // 收集匹配组 1，也就是 # 后面的话题内容。
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 判断消息是否可以撤回（发送后5分钟内）
     *
     * 参数：long sendTime
     * 边界条件处理：sendTime <= 0 视为无效时间，直接返回 false。
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Exactly 300000 ms after sending still allows a recall; a sendTime in the future gives a
        // negative gap and also passes.
        return (currentTime - sendTime) <= (5 * 60 * 1000);
    }

    /**
     * 校验手机号格式
     *
     * 参数：String phone
     */
    private static boolean checkMobileNumber(String phone) {
        // 正则匹配：
        // 1	：必须以 1 开头
        // 第二位只能是 3-9
        // 后面必须 9 位纯数字
        // 总长度固定 11 位
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 分享链接拼接邀请码参数
     *
     * 参数：String baseUrl, String inviteCode
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        // 链接为空时返回空字符串。
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // 邀请码为空则返回原链接，不做多余拼接。
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // contains("?")：已有查询参数则追加 &，否则使用问号。
        String joinChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinChar + "from=" + inviteCode;
    }

    /**
     * VIP 等级徽标文案：0 无徽标，1 级显示 VIP，2 级显示 SVIP，更高显示 "SVIP" + 等级。
     *
     * 参数：int vipLevel
     */
    protected String resolveVipBadge(int vipLevel) {
        // A level of 3 yields "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // 等级 >= 3 在 SVIP 基础上拼接真实等级数字。
        return "SVIP" + vipLevel;
    }

    /**
     * 金币余额校验：余额 >= 单价 * 数量才允许赠送
     *
     * 参数：
     *   balance      当前金币余额
     *   giftPrice    单个礼物金币价格
     *   giftCount    本次赠送数量
     */
    private static boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // 先转 long 再相乘，防止溢出
        long totalCost = (long) giftPrice * giftCount;
        // Price 500 times count 3 costs 1500, so a balance of exactly 1500 is enough.
        return balance >= totalCost;
    }

    /**
     * 图片地址追加缩放宽度参数，地址为空或宽度非正数时原样返回
     *
     * 参数：String imageUrl, int width
     */
    private String appendImageResizeParam(String imageUrl, int width) {
        // A null url comes back as null rather than empty; width 300 on a url without "?" appends
        // "?imageView2/2/w/300".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 已有参数时用 & 连接，否则用 ?
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 未读角标文案
     * <p>
     * 参数：unread = 未读数量
     */
    private String formatUnreadCount(int unread) {
        // 未读数量为 0 或者负数时不展示
        if (unread <= 0) {
            return "";
        }
        // Any count of 100 or more collapses to "99+".
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    // 会话列表中非文本消息的摘要标签
    protected String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 get a label; every other value yields an empty string, the same as
        // resolveMessageDigest.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 打招呼冷却：次数未满 10 次且距上次超过 30 秒
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked first, so at 10 greetings no amount of waiting helps; below
        // it, a lastGreetTime of 0 gives a huge gap and passes.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    // 魅力值展示：1000 以内原值（负数按 0），千级用 k，百万级用 m
    private String formatCharmValue(long charm) {
        // Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", each rounded to
        // one decimal.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / (1000 * 1000.0));
    }

    // 消息摘要标签
    protected String resolveMessageDigest(int messageType) {
        // Same code-to-label mapping as getMessageTypeLabel.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 在线状态文案
    public static String getOnlineStatusText(long lastActiveTime) {
        // Minutes truncate toward zero: under 3 is Online, 150 minutes shows "Active 2 h ago", and
        // 1440 or more is Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    // 根据生日计算年龄，未到当年生日时减一岁
    private static int calculateAge(long birthday) {
        // Non-positive millis give 0, and the final max keeps a future birthday from going
        // negative.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 访客数展示：不足一千原样，千到一万为 Nk，一万以上为 Nw，非正数不展示
    protected String formatVisitorCount(int visitorCount) {
        // 1500 gives "1.5k"; 25000 gives "2.5w", which counts in units of ten thousand above 9999.
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    // 语音时长格式化为 mm:ss 或 h:mm:ss
    private static String formatVoiceDuration(int seconds) {
        // Negative seconds become 0; 3725 prints "1:02:05" and 59 prints "00:59".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remain = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    // 提取文本中的话题标签（#话题名）
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Same rule as parseHashTags; the pattern is compiled again on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    // 根据亲密度计算等级，最高 5 级
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 74, 231, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold: 100 passes 10 and 74 but not 231, giving 2.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // 图片九宫格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Only exactly 2 or 4 images get two columns; 3 images, and 5 or more, get three.
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }

}
