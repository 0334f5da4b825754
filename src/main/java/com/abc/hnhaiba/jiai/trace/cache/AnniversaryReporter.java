/*
 * Formats and checks chat, profile and payment values for display. These include conversation and
 * activity labels, closeness and experience levels, ages, recall and greeting windows, VIP badges
 * and reminders, call length and cost, prices, grid columns and moment times. Timing limits and
 * closeness thresholds live in static final constants that the methods read. With no instance
 * fields, the only changing input is the current clock or calendar, and calls need no order.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * These window constants are int millisecond counts; the largest, 86400000, still fits in an
     * int, and each widens to long when compared with a time difference.
     */
    private static final int RECALL_TIME_LIMIT_MS = 2 * 60 * 1000;// 消息撤回时限（毫秒）
    private static final int MSG_TIME_INTERVAL_MS = 3 * 60 * 1000;// 消息时间分隔阈值（毫秒）
    private static final int VIP_EXPIRE_TIP_MS = 24 * 60 * 60 * 1000;// VIP过期前提醒时间（毫秒，24小时）

    // 亲密度等级阈值
    private static final int CLOSENESS_VALUE_NONE_FRIEND = 10;
    /**
     * The thresholds must stay ascending, because resolveClosenessLevel stops at the first one not
     * reached.
     */
    private static final int CLOSENESS_VALUE_STRANGE = 94;
    private static final int CLOSENESS_VALUE_ACQUAINTANCE = 258;
    private static final int CLOSENESS_VALUE_GOOD_FRIEND = 520;
    private static final int CLOSENESS_VALUE_BLOOD_BRIDER = 1314;

    /**
     * 判断是否为系统消息（ID前缀或10001）
     *
     * @param cid 会话ID
     * @return true-是系统消息，false-不是
     */
    public static boolean isSystemConversation(String cid) {
        if (cid == null || cid.isEmpty()) return false;
        // An ID counts as a system conversation by the "sys_" prefix or by equalling the exact
        // string shown; null or empty never does.
        return cid.startsWith("sys_") || "10001".equals(cid);
    }

    /**
     * 格式化最后活跃时间（分钟级展示）
     *
     * @param lastTime 最后活跃时间戳
     * @return 格式化后的活跃时间文本
     */
    public String formatLastActiveTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // Minutes are truncated to whole numbers. A future time gives a negative count and
        // "Online", 150 minutes gives "Active 2 h ago", and a day or more gives "Offline".
        long minute = diff / (60 * 1000);
        if (minute < 10) return "Online";       // 10分钟内：在线
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * 根据亲密度值解析等级（10→94→258→520→1314 阶梯）
     *
     * @param intimacy 亲密度值
     * @return 亲密度等级（0-5）
     */
    protected int resolveClosenessLevel(int intimacy) {
        int[] levelValues = {
                CLOSENESS_VALUE_NONE_FRIEND,
                CLOSENESS_VALUE_STRANGE,
                CLOSENESS_VALUE_ACQUAINTANCE,
                CLOSENESS_VALUE_GOOD_FRIEND,
                CLOSENESS_VALUE_BLOOD_BRIDER
        };
        int level = 0;
        // The loop counts thresholds reached in order. 300 reaches 10, 94 and 258 but not 520,
        // giving 3; below 10 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < levelValues.length && intimacy >= levelValues[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 根据消息类型获取展示文本（多类型适配）
     *
     * @param msgType 消息类型
     * @return 消息展示文本
     */
    public String resolveMessageDigest(int msgType) {
        // Codes outside 1 to 5 give an empty label.
        switch (msgType) {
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

    /**
     * 计算经验等级进度（支持0%/100%边界）
     *
     * @param curExp   当前经验值
     * @param levelMin 等级最低经验
     * @param levelMax 等级最高经验
     * @return 经验进度百分比（0-100）
     */
    protected int getLevelProgress(long curExp, long levelMin, long levelMax) {
        // An empty or inverted range counts as complete.
        if (levelMax <= levelMin) return 100;
        // Integer division, then clamping: 150 in the range 100 to 300 gives 50 * 100 / 200 = 25.
        // Below the minimum clamps to 0, and above the maximum clamps to 100.
        long progress = (curExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 校验撤回时限（2分钟内）
     *
     * @param sendTime 消息发送时间戳
     * @return true-可撤回，false-超出时限
     */
    public static boolean canRecallMessage(long sendTime) {
        // Non-positive times never qualify. Exactly two minutes still allows recall, and a future
        // time passes too.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= RECALL_TIME_LIMIT_MS;
    }

    /**
     * 计算年龄（根据出生日期）
     *
     * @param birthday 出生时间戳
     * @return 年龄（岁）
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Uses the default time zone. A year difference of 24 with the birthday still ahead this
        // year gives 23, and a future birthday clamps to 0.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 未到生日则减1岁
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param lastTime 上一条消息时间
     * @param curTime  当前消息时间
     * @return true-需要显示，false-不显示
     */
    private boolean needShowMessageTime(long lastTime, long curTime) {
        if (lastTime <= 0) return true;
        // With no previous message the time always shows. The gap is checked in either order and
        // must exceed three minutes strictly.
        return Math.abs(curTime - lastTime) > MSG_TIME_INTERVAL_MS;
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthday 出生时间戳
     * @return 年龄（岁）
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Same computation as calculateAge: a year is subtracted until the birth month and day are
        // reached, and the result is clamped to 0.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断VIP是否需要显示续费提示（过期前24小时内）
     *
     * @param vipExpireTime VIP过期时间（毫秒）
     * @return true-需要提示，false-不需要提示
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // Only a membership still running with at most 24 hours left shows the prompt; an expired
        // one does not.
        return remainTime > 0 && remainTime <= VIP_EXPIRE_TIP_MS;
    }

    /**
     * 解析VIP等级角标文本（1→VIP、2→SVIP、其他→SVIP+等级）
     *
     * @param vipLevel vip的等级信息
     * @return VIP等级角标文本（等级≤0返回空字符串）
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Levels above 2 append the number, so 3 gives "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    /**
     * 格式化通话时长（60分钟内mm:ss，超1小时H:mm:ss）
     *
     * @param durationSec 通话时长（秒）
     * @return 格式化后的通话时长文本
     */
    public static String formatCallDuration(int durationSec) {
        // Negatives clamp to 0. 3725 s gives "1:02:05", and 125 s gives "02:05".
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int minute = (durationSec % 3600) / 60;
        int second = durationSec % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * 计算通话费用（不足1分钟按1分钟计费）
     *
     * @param durationSec 通话时长（秒）
     * @param priceCent   每分钟费用（分）
     * @return 通话费用（分）
     */
    protected long calculateCallCost(int durationSec, int priceCent) {
        // A non-positive duration or price costs nothing.
        if (durationSec <= 0 || priceCent <= 0) return 0;
        // Rounds up to whole minutes: 61 s becomes (61 + 59) / 60 = 2, so a price of 30 costs 60.
        // The long cast keeps the product from overflowing int.
        int minute = (durationSec + 59) / 60;
        return (long) minute * priceCent;
    }

    /**
     * 获取下一页偏移量（当前数量+分页数）
     *
     * @param curCount  当前列表数量
     * @param pageCount 每页加载数量
     * @return 下一页偏移量
     */
    public static int getNextPageOffset(int curCount, int pageCount) {
        // Negatives count as 0, so 20 and 10 give 30.
        return Math.max(curCount, 0) + Math.max(pageCount, 0);
    }

    /**
     * 格式化分/元（去除.00）
     *
     * @param cent 金额（分）
     * @return 格式化后的金额文本（元）
     */
    protected String formatPriceText(long cent) {
        // Locale.US keeps "." as the decimal point so the ".00" check works: 1990 gives "19.90"
        // and 2000 gives "20".
        String priceStr = String.format(Locale.US, "%.2f", cent / 100.0);
        return priceStr.endsWith(".00") ? priceStr.substring(0, priceStr.length() - 3) : priceStr;
    }

    /**
     * 格式化分/元（去除.00）
     *
     * @param cent 金额（分）
     * @return 格式化后的金额文本（元）
     */
    public String formatCentToYuan(long cent) {
        String priceStr = String.format(Locale.US, "%.2f", cent / 100.0);
        return priceStr.endsWith(".00") ? priceStr.substring(0, priceStr.length() - 3) : priceStr;
    }

    /**
     * 获取用户经验等级（字符串转int，空值返回0）
     *
     * @param level 等级字符串
     * @return 用户等级
     */
    private static int parseUserLevel(String level) {
        // Empty, non-numeric or out-of-range input gives 0, not the 1 that
        // AnniversaryPresenter.parseUserLevel returns.
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 动态网格图片布局 计算列数
     *
     * @param imgCount 图片数量
     * @return 网格图片列数（1/2/3）
     */
    private static int calculateGridColumns(int imgCount) {
        // Zero or one image uses one column. 2 and 4 use two, so 4 images form two rows of two,
        // and 3 or 5 and more use three.
        if (imgCount <= 1) {
            return 1;
        } else if (imgCount == 2 || imgCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 判断是否可以打招呼（次数少于10次且间隔至少30秒）
     *
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount    已打招呼次数
     * @return true-可以打招呼，false-不可以
     */
    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count cap is checked first, then a gap of at least 30 s. A last time of 0 gives a
        // huge gap, so only the cap applies.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * 格式化动态发布时间（非今年yyyy-MM-dd，今天HH:mm，昨天yesterday，其他MM-dd）
     *
     * @param publishTime 发布时间（毫秒）
     * @return 格式化后的发布时间文本
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // The year check comes first, so any time in another year shows the full date, including
        // the previous day when it falls across a new year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within one year, a day-of-year difference of 0 shows the time and 1 shows "yesterday".
        // Anything else, including a future day with a negative difference, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
}
