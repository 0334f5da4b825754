package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    /**
     * 判断是否需要显示用户VIP会员续费提醒（到期前3天内）
     *
     * @param expireTime 会员过期时间（毫秒）
     * @return true需要显示，false无需显示
     */
    public boolean shouldShowRenewTip(long expireTime) {
        // Once expiry has passed this is negative, so an expired membership never shows the tip.
        long remainingTime = expireTime - System.currentTimeMillis();
        // The L suffix makes the three-day window a long product of 259,200,000 ms. The tip shows
        // only when expiry is strictly in the future and at most three days away.
        return remainingTime > 0 && remainingTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 解析礼物数量（空值或非法输入返回1）
     *
     * @param inputCount 输入的数量字符串
     * @return 解析后的数量值
     */
    public int parseGiftCount(String inputCount) {
        // Null, empty and whitespace-only input all count as one gift, not zero.
        if (inputCount == null || inputCount.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding spaces are trimmed, so " 5 " gives 5. Zero and negative numbers come
            // back as parsed. Text outside int range throws and falls back to 1.
            return Integer.parseInt(inputCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断用户余额是否足够支付指定费用
     *
     * @param balance   用户余额
     * @param unitPrice 单价
     * @param count     数量
     * @return true余额足够，false不足
     */
    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // Widening before the multiply keeps the product in long. For example, 2,000,000 × 2,000 =
        // 4,000,000,000 would overflow int.
        return balance >= (long) unitPrice * count;
    }

    /**
     * 格式化价格（分转元，去除无效.00）
     *
     * @param price 价格（分）
     * @return 格式化后的元文本
     */
    private String formatPriceText(long price) {
        // Locale.US keeps a dot as the decimal point, which the ".00" check depends on. 1234 cents
        // gives "12.34" and 1200 gives "12.00", trimmed to "12". 1250 stays "12.50".
        String priceStr = String.format(Locale.US, "%.2f", price / 100.0);
        return priceStr.endsWith(".00") ? priceStr.substring(0, priceStr.length() - 3) : priceStr;
    }

    /**
     * 计算经验等级进度
     *
     * @param curExp   当前经验
     * @param levelMin 等级最小经验
     * @param levelMax 等级最大经验
     * @return 进度百分比（0-100）
     */
    protected int calculateExpPercent(long curExp, long levelMin, long levelMax) {
        // An empty or inverted range counts as complete. This also keeps the division below from
        // dividing by zero.
        if (levelMax <= levelMin) return 100;
        // Example: curExp 150 in the range 100–300 gives 50 × 100 / 200 = 25.
        long percent = (curExp - levelMin) * 100 / (levelMax - levelMin);
        // Experience below levelMin clamps to 0, and above levelMax clamps to 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 格式化未读消息数量（999+封顶）
     *
     * @param unreadCount 未读数量
     * @return 格式化后的未读文本
     */
    private static String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts show no badge text.
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 获取消息列表时间显示文本
     *
     * @param msgTime 消息时间（毫秒）
     * @return 显示文本
     */
    private String formatMessageTime(long msgTime) {
        // A future msgTime gives a negative difference and therefore shows "just now".
        long timeDiff = System.currentTimeMillis() - msgTime;
        if (timeDiff < 60 * 1000) {
            return "just now";
        } else if (timeDiff < 60 * 60 * 1000) {
            // Integer division floors, so 119 seconds shows "1 min ago".
            return (timeDiff / (60 * 1000)) + " min ago";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return (timeDiff / (60 * 60 * 1000)) + " h ago";
        } else {
            // From 24 hours on, an absolute date in the device default locale is shown. A new
            // formatter is built on each call.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
        }
    }

    /**
     * 校验昵称合法性（非空、长度1-20位、仅字母/数字/下划线）
     *
     * @param nickname 待校验昵称
     * @return true合法，false非法
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimNick = nickname.trim();
        // Length is measured after trimming, so outer spaces are ignored. The pattern must match
        // the whole string, so inner spaces and non-ASCII letters fail.
        return trimNick.length() >= 1 && trimNick.length() <= 20 && trimNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 拼接身高体重文本（按身高/体重是否存在分别展示）
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重文本
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is treated as absent.
        if (height > 0) {
            builder.append(height);
            builder.append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height, so weight alone gives "60kg" and both
            // give "170cm | 60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * 判断打招呼冷却是否结束（次数少于5次且间隔至少30秒）
     *
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount    已打招呼次数
     * @return true可再次打招呼，false不可
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count is checked first, so five greetings block further ones no matter how much time
        // has passed.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * 根据月份和日期解析星座
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称，月份非法返回空
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 每月进入下一个星座的日期
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's start day the sign is signs[month - 1], and from that day on it is
        // signs[month]. % 12 wraps 22 December onward to Capricorn. Example: 10 March gives Pisces
        // and 25 March gives Aries.
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * 生成单聊会话ID（两个用户ID按字典序拼接）
     *
     * @param userId      用户ID
     * @param otherUserId 对方用户ID
     * @return 会话ID，任一为空返回空
     */
    private static String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) return "";
        StringBuilder builder = new StringBuilder();
        // Ordering by compareTo makes the ID independent of argument order. ("b", "a") and ("a",
        // "b") both give "a-b".
        if (userId.compareTo(otherUserId) < 0) {
            builder.append(userId).append("-").append(otherUserId);
        } else {
            builder.append(otherUserId).append("-").append(userId);
        }
        return builder.toString();
    }

    /**
     * 根据亲密度值解析等级（10→66→241→520→1314 阶梯）
     *
     * @param intimacy 亲密度值
     * @return 亲密度等级（0-5）
     */
    public static int resolveClosenessLevel(int intimacy) {
        int[] levelValues = {10, 66, 241, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending. Example: 70 passes 10 and 66, giving level 2.
        for (int i = 0; i < levelValues.length && intimacy >= levelValues[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 校验手机号合法性
     *
     * @param phone 手机号
     * @return true合法，false非法
     */
    private boolean isValidPhone(String phone) {
        // matches() covers the whole string: exactly 11 digits, starting with 1, then a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取角标文本（99+封顶）
     *
     * @param count 数量
     * @return 角标文本
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 格式化分/元（去除.00）
     *
     * @param cent 金额（分）
     * @return 格式化后的金额文本（元）
     */
    protected String formatCentToYuan(long cent) {
        String priceStr = String.format(Locale.US, "%.2f", cent / 100.0);
        return priceStr.endsWith(".00") ? priceStr.substring(0, priceStr.length() - 3) : priceStr;
    }

    /**
     * 计算年龄（根据出生日期）
     *
     * @param birthday 出生时间戳
     * @return 年龄（岁）
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // If today's month and day are before the birth month and day, this year's birthday has not
        // come yet.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birthday would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 计算资料完整度（头像30、昵称20、签名20、每张照片5，最多100）
     *
     * @param avatarUrl  头像地址
     * @param nickname   昵称
     * @param signature  个性签名
     * @param photoCount 照片数量
     * @return 资料完整度（0-100）
     */
    private static int getInfoCompleteness(String avatarUrl, String nickname, String signature, int photoCount) {
        // The avatar is tested only for empty, not blank, unlike nickname and signature.
        int score = avatarUrl != null && !avatarUrl.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos beyond six add nothing. 30 + 20 + 20 + 6 × 5 = 100, which is the cap.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 格式化最后活跃时间（分钟级展示）
     *
     * @param lastTime 最后活跃时间戳
     * @return 格式化后的活跃时间文本
     */
    private static String formatLastActiveTime(long lastTime) {
        // Whole minutes, floored. A future lastTime gives a negative value and therefore "Online".
        long minute = (System.currentTimeMillis() - lastTime) / (60 * 1000);
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * 判断是否还有更多数据（本页数量达到每页数量）
     *
     * @param loadedCount 本页加载数量
     * @param pageSize    每页数量
     * @return true还有更多，false没有
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more data and a short page ends the list. A non-positive page size
        // always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
