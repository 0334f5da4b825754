/*
 * Stateless helpers that turn raw profile, chat, pricing and time values into display strings or
 * yes/no checks. No method calls another and no field is shared, so calls can come in any order.
 * Beyond the arguments, the only inputs are the system clock, read by the status, recall, VIP-day,
 * greeting and publish-time methods, and the default time zone and locale used by the Calendar and
 * SimpleDateFormat date output. Numeric text is formatted with Locale.US, so the decimal separator
 * is always a dot.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {
    /**
     * 计算亲密度等级。
     * 统计亲密度值达到的阈值个数。
     */
    private static int resolveClosenessLevel(int value) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached;
        // the level is the index of that first unmet threshold. For example, 300 passes 10, 95 and
        // 217, then fails 520, giving level 3. Any value below 10, including negatives, gives 0,
        // and any value at or above 1314 gives the maximum of 5.
        int[] thresholds = {10, 95, 217, 520, 1314};
        int level = 0;
        for (int index = 0; index < 5 && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 根据最后活跃时间生成在线状态文案。
     * 10 分钟内显示在线，一天以上显示离线。
     */
    private static String getOnlineStatusText(long lastActive) {
        // Integer division truncates, so 9 min 59 s counts as 9 minutes and still shows Online. A
        // lastActive in the future gives a negative count, which also falls into the Online
        // branch.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            // Hours are truncated, so 119 minutes shows "Active 1 h ago". From 1440 minutes (one
            // full day) upward the text is Offline.
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    /**
     * 校验验证码输入。
     * 6 位数字验证码
     */
    public boolean isValidVerifyCode(String code) {
        /* 校验：6 位数字 */
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算 VIP 套餐折后价格。
     * 折扣百分比限制在 0 到 100 之间。
     */
    private static int getVipPackagePrice(int price, int discountPercent) {
        // The percent is clamped before use, and the multiply comes before the divide so the
        // fraction is not lost early. For example, 199 at 85% gives 16915 / 100 = 169, truncated.
        // The product is computed in int.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 拼接资料中的标签字符串。
     * 最多拼接3个。
     */
    public String joinProfileTags(String[] tags) {
        /* 逻辑：最多加入 3 个标签，用逗号和空格分隔 */
        if (tags == null || tags.length == 0) {
            return "";
        }
        // addedCount counts only accepted tags, so null or blank entries are skipped without using
        // up one of the three slots. The separator goes before every tag except the first accepted
        // one. For example, {" a ", null, "", "b", "c", "d"} gives "a, b, c".
        int addedCount = 0;
        StringBuilder result = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (addedCount > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            addedCount++;
            if (addedCount >= 3) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 生成最后消息预览摘要。
     * 超过 22 个字符截断。
     */
    private static String getLastMessageDigest(String content) {
        /* 逻辑：换行替换为空格，超长截取 22 字符加省略号 */
        if (content == null) {
            return "";
        }
        // Newlines are flattened and the text is trimmed before the length check, so the limit
        // applies to the single-line text. A 30-character text becomes its first 22 characters
        // plus "...". Text of exactly 22 characters is returned whole.
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    /**
     * 生成距离文案。
     * 使用US格式，1000 米以下显示米，以上显示千米。
     */
    public String getDistanceText(double meters) {
        /* 逻辑：距离未知（负数）返回空字符串 */
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * 格式化角标数字展示。
     * 超过 99 显示 99+。
     */
    public String buildBadgeLabel(int count) {
        /* 逻辑：未读数 0 不显示，超过 99 封个上限 */
        if (count <= 0) {
            return "";
        }
        // Zero or a negative count yields an empty label so the badge can be hidden; 100 and above
        // give "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 计算月平均值。
     * 总数除以月份数，保留1位小数。
     */
    public String calculateMonthlyAverage(int total, int months) {
        /* 逻辑：月份数不大于 0 时返回 "0" */
        if (months <= 0) {
            return "0";
        }
        // Casting total to float makes the division fractional: 10 over 3 months gives "3.3". Pure
        // int division would give 3.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 生成消息预览摘要。
     * 换行替换为空格，超过 16 个字符截断。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Same flattening and trimming as the last-message digest, but cut at 16 characters.
        return text.length() > 16 ? text.substring(0, 16) + "..." : text;
    }

    /**
     * 格式化财富值。
     * 1000 以下显示整数，千和百万使用 k、m 单位，保留1位小数。
     */
    private String formatWealthValue(long value) {
        /* 逻辑：负数按 0 显示 */
        if (value < 1000) {
            // Negative values clamp to "0". For example, 999 gives "999", 1500 gives "1.5k" and
            // 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 解析礼物数量。
     * 空内容或无法解析时返回 0。
     */
    private int parseGiftCount(String text) {
        // Surrounding spaces are trimmed, so " 12 " parses to 12. Non-numeric text, or a number
        // outside int range such as "3000000000", throws NumberFormatException and gives 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * 将身高、体重拼接成展示字符串。
     */
    private static String buildBodyInfo(int height, int weight) {
        /* 逻辑：身高和体重带单位拼接，不大于 0 的值不显示 */
        StringBuilder info = new StringBuilder();
        // The separator is added only when both parts are present. For example, (170, 60) gives
        // "170cm | 60kg", (0, 60) gives "60kg", and both zero give "".
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * 按分钟计算费用。
     * 不足一分钟按一分钟计。
     */
    protected long getMinuteCharge(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes: 60 s is 1 minute and 61 s
        // is 2. So 61 s at rate 30 costs 60.
        long minutes = (duration + 59) / 60;
        return minutes * ratePerMinute;
    }

    /**
     * 判断消息是否可撤回。
     * 发送后 5 分钟内可撤回。
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive, so a check exactly 300000 ms after sending still allows recall.
        // A non-positive sendTime is rejected before the clock is read.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * 计算 VIP 剩余天数。
     * 向上取整计算剩余天数。
     */
    private int getVipRemainDays(long expireTime) {
        /* 逻辑：向上取整，不足一天也按 1 天计 */
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long millisPerDay = 24L * 60L * 60L * 1000L;
        // This is ceiling division: 1 ms left counts as 1 day, exactly one day is 1, and one day
        // plus 1 ms is 2.
        return (int) ((remain + millisPerDay - 1) / millisPerDay);
    }

    /**
     * 计算个人资料完整度。
     * 昵称占30分，头像占20分，签名占20分，每张照片占5分，最多30分，总分不超过100。
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int percent = 0;
        // The nickname is checked without trim, while avatar and signature are trimmed, so a
        // whitespace-only nickname still earns 30.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        // Photos contribute at most 6 × 5 = 30. For example, a nickname, an avatar and 2 photos
        // score 30 + 20 + 10 = 60. The four parts add up to at most 100.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 格式化动态发布时间。
     * 当天显示 HH:mm，昨天显示 yesterday，今年更早显示 MM-dd，跨年显示 yyyy-MM-dd。
     */
    private static String formatMomentPublishTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);

        // The year is compared first, so the DAY_OF_YEAR difference is only taken within one
        // calendar year. A post from Dec 31 viewed on Jan 1 therefore shows the full date, not
        // "yesterday". A future timestamp in the same year gives a negative difference and falls
        // to MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 检查是否可发送问候。
     * 次数达到 10 次不可再发，间隔不少于 30 秒。
     */
    private static boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // The daily cap is checked before the clock. The interval check is inclusive at exactly
        // 30000 ms, and a lastSendTime of 0 always satisfies it.
        if (dailyCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    /**
     * 判断余额是否足够。
     * 余额大于等于价格*数量为足够。
     */
    public boolean canAffordGift(long balance, int price, int count) {
        /* 逻辑：用 long 计算总价，避免溢出 */
        return balance >= (long) price * count;
    }
}
