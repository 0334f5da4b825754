/*
 * Answers paging, balance, nickname, greeting and verify-code checks, and builds display text such
 * as message digests, experience percentages, ages, prices and tag lists. It has no fields, so
 * calls need no order; results depend only on the arguments, plus the clock and default time zone
 * for the renew, greeting and age methods.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Calendar;
import java.util.Locale;

/**
 * 用户业务层 Presenter（纯业务，不碰 Room）
 */
public class PromisePresenter {

    // 判断是否显示续费提示（3天内到期）
    public boolean shouldShowRenewTip(long expireDate) {
        long remain = expireDate - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000;
    }

    // 判断是否还有更多数据
    private boolean hasMoreData(int curCount, int pageSize) {
        // A full page suggests more rows may follow: 20 rows with page size 20 gives true, 15
        // gives false, and a page size of 0 or less is always false.
        return pageSize > 0 && curCount >= pageSize;
    }

    // 用户余额是否足够
    protected boolean isBalanceEnough(long userMoney, int giftPrice, int giftNum) {
        // The long cast before multiplying keeps price times count from overflowing int; a balance
        // equal to the total is enough.
        return userMoney >= (long) giftPrice * giftNum;
    }

    // 消息摘要（换行转空格，超过23字截断）
    public String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        String clean = digest.replace("\n", " ").trim();
        // Only "\n" is replaced before trimming; text longer than 23 chars keeps its first 23 and
        // gains "...", so the result is at most 26 chars.
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    // 经验进度百分比
    private int calculateExpPercent(long curExp, long startExp, long endExp) {
        // An empty or reversed range returns 100 and avoids a division by zero.
        if (endExp <= startExp) return 100;
        long percent = (curExp - startExp) * 100 / (endExp - startExp);
        // 150 in the range 100 to 200 gives 50; values outside the range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 昵称合法（1-12位，字母+数字+下划线）
    public static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String realNick = nickName.trim();
        if (realNick.length() < 1 || realNick.length() > 12) return false;
        // Checked after trimming, so leading or trailing spaces are allowed; only ASCII letters,
        // digits and underscore pass.
        return realNick.matches("[A-Za-z0-9_]+");
    }

    // 分转元
    public String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    // 根据生日计算年龄
    public static int getAgeFromBirthday(long birthday) {
        // A non-positive birthday gives 0.
        if (birthday <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Drops one year if this year's month and day have not yet reached the birth month and day.
        // Uses the default time zone.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age -= 1;
        // A birthday later than today makes the age negative, which is clamped to 0.
        return Math.max(age, 0);
    }


    // 计算月均值
    private static String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) return "0";
        // Float division keeps the fraction: 25 over 2 months gives "12.5".
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    // 性别转文案
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 判断是否可以打招呼（次数未满5次且距上次至少1分钟）
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) return false;
        // Allows up to 5 sends at least 60 s apart; a count of 5 blocks regardless of the time.
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    // VIP 套餐价格计算（折扣限制在0-100）
    public static int getVipPackagePrice(int original, int vipDiscount) {
        vipDiscount = Math.max(0, Math.min(100, vipDiscount));
        // The discount is a percent clamped to 0..100, and the result truncates: 199 at 85 gives
        // 16915 / 100 = 169.
        return original * vipDiscount / 100;
    }

    // 1. 昵称截断+省略号（防止超出屏幕）
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen returns the full name; "abcdef" with 3 gives "abc...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    // 2. 安全解析整数，失败返回0
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Trims before parsing; text that is not a number or lies outside int range yields 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 3. 拼接用户标签（最多3个）
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        final int MAX_SHOW_TAG = 3;
        StringBuilder tagBuilder = new StringBuilder();
        int validIndex = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Up to three trimmed, non-blank tags are joined with " | "; blank entries do not take
            // a slot.
            if (validIndex > 0) tagBuilder.append(" | ");
            tagBuilder.append(tag.trim());
            validIndex++;
            if (validIndex >= MAX_SHOW_TAG) break;
        }
        return tagBuilder.toString();
    }

    // 4. 校验手机号
    private static boolean checkMobileNumber(String mobile) {
        // Whole-string match of 11 digits starting with 1, then 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 5. 根据生日计算年龄
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Same year rule as getAgeFromBirthday, also in the default time zone.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    // 6. 校验验证码（6位纯数字）
    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }


    // 7. 根据亲密度计算亲密等级
    private int resolveClosenessLevel(int intimacy) {
        int[] intimacyLevel = {10, 96, 247, 520, 1314};
        int step = 0;
        // 100 meets 10 and 96 but not 247, giving level 2.
        for (int i = 0; i < intimacyLevel.length && intimacy >= intimacyLevel[i]; i++) {
            step++;
        }
        return step;
    }

    // 8.拼接身高体重文案
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
}
