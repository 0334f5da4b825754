/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks: prices in cents, height and weight, call durations, counts, post dates, distances,
 * masked phone numbers, profile scores and paging. The class has no fields, so each method works
 * only from its arguments. Some methods also read the system clock or the default calendar, so
 * their result depends on when they are called. No method calls another, so they can be used in
 * any order.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 用户交互与统计展示相关的格式化工具
 */
public class TravelReporter {

    /**
     * 格式化价格文本：
     * 分转元并保留两位小数，若尾部为 .00 则去除（如 30.00 变为 30）
     */
    private String formatPriceText(long cents) {
        // Dividing by 100.0 gives yuan as a double, and Locale.US forces a dot as the decimal
        // sign; 3050 cents gives "30.50", and 3000 gives "30.00", which the next step trims to
        // "30".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String formatHeightWeight(int height, int weight) {
        // Each part is added only when positive, and the separator only when both parts are
        // present: (175, 0) gives "175cm", (0, 60) gives "60kg", (175, 60) gives "175cm / 60kg",
        // and (0, 0) gives an empty string.
        StringBuilder sb = new StringBuilder();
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

    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to 0 and prints "00:00". For 3725 s the split is 1 h, 2 min, 5
        // s, giving "1:02:05"; 125 s has no hours and prints "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    public static String formatCharmValue(long value) {
        // Everything below 1000 is printed plainly, with negatives clamped to 0; 12500 gives
        // "12.5k" and 2345678 gives "2.3m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 计算 VIP 剩余天数，向上取整
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before the integer division rounds any partial day
        // up: 1 ms left gives 1, exactly 86400000 ms gives 1, and one more millisecond gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 格式化未读消息数量：
     * 大于 999 显示 "999+"，小于等于 0 返回空
     */
    public static String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts give an empty string so the badge can be hidden; 1000 becomes
        // "999+".
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 计算月均值：
     * 总数除以月份，保留一位小数
     */
    public static String calculateMonthlyAverage(int totalCount, int months) {
        // A zero or negative month count returns before the division is reached. Otherwise 25 over
        // 12 is 2.083, printed as "2.1".
        if (months <= 0) return "0";
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化用户发布时间：
     * 今天显示 HH:mm，昨天显示 yesterday，今年其他日期显示 MM-dd，往年显示 yyyy-MM-dd
     */
    public static String getPostTimeText(long releaseTime) {
        Calendar now = Calendar.getInstance();
        Calendar release = Calendar.getInstance();
        release.setTimeInMillis(releaseTime);

        // 跨年直接显示完整日期
        if (now.get(Calendar.YEAR) != release.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(release.getTime());
        }
        // Only calendar year and day-of-year are compared, not elapsed hours, so a post from 23:59
        // viewed at 00:01 shows "yesterday". A post from the last day of the previous year takes
        // the year branch above and shows a full date.
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int releaseDay = release.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - releaseDay;

        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(release.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(release.getTime());
        }
    }

    /**
     * 格式化粉丝数：
     * 小于 1000 显示原值，大于等于 1000 显示 "k"，大于等于 10000 显示 "w"
     */
    private static String formatFansCount(int count) {
        // Unlike formatCharmValue, zero and negative counts give an empty string rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Float division keeps one decimal: 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count/1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count/10000.0f);
        }
    }

    /**
     * 计算下一分页偏移量：
     * 当前偏移量加上本次条数，负数按 0 处理
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is clamped before adding, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验手机号：
     * 以 1 开头、第二位为 3 到 9 的 11 位数字
     */
    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // String.matches must cover the whole string, so "13800000000" passes, a second digit of 2
        // fails, and a leading country code or any space fails.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算经验百分比：
     * 当前经验减去本级起点经验，除以本级经验区间，并限制在 0 到 100 之间
     */
    private static int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        // An empty or inverted level range returns 100 before the division, so the divisor is
        // never zero or negative.
        if (nextLevelExp <= levelExp) {
            return 100;
        }

        // Example: levelExp 100, nextLevelExp 300, currentExp 250 gives 150 * 100 / 200 = 75.
        // Experience below levelExp gives a negative value, which the clamp turns into 0.
        long percent = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 计算用户资料完整度：
     * 基于用户不同的特征指标 (姓名，头像，个人签名，兴趣标签) 来计算
     */
    private int getInfoCompleteness(String name, String avatar, String sign, int tagsCount) {
        // The name only has to be non-empty, while avatar and sign are trimmed first, so a name
        // made of spaces still scores. Name, avatar and three tags give 30 + 20 + 15 = 65.
        int infoCompleteness = 0;
        // 昵称占 30 分
        if (name != null && !name.isEmpty()) infoCompleteness += 30;

        // 头像占 20 分
        if (avatar != null && !avatar.trim().isEmpty()) infoCompleteness += 20;

        // 个人签名占 20 分
        if (sign != null && !sign.trim().isEmpty()) infoCompleteness += 20;

        // 每个标签 5 分，最多计 6 个
        infoCompleteness += Math.min(tagsCount, 6) * 5;

        // 总分不超过 100
        return Math.min(infoCompleteness, 100);
    }

    /**
     * 校验打招呼频率限制
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // 每日上限为 20 条
        if (todayCount >= 20) {
            return false;
        }

        // The daily count is checked first. A message sent 29 s ago gives 29000, which is under
        // 30000, so the result is false.
        long interval = System.currentTimeMillis() - lastSendTime;
        // 30秒内不能连续打招呼
        return interval >= 30000;
    }

    /**
     * 距离文本格式化
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // The integer cast truncates: 999.9 gives "999m" and 1234 gives "1.2km".
        return distance < 1000 ? (int) distance + "m" : String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 解析用户性别：
     * 转换脏数据为明确性别
     */
    private static String resolveSexLabel(String genderRaw) {
        // The constant is the receiver, so a null argument just fails both equalsIgnoreCase checks
        // and yields "Unknown"; lower-case "m" gives "Male".
        if ("M".equalsIgnoreCase(genderRaw)) return "Male";
        if ("F".equalsIgnoreCase(genderRaw)) return "Female";
        return "Unknown";
    }

    /**
     * 手机号脱敏处理：
     * 保留前三位与后四位，中间替换为星号
     */
    public static String formatDisplayPhone(String phone) {
        // The middle always becomes exactly four stars whatever its length, so 13800000000 gives
        // "138****0000".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析用户等级数字：
     * 容错处理，异常时默认返回等级 1
     */
    private static int parseUserLevel(String levelStr) {
        // A blank value gives 1, " 5 " is trimmed to 5, and "abc" or "5.0" throw inside parseInt
        // and fall back to 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否还有更多数据：
     * 本次加载条数不少于每页条数时认为还有更多
     */
    public static boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page means more may follow: 20 loaded of 20 gives true, and 15 of 20 gives false.
        // A page size of 0 always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 余额充足校验
     */
    private boolean isBalanceEnough(long balance, int condition, int quantity) {
        // Casting quantity to long makes the product long; 100 * 50000000 = 5000000000 would not
        // fit in int.
        return balance >= condition * (long) quantity;
    }
}
