package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用辅助方法集合。
 */
public class PromiseParser {

    /**
     * 性别标签映射
     * @param gender 性别代码 ("M", "F")
     * @return 性别描述
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 是否还有更多数据
     * 上一页返回的条数不少于每页数量时，认为还有下一页数据。
     * @param lastPageCount 上一页返回的条目数
     * @param pageSize 每页数量
     * @return 还有更多返回 true
     */
    private boolean hasMoreData(int lastPageCount, int pageSize) {
        // A non-positive page size never reports more data.
        if (pageSize <= 0) return false;
        return lastPageCount >= pageSize;
    }

    /**
     * 月均数量
     * 保留一位小数。
     * @param totalCount 总数
     * @param monthRange 月份数
     * @return 月均文本
     */
    public String getAveragePerMonth(int totalCount, int monthRange) {
        if (monthRange <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 months gives "3.3".
        float avg = totalCount * 1f / monthRange;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * VIP 等级名称映射
     * 将 vipLevel 转为显示名。
     * @param level 会员等级数值
     * @return 等级名称
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 距离换算信息
     * 将米数格式化为 "xxxm" 或 "xx.xkm"。
     * @param distMeters 距离米数
     * @return 规整输出文案
     */
    public String formatDistance(double distMeters) {
        if (distMeters < 0) return "";
        if (distMeters < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1500 gives "1.5km".
            return (int) distMeters + "m";
        }
        double km = distMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 录音时长校验
     * @param duration 录音毫秒数
     * @return 符合要求返回 true
     */
    private boolean checkRecordDuration(long duration) {
        // 时长最小为 1s，最长为 15s
        return duration >= 1000 && duration <= 15 * 1000;
    }

    /**
     * 会员续费提醒判断
     * 会员在一天内到期时提示续费。
     * @param memberExpire 会员到期时间
     * @return 是否需要提示
     */
    public static boolean shouldShowRenewTip(long memberExpire) {
        long left = memberExpire - System.currentTimeMillis();
        // The tip shows only for a future expiry at most 24 h away. Already expired gives false.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 生日转化年龄
     * @param birthday 出生日期毫秒戳
     * @return 周岁年龄
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthdays are compared by month and day in the default time zone. If the day is not
        // reached yet this year, one year is subtracted.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 星座映射
     * 根据月份和日期计算星座。
     * @param month 生日月份
     * @param day 生日日期
     * @return 星座名称
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 各月的星座分界日，达到分界日后进入下一个星座
        int[] lastDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= lastDay[signIndex]) {
            // December wraps to index 0, so Dec 22 gives Capricorn.
            signIndex = month % 12;
        }
        return signs[signIndex];
    }

    /**
     * 身高体重信息组装
     * @param height 身高 (cm)
     * @param weight 体重 (kg)
     * @return 组合字段
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma is added only when a height was written, so (170, 60) gives "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 会员剩余天数
     * 不足一天按一天计算，已过期返回 0。
     * @param vipExpire 会员到期时间
     * @return 剩余天数
     */
    public static int calculateVipLeftDays(long vipExpire) {
        long left = vipExpire - System.currentTimeMillis();
        if (left <= 0) return 0;
        long day = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 25 h left gives 2, and 1 ms left gives 1.
        return (int) ((left + day - 1) / day);
    }

    /**
     * 最近活跃时间文本
     * 5 分钟内视为在线，一天以上视为离线。
     * @param lastActive 最近活跃时间戳
     * @return 活跃状态文本
     */
    private static String formatLastActiveTime(long lastActive) {
        // Whole minutes are truncated. A future timestamp gives a negative count and shows
        // "Online".
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // For example, 125 min gives "Active 2 h ago". From 1440 min (one day) on, "Offline" is
        // shown.
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * 礼物总价
     * 数量不小于 0，单价不小于 1。
     * @param count 礼物数量
     * @param price 礼物单价
     * @return 总价
     */
    public long calculateGiftTotal(int count, int price) {
        int n = Math.max(count, 0);
        // A negative count gives 0, and the price is floored at 1. Multiplying as long avoids int
        // overflow.
        return (long) n * Math.max(price, 1);
    }

    /**
     * 短信验证码校验
     * 需为 6 位纯数字。
     * @param code 验证码
     * @return 合法返回 true
     */
    private boolean checkSmsCode(String code) {
        // Exactly 6 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 粉丝数格式化
     * 千以上以 k 显示，万以上以 w 显示。
     * @param fanCount 粉丝数
     * @return 显示文本
     */
    private String formatFansCount(int fanCount) {
        if (fanCount <= 0) return "0";
        if (fanCount < 1000) {
            return String.valueOf(fanCount);
        }

        // 1500 gives "1.5k" and 25000 gives "2.5w", rounded to one decimal.
        if (fanCount < 10000) {
            float val = fanCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", val);
        }
        float val = fanCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", val);
    }

    /**
     * 亲密度等级
     * @param affection 亲密度积分
     * @return 亲密等级 (0-5)
     */
    private static int getIntimacyLevel(int affection) {
        int level = 0;
        // Thresholds must stay ascending for the early break to work; 205 gives level 3.
        int[] levelThresholds = {10, 57, 205, 520, 1314};
        for (int i = 0; i < levelThresholds.length; i++) {
            if (affection >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 规整经验百分比值
     * 用于界面等级进度条展示。
     * @param currentExp 当前经验绝对值
     * @param minExp 当前等级最小经验
     * @param maxExp 当前等级上限经验
     * @return 0-100 百分比
     */
    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long range = maxExp - minExp;
        long current = currentExp - minExp;
        // Multiplying before dividing keeps precision: 150 in 100..300 gives 25. The result is
        // clamped to 0-100.
        long percent = current * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 会员到期文案
     * @param memberExpire 会员到期时间
     * @return 到期文案
     */
    protected String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberExpire));
    }

    /**
     * 余额是否足够赠送礼物
     * @param coin 当前余额
     * @param count 礼物数量
     * @param unitPrice 礼物单价
     * @return 足够返回 true
     */
    private static boolean canAffordGift(long coin, int count, int unitPrice) {
        // The long cast is applied before multiplying so count * unitPrice cannot overflow int. A
        // zero or negative count gives a cost of at most zero.
        return coin >= (long) count * unitPrice;
    }

    /**
     * 会员有效期文案
     * @param vipExpire 会员到期时间
     * @return 有效期文案
     */
    public String formatVipExpireDate(long vipExpire) {
        if (vipExpire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Uses the "Valid until" prefix and the default locale and time zone.
        return "Valid until " + sdf.format(new Date(vipExpire));
    }
}
