/*
 * Stateless validation and formatting helpers for profile fields: phone masking, averages, recall
 * windows, age and zodiac from a birthday, completeness score, k/w and k/m counts, VIP names and
 * image grid columns. Clock-dependent methods read the current time or Calendar.getInstance in the
 * default time zone on each call. Nothing is shared between methods, and several repeat a rule
 * from one another with different constants or visibility, such as the recall window being 2
 * minutes in one method and 5 in another.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人足迹数据校验与转换。
 * 对数据做字段兜底与格式化。
 */
public class FootprintValidator {

    /**
     * 隐藏手机号中间位以做脱敏。
     * 要求长度不少于 7，否则原样返回。
     *
     * @param phone 完整手机号。
     * @return 脱敏后的号码。
     */
    private static String formatDisplayPhone(String phone) {
        // Example: "13812345678" gives "138****5678". Null and strings under 7 characters come
        // back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 按月份总量与月数计算每月均值。
     *
     * @param totalValue 总统计值。
     * @param timeSpanMonths 跨度月份数。
     * @return 均值格式化字符串。
     */
    public static String getAveragePerMonth(int totalValue, int timeSpanMonths) {
        if (timeSpanMonths <= 0) return "0";
        // The float cast avoids integer division: 10 over 3 months gives "3.3", where int division
        // would give 3.
        float average = totalValue / (float) timeSpanMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 判断消息是否仍在可撤回时间内（2 分钟）。
     *
     * @param messageTimeMs 原始消息时间戳。
     * @return 可撤回返回 true。
     */
    protected boolean isMessageRecallable(long messageTimeMs) {
        if (messageTimeMs <= 0) {
            return false;
        }
        // 120000 ms is two minutes, inclusive. Zero and negative times are never recallable.
        return System.currentTimeMillis() - messageTimeMs <= 120000;
    }

    /**
     * 根据性别代码返回展示文案。
     */
    public static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal means a null code gives "Unknown" without a null
        // check, and "m" gives "Male".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 返回个人资料完整度评分，范围 0~100。
     * 昵称存在得 30，简介存在加 20，地区存在加 20，照片每张 5（最多计 6 张），最多累加到 100。
     */
    private int getInfoCompleteness(String nickname, String signature, String province, int photoCount) {
        int score = 0;
        // Nickname is not trimmed, so a whitespace-only nickname still scores 30. Signature and
        // province are trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (province != null && !province.trim().isEmpty()) score += 20;
        // Photos are capped at 6, worth 30 points, so the highest reachable score is 30 + 20 × 2 +
        // 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算年龄。
     * 若生日尚未到今年则减 1。
     */
    protected int calculateAge(long birthdayTime) {
        // A non-positive birthday time is treated as unknown and returns 0.
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Example: born on 18 July 2000, now 29 May 2024, gives 23.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 评论计数文案格式。
     */
    private String formatCommentCount(int count) {
        // Example: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 解析用户等级号码。
     */
    private static int parseUserLevel(String rawLevel) {
        // Same trimming and fallback as parseSafeInt: blank, non-numeric or out-of-range text
        // gives 0.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 距离格式化，<1km 显示米，否则显示公里。
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 999.9 gives "999m", and 1500 gives "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 根据 VIP 等级返回等级名称。
     *
     * @param level VIP 等级，0 无 VIP。
     * @return 等级文案。
     */
    private static String getVipLevelName(int level) {
        // Levels above 2 append the number, so 3 gives "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 将财富值格式化为 k / m 短文案。
     */
    public String formatWealthValue(long wealthValue) {
        // Negatives show as "0". Example: 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0L));
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * 判断当前会员状态是否过期。
     */
    public boolean isMemberExpired(long vipExpireTime) {
        // Non-positive expiry counts as expired, and an expiry equal to now is not expired because
        // of the strict comparison.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 统计访客数量。
     * 使用 k / w 形式表示，避免页面显示过长。
     *
     * @param count 原始访客数量。
     * @return 格式化后的显示文案。
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Example: 9999 rounds to "10.0k" and 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 安全解析整型字段。
     * 遇到 null、空字符串或非法数字时返回 0。
     */
    private int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 返回在线状态描述。
     * <10 分钟为 Online，1 小时以内提示分钟，1 天以内提示小时。
     *
     * @param lastActiveTime 最近活跃时间戳。
     * @return 页面展示的状态文案。
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        // Uses a 10-minute "Online" window. Example: 75 minutes gives "Active 1 h ago", and a
        // future time gives a negative value that reads "Online".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    /**
     * 生日返回星座。
     * 使用常见星座切换日期表，月份不合法时返回空字符串。
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Same table logic as the parser's getConstellation. Example: January 19 stays at index 0,
        // "Capricorn", and January 20 moves to index 1, "Aquarius".
        int sign = day < boundaries[idx] ? idx : month;
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return names[sign % 12];
    }

    /**
     * 计算月均值，月数不合法时返回 "0"。
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Identical to getAveragePerMonth as an instance method. For example, (7, 2) gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 格式化个人信息中的身高体重信息。
     *
     * @param height 身高（cm）。
     * @param weight 体重（kg）。
     * @return 组合后的展示文案。
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted and the separator appears only when both are present, so
        // (0, 60) gives "60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 检查消息是否仍处于撤回窗口。
     * 发送后 5 分钟内可撤回。
     *
     * @param messageTimeMs 消息发送时间。
     * @return 可撤回返回 true。
     */
    private static boolean canRecallMessage(long messageTimeMs) {
        if (messageTimeMs <= 0) return false;
        // 300000 ms is five minutes, inclusive, which differs from the 2-minute window in
        // isMessageRecallable.
        return System.currentTimeMillis() - messageTimeMs <= 300000L;
    }

    /**
     * Grid 列数。
     * 1 张图单列，2 或 4 张双列，其余三列。
     */
    protected int calculateGridColumns(int imageCount) {
        // Zero and negative counts also get one column. Counts of 3 and 5 or more use three
        // columns, so 9 images fill a 3 by 3 grid.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
