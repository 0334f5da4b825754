/*
 * Produces display text and small checks from arguments and the clock: level-progress percentages,
 * greeting cooldown, count and badge labels, body and duration text, last-active and publish-time
 * labels, gift cost and balance checks, zodiac lookup, nickname and renewal-tip rules, and a
 * two-party chat id. No fields exist, so methods share no state and need no call order. The
 * time-based ones use System.currentTimeMillis or Calendar.getInstance in the default time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CouplePresenter {

    private static int getLevelProgress(long currentExp, long prevLevelExp, long nextLevelExp) {
        // A zero or inverted span counts as complete, so the result is 100 and the division below
        // never sees a non-positive total.
        if (nextLevelExp <= prevLevelExp) {
            return 100;
        }
        long diffExp = currentExp - prevLevelExp;
        long totalExp = nextLevelExp - prevLevelExp;
        // Integer percent clamped to 0..100: exp 150 in a level from 100 to 300 gives 25, and exp
        // past the next level gives 100.
        long progress = diffExp * 100L / totalExp;
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 计算等级经验进度百分比
     *
     * @param exp        当前经验值
     * @param currentExp 当前等级起始经验
     * @param nextExp    下一等级所需经验
     * @return 0~100 进度
     */
    public static int calculateExpPercent(long exp, long currentExp, long nextExp) {
        // The zero-span check comes first so the division below always has a positive divisor.
        if (nextExp <= currentExp) {
            return 100;
        }
        long diff = exp - currentExp;
        long total = nextExp - currentExp;
        long percent = diff * 100L / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 问候冷却是否结束
     *
     * @param lastGreetTime 上次问候时间戳 ms
     * @param greetCount    已问候次数，达到 20 次不允许问候
     * @return true 可问候，false 冷却中/次数超限
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit wins over the timer; below it, greeting is allowed once 10 seconds have
        // passed, so a last time of 0 always passes.
        if (greetCount >= 20) {
            return false;
        }
        long cooldown = 10 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    private static String formatCommentCount(int raw) {
        if (raw <= 0) {
            // Zero or less shows "0"; 1500 shows "1.5k" and 25000 "2.5w".
            return "0";
        }
        if (raw < 1000) {
            return raw + "";
        }
        if (raw < 10000) {
            return String.format(Locale.US, "%.1fk", raw / 1000f);
        }
        return String.format(Locale.US, "%.1fw", raw / 10000f);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话判断规则：会话ID前缀 sys_ 或 ID 为 10000
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return ""; // 隐藏角标
        }
        // Anything above 99 reads "99+", so 100 and 5000 look the same.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 构建身高体重描述文本
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 固定格式描述文本
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Only positive values appear, with " | " between them when both do: (170, 60) gives
        // "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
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
     * 格式化最后活跃时间
     * @param lastActiveTime 最后活跃时间戳 ms
     * @return 用户在线状态/最后活跃友好提示
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 4 minutes 59 seconds still reads "Online", 90 minutes "Active
        // 1 h ago", and 1440 or more "Offline".
        long minute = diff / (60 * 1000);
        if (minute < 5) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 60 * 24) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 计算礼物赠送消耗金币总额
     *
     * @param giftPrice 礼物单价
     * @param giftNum   礼物数量，不大于 0 时按 1 计算
     * @return 总额金币
     */
    public static long getGiftCoinCost(int giftPrice, int giftNum) {
        if (giftPrice <= 0) {
            // A non-positive price makes the cost 0 and a non-positive count counts as 1, so (50,
            // 0) costs 50; the long cast keeps the product in range.
            giftPrice = 0;
        }
        if (giftNum <= 0) {
            giftNum = 1;
        }
        return (long) giftPrice * giftNum;
    }

    private String getPrivateChatId(String myUserId, String toUserId) {
        if (myUserId == null || toUserId == null) {
            return "";
        }
        // 拼接格式：小ID:大ID，保证双向唯一ID
        return myUserId.compareTo(toUserId) < 0 ? myUserId + ":" + toUserId : toUserId + ":" + myUserId;
    }

    private String formatMomentPublishTime(long pubTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(pubTime);
        // 非今年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // Any difference in calendar year shows the full date, even for a time only hours
            // earlier.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // 同一天
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference is only compared within one year; a later time this year gives a
        // negative value and, like gaps of two or more days, falls to "MM-dd".
        if (days == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] separate = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after the boundary moves to the next sign: month 3 day 21 gives index 3
        // (Aries), day 20 gives 2 (Pisces), and month 12 from day 22 wraps 12 to 0 (Capricorn).
        int index = day >= separate[month - 1] ? month : month - 1;
        return signs[index % 12];
    }

    /**
     * 校验昵称是否合法：1~20位，仅支持字母数字下划线
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Whitespace is trimmed first, so " ab_1 " passes, while inner spaces or non-ASCII letters
        // fail the pattern.
        String nick = nickname.trim();
        return nick.length() >= 1
                && nick.length() <= 20
                && nick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 是否会员到期前3天，显示提示
     * @return true 显示提示
     */
    public boolean shouldShowRenewTip(long expireTimestamp) {
        long left = expireTimestamp - System.currentTimeMillis();
        // True only inside the final three days (259200000 ms) before expiry; expired or further
        // away both give false.
        return left > 0 && left <= 3 * 24 * 3600 * 1000;
    }

    private String formatVoiceDuration(int seconds) {
        int second = Math.max(seconds, 0);
        // The hour field appears only when non-zero, so 3725 seconds gives "1:02:05" and 65 gives
        // "01:05".
        int hour = second / 3600;
        int min = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, sec);
        }
    }

    /**
     * 格式化身高+体重，无数据时返回空串
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with " / ", so (170, 60) gives "170cm / 60kg".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算剩余会员天数
     *
     * @return 剩余天数，0 表示已过期
     */
    private int calculateVipLeftDays(long vipExpTime) {
        long diff = vipExpTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 3600 * 1000;
        // Partial days round up: 1 ms left is 1 day, exactly one day is 1, and one day plus 1 ms
        // is 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 根据月、日获取星座，月份非法时返回空串
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] dayofMonths = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1 day 20 gives index 1 (Aquarius), month 1 day 19 gives 0 (Capricorn), and month
        // 12 day 22 wraps 12 to 0.
        int index = day >= dayofMonths[month - 1] ? month : month - 1;
        return constellations[index % 12];
    }

    /**
     * 计算月均值，保留一位小数
     * @param total 总量
     * @param months 月数
     * @return 月均值文本，月数不大于 0 时返回 "0"
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps fractions, so 10 over 3 gives "3.3"; a negative total gives a
        // negative average.
        float monthLevel = total / (float) months;
        return String.format(Locale.US, "%.1f", monthLevel);
    }

    /**
     * 判断金币是否足够购买礼物/红包
     * @param coinBalance 账户金币余额
     * @param giftPrice 礼物单价金币
     * @param totalCount 购买数量
     * @return true 可以购买，false 余额不足
     */
    public static boolean isBalanceEnough(long coinBalance, int giftPrice, int totalCount) {
        // Widening to long before multiplying keeps large price-count products from wrapping
        // around.
        long totalCost = (long) giftPrice * totalCount;
        return coinBalance >= totalCost;
    }
}
