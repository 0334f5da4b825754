/*
 * Computes profile, membership, call and chat display values: completeness scores, masked phones,
 * star signs, renewal and cooldown checks, call costs, money text, ages, gender labels, time
 * dividers, recording limits and image grid widths. The class holds no state, and its methods do
 * not call one another. Clock-based checks read System.currentTimeMillis or Calendar on each call,
 * so results move with the current time and default time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 资料、会员、通话与消息展示相关的计算工具。
 */
public class PromiseController {

    /**
     * 计算资料完整度评分（0-100）。
     * 完整度由以下要素构成：
     * - 昵称：+30分
     * - 简介：+20分
     * - 头像：+20分
     * - 照片：每张 +5分（最多 6 张）
     *
     * @param nickName 用户昵称
     * @param bio      用户简介
     * @param avatar   用户头像
     * @param photoCount 照片数量
     * @return 完整度评分 0-100
     */
    public int getInfoCompleteness(String nickName, String bio, String avatar, int photoCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while bio and avatar must contain
        // non-whitespace text.
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Photo points cap at 6 × 5 = 30. Example: nickname, avatar and 2 photos give 30 + 20 + 10
        // = 60.
        score = Math.min(score + Math.min(photoCount, 6) * 5, 100);
        return score;
    }

    /**
     * 脱敏手机号展示。
     * 保留前3位和后4位，中间用****代替。
     *
     * @param phoneNumber 手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumber(String phoneNumber) {
        // Null and values shorter than 7 characters come back unchanged, so a null input returns
        // null.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day in that month on which the next sign begins.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后属于下一个星座
        if (day >= startDays[index]) index = month;
        // For December past its cutoff, index reaches 12, and % 12 wraps it to Capricorn: 25
        // December gives 12 → 0. Day is not range-checked, and 10 January stays at index 0,
        // Capricorn.
        return zodiacSigns[index % 12];
    }

    /**
     * 判断是否需要展示"即将到期"提醒。
     * 剩余时间 <= 7天 且 > 0时需要展示提醒。
     *
     * @param expireTimeMillis VIP 到期时间戳（毫秒）
     * @return true 需要展示提醒
     */
    protected boolean shouldShowRenewTip(long expireTimeMillis) {
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        // 剩余时间 <= 7天且 > 0时展示提醒
        return remainMillis > 0 && remainMillis <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 截断用户昵称显示。
     * 如果超过最大长度，截断并加省略号。
     *
     * @param nickName  用户昵称
     * @param maxLength 最大字数限制
     * @return 截断后的昵称
     */
    public String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) return "";
        // A maxLength of 0 or less disables truncation. When cut, the result is maxLength
        // characters plus "...".
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    private long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0L;
        // 不足一分钟按一分钟计费
        return (long) ((durationSec + 59) / 60) * pricePerMinute;
    }

    private String formatCentToYuan(long cents) {
        // Converts cents to a two-decimal string and drops a trailing ".00": 12345 gives "123.45",
        // 500 gives "5", and 550 stays "5.50".
        String yuanText = String.format(Locale.US, "%.2f", cents / 100.0);
        return yuanText.endsWith(".00") ? yuanText.substring(0, yuanText.length() - 3) : yuanText;
    }

    private String getMemberExpireText(long expire) {
        // Non-positive timestamps yield "". Otherwise the date is printed as yyyy.MM.dd in the
        // default locale and time zone.
        if (expire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expire));
    }

    protected int parseGiftCount(String countStr) {
        // Blank or unparseable input gives 0 here; negative numbers parse as-is.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int computeLikeCountAfterToggle(int currentLikeCount, boolean newLikedState) {
        if (newLikedState) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    public String formatVisitorCount(int count) {
        // Zero or negative counts show "0". 1500 gives "1.5k", and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    protected long calculateGiftTotal(int count, int price) {
        // The count is clamped to at least 0 and the price to at least 1. The multiplication is
        // done in long, so large products stay within range.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 按月、日比较，避免闰年导致年内天数错位
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        // Decrements when this year's birthday month and day have not yet come. The final max
        // keeps a future birth date at 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 解析性别表示。
     * "M" 显示"Male"，"F" 显示"Female"，其他显示"Unknown"。
     *
     * @param isMale 性别标识（"M"/"F"/null）
     * @return 格式化的性别文字
     */
    public static String getGenderText(String gender) {
        // equalsIgnoreCase also accepts "m" and "f". A null gender reaches "Unknown" without an
        // exception, because the literal is the receiver of the call.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private static String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimeMillis));
    }

    private boolean isGreetCooldownFinished(long lastSendTime, int todayGreetCount) {
        // Greetings are blocked after 5 today. Otherwise at least 10 seconds must have passed
        // since the last one.
        if (todayGreetCount >= 5) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 10000;
    }

    /**
     * 判断两条消息间是否需要显示时间分隔条。
     * 规则：两条消息间隔 >3分钟时，显示时间分隔条。
     *
     * @param prevTime 上一条消息时间戳（毫秒）
     * @param currTime 当前消息时间戳（毫秒）
     * @return 是否需要显示时间分隔条
     */
    public boolean shouldShowTimeDivider(long prevTime, long currTime) {
        // When there is no earlier message (timestamp 0 or less), a divider is always shown. abs
        // makes the argument order irrelevant. Messages exactly 3 minutes apart get no divider,
        // while 3 minutes and 1 ms apart do.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currTime - prevTime);
        return diff > 3L * 60L * 1000L;
    }

    /**
     * 判断录音时长是否在 2 秒到 30 秒之间。
     */
    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, and 1999 fails.
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }

    /**
     * 计算图片消息网格列数。
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // 2 and 4 images use two columns, so 4 fills two rows of two. 3 images, or 5 and up, use
        // three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3; // 其余数量用3列
    }

}
