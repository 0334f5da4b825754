/*
 * Stateless helpers for progress percentages, intimacy and closeness levels, age, online and
 * message-time labels, like counts, discounts, phone masking and gift balance checks. There are no
 * fields and no method calls another; clock-based methods read System.currentTimeMillis per call.
 * Out-of-range results are clamped, so percentages stay within 0-100 and ages never go negative.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {
    /** 经验进度百分比 */
    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero-width or inverted level range returns 100 and avoids division by zero; 150
        // between 100 and 300 gives 50 * 100 / 200 = 25.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        // Experience below the level start gives negative progress, which is clamped to 0.
        return (int)Math.max(0, Math.min(100, progress));
    }

    /** 亲密度等级 */
    protected int getIntimacyLevel(int intimacy) {
        // 等级门槛: [0,10,88,254,520,1314]
        int[] thresholds = {10, 88, 254, 520, 1314};
        int level = 0;
        // Counts the thresholds reached: 87 gives 1, 88 gives 2 and 254 gives 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 点赞数展示文案 */
    public static String getPraiseText(int praiseCount) {
        // Zero or negative shows "0"; 2500 shows "2.5k" and 25000 shows "2.5w".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /** 年龄计算(根据生日) */
    public int calculateAge(long birthday) {
        // A zero or negative birthday yields age 0 without reading the calendar.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one when today's month and day have not yet reached the birth
        // month and day. Both dates use the default time zone, and a future birthday gives 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    /** 格式化最后在线时间 */
    public static String formatLastActiveTime(long loginTime) {
        long delta = System.currentTimeMillis() - loginTime;
        long minutes = delta / 60_000L;
        // Anything within 5 minutes counts as online; a future loginTime gives a negative delta
        // and also shows online.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 亲密度等级解析 */
    private static int resolveClosenessLevel(int closeness) {
        // 等级门槛: [0,10,77,294,520,1314]
        int[] thresholds = {10, 77, 294, 520, 1314};
        int level = 0;
        // Same counting rule with different cut-offs: 293 gives 2 and 294 gives 3.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 用户资料完整度 */
    public int getInfoCompleteness(String nickName, String avatar, String signature, int tagCount) {
        int score = 0;
        // A nickname is worth 30 here, so all fields plus six tags reach 100 and the cap of 100 is
        // never exceeded.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags add 5 each, up to six, so 3 tags add 15.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 解析礼物数量(非法时返回0) */
    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is trimmed first, so " 12 " gives 12; "3a" and values beyond
            // int range throw NumberFormatException and give 0, while "-2" comes back as -2.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 是否会员过期检测 */
    protected boolean isMemberExpired(long userDegreeExpiredAt) {
        if (userDegreeExpiredAt <= 0) return true;   // 从未开通
        // An expiry strictly earlier than now is expired, and one equal to now is not.
        return userDegreeExpiredAt < System.currentTimeMillis();
    }

    /** 格式化消息发送时间 */
    public String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        // Anything older than a day falls back to a yyyy-MM-dd date.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 切换点赞后的点赞数 */
    public static int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        // Liking adds one, and unliking never goes below zero.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /** 在线状态展示标签 */
    public static String getOnlineStatusText(long lastLoginTime) {
        long minutes = (System.currentTimeMillis() - lastLoginTime) / 60_000L;
        // The online window here is 3 minutes, and 45 minutes shows "Active 45 min ago".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 计算折扣后的价格 */
    public int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is the percent of the price kept, clamped to 0-100, so 250 at 80 gives 200.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /** 等级经验进度百分比 */
    protected int getLevelProgress(long currentLevelExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long percent = (currentLevelExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        // Experience past the next level is clamped to 100.
        return (int)Math.max(0, Math.min(100, percent));
    }

    /** VIP即将到期(24小时内)提醒弹窗判断 */
    protected boolean needShowVipDialog(long vipExpiredAt) {
        long remaining = vipExpiredAt - System.currentTimeMillis();
        // True only for a future expiry at most 86,400,000 ms (one day) away.
        return remaining > 0 && remaining <= 86400_000L;
    }

    /** 消息是否可撤回 */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long delta = System.currentTimeMillis() - sendTime;
        // The 120,000 ms window is inclusive; a send time in the future gives a negative delta and
        // still counts as recallable.
        return delta <= 2 * 60_000;  // 2分钟内可撤回
    }

    /** 手机号脱敏 */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters, so a 7-character input shows all its characters
        // around the asterisks.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 格式化聊天时间 */
    public static String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 身高体重展示文本 */
    public String buildBodyInfo(int height, int weight) {
        // Each part appears only when positive and " | " only when both are, so (0, 55) gives
        // "55kg".
        return (height > 0 ? height + "cm" : "") +
                (height > 0 && weight > 0 ? " | " : "") +
                (weight > 0 ? weight + "kg" : "");
    }

    /** 余额是否足够支付礼物 */
    private boolean isBalanceEnough(long balance, int coinCost, int giftCount) {
        // Widening coinCost to long first keeps large totals from overflowing int.
        return balance >= (long) coinCost * giftCount;
    }

}
