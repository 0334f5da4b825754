/*
 * Checks chat ids, recall windows, nicknames and record lengths, and turns VIP dates and levels,
 * counts, durations and profile fields into text, numbers or percentages. No state is kept; each
 * method stands alone, and those reading System.currentTimeMillis or Calendar depend on the clock
 * and default time zone.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Calendar;
import java.util.Locale;

/**
 * 用户工具类（用户数据工具）
 */
public class PromiseReporter {


    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Only a "official_" prefix or the exact id "8888" counts.
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    private static boolean isMessageRecallable(long chatTime) {
        if (chatTime <= 0) return false;
        // Recall is allowed up to and including 120000 ms after sending; a non-positive time is
        // refused, while a future time passes because the gap is negative.
        return System.currentTimeMillis() - chatTime <= 2 * 60 * 1000;
    }

    // 校验昵称合法（1-16位，字母+数字+下划线）
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same rule as checkNicknameLegal, but up to 16 characters.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 判断消息是否显示时间分割（超过10分钟）
    public boolean needShowMessageTime(long prevChatTime, long curChatTime) {
        if (prevChatTime <= 0) return true;
        // Strict, so messages exactly 10 minutes apart show no time.
        return Math.abs(curChatTime - prevChatTime) > 10 * 60 * 1000;
    }

    // VIP 有效期文案
    private String formatVipExpireDate(long vipExpireDate) {
        if (vipExpireDate <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireDate));
    }

    // 按分钟计费（不足一分钟按一分钟计）
    public long getMinuteCharge(int chatDuration, int ratePerMinute) {
        if (chatDuration <= 0 || ratePerMinute <= 0) return 0;
        // Duration is in seconds, rounded up to whole minutes: 61 s at rate 5 gives 2 × 5 = 10,
        // with the product taken in long.
        return (long) ((chatDuration + 60 - 1) / 60) * ratePerMinute;
    }

    // 计算月均值
    public static String calculateMonthlyAverage(int totalAmount, int activeDays) {
        if (activeDays <= 0) return "0";
        // Scales to a 30-day month: 300 over 10 active days gives "900.0"; the float cast before
        // multiplying keeps total × 30 out of int arithmetic.
        return String.format(Locale.US, "%.1f", (float) totalAmount * 30 / activeDays);
    }

    // 根据月、日计算星座
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellation = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] starEndDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Reaching the table day moves to the next sign: month 3 day 21 gives index 3, Aries.
        if (day >= starEndDay[index]) index = month;
        return constellation[index % 12];
    }

    // VIP 等级转文案
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above read "SVIP" followed by the number, as in "SVIP3".
        return "SVIP" + vipLevel;
    }

    // 计算 VIP 剩余天数（向上取整）
    public int calculateVipLeftDays(long vipExpireDate) {
        long remain = vipExpireDate - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up: 1 ms left counts as 1 day, and exactly one day as 1.
        return (int) ((remain + 86400000 -1) / 86400000);
    }

    // 未读数红色徽标文案
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 100 and above show "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 点赞数文案
    protected String getPraiseText(int num) {
        // Zero or less shows empty text rather than "0".
        if (num <= 0) return "";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) return String.format(Locale.US, "%.1fk", num / 1000f);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    // 判断是否显示续费提示（到期前3天）
    public static boolean shouldShowRenewTip(long expireDate) {
        long remain = expireDate - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000;
    }

    // 资料完整度
    private int getInfoCompleteness(String nickname, String headIcon, String ageText, int tagCount) {
        int ratio = 0;
        // Weights are nickname 30, avatar 20, age 20 and 5 per tag up to 6 tags, so filling
        // everything reaches exactly 100; a nickname plus 2 tags gives 40. The nickname is not
        // trimmed, so a blank one still scores, and a negative tagCount lowers the total.
        if (nickname != null && !nickname.isEmpty()) ratio += 30;
        if (headIcon != null && !headIcon.trim().isEmpty()) ratio += 20;
        if (ageText != null && !ageText.trim().isEmpty()) ratio += 20;
        ratio += Math.min(tagCount, 6) * 5;
        return Math.min(ratio, 100);
    }

    // 根据生日计算年龄
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Gives the same result as getAgeFromBirthday in PromisePresenter.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    // 根据亲密度计算亲密等级
    private int resolveClosenessLevel(int intimacy) {
        int[] intimacyLevel = {10, 73, 211, 520, 1314};
        int step = 0;
        for (int i = 0; i < 5; i++) {
            // 100 meets 10 and 73 but not 211, giving level 2.
            if (intimacy >= intimacyLevel[i]) {
                step += 1;
            } else {
                break;
            }
        }
        return step;
    }

    // 校验昵称合法（1-12位，字母+数字+下划线）
    private static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String realNick = nickName.trim();
        if (realNick.length() < 1 || realNick.length() > 12) return false;
        return realNick.matches("[A-Za-z0-9_]+");
    }

    // 判断是否可以加载更多
    private static boolean canLoadMore(int curCount, int pageSize) {
        // A full page means more may follow; a page size of 0 or less gives false.
        return pageSize > 0 && curCount >= pageSize;
    }

    // 语音长度必须在 1-30 秒之间
    private boolean checkRecordDuration(long recordDuration) {
        // Both bounds are inclusive: 1000 to 30000 ms.
        return recordDuration >= 1000 && recordDuration <= 30000;
    }

    // 根据月、日计算星座
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellation = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] starEndDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Same sign table as resolveZodiacSign; month 12 day 22 wraps through the modulo to index
        // 0, Capricorn.
        if (day >= starEndDay[index]) index = month;
        return constellation[index % 12];
    }
}
