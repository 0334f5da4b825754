/*
 * Stateless display and validation helpers that turn raw numbers, timestamps and strings into
 * screen values such as ages, distances, progress percentages, offsets, prices and short labels.
 * No fields are kept, so each method reads only its arguments and, for the time-based checks, the
 * current system clock or a default-zone calendar. Out-of-range input gets a fixed fallback such
 * as 0, "", "0", 1, 100 or false.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * 展示计算助手，提供距离/等级/年龄等只读计算能力。
 */
public class PromisePresenter {
    /**
     * Age in whole years from epoch millis; non-positive means unknown and gives 0. One is
     * subtracted while today's month and day are still before the birth month and day.
     */
    protected int calculateAge(long birthday) {
        // A non-positive timestamp is treated as an unknown birthday and yields 0 before any
        // calendar work. Both calendars use the default time zone, so the month and day compared
        // follow the device zone.
        if (birthday <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated, not rounded, so 999.9 gives "999m". From 1000 up, kilometres are
        // shown with one decimal, so 2340 gives "2.3km", and Locale.US keeps the dot as the
        // separator.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String getAveragePerMonth(int totalCount, int registerMonths) {
        // With no registered months the text "0" is returned. Otherwise both values are cast to
        // float, so 7 over 2 gives "3.5".
        if (registerMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / (float) registerMonths);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // Five greetings in a day block any more, whatever the time. Below that, at least 30
        // seconds must have passed since the last greeting, and a last time of 0 always passes.
        if (todayCount >= 5) return false;
        long cooldownMs = 30 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division by one day, so 1 ms left counts as 1 day and 25 hours as 2.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected boolean canRecallMessage(long messageSendTime) {
        if (messageSendTime <= 0) return false;
        // Recall is allowed up to and including five minutes after sending. A non-positive send
        // time is refused.
        return System.currentTimeMillis() - messageSendTime <= 5 * 60 * 1000L;
    }

    protected int getLevelProgress(long currentExp, long levelStartExp, long nextLevelExp) {
        // A level span of zero or less reports full progress, which also avoids dividing by zero.
        if (nextLevelExp <= levelStartExp) return 100;
        // This is the integer percentage through the span, clamped to 0..100: current 150 with
        // start 100 and next 300 gives 50*100/200 = 25.
        long raw = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        raw = Math.max(0, Math.min(100, raw));
        return (int) raw;
    }

    /**
     * 计算下一页请求的offset（公共）
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 拼接资料标签，最多取4个非空标签（公共）
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank tags are skipped and do not count toward the four-tag limit. Kept
            // tags are trimmed, so {" a", null, "", "b"} gives "a, b".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 格式化手机号展示，隐藏中间位
     */
    private static String formatDisplayPhone(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        // The first 3 and last 4 characters stay around four asterisks, so "1234567890" gives
        // "123****7890". Null and strings under 7 characters come back unchanged.
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthday(long birthday) {
        // The year difference drops by one while this year's birthday, by month and day, is still
        // ahead, and the result never goes below 0.
        if (birthday <= 0L) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算折扣（公共）
     */
    public static int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percentage paid, clamped to 0..100, and integer division truncates:
        // 199 at 80 gives 15920/100 = 159.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 校验用户昵称合法性（公共）
     * 规则：长度1-12位，仅字母/数字/下划线
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces are accepted but inner spaces
        // fail the pattern.
        String trimmed = nickname.trim();
        // 长度限制 + 字符过滤
        return trimmed.length() >= 1
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物金币总花费（公共）
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps large int products from overflowing. A
        // negative price counts as 0 and a count below 1 as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 解析礼物数量（公共）
     */
    public static int parseGiftCount(String inputCount) {
        // Null, blank or unparsable input falls back to 1, but a parsed 0 or negative number is
        // returned as is.
        if (inputCount == null || inputCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(inputCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算下一页起始位置（公共）
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验验证码合法性（公共）
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is for six
            // digit characters, not six ASCII digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验语音时长（公共）
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 to 30000 milliseconds.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }

    /**
     * 解析星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // boundary[i] is the first day of month i+1 that belongs to the next sign. signs[i] is the
        // sign before that day, and signs[month % 12] is the sign after it.
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // The day is not range-checked. Month 1 day 15 is below 20 and gives signs[0], Capricorn.
        // Month 12 day 25 reaches 22 and wraps through 12 % 12 to signs[0] as well.
        return signs[day < boundary[month - 1] ? month - 1 : month % 12];
    }
}
