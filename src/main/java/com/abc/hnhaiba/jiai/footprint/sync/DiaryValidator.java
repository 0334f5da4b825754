package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹相关的输入校验与展示文案工具
 */
public class DiaryValidator {

    /**
     * 计算月均值，保留一位小数
     */
    private String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0" rather than dividing by zero.
        if (months <= 0) return "0";
        // The division is done in float: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 校验手机号：1 开头、第二位 3-9，共 11 位数字
     *
     * @param phone 手机号
     * @return true 表示格式合法
     */
    protected boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so surrounding spaces or a "+86" prefix fail.
        // Exactly 11 digits are required.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int getVipPackagePrice(int monthPrice, int discount) {
        // The discount is clamped to 0-100. Integer division truncates: 999 at 15 gives 149.
        int pct = Math.max(0, Math.min(100, discount));
        return monthPrice * pct / 100;
    }

    /**
     * 发送成功后同步更新帖子点赞状态
     *
     * @param praiseCount 原点赞数
     * @param isPraised 点赞状态
     * @return 更新后的点赞数
     */
    public static int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Un-praising is floored at 0.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 将足迹昵称限制为列表展示安全长度
     *
     * @param name 原始昵称
     * @param maxLength 最大显示长度
     * @return 安全显示文本
     */
    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A maxLength of 0 or below disables the cut. A cut result is maxLength characters plus
        // "...".
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "...";
    }

    /**
     * 将聊天列表未读数格式化为角标
     *
     * @param count 未读消息数
     * @return "" / "3" / "99+"
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 按分钟计算通话费用，不足一分钟按一分钟计
     *
     * @param durationSec 通话时长（秒）
     * @param bubbleCost 每分钟消耗
     * @return 计费总额
     */
    public static long getMinuteCharge(int durationSec, int bubbleCost) {
        if (durationSec <= 0 || bubbleCost <= 0) return 0;
        // Partial minutes round up: 61 s is charged as 2 minutes.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * bubbleCost;
    }

    /**
     * 聊天时间文案：1 分钟内 just now，1 小时内按分钟，1 天内按小时，否则显示日期
     *
     * @param msgTime 消息时间
     * @return 时间文案
     */
    private String getChatTimeLabel(long msgTime) {
        // A future msgTime makes the difference negative, which shows "just now".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000) return "just now";
        // The integer division floors: 90 s gives "1 min ago", and 7,200,000 ms gives "2 h ago".
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // From 24 h onward only the date is shown, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(msgTime));
    }

    /**
     * 将身高体重组装成说明文字
     *
     * @param height 身高
     * @param weight 体重
     * @return 例如 "165cm / 50kg"
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // " / " is written only between a height and a weight.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 将魅力值展示成 0.3k/1.2m 这类紧凑文案
     *
     * @param value 原始魅力值
     * @return 紧凑格式字符串
     */
    protected String formatCharmValue(long value) {
        // Negatives show "0", and 999999 rounds to "1000.0k".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * 格式化分单位金额为元文案
     */
    protected String formatCentToYuan(long cents) {
        // Whole amounts drop ".00": 1500 gives "15", 1505 gives "15.05".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 将 sex 字段转为 足迹页「性别」字段展示的文字
     *
     * @param sex "M" / "F" / 其他
     * @return "Male" / "Female" / "Unknown"
     */
    public static String resolveSexLabel(String sex) {
        // The match ignores case, so "m" works. Null falls to "Unknown" because
        // equalsIgnoreCase(null) is false.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化点赞数
     *
     * @param count 点赞数
     * @return "0" / "99" / "1.2k" / "3.6w"
     */
    public static String getPraiseText(int count) {
        // Zero and negative counts give "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

/**
     * 校验验证码是否为 6 位数字
     *
     * @param code 验证码
     * @return true 表示可用于注册/绑定
     */
    public static boolean checkSmsCode(String code) {
        // The code must be exactly 6 characters, all accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 将通话时长换算为通话消耗，不足一分钟按一分钟计
     */
    private static long calculateCallCost(int durationSec, int costPerMinute) {
        if (durationSec <= 0 || costPerMinute <= 0) return 0;
        // Partial minutes round up: 1 s is charged as 1 minute.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * costPerMinute;
    }

/**
     * 将 VIP 等级推导为展示标签
     *
     * @param vipLevel VIP 等级
     * @return "" / "VIP" / "SVIP" / "SVIP3"
     */
    protected String resolveVipBadge(int vipLevel) {
        // Level 3 and above carry the number, e.g. "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 计算会员到期剩余天数，不足一天按一天计
     *
     * @param expireTime VIP 到期时间
     * @return 剩余天数；过期返回 0
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This rounds up to whole days: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one
        // more ms gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * 格式化 VIP 到期日期
     *
     * @param expireTime VIP 到期时间
     * @return "Expire: yyyy.MM.dd" 或空字符串
     */
    public String formatVipExpireDate(long expireTime) {
        // Non-positive expiry times give an empty string.
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

/**
     * 判断当前金额是否足以支付当前礼物
     *
     * @param price 金钻余额
     * @param giftPrice 礼物金钻
     * @param giftCount 数量
     * @return true 表示余额足以购买
     */
    private static boolean isBalanceEnough(long price, int giftPrice, int giftCount) {
        // Casting before multiplying keeps the product in long, so large price × count values do
        // not wrap.
        return price >= (long) giftPrice * giftCount;
    }

    /**
     * 计算足迹列表网格列数
     * 单图撑满，2 张或 4 张两列，其余三列
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    public int calculateGridColumns(int imageCount) {
        // Zero and negative counts give 1 column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
