/*
 * Stateless display and validation helpers for couple profiles. They produce size, price, distance
 * and relative-time strings, run VIP and membership checks, adjust like counts, apply nickname and
 * tag rules, build share links and extract hashtags. No method reads or writes a field, so calls
 * can come in any order on any instance. Each result depends only on the arguments, plus
 * System.currentTimeMillis() and the default locale and time zone for the time-based methods.
 * Null, empty or non-positive input yields an empty string, zero, false or an empty array, not an
 * exception.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CP cache
 * CP 相关的展示与校验规则。
 */
public class CouplePresenter {
    /**
     * VIP
     * 计算会员剩余天数，不足一天按一天计。
     */
    private int getVipRemainDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        // An expiry at or before now counts as zero days, which keeps the ceiling formula below
        // from producing a negative or zero-day result.
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds: 1 ms left gives 1, exactly 24 h gives 1,
        // and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * VIP
     * 判断会员是否将在一天内到期。
     */
    private static boolean needShowVipDialog(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        // True only when expiry is strictly in the future and at most 24 hours away, so an already
        // expired membership gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 身高体重
     * 输出身高体重信息。
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out, so (170, 0) gives "170cm" and (0, 0) gives an empty
        // string; " / " appears only when both parts exist.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 月均数量
     * 计算每月平均数，保留一位小数。
     */
    private static String getAveragePerMonth(int count, int months) {
        // Guards the division: 7 items over 2 months gives "3.5", and Locale.US keeps the decimal
        // mark a dot whatever the device locale.
        if (months <= 0) {
            return "0";
        }
        float average = (float) count / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 点赞
     * 切换点赞状态后修正点赞数，最小为 0。
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below zero, so a count of 0 stays 0; liking has no upper clamp.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 性别文本
     * 把性别代码转成展示文本。
     */
    public String getGenderText(String gender) {
        // equalsIgnoreCase on the constant accepts a null argument, so null or any unrecognised
        // code falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 礼物余额
     * 判断余额是否能满足当前礼物。
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The cast to long happens before the multiplication, so price times count is computed
        // without int overflow; a balance exactly equal to the total passes.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 价格文本
     * 把分转成元，整数时去掉小数部分。
     */
    public static String formatPriceText(long priceCent) {
        // 1250 cents formats as "12.50" and stays, while 1200 formats as "12.00" and loses the
        // last three characters to give "12".
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 亲密度等级
     * 按阈值计算亲密度等级。
     */
    private static int getIntimacyLevel(int intimacy) {
        // The level is the number of thresholds reached, from 0 to 5; an intimacy of 300 passes
        // 10, 80 and 207 and yields 3.
        int[] thresholds = new int[]{10, 80, 207, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (intimacy >= value) {
                level++;
            }
        }
        return level;
    }

    /**
     * VIP名称
     * 根据等级返回 VIP 名称。
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 upward get the number appended, so 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    /**
     * 会员
     * 判断会员是否过期。
     */
    protected boolean isMemberExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * 昵称
     * 校验昵称长度和字符。
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces neither count toward the 2 to 20 length nor fail
        // the ASCII letter, digit and underscore pattern.
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 分享链接
     * 在链接后追加来源参数。
     */
    protected String buildShareLink(String baseUrl, String channel) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }
        // "p?x=1" with channel "wx" becomes "p?x=1&from=wx", and "p" becomes "p?from=wx".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + channel;
    }

    /**
     * 标签
     * 拼接非空标签，最多 4 个。
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up one of the four slots; kept tags
            // are trimmed before joining.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 身体
     * 输出身高体重信息，用逗号分隔。
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 距离文本
     * 按米或千米输出距离。
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below a kilometre the metres are truncated, so 999.9 gives "999m"; from 1000 on one
            // decimal of kilometres is shown, so 2345 gives "2.3km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 时间文本
     * 输出相对时间，超过一天显示日期。
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and also lands here; below, integer
        // division means 125 minutes shows "2 h ago".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // A formatter is created per call, so no SimpleDateFormat instance is shared between
        // threads; the date uses the default time zone and omits the year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * 解析HashTag
     * 提取内容中的 # 话题标签。
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the tag without its '#' and stops at the first character outside ASCII
        // letters, digits and underscore, so "#cp_day!" yields "cp_day".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 打招呼
     * 判断是否还能发送打招呼。
     */
    private static boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Ten sends is a hard stop; below it a new greeting needs at least 30 seconds since the
        // last one.
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    /**
     * Topic标签
     * 提取内容中的 # 话题标签。
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Duplicates are kept in order of appearance, and an empty array rather than null comes
        // back when nothing matches.
        return tags.toArray(new String[0]);
    }
}
