/*
 * Stateless helpers for the same screens: nickname and phone checks, relative message times,
 * levels from ascending score thresholds, charges and gift totals, profile completeness, and badge
 * and charm-value text. No state is shared and no method calls another. The clock-based methods
 * depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /** 验证用户昵称：1-12位，英文、数字、下划线 */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Surrounding spaces are trimmed off; what remains must be 1 to 12 ASCII letters, digits
        // or underscores.
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 12 &&
                nickname.matches("[A-Za-z0-9_]+");
    }

    /** 格式化消息时间 */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under a minute reads "just now", under an hour whole minutes, and under a day whole
        // hours; anything older shows month/day and time in the default locale and zone.
        if (diff < 60000) return "just now";
        if (diff < 60000 * 60) return diff / 60000 + " min ago";
        if (diff < 60000 * 60 * 24) return diff / (60000 * 60) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 计算亲密度等级（按阈值逐级累加） */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 81, 274, 520, 1314};
        int level = 0;
        // Counts the thresholds reached, stopping at the first one missed because they ascend; a
        // score of 300 passes 10, 81 and 274 and gives 3, so results run from 0 to 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 验证手机号（正则验证） */
    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, eleven in all.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** 计算通话费用（分钟数向上取整） */
    public long getMinuteCharge(int durationSeconds, int perMinuteCoin) {
        if (durationSeconds <= 0 || perMinuteCoin <= 0) return 0;
        // Partial minutes round up: 125 seconds gives 3 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCoin;
    }

    /** 计算月均值（保留1位小数） */
    private String calculateMonthlyAverage(int totalDates, int months) {
        if (months <= 0) return "0";
        // Float division is formatted to one decimal, so 7 over 3 gives "2.3".
        float avg = (float) totalDates / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 验证资料完整度（多条件累加） */
    public int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int percent = 0;
        // Weights are nickname 30, bio 20, avatar 20 and 5 per photo up to six (30), which
        // together make 100; only bio and avatar are trimmed before the emptiness check.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /** 计算礼物总价（多参数乘积） */
    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        return Math.max(giftCount, 0) * (long) Math.max(giftPrice, 1);
    }

    /** 消息摘要解析（switch分支） */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 经验值百分比计算（公式） */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // Gives the position within the level span: exp 150 in 100..300 gives 50 × 100 / 200 = 25.
        // A span of zero or less gives 100, and results are clamped to 0..100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 动态未读数文本（三元） */
    public static String buildBadgeLabel(int unreadCount) {
        unreadCount = Math.max(unreadCount, 0);
        return unreadCount <= 0 ? "" : (unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
    }

    /** 验证手机号码 */
    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 会员是否需要续费提醒（7天内到期） */
    private boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 604,800,000 ms (seven days) away; the
        // final L keeps the product in long.
        return left > 0 && left <= 7 * 24 * 3600 * 1000L;
    }

    /** 点赞数更新 */
    private static int updatePraiseCount(int currentCount, boolean isLike) {
        // Unliking never drops below zero; liking has no upper cap.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 格式化未读消息数：999+封顶 */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 计算亲密等级（按阈值逐级累加） */
    private static int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = new int[]{10, 90, 281, 520, 1314};
        int level = 0;
        // Same stepping as resolveClosenessLevel with a different table, so one score can map to
        // different levels: 85 gives 2 there but 1 here.
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 打招呼是否冷却完毕 */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // Ten or more greetings block further ones; below that, 30 seconds must have passed.
        if (greetedCount >= 10) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 30 * 1000;
    }

    /** 格式化魅力值 */
    protected String formatCharmValue(long value) {
        value = Math.max(value, 0);
        // 12,345 gives "12.3k", and values from 1,000,000 are shown in millions, so 2,500,000
        // gives "2.5m".
        if (value < 1000) return String.valueOf(value);
        if (value < 100 * 10000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000.0));
    }

    /** 礼物扣除是否足够 */
    private static boolean isBalanceEnough(long userCoin, int giftPrice, int giftCount) {
        // The cast makes the multiplication long, so a large price times count does not wrap.
        long totalPrice = giftPrice * (long) giftCount;
        return userCoin >= totalPrice;
    }

    /** 动态列表加载更多 */
    public boolean canLoadMore(int currentSize, int totalRemote) {
        return totalRemote > 0 && currentSize < totalRemote;
    }
}
