/*
 * Stateless helpers for profile and chat screens: a mobile-number check, text for last-active
 * time, age, VIP expiry date, message digest, badge, constellation, counters and prices, plus a
 * chat ID, call cost, lenient integer parsing, like toggling, image grid width and a balance
 * check. No method keeps state or calls another, so they can be called in any order. The
 * time-based methods read the system clock on every call, so the same input can give a different
 * result later.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * 手机号校验。
     *
     * @param pn 手机号
     * @return 校验值
     */
    public static boolean checkMobileNumber(String pn) {
        // String.matches must match the whole string, so only exactly 11 digits pass: a leading 1,
        // then a digit from 3 to 9, then nine more digits. Null gives false rather than an
        // exception.
        return pn != null && pn.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化最后活跃时间。
     * 计算用户距离上次活跃的时间并转换为可读文本。
     */
    private String formatLastActiveTime(long lastActiveMillis) {
        // Whole minutes come from integer division, so 9 min 59 s counts as 9 and shows "Online".
        // A timestamp in the future gives a negative difference, which also falls into "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;

        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            // Hours are truncated, e.g. 130 minutes gives 130 / 60 = 2, "Active 2 h ago"; 1440
            // minutes is the 24-hour cut-off.
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    private String resolveSexLabel(String sexCode) {
        // The literal is the receiver, so a null code falls through to "Unknown" instead of
        // throwing.
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 获取用户年龄（根据生日时间戳计算）。
     *
     * @param birthDateMillis 生日时间戳（毫秒）
     * @return 计算后的年龄
     */
    private static int getAgeFromBirthday(long birthDateMillis) {
        // Zero or negative timestamps, the epoch included, count as no birthday and give age 0.
        if (birthDateMillis <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birthday's year, month and day are read
        // in local time.
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthDateMillis);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // If this year's month and day have not yet reached the birthday's, the birthday is still
        // ahead, so one year is taken off.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date later in the year than now, or a future birth date, can leave a negative
        // age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化VIP到期时间显示。
     *
     * @param expireTimeMillis 到期时间戳
     * @return 格式化后的到期时间文本
     */
    public String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        // A new formatter is built on each call. The default locale and the default time zone
        // decide the date that is shown.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault());
        return "Valid until " +
                sdf.format(new Date(expireTimeMillis));
    }

    /**
     * 生成消息会话的最后消息摘要。
     * 换行替换为空格，超过 12 个字符时截断并添加省略号。
     *
     * @param content 消息内容
     * @return 格式化后的摘要文本
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // 去除换行符并截断
        content = content.replace("\n", " ").trim();
        // The length counts UTF-16 chars, so at most 12 are kept plus "...", a 15-char digest at
        // most.
        if (content.length() > 12) {
            content = content.substring(0, 12) + "...";
        }
        return content;
    }

    /**
     * 0 or less gives an empty label; 100 and above give "99+".
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String getConstellation(int month, int day) {
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // 星座日期分割点
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 如果当前日期未过当月分割点，则为上月星座
        int effectiveIndex = (day < dayBoundary[index]) ? index : month;
        // The modulo only matters for month 12: day 22 or later gives 12 % 12 = 0, "Capricorn"
        // again.
        effectiveIndex = effectiveIndex % 12;
        return constellations[effectiveIndex];
    }

    /**
     * Unlike the other counters, a non-positive count shows "0". For 1500, 1500 / 1000f = 1.5
     * gives "1.5k"; 15000 gives "1.5w". Rounding to one decimal turns 9999 into "10.0k".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 获取私聊会话 ID。
     * 按字典序拼接两个用户 ID，确保相同用户对的私聊 ID 唯一。
     * 
     * @param userId1 用户1的 ID
     * @param userId2 用户2的 ID
     * @return 私聊会话 ID
     */
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // 按字典序排列，确保同一对用户的私聊ID唯一
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        } else {
            return userId2 + "-" + userId1;
        }
    }

    /**
     * 格式化数值显示（千、百万）。
     *
     * @param value 输入数值
     * @return 格式化后的显示文本
     */
    public static String formatCharmValue(long value) {
        // Negatives show "0" through the max. 1500000 / 1e6 gives "1.5m". A value just under a
        // million, 999999, rounds to "1000.0k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk",
                    value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm",
                    value / 1000000.0);
        }
    }

    /**
     * 通用的性别文本映射逻辑。
     *
     * @param genderCode 性别代码，"M"表示男，"F"表示女（不区分大小写）
     * @return 返回对应的性别文本描述
     */
    public String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 格式化价格显示。单位为分，转换为元并保留两位小数。
     * 
     * @param cents 金额（分）
     * @return 格式化后的价格文本
     */
    private String formatPriceText(long cents) {
        // 1250 cents gives "12.50". 1200 gives "12.00", which is cut to "12". A negative amount
        // keeps its sign, e.g. -150 gives "-1.50".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 根据通话时长（秒）与每分钟费用（分）计算通话费用，不足一分钟按一分钟计。
     */
    public static long calculateCallCost(int durationSec, int ratePerMinuteCent) {
        if (durationSec <= 0 || ratePerMinuteCent <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 60 s is 1 minute, 61 s is 120 / 60
        // = 2 minutes. The product is widened to long.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * ratePerMinuteCent;
    }

    /**
     * 安全地将字符串解析为整数。
     *
     * @param value 待解析的字符串
     * @return 解析后的整数值，解析失败时返回0
     */
    protected int parseSafeInt(String value) {
        // Surrounding whitespace is trimmed, so " 42 " gives 42. Decimals such as "4.2", or values
        // outside the int range, throw NumberFormatException and give 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取标签展示文本。赞扬数量达到 10000 时展示为 "x.xw" 格式，
     * 达到 1000 时展示为 "x.xk" 格式。
     */
    private static String getPraiseText(int count) {
        // 0 or less gives an empty string; 1500 gives "1.5k" and 12000 gives "1.2w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断会话是否为官方系统会话。
     *
     * @param userId 会话目标用户ID
     * @return true 表示系统/官方会话
     */
    private static boolean isOfficialAccount(String userId) {
        // A null or empty ID is never treated as official.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System/official user IDs
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 根据点赞状态计算动态点赞数。
     *
     * @param currentCount 当前点赞数
     * @param isLiked      当前是否已点赞
     * @return 操作后的点赞数
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // A true flag adds one to the count. A false flag removes one, but never goes below 0, so
        // 0 stays 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 根据图片数量计算动态卡片的图片区域跨度。
     */
    private int getImageGridSpan(int imageCount) {
        // 0 or 1 image gives span 1. Exactly 2 or 4 give span 2. 3, and 5 or more, give span 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验余额是否足够支付打赏金额。
     */
    public boolean isBalanceEnough(long balance, int rewardAmount, int quantity) {
        // The price is widened to long before multiplying, so 100000 × 100000 does not wrap around
        // in int arithmetic. A negative amount or quantity makes the cost non-positive, so any
        // non-negative balance passes.
        return balance >= (long) rewardAmount * quantity;
    }
}
